/*
 * Collects services in installed packages that answer one intent action from the table z and pass
 * a set of package checks, and starts a thread running an m built from a delay and a context.
 * getWakeUpServices resolves the matching services, keeps those that are exported, enabled,
 * outside the package a_2.c_2 and accepted by isValidPackage, and returns them as ComponentNames.
 * isValidPackage accepts a package only if a permission named after it is granted, a metadata
 * value has 24 characters and a named service class resolves in it. The static block fills z
 * before any method runs.
 */
package cn.jiguang.e;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import cn.jiguang.b.a_2;
import cn.jiguang.c.d;

import java.util.ArrayList;
import java.util.List;

public final class l {
	/**
	 * Holds 17 strings that the methods index for an intent action (5), a permission suffix (13),
	 * a metadata key (12), a class name (9) and message text; index 2 is the first argument of
	 * every d call.
	 */
	static final String[] z;

	// Decodes the obfuscated string table
	static {
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[17];
		// Each entry is handled on its own: every character is XORed with a key picked by its
		// position modulo 5, so position 7 gives 7 % 5 = 2 and key 65.
		for (int index = 0; index < encoded.length; index++) {
			char[] chars = encoded[index].toCharArray();
			for (int position = 0; position < chars.length; position++) {
				int key;
				switch (position % 5) {
					case 0:
						key = 66;
						break;
					case 1:
						key = 126;
						break;
					case 2:
						key = 65;
						break;
					case 3:
						key = 53;
						break;
					default:
						key = 86;
						break;
				}
				chars[position] = (char) (key ^ chars[position]);
			}
			// Interning lets equal results share one String instance.
			decoded[index] = new String(chars).intern();
		}
		z = decoded;
	}

	/**
	 * Returns null when context is null or when no service matches the action; otherwise returns a
	 * list, which is empty if every match fails the filters.
	 */
	static List<ComponentName> getWakeUpServices(Context context) {
		d.c(z[2], z[3]);
		List<ComponentName> list;
		if (context == null) {
			d.g(z[2], z[4]);
			list = null;
		} else {
			list = new ArrayList<ComponentName>();
			PackageManager packageManager = context.getPackageManager();
			Intent intent = new Intent();
			intent.setAction(z[5]);
			List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
			if (services != null && services.size() != 0) {
				for (int i = 0; i < services.size(); i++) {
					ServiceInfo serviceInfo = services.get(i).serviceInfo;
					String name = serviceInfo.name;
					String packageName = serviceInfo.packageName;
					// The cheap name, exported and enabled checks come first, so isValidPackage,
					// which makes several PackageManager queries, runs only for services that
					// already passed them.
					if (name != null && packageName != null && !TextUtils.isEmpty(name)
							&& !TextUtils.isEmpty(packageName) && serviceInfo.exported && serviceInfo.enabled
							&& !a_2.c_2.equals(packageName) && isValidPackage(packageManager, packageName)) {
						d.c(z[2], new StringBuilder(z[6]).append(packageName).append("").append(name).append("")
								.toString());
						list.add(new ComponentName(packageName, name));
					}
				}
			} else {
				list = null;
			}
		}
		return list;
	}

	/**
	 * Runs the work on a new thread so the caller is not blocked; an OutOfMemoryError from
	 * creating or starting the thread is caught and only passed to d.g, and the call then has no
	 * effect.
	 */
	public static void a(Context context, long delay) {
		try {
			d.c(z[2], z[1]);
			new Thread(new m(delay, context)).start();
		} catch (OutOfMemoryError error) {
			d.g(z[2], z[0]);
		}

	}

	/**
	 * Returns false for a null manager, an empty name, a missing package, missing metadata or any
	 * exception; true needs all three checks in the condition below to pass.
	 */
	private static boolean isValidPackage(PackageManager manager, String packageName) {
		boolean valid = false;
		if (manager != null && !TextUtils.isEmpty(packageName)) {
			try {
				// The permission name is built per package: package p is checked for p followed by
				// z[13].
				int permission = manager.checkPermission(packageName + z[13], packageName);
				ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					String appKey = applicationInfo.metaData.getString(z[12]);
					Intent intent = new Intent();
					// Setting an explicit class makes queryIntentServices test whether that one
					// component exists in the package.
					intent.setClassName(packageName, z[9]);
					List<ResolveInfo> services = manager.queryIntentServices(intent, 0);
					d.e(z[2], new StringBuilder(z[11]).append(permission).append(z[14]).append(appKey).append(z[10])
							.append(services == null ? z[15] : services.size()).toString());
					if (permission == PackageManager.PERMISSION_GRANTED && services != null && services.size() != 0 && !TextUtils.isEmpty(appKey) && appKey.length() == 24) {
						valid = true;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// Raised by getApplicationInfo when the package is not found; both catch blocks
				// leave valid false.
				d.g(z[2], new StringBuilder(z[7]).append(packageName).toString());
			} catch (Exception e) {
				d.g(z[2], new StringBuilder(z[8]).append(e).toString());
			}
		} else {
			d.c(z[2], z[16]);
		}

		return valid;
	}

}
