/*
 * Reads the app's saved settings and login fields from the shared preferences file named by
 * CommonProvider.ShareKey into public strings when constructed, and SaveSettings writes all eight
 * back in one commit. Callers change the public fields in between; nothing reaches storage until
 * SaveSettings runs.
 */
package zenvalin.OilBoss.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的设置与登录信息
 */
public class LocalSetting {
	// 取得配置的服务地址
	public String InitWebServiceUrl;
	// 是否自动登录(Yes/No)
	public String SaveAutoLogin;
	// 是否老板(Yes/No)
	public String SaveIsBoss;
	// 是否记住口令(Yes/No)
	public String SaveRememberPass;
	// 保存的用户guid
	public String SaveUserGUID;
	// 保存的用户代码
	public String SaveUserCode;
	// 保存的用户名称
	public String SaveUserName;
	// 保存的用户类型
	public String SaveUserType;

	private SharedPreferences _share;

	public LocalSetting(Context iContext) {
		// Defaults for keys never saved: auto login and remember password off, the boss role on,
		// user fields empty.
		_share = iContext.getSharedPreferences(CommonProvider.ShareKey, Context.MODE_PRIVATE);
		InitWebServiceUrl = _share.getString("InitWebServiceUrl", CommonProvider.Setting_Default_InitWebServiceUrl);
		SaveAutoLogin = _share.getString("SaveAutoLogin", "No");
		SaveIsBoss = _share.getString("SaveIsBoss", "Yes");
		SaveRememberPass = _share.getString("SaveRememberPass", "No");
		SaveUserGUID = _share.getString("SaveUserGUID", "");
		SaveUserCode = _share.getString("SaveUserCode", "");
		SaveUserName = _share.getString("SaveUserName", "");
		SaveUserType = _share.getString("SaveUserType", "");
	}

	// 保存
	public void SaveSettings() {
		// commit writes synchronously and blocks the calling thread until the file is stored,
		// unlike apply.
		_share.edit().putString("InitWebServiceUrl", InitWebServiceUrl)
				.putString("SaveAutoLogin", SaveAutoLogin)
				.putString("SaveIsBoss", SaveIsBoss)
				.putString("SaveRememberPass", SaveRememberPass)
				.putString("SaveUserGUID", SaveUserGUID)
				.putString("SaveUserCode", SaveUserCode)
				.putString("SaveUserName", SaveUserName)
				.putString("SaveUserType", SaveUserType).commit();
	}
}
