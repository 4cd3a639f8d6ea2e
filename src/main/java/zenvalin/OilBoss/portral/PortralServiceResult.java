/*
 * Holds the outcome of one service call as a success flag, a message and a JSON payload string.
 * The one-argument constructor unwraps the service's JSON envelope with fields Result, JsonValues
 * and Message, while the two-argument one builds a failure locally. GetResult reads one value from
 * the payload, which it treats as an array of Code/Value objects.
 */
package zenvalin.OilBoss.portral;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortralServiceResult {
	private static final String LOGTAG="PortralService";
	public final String Tag_Code="Code";
	public final String Tag_Value="Value";
	public boolean Result=true;
	public String Message="";
	public String ResultJson="";
	public PortralServiceResult(){}
	public PortralServiceResult(String iResultJson){
		// Result starts false, so text that fails to parse stays a failure, keeping the raw text
		// in ResultJson with an empty Message.
		Result=false;
		ResultJson=iResultJson;
		if("".equals(ResultJson)){
			Result=false;
			Message="错误：解析结果失败！";
		} else {
			try {
				JSONObject _bk = new JSONObject(ResultJson);
				boolean v = _bk.getBoolean("Result");
				if (v) {
					// On success ResultJson is replaced by the inner payload;
					// {"Result":true,"JsonValues":"[...]"} leaves ResultJson as "[...]".
					ResultJson = _bk.getString("JsonValues");
					Result = true;
					Message="";
				}
				else {
					Result = false;
					ResultJson="";
					Message = _bk.getString("Message");
				}

			}catch (Exception ce){
				Log.e(LOGTAG,"Convert JsonString ["+ResultJson+"] to Object Error,"+ce.getMessage());
			}
		}
	}

	/**
	 * Always marks failure; used for errors found before or instead of a service reply.
	 */
	public PortralServiceResult(String iMessage,String iResultJson){
		Result=false;
		Message=iMessage;
		ResultJson=iResultJson;
	}
	/**
	 * Returns null when the payload is empty or is not a JSON array.
	 */
	public JSONArray GetJsonObject(){
		JSONArray _bk=null;
		if(ResultJson=="") {
			_bk = null;
		}
		else {
			try{
				_bk = new JSONArray(ResultJson);
			}catch (Exception ce){
				Log.e(LOGTAG,"Convert JsonString ["+ResultJson+"] to Object Error,"+ce.getMessage());
			}
		}
		return _bk;
	}

	public String GetResult(String iCode){
		String _val="";
		String _code="";
		JSONArray _obj=GetJsonObject();
		if(_obj==null){
			_val="";
		}else {
			try {
				int i;
				// Linear scan that returns the first matching Value; with
				// [{"Code":"A","Value":"1"}], GetResult("A") gives "1", while no match or an entry
				// lacking Code gives "".
				for(i=0;i<_obj.length();i++){
					JSONObject _ol= _obj.getJSONObject(i);
					_code=_ol.getString(Tag_Code);
					if(_code.equals(iCode)==true){
						_val=_ol.getString(Tag_Value);
						return _val;
					}
				}
			}catch (Exception ce){
				Log.e(LOGTAG,"Find Value Error,"+ce.getMessage());
			}
		}
		return _val;
	}

}
