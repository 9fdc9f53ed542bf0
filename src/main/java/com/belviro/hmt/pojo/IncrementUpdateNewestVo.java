/*
 * Wraps one IncrementUpdateTips together with one Newest so the pair travels as a single
 * serializable item. Such items are ordered only by the Newest record's time string.
 */
package com.belviro.hmt.pojo;

import com.belviro.hmt.domain.IncrementUpdateTips;
import com.belviro.hmt.domain.Newest;
import com.belviro.tools.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;

/**
 * 自动补充最新的数据和提醒更新数据合并处理
 */
public class IncrementUpdateNewestVo implements Comparable<IncrementUpdateNewestVo>,Serializable{
	
	private static final long serialVersionUID = 1L;
	private Newest newest;
	private IncrementUpdateTips incrementUpdate;
	
	public IncrementUpdateNewestVo() {
		super();
	}

	public IncrementUpdateNewestVo(IncrementUpdateTips incrementUpdate, Newest newest) {
		super();
		this.newest = newest;
		this.incrementUpdate = incrementUpdate;
	}
	
	public IncrementUpdateTips getIncrementUpdate() {
		return incrementUpdate;
	}
	public void setIncrementUpdate(IncrementUpdateTips incrementUpdate) {
		this.incrementUpdate = incrementUpdate;
	}
	public Newest getNewest() {
		return newest;
	}
	public void setNewest(Newest newest) {
		this.newest = newest;
	}

	/**  
	 * 排序，按时间倒序
	 */
	@Override
	public int compareTo(IncrementUpdateNewestVo newestVo) {
		// The argument's time is read first and this item's second, and the final comparison is
		// this against the argument. So an earlier time sorts first: this at 1000 ms and the other
		// at 2000 ms gives -1.
		String time1 = newestVo.getNewest().getTime();
		String time2 = this.getNewest().getTime();
		// A time that fails to parse keeps 0, so it sorts as the earliest possible moment; a null
		// Newest throws a NullPointerException instead.
		Long longTime1=0L,longTime2=0L;
		  try {
			longTime1 = TimeUtils.parseAllDateTime(time1).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  try {
			longTime2 = TimeUtils.parseAllDateTime(time2).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return longTime2.compareTo(longTime1);
	}
	

}
