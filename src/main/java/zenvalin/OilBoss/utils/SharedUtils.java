/*
 * Keeps one saved-login list per role as a JSON array string in the app's shared preferences, and
 * converts dp to pixels. Boss and driver lists are stored under separate keys, so saving one never
 * touches the other. getUserList and saveUserList always read or rewrite a whole list at once.
 */
package zenvalin.OilBoss.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenvalin.OilBoss.base.CommonProvider;

import java.util.ArrayList;

/**
 * 保存的用户列表(老板、司机各一份)与尺寸换算
 */
public class SharedUtils {

	public static class User {
		private String id;
		private String pwd;

		public User(String id, String pwd) {
			this.id = id;
			this.pwd = pwd;
		}

		public String getId() {
			return id;
		}

		public String getPwd() {
			return pwd;
		}
	}

	private static String UserListKey(boolean isBoss) {
		return isBoss ? "BossUserList" : "DriverUserList";
	}

	// 取得保存的用户列表
	public static ArrayList<User> getUserList(Context context, boolean isBoss) {
		ArrayList<User> users = new ArrayList<User>();
		SharedPreferences share = context.getSharedPreferences(CommonProvider.ShareKey, Context.MODE_PRIVATE);
		try {
			// A missing key reads as an empty array. Each entry needs an id, while a missing pwd
			// becomes an empty string. A malformed entry ends the loop, and the users read before
			// it are still returned.
			JSONArray list = new JSONArray(share.getString(UserListKey(isBoss), "[]"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject user = list.getJSONObject(i);
				users.add(new User(user.getString("id"), user.optString("pwd")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return users;
	}

	// 保存用户列表, 不记住口令时不保存密码
	public static void saveUserList(Context context, ArrayList<User> users, boolean isBoss, boolean rememberPass)
			throws JSONException {
		JSONArray list = new JSONArray();
		for (User user : users) {
			// Example: with rememberPass false, a user is stored as {"id":"boss01","pwd":""}.
			list.put(new JSONObject().put("id", user.getId()).put("pwd", rememberPass ? user.getPwd() : ""));
		}
		context.getSharedPreferences(CommonProvider.ShareKey, Context.MODE_PRIVATE).edit()
				.putString(UserListKey(isBoss), list.toString()).commit();
	}

	// dp 转 px
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest. Example: 33 dp at density 1.5 is 49.5,
		// plus 0.5 gives 50, where plain truncation would give 49.
		return (int) (dpValue * scale + 0.5f);
	}
}
