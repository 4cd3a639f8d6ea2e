/*
 * Sends named SOAP 1.1 requests to the configured service address and turns each reply into a
 * PortralServiceResult. Each public call method first refuses to run when ServiceUrl is empty,
 * packs its arguments into a JSONObject and hands the method name and parameters to goWebService.
 * goWebService runs getRemoteInfo on a pool thread through CallableThread and blocks until it
 * returns, so callers still wait for the reply. getRemoteInfo sends every JSON key as a string
 * property of the request and reads the first property of the reply body as the JSON text to
 * parse.
 */
package zenvalin.OilBoss.portral;

import android.util.Log;

import zenvalin.OilBoss.base.CommonProvider;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PortralService {
	private static final String LOGTAG="PortralService";
	/**
	 * Endpoint for every call, read afresh by each method; it is public, so it can be changed
	 * after construction, and an empty value makes every call fail locally without touching the
	 * network.
	 */
	public String ServiceUrl="";
	public PortralService(String iServiceUrl){
		ServiceUrl=iServiceUrl;
	}
	/**
	 * Used both as the namespace of the request element and, with the method name appended, as the
	 * SOAP action, so GetSetting sends action NAMESPACE+"GetSetting".
	 */
	public static final String NAMESPACE="http://www.vendor.example/";
	public static final String Method_GetSetting="GetSetting";
	public static final String Method_DoLogin="DoLogin";
	public static final String Method_DoLoginout="DoLoginout";
	public static final String Method_DoLoginDriver="DoLoginDriver";
	public static final String Method_DoMessageQuery="DoMessageQuery";
	public static final String Method_DoMessageRetieved="DoMessageRetieved";
	public PortralServiceResult GetSetting(){
		// With no address the call returns a failed result carrying the logged message and an
		// empty payload.
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			// Keys such as iAppCode are sent unchanged as SOAP property names.
			_paras.put("iAppCode",CommonProvider.AppCode);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		return goWebService(Method_GetSetting,_paras);
	}
	public PortralServiceResult DoLogin(String iUserCode,String iPassWord){
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			_paras.put("iAppCode",CommonProvider.AppCode);
			_paras.put("iUserCode",iUserCode);
			_paras.put("iPassWord",iPassWord);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		return goWebService(Method_DoLogin,_paras);
	}
	public PortralServiceResult DoLoginDriver(String iUserCode,String iPassWord){
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			// Unlike DoLogin, this call sends no iAppCode.
			_paras.put("iUserCode",iUserCode);
			_paras.put("iPassWord",iPassWord);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		return goWebService(Method_DoLoginDriver,_paras);
	}
	public PortralServiceResult DoLogout(String iUserGUID){
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			_paras.put("iAppCode",CommonProvider.AppCode );
			_paras.put("iUserGUID",iUserGUID);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		// Logout goes out under the service method name DoLoginout.
		return goWebService(Method_DoLoginout,_paras);
	}

	public PortralServiceResult DoMessageQuery(String iUserGUID){
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			_paras.put("iAppCode",CommonProvider.AppCode );
			_paras.put("iUserGUID",iUserGUID);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		return goWebService(Method_DoMessageQuery,_paras);
	}

	public PortralServiceResult DoMessageRetieved(String iMessageCode){
		if(ServiceUrl.equals(""))
		{
			String _infor="没有指定服务地址,不能获取远程信息.";
			Log.e(LOGTAG,_infor);
			return new PortralServiceResult(_infor,"");
		}
		JSONObject _paras =new JSONObject();
		try {
			_paras.put("iAppCode",CommonProvider.AppCode );
			_paras.put("iMessageCode",iMessageCode);
		} catch (JSONException ce) {
			return new PortralServiceResult("构造参数错误:"+ce.getMessage(),"");
		}
		return goWebService(Method_DoMessageRetieved,_paras);
	}

	/**
	 * Wraps the request in a Callable, runs it on an executor and waits for its result, so the
	 * caller sees the same blocking behaviour as a direct call.
	 */
	private PortralServiceResult goWebService(String iMethod,JSONObject iParas){
		// 建立调用线程类
		CallableThread callable = new CallableThread(NAMESPACE,iMethod,ServiceUrl,NAMESPACE+iMethod,iParas);
		// 利用初始化线程池中的一个线程。
		ExecutorService executor = Executors.newCachedThreadPool();
		// future里面存着执行后的结果
		Future<PortralServiceResult> future = executor.submit(callable);
		// 等待并取出future中call方法的返回值
		PortralServiceResult result ;
		try {
			// get blocks until getRemoteInfo returns; an exception thrown inside call arrives as
			// ExecutionException and becomes a failed result whose message is prefixed with the
			// call-error text.
			result = future.get();
			executor.shutdown();
		} catch (InterruptedException e) {
			result = new PortralServiceResult("调用错误:"+e.getMessage(),"");
		} catch (ExecutionException e) {
			result = new PortralServiceResult("调用错误:"+e.getMessage(),"");
		}
		return result;
	}

	/**
	 * Carries the request arguments so that the executor thread can invoke getRemoteInfo with
	 * them.
	 */
	private class CallableThread implements Callable<PortralServiceResult> {
		public CallableThread(String nameSpace,String methodName,String endPoint,
							  String soapAction,JSONObject params) {
			this.nameSpace = nameSpace;
			this.methodName = methodName;
			this.endPoint = endPoint;
			this.soapAction = soapAction;
			this.params = params;
		}
		private String nameSpace;
		private String methodName;
		private String endPoint;
		private String soapAction;
		private JSONObject params;
		public PortralServiceResult call() throws Exception{
			return getRemoteInfo(nameSpace,methodName,endPoint,soapAction,params);
		}
	}
	/**
	 * Builds the request object, sends it, and parses the first reply property through the
	 * one-argument PortralServiceResult constructor.
	 */
	public PortralServiceResult getRemoteInfo(String nameSpace,String methodName,String endPoint,
											  String soapAction,JSONObject params){
		SoapObject rpc = new SoapObject(nameSpace,methodName);
		if(params!=null) {
			Iterator<String> _prLst=params.keys();
			while(_prLst.hasNext()) {
				String _code = _prLst.next();
				if(_code !="") {
					String _val="";
					try {
						// getString turns non-string values into text; if it fails, the property
						// is still added, with the value "".
						_val=params.getString(_code);
					} catch (JSONException ce) {}
					rpc.addProperty(_code, _val);
				}
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = rpc;
		// dotNet selects ksoap2's encoding for .NET-style services.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE transport = new HttpTransportSE(endPoint);

		try {
			// Transport errors are only printed; execution continues to read bodyIn, so such a
			// failure normally ends in the catch below.
			transport.call(soapAction, envelope);
		} catch (Exception e) {
			e.printStackTrace();
		}
		PortralServiceResult result ;
		try{
			SoapObject result_sos = (SoapObject) envelope.bodyIn;
			// The service's reply is expected as a single string property holding the envelope
			// JSON that the result constructor unwraps.
			String _resJson = result_sos.getProperty(0).toString();
			result=new PortralServiceResult(_resJson);
		}catch (Exception ce){
			Log.e(LOGTAG,"解析结果失败,"+envelope.bodyIn.toString());
			// Any failure here, such as bodyIn holding a fault rather than a SoapObject, yields a
			// failed result whose message includes the body text.
			result=new PortralServiceResult("解析结果失败,"+envelope.bodyIn.toString(),"");
		}
		return result;
	}
}
