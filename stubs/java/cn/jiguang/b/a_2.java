/*
 * 替身: 推送 SDK 内部类 (不可获得)。c_2 为本应用的包名, cn.jiguang.e.l 用它跳过本应用。
 */
package cn.jiguang.b;

public class a_2 {
	public static String c_2 = "zenvalin.OilBoss_LHY";
}
