/*
 * Dispatches a client's remote call to a server-side action object by name and runs the target
 * method on a cached thread pool, so the receiving thread does not wait. Subclasses supply the
 * action lookup and the login checks. A call is dropped when its class or method name is missing
 * or no action matches. Both call formats pass the NIOClient as the first argument, so every
 * action method must declare NIOClient before its client-supplied parameters.
 */
package com.belviro.hmt.service;

import com.google.gson.JsonArray;
import com.belviro.domain.Call;
import com.belviro.domain.NewCall;
import com.belviro.hmt.server.NIOClient;
import com.belviro.tools.ArrayUtils;
import com.belviro.tools.StringUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AbstractCallInvokeService extends AbsractMessageDeserializer implements CallInvokeService{

	//创建一个可缓存的线程池
	protected ExecutorService exec = Executors.newCachedThreadPool();

    /**
     * Subclasses decide three things: whether a ticket key belongs to a logged-in session, which
     * action instance is registered under a lower-camel name, and how to answer a NewCall rejected
     * for lack of login.
     */
    abstract protected boolean checkIsLogin(String ticketKey);
	
	abstract protected Object getActionObject(String simpleClassName);
	
	abstract protected boolean returnNoLogin(NIOClient client,NewCall call);
	
	@Override
	public void invoke(final NIOClient client,final NewCall call) {
		String actionClassName = call.getClassName();
		String methodName = call.getMethodName();
		
		if(actionClassName == null || methodName == null){
			return;
		}
		//fix action and action name
		final String simpleClassName = StringUtils.lowerCaseFirst(actionClassName);
		// The action is looked up by the class name with its first letter lowered, so a call
		// naming HeartBeatAction looks up heartBeatAction.
		final Object actionObject = getActionObject(simpleClassName);
		if(actionObject == null){
			return;
		}
		
		// Connection-setup calls skip the login check. Any other call whose ticket key fails
		// checkIsLogin gets the not-logged-in reply and never reaches the pool.
		if(!isPrepearConnect(call) && !checkIsLogin(client.getTicketKey())){
			returnNoLogin(client, call);
			return;
		}
		//Run the user's request
		exec.execute(new Runnable(){
			@Override
			public void run() {
				try {
					// Exceptions from the method lookup or the target method, including a missing
					// method, are only printed, so the client gets no reply from here when the
					// call fails.
					newInvoke(call, actionObject, client);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 准备链接时的请求
	 * @param call
	 * @return
	 */
	private boolean isPrepearConnect(NewCall call) {
		return isPrepearConnect(call.getClassName(), call.getMethodName());
	}

	/**
	 * Matches on the name as sent, before lower-casing. HeartBeatAction with any method returns
	 * true, as does loginAction with one of the listed login, reconnect and logout methods;
	 * loginAction with getInfo returns false. A null name also returns true, though both invoke
	 * methods return before reaching that case.
	 */
	private boolean isPrepearConnect(String className, String method) {
		boolean isprepearAction = true;
		if(className != null && method != null) {
			isprepearAction = false;
			if("HeartBeatAction".equals(className)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "login".equals(method)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "loginByTickKey".equals(method)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "loginByThirdParty".equals(method)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "reconnect".equals(method)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "logout".equals(method)) {
				isprepearAction = true;
			}
			if("loginAction".equals(className) && "loginByWebSocket".equals(method)) {
				isprepearAction = true;
			}
			return isprepearAction;
		}
		return isprepearAction;
	}

	@Override
	public void invoke(final NIOClient client,final Call call) {
		String actionClassName = call.getClassName();
		String methodName = call.getMethodName();
		
		if(actionClassName == null || methodName == null){
			return;
		}
		//fix action and action name
		final String simpleClassName = StringUtils.lowerCaseFirst(actionClassName);
		final Object actionObject = getActionObject(simpleClassName);
		if(actionObject == null){
			return;
		}
		//保存请求方的版本
		client.setVersion(call.getVersion());

		// Unlike the NewCall path, a Call that fails the login check is dropped with no reply. The
		// version has already been stored on the client either way.
		if(!isPrepearConnect(actionClassName, methodName) && !checkIsLogin(client.getTicketKey())){
			return;
		}

		//Run the user's request
		exec.execute(new Runnable(){
			@Override
			public void run() {
				try {
					invoke(call, actionObject, client);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Finds a public method on the action with NIOClient added in front of the declared parameter
	 * types, then calls it with the client in front of the arguments. getMethod throws
	 * NoSuchMethodException when that exact signature is absent.
	 */
	public static void invoke(Call call,Object actionObject,NIOClient nioClient ) throws Exception{
		String methodName = call.getMethodName();
		
		Object[] params = call.getParams();
		Class<?>[] paramTypes = call.getParamTypes();
		
		//Compatible for Integer(int) and Long
		processorParams(params,paramTypes);
		
		Object remoteObject = actionObject;
		
		Class<?>[] newParamTypes = ArrayUtils.add(paramTypes, 0, NIOClient.class);
		
		NIOClient selfClient = nioClient;
		Object[] newParams = ArrayUtils.add(params, 0, selfClient);
		
		Method method = remoteObject.getClass().getMethod(methodName, newParamTypes);
		//Run the method
		if(remoteObject != null){
			method.invoke(remoteObject, newParams);
		}
	}
	
	/**
	 * Arguments arrive as JSON and are converted one by one by getObject, against the target
	 * method's generic parameter types.
	 */
	public void newInvoke(NewCall call, Object actionObject, NIOClient client) throws Exception {
		String methodName = call.getMethodName();
		JsonArray paramJsonArray = call.getParamsJsonArray();
		Class<?>[] paramTypes = call.getParamTypes();

		//因为服务端方法里第一个参数为NIOCLient,调用时要将client作为第一个参数传进去!而params只包括了客户端传进来的参数,所以这个方法做了params向上增加一个client到params[0]
		Class<?>[] newParamTypes = ArrayUtils.add(paramTypes, 0, NIOClient.class);

		//Get the method, will throw exception if there is no such method
		Method method = actionObject.getClass().getMethod(methodName, newParamTypes);
		//将JsonArray转化为Object类型数组
		Object[] params = new Object[0];
		if(paramJsonArray!=null) {
	        Type[] types = method.getGenericParameterTypes(); //获取方法参数类型
	        // The array is sized by the declared types, so extra JSON elements throw
	        // ArrayIndexOutOfBoundsException and missing ones stay null. With no JSON array only
	        // the client is passed, which fits only a method that takes NIOClient alone.
	        params = new Object[paramTypes.length];
	        for(int i = 0 ; i < paramJsonArray.size(); i++){
	            //types[0]为NIOClient,所以参数类型从i+1取
	            Object object = getObject(paramJsonArray.get(i), types[i+1]);
	            params[i] = object;
	        }
		}
		Object[] newParams = ArrayUtils.add(params, 0, client);
		//Run the method
		method.invoke(actionObject, newParams);
	}



	/**
	 * Widens boxed Integer arguments to Long where the declared type is Long.class, because
	 * Method.invoke will not pass an Integer to a Long parameter. For example, types [Long.class]
	 * with params [5] leave params [5L]. Primitive long.class is not matched, and params must be
	 * at least as long as the types array.
	 */
	private static void processorParams(Object[] newParams,Class<?>[] newParamTypes) {
		if(newParamTypes == null) {
			return;
		}
        for (int i = 0; i < newParamTypes.length; i++) {
             Class<?> typeClass = newParamTypes[i];
             Object object = newParams[i];

             if(typeClass == Long.class && object instanceof Integer) {
                 newParams[i] = new Long((Integer)object);
             }
        }
	}
}
