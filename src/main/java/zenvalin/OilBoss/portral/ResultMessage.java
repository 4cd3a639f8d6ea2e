/*
 * Packs an outcome into a JSON object holding Result "1" or "0" and, for failures or non-JSON
 * success text, a Message entry, and keeps its string form in ResultJsonString.
 */
package zenvalin.OilBoss.portral;

import org.json.JSONObject;

public class ResultMessage {
	public static final String Tag_Result="Result";
	public static final String Tag_ResultMessage="Message";
	public boolean Result=true;
	public String ResultMessage ="";
	public JSONObject ResultJson = new JSONObject();
	public String ResultJsonString ="";
	public  ResultMessage(boolean result,String resultString){
		Result=result;
		if(result==true){
			ResultJson=null;
			try{
				// Success text that parses as a JSON object is reused with Result "1" added;
				// otherwise it is wrapped, so "ok" gives an object with Message "ok" and Result
				// "1".
				ResultJson=new JSONObject(resultString);
			}catch (Exception ce){}
			if(ResultJson==null){
				ResultJson = new JSONObject();
				try {
					ResultJson.put(Tag_ResultMessage,resultString);
				}catch (Exception ce){}
			}
			try {
				ResultJson.put(Tag_Result,"1");
			}catch (Exception ce){}
			ResultMessage ="";
		}else{
			ResultJson = new JSONObject();
			try {
				ResultJson.put(Tag_ResultMessage,resultString);
				ResultJson.put(Tag_Result,"0");
			}catch (Exception ce){}
			// ResultMessage is filled only on failure and stays "" on success.
			ResultMessage =resultString;
		}
		ResultJsonString=ResultJson.toString();
	}
}
