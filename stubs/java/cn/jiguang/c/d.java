/*
 * 替身: 推送 SDK 内部的日志类 (不可获得), 写到 android.util.Log。
 */
package cn.jiguang.c;

import android.util.Log;

public class d {
	public static void c(String tag, String text) {
		Log.d(tag, text);
	}

	public static void e(String tag, String text) {
		Log.i(tag, text);
	}

	public static void g(String tag, String text) {
		Log.w(tag, text);
	}
}
