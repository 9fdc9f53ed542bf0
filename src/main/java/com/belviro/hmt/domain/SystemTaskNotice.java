/*
 * Task-reminder SystemNotice that tags itself MESSAGE_SYSTEM_TASK_NOTICE on construction and adds
 * a read flag starting false.
 */
package com.belviro.hmt.domain;

import com.belviro.enums.EnumMessageType;

public class SystemTaskNotice  extends SystemNotice{

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed, so setHasRead(null) is accepted and getHasRead then returns null.
	 */
	private Boolean hasRead=false;
    
 	public  SystemTaskNotice(){   	 
     	this.setType(EnumMessageType.MESSAGE_SYSTEM_TASK_NOTICE);//设置为任务通知
     }

	public Boolean getHasRead() {	
		return hasRead;
	}

	public void setHasRead(Boolean hasRead) {
		this.hasRead = hasRead;
	}
	
				
}
