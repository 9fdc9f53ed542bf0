/*
 * Serializable invocation description like Call, but it keeps parameter types as class-name
 * strings and can carry arguments either as objects or as a Gson JsonArray to be decoded later.
 * getParamTypes turns the names back into Class objects, trying BasicDataTypeTools first and
 * Class.forName second. getParams returns stored objects when present. Otherwise it builds the
 * target class name, finds the method by reflection and decodes each JSON element to that method's
 * generic parameter type, using SingleClient's deserializer or the Gson helper. The copy
 * constructors of Call and NewCall convert between the two forms.
 */
package com.belviro.domain;

import com.google.gson.JsonArray;
import com.belviro.client.SingleClient;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.tools.BasicDataTypeTools;
import com.belviro.tools.GsonToJsonWithAllPropertityTools;
import com.belviro.tools.StringUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 可序列化的调用描述，参数类型以类名字符串保存，参数可由 JSON 数组还原
 */
public class NewCall implements Serializable{
	private static final long serialVersionUID = -512310912876446282L;
	private String className;//类
	private String methodName;//方法
	private String[] paramTypeStrs;//参数类型集合
	private Object[] params;//参数集合
	private Object result;//结果集
	private EnumClient enumClient;//客户端枚举类型
	private EnumApp enumApp;//所调用的应用类型
	private String ticketKey;//key值
	//标识符
	private String identifyCMD;
	//版本号
	private String version;
	//做暂时的传送参数集合
	private List<Object> listsParams;
	/**
	 * Read by getParams only while params is null.
	 */
	private JsonArray paramsJsonArray;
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
	/**
	 * A null name array gives null and an empty one gives Class[0]. Otherwise the result has one
	 * entry per name, resolved in order, e.g. two names give a Class[2].
	 */
	public Class[] getParamTypes() {

		if (paramTypeStrs == null) {
			return null;
		} else {
			if (paramTypeStrs.length == 0) {
				return new Class[0];
			} else {
				Class[] cls = new Class[paramTypeStrs.length];
				for (int i = 0; i < paramTypeStrs.length; i++) {
					try {
						Class tmpClass = BasicDataTypeTools
								.getClassByString(paramTypeStrs[i]);
						if (tmpClass != null) {
							cls[i] = tmpClass;
						} else {
							// Expects the names that Class.getName produces, which setParamTypes
							// stores, e.g. "java.lang.String" or "[Ljava.lang.String;".
							cls[i] = Class.forName(paramTypeStrs[i]);
						}
					} catch (ClassNotFoundException e) {
						// The checked exception becomes an unchecked one that carries the name
						// that failed.
						throw new IllegalArgumentException("Unknown parameter type: " + paramTypeStrs[i], e);
					}
				}
				return cls;
			}
		}
	}
	/**
	 * A null argument leaves any earlier names in place instead of clearing them. Each element
	 * must be non-null, because its getName is stored.
	 */
	public void setParamTypes(Class[] paramTypes) {
		 if(paramTypes == null) {
			return;
		 }
		 paramTypeStrs = new String[paramTypes.length];
		 for(int i = 0;i<paramTypes.length;i++){
			 paramTypeStrs[i]=paramTypes[i].getName();
		 }
	}
	/**
	 * Stored objects win over the JSON array. When both are null the result is null.
	 */
	public Object[] getParams() {
		if (params != null) {
			return params;

		} else if (paramsJsonArray != null) {
			// 按目标方法的泛型参数类型反序列化 JSON 参数
			String fullClassName;
			// A name containing a dot counts as fully qualified. Otherwise the server's non-empty
			// invoke package, then the enumClient class path, then the ANDRIOD path is prepended
			// with no separator, so each prefix must end in a dot. Example: className
			// "UserService" with package "com.x.svc." resolves to "com.x.svc.UserService".
			if(className.indexOf(CLASS_SPLIT_PATH)>-1){
				fullClassName = className;
			} else if(SingleClient.INSTANCE.getServerBasicData()!=null&&StringUtils.isNotEmpty(SingleClient.INSTANCE.getServerBasicData().getConInvokePackage())){
				fullClassName = SingleClient.INSTANCE.getServerBasicData().getConInvokePackage()+className;
			} else if(enumClient!=null){
				fullClassName = enumClient.getClientClassPath()+className;
			}else {
				fullClassName = EnumClient.ANDRIOD.getClientClassPath()+className;//针对android特例化处理
			}
			// Needs paramTypeStrs to be set, and the argument array gets one slot per declared
			// type.
			Class[] types = getParamTypes();
			Object[] params = new Object[types.length];
			try {
				Class<?> classType = Class.forName(fullClassName);
				// getMethod finds only public methods, inherited ones included, whose parameter
				// types match these classes exactly.
				Method method = classType.getMethod(methodName, types);
				JsonArray paramJsonArray = getParamsJsonArray();
				// Generic types let, say, a List<Foo> parameter be decoded into Foo elements
				// instead of raw maps.
				Type[] methodTypes = method.getGenericParameterTypes();
				// Slots beyond the JSON array's size stay null. A JSON array longer than the type
				// list overflows and is wrapped by the catch below.
				for (int i = 0; i < paramJsonArray.size(); i++) {
					// A deserializer configured on SingleClient takes precedence over the Gson
					// helper.
					if (SingleClient.INSTANCE.getMessageDeserializer() == null) {
						params[i] = GsonToJsonWithAllPropertityTools
								.getObject(paramJsonArray.get(i), methodTypes[i]);

					} else {
						params[i] = SingleClient.INSTANCE.getMessageDeserializer()
								.getObject(paramJsonArray.get(i), methodTypes[i]);
					}
				}
			} catch (Exception e) {
				// Any lookup or decoding failure is rethrown unchecked and names the class and
				// method.
				throw new IllegalStateException("Failed to rebuild parameters for " + fullClassName + "." + methodName, e);
			}
			// The decoded array lives in a local that shadows the field, so it is not cached, and
			// each call decodes the JSON again.
			return params;
		}
		return null;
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
		return "className:"+this.className+"_methodName:"+this.methodName;
	}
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
	public NewCall() {
		super();
	}
	public List<Object> getListsParams() {
		return listsParams;
	}
	public void setListsParams(List<Object> listsParams) {
		this.listsParams = listsParams;
	}
	
	public NewCall(EnumClient enumClient) {
		super();
		this.enumClient=enumClient;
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
	public NewCall(EnumApp enumApp,EnumClient enumClient,String className, String methodName, Class[] paramTypes,Object[] params, String ticketKey) {
		super();
		this.enumApp=enumApp;
		this.enumClient=enumClient;
		this.className = className;
		this.methodName = methodName;
		this.setParamTypes(paramTypes);
		this.params = params;
		this.ticketKey=ticketKey;
	}
	public NewCall(EnumClient enumClient,String className, String methodName, Class[] paramTypes,Object[] params, String ticketKey) {
		super();
		this.enumClient=enumClient;
		this.className = className;
		this.methodName = methodName;
		this.setParamTypes(paramTypes);
		this.params = params;
		this.ticketKey=ticketKey;
	}

	public NewCall(String className, String methodName, Class[] paramTypes,
                   Object[] params) {
		super();
		this.className = className;
		this.methodName = methodName;
		this.setParamTypes(paramTypes);
		this.params = params;
	}
	
	/**
	 * setParamTypes stores each Class as its name, e.g. String.class becomes "java.lang.String".
	 * result, identifyCMD, listsParams and paramsJsonArray are not copied.
	 */
	public NewCall(Call call) {
		super();
		this.className = call.getClassName();
		this.methodName = call.getMethodName();
		this.setParamTypes(call.getParamTypes());
		this.params = call.getParams();
		this.enumApp=call.getEnumApp();
		this.enumClient=call.getEnumClient();
		this.ticketKey=call.getTicketKey();
		this.isFinish = call.isFinish();
		this.version = call.getVersion();
	}

	/**
	 * getParams treats a className containing this separator as already fully qualified.
	 */
	private static final String CLASS_SPLIT_PATH = ".";

	public EnumApp getEnumApp() {
		return enumApp;
	}
	public void setEnumApp(EnumApp enumApp) {
		this.enumApp = enumApp;
	}
	
	 public String[] getParamTypeStrs() {
		return paramTypeStrs;
	}
	/**
	 * Stores the names exactly as given; unlike setParamTypes it does no conversion, so bad names
	 * surface only in getParamTypes.
	 */
	public void setParamTypeStrs(String[] paramTypeStrs) {
		this.paramTypeStrs = paramTypeStrs;
	}
	 public JsonArray getParamsJsonArray() {
	 	return paramsJsonArray;
	 }

	 public void setParamsJsonArray(JsonArray paramsJsonArray) {
	 	this.paramsJsonArray = paramsJsonArray;
	 }
		public String getVersion() {
			return version;
		}
		public void setVersion(String version) {
        	this.version = version;
		}
}
