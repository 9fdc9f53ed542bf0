/*
 * Serializable description of a method invocation: target class name, method name, parameter Class
 * objects with matching argument values, plus client and app enums, a key, an identifier, a
 * version, a finished flag and a slot for the result. Instances come from the constructors, from
 * the fluent Builder, or from a NewCall copy, which resolves NewCall's type-name strings back into
 * Class objects. Arrays and the list are stored by reference as given, so the caller and the Call
 * share them.
 */
package com.belviro.domain;

import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

import java.io.Serializable;
import java.util.List;

/**
 * 可序列化的调用描述：类名、方法名、参数类型与参数
 */
public class Call implements Serializable{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException; NewCall declares the same number.
	 */
	private static final long serialVersionUID = -512310912876446282L;
	private String className;//类
	private String methodName;//方法
	/**
	 * Nothing here checks that paramTypes and params have the same length or order.
	 */
	private Class[] paramTypes;//参数类型集合
	private Object[] params;//参数集合
	/**
	 * None of the constructors or the Builder fills this; it is set only through setResult.
	 */
	private Object result;//结果集
	private EnumClient enumClient;//客户端枚举类型
	private EnumApp enumApp;//所调用的应用类型
	private String ticketKey;//key值
	//标识符
	private String identifyCMD;
	//版本号
	private String version;
	/**
	 * Not carried over by the NewCall copy constructor or by the Builder.
	 */
	private List<Object> listsParams;//做暂时的传送参数集合
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getMethodName() {
		return methodName;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public Class[] getParamTypes() {
		return paramTypes;
	}
	public void setParamTypes(Class[] paramTypes) {
		this.paramTypes = paramTypes;
	}
	public Object[] getParams() {
		return params;
	}
	public void setParams(Object[] params) {
		this.params = params;
	}
	public Object getResult() {
		return result;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public EnumClient getEnumClient() {
		return enumClient;
	}
	public void setEnumClient(EnumClient enumClient) {
		this.enumClient = enumClient;
	}
	public String getTicketKey() {
		return ticketKey;
	}
	public void setTicketKey(String ticketKey) {
		this.ticketKey = ticketKey;
	}
	@Override
	public String toString() {
		// Only the class and method names appear; parameters, key and version are left out.
		return "className:"+this.className+"_methodName:"+this.methodName;
	}
	/**
	 * Defaults to false unless a Builder or NewCall copy sets it.
	 */
	private boolean isFinish;
	public boolean isFinish() {
		return isFinish;
	}
	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}
	public String getIdentifyCMD() {
		return identifyCMD;
	}
	public void setIdentifyCMD(String identifyCMD) {
		this.identifyCMD = identifyCMD;
	}
	/**
	 * 
	* 方法说明:无参构造函数
	 */
	public Call() {
		super();
	}
	public List<Object> getListsParams() {
		return listsParams;
	}
	public void setListsParams(List<Object> listsParams) {
		this.listsParams = listsParams;
	}
	
	/**
	 * 构造函数
	 * @param enumClient
	 * @param className
	 * @param methodName
	 * @param paramTypes
	 * @param params
	 * @param ticketKey
	 */
	public Call(EnumClient enumClient,String className, String methodName, Class[] paramTypes,Object[] params, String ticketKey) {
		super();
		// enumApp, version, identifyCMD and the result stay null, and isFinish stays false.
		this.enumClient=enumClient;
		this.className = className;
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.params = params;
		this.ticketKey=ticketKey;
	}
	/**
	 * 
	* 方法说明:所需参数全都构造进去
	* @param enumApp
	* @param enumClient
	* @param className
	* @param methodName
	* @param paramTypes
	* @param params
	* @param ticketKey
	 */
	public Call(EnumApp enumApp,EnumClient enumClient,String className, String methodName, Class[] paramTypes,Object[] params, String ticketKey) {
		super();
		this.enumApp=enumApp;
		this.enumClient=enumClient;
		this.className = className;
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.params = params;
		this.ticketKey=ticketKey;
	}
	public Call(EnumClient enumClient) {
		super();
		this.enumClient=enumClient;
	}
	
	public Call(String className, String methodName, Class[] paramTypes,
			Object[] params) {
		super();
		this.className = className;
		this.methodName = methodName;
		this.paramTypes = paramTypes;
		this.params = params;
	}
	/**
	 * newCall.getParamTypes resolves stored names and throws IllegalArgumentException on an
	 * unknown one. newCall.getParams may rebuild arguments from JSON by reflection and throw
	 * IllegalStateException. result, identifyCMD and listsParams are not copied.
	 */
	public Call(NewCall newCall) {
		super();
		this.className = newCall.getClassName();
		this.methodName = newCall.getMethodName();
		this.paramTypes = newCall.getParamTypes();
		this.params = newCall.getParams();
		this.enumApp = newCall.getEnumApp();
		this.enumClient = newCall.getEnumClient();
		this.ticketKey = newCall.getTicketKey();
		this.isFinish = newCall.isFinish();
		this.version = newCall.getVersion();
	}
	/**
	 * Copies every Builder field. identifyCMD, result and listsParams have no Builder setter, so
	 * they stay null.
	 */
	public Call(Builder builder) {
		super();
		this.className = builder.className;
		this.methodName = builder.methodName;
		this.paramTypes = builder.paramTypes;
		this.params = builder.params;
		this.enumClient = builder.enumClient;
		this.ticketKey = builder.ticketKey;
		this.isFinish = builder.isFinish;
		this.enumApp=builder.enumApp;
		this.version = builder.version;
	}
	
	 /**
	  * Each setter returns the same Builder, so calls can be chained. build may run more than
	  * once, and each Call it returns shares the Builder's current arrays.
	  */
	 public static class Builder{
		 private String className;
		 private String methodName;
		 private Class[] paramTypes;
		 private Object[] params;
		 private EnumClient enumClient;
		 private EnumApp enumApp;
		 private String ticketKey;
		 private boolean isFinish;
		 private String version;
		 public Builder className(String className){
			 this.className=className;
			 return this;
		 }
		 public Builder methodName(String methodName){
			 this.methodName = methodName;
			 return this;
		 }
		 public Builder paramTypes(Class[] paramTypes){
			 this.paramTypes=paramTypes;
			 return this;
		 }
		 public Builder params(Object[] params){
			 this.params=params;
			 return this;
		 }
		 public Builder enumClient(EnumClient enumClient){
			 this.enumClient=enumClient;
			 return this;
		 }
		 public Builder enumApp(EnumApp enumApp){
			 this.enumApp=enumApp;
			 return this;
		 }
		 public Builder isFinish(boolean isFinish){
			 this.isFinish=isFinish;
			 return this;
		 }
		 public Builder ticketKey(String ticketKey){
			 this.ticketKey=ticketKey;
			 return this;
		 }
		 public Builder version(String version){
			 this.version = version;
			 return this;
		 }
		 public Call build(){
			 return new Call(this); 
		 }
	 }
	 public EnumApp getEnumApp() {
			return enumApp;
		}
		public void setEnumApp(EnumApp enumApp) {
			this.enumApp = enumApp;
		}
		
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
			this.version = version;
		}
}
