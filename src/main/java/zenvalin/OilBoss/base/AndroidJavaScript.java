/*
 * Exposes methods that page scripts in a WebView can call through @JavascriptInterface, each
 * acting on the app's Android screens. Closing calls finish the static SingleActivity instance.
 * Logout clears the user fields in both CommonProvider and LocalSetting, then opens the login
 * screen and shuts down MainActivity. Tab switching posts its work to MainActivity's UI thread.
 */
package zenvalin.OilBoss.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import zenvalin.OilBoss.ui.LoginActivity;
import zenvalin.OilBoss.ui.MainActivity;
import zenvalin.OilBoss.ui.SingleActivity;
import zenvalin.OilBoss.ui.fragment.HomeFragment;

public class AndroidJavaScript {
	
	/**
	 * Used both to build the LocalSetting and as the launcher of the login screen on logout.
	 */
	private Context mContext;
	private static HomeFragment home;
	private LocalSetting _localSetting;

	public AndroidJavaScript(Context context) {
		mContext = context;
        this._localSetting = new LocalSetting(mContext);
	}

	
	@JavascriptInterface
	public void CloseRegister(){
		SingleActivity._instance.finish();
	}
	
	@JavascriptInterface
	public void CloseSingleActivity(){
		SingleActivity._instance.finish();
	}
	
	@JavascriptInterface
	public void UserLoginOut() {
		Log.e("JavaScript", "JavaScript Run Success！");
		CommonProvider.UserGUID = "";//注销全局用户ID
		CommonProvider.UserCode = "";//注销全局用户代码
		CommonProvider.UserName = "";//注销全局用户名称
		CommonProvider.UserType = "";//注销全局用户类型
		
        // The saved copies, auto-login included, are blanked before SaveSettings runs, so the
        // stored values are empty too.
        this._localSetting.SaveUserGUID = "";
        this._localSetting.SaveUserCode = "";
        this._localSetting.SaveUserName = "";
        this._localSetting.SaveUserType = "";
        this._localSetting.SaveAutoLogin = "";
        this._localSetting.SaveSettings();
        //注销登陆
		CommonProvider.ReLogin = true;
		
		//启动登录页面
		Intent nextForm = new Intent(mContext, LoginActivity.class);
		// Order: login is started first, then MainActivity is notified, its fragments are removed
		// and it is finished.
		mContext.startActivity(nextForm);
		
		//js请求向首页通知用户注销信息
		MainActivity._instance.JavaScriptSendMessage();
		//清除首页的Fragment
		MainActivity._instance.killFragments();
		//关闭首页
		MainActivity._instance.finish();
	}


	@JavascriptInterface
	public void showSource(String html) {
		Log.e("HTML", html);
	}

	@JavascriptInterface
	public void ChangeTAB(final int TabNo) {
		Log.e("JavaScript", "JavaScript changeFragment Run Success！");
		// 脚本在 WebView 的线程上调用, 标签在界面线程上切换
		MainActivity._instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Values 0 to 3 check the matching tab button. Any other value checks none, but
				// changeFragment still receives it.
				switch (TabNo) {
				case 0:
					MainActivity.main_home.setChecked(true);
					break;
				case 1:
					MainActivity.main_find.setChecked(true);
					break;
				case 2:
					MainActivity.main_order.setChecked(true);
					break;
				case 3:
					MainActivity.main_my.setChecked(true);
					break;
				}
				MainActivity.changeFragment(TabNo);
			}
		});
	}
	
}
