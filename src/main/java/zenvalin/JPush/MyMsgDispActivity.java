/*
 * Displays a pushed notification's title and alert text and passes its MessageCode to
 * PortralService.DoMessageRetieved as soon as the screen opens, not when OK is pressed. OK only
 * closes the window.
 */
package zenvalin.JPush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss_LHY.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示消息窗体
 */
public class MyMsgDispActivity extends Activity {

	@ViewInject(R.id.title)
	private TextView tv_title;
	@ViewInject(R.id.message)
	private TextView tv_msg;

	
	public String MsgCode = "";// 消息唯一标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prompt);

		ViewUtils.inject(this);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			// 获取标题,内容
			String title = bundle
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			tv_title.setText(title);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			tv_msg.setText(message);
			// No default here: a missing or empty extra ends onCreate with title and text shown
			// and no server call.
			String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if(str == null||str.equals(""))
				return;
			JSONObject extra;
			try {
				extra = new JSONObject(str);
				// 获取参数内容
				MsgCode = extra.optString("MessageCode");
			} catch (JSONException e) {
				e.printStackTrace();
				// Unparsable JSON also ends onCreate early, leaving MsgCode empty.
				return;
			}
			//处理消息状态
			if(!MsgCode.equals("")&&!MsgCode.equals(null)){
				// Offline, only a toast is shown; nothing in this class sends the code later, and
				// the window stays open until OK.
				if (CommonProvider.checkNetworkState(this) == false) {
					Toast.makeText(this, "", Toast.LENGTH_LONG).show();
				} else {
					PortralService _serv = new PortralService(
							CommonProvider.Setting_WebServerUrlDriver);
					_serv.DoMessageRetieved(MsgCode.trim());
				}
			}
		}

	}
	
	@OnClick(R.id.OkButton)
	public void OkButton_onClick(View v){
		finish();
	}

}
