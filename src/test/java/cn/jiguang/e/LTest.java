/*
 * Robolectric test of the delayed wake-up that l.a schedules. Fake apps are installed into the
 * shadow package manager, each with meta-data, one requested permission and two services. The test
 * checks that nothing starts at once, that after the delay exactly the one fully valid app's
 * service is started, and that no other start follows.
 */
package cn.jiguang.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import cn.jiguang.b.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Installs an app with a push service that answers l's query; a valid one passes each check of isValidPackage. */
	private void installPushApp(String packageName, String appKey, boolean granted) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.metaData = new Bundle();
		// The key is stored under the meta-data name l.z[12]; its length is one of the inputs the
		// test varies.
		info.applicationInfo.metaData.putString(l.z[12], appKey);
		info.requestedPermissions = new String[] { packageName + l.z[13] };
		// The permission is named after the package plus l.z[13]; its grant flag is another input
		// the test varies.
		info.requestedPermissionsFlags = new int[] { granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0 };
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(new ComponentName(packageName, l.z[9]));
		ComponentName service = new ComponentName(packageName, packageName + ".PushService");
		ServiceInfo serviceInfo = shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		serviceInfo.exported = true;
		serviceInfo.enabled = true;
		IntentFilter filter = new IntentFilter();
		// This service's filter answers action l.z[5], so intent resolution against the package
		// manager finds it.
		filter.addAction(l.z[5]);
		shadowOf(app.getPackageManager()).addIntentFilterForService(service, filter);
	}

	@Test
	public void wakesOnlyTheValidPushServicesAfterTheDelay() throws Exception {
		// Only this app passes. Each of the three others differs from it in one input: a
		// 10-character key, an ungranted permission, or the package name a_2.c_2.
		installPushApp("com.example.fleet", "0123456789abcdef01234567", true);
		installPushApp("com.example.shortkey", "0123456789", true);
		installPushApp("com.example.denied", "0123456789abcdef01234567", false);
		installPushApp(a_2.c_2, "0123456789abcdef01234567", true);
		ShadowApplication shadowApp = shadowOf(app);

		// The start is delayed 300 ms, so nothing may be started right after the call returns.
		l.a(app, 300);
		assertNull(shadowApp.peekNextStartedService());
		Intent started = null;
		// Polls every 50 ms, up to 100 times (about 5 s), because the start happens after the
		// delay without blocking the test thread.
		for (int i = 0; i < 100 && started == null; i++) {
			Thread.sleep(50);
			started = shadowApp.getNextStartedService();
		}
		assertEquals(new ComponentName("com.example.fleet", "com.example.fleet.PushService"), started.getComponent());
		// Another 300 ms gives any further start time to show up; none may.
		Thread.sleep(300);
		assertNull(shadowApp.getNextStartedService());
	}
}
