/*
 * Screen that shows one web page, taking the address from the starting intent's "url" extra and
 * the top-bar text from "title". The page runs with JavaScript and gets an AndroidJavaScript
 * object named JavaScriptInterface. The back button only finishes the activity.
 */
package zenvalin.OilBoss.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import zenvalin.OilBoss.base.AndroidJavaScript;
import zenvalin.OilBoss_LHY.R;

/**
 * 单独打开一个网页(注册、找回密码、订单中的新窗口链接)
 */
public class SingleActivity extends Activity {
	public static SingleActivity _instance;

	@ViewInject(R.id.toptitle)
	private TextView tv_title;
	@ViewInject(R.id.wv_single)
	public WebView wv_single;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single);
		_instance = this;
		ViewUtils.inject(this);

		// The intent must carry extras with a url; a missing bundle or url throws a
		// NullPointerException here or at startsWith.
		Bundle bundle = getIntent().getExtras();
		tv_title.setText(bundle.getString("title"));
		String url = bundle.getString("url");
		// 订单页的新窗口链接带有 newtab: 前缀
		if (url.startsWith("newtab:")) {
			url = url.substring("newtab:".length());
		}
		wv_single.getSettings().setJavaScriptEnabled(true);
		wv_single.getSettings().setDefaultTextEncodingName("utf-8");
		// 注册一个对象，供网页调用
		wv_single.addJavascriptInterface(new AndroidJavaScript(this), "JavaScriptInterface");
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser app.
		wv_single.setWebViewClient(new WebViewClient());
		wv_single.loadUrl(url);
	}

	@OnClick(R.id.button_back)
	public void goBack_onClick(View v) {
		finish();
	}
}
