/*
 * 替身: 推送 SDK 的 JPushInterface (Android SDK 不可获得), 只有推送界面读取的三个附加数据名。
 */
package cn.jpush.android.api;

public class JPushInterface {
	public static final String EXTRA_NOTIFICATION_TITLE = "EXTRA_NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "EXTRA_ALERT";
	public static final String EXTRA_EXTRA = "EXTRA_EXTRA";
}
