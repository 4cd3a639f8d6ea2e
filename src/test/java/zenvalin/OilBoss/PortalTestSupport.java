package zenvalin.OilBoss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import portal.PortalServer;
import zenvalin.OilBoss.base.CommonProvider;

/** Starts the portal stand-in, points the stored InitWebServiceUrl at it and clears the app's globals. */
public abstract class PortalTestSupport {
	protected PortalServer portal;
	protected Context context;

	@Before
	public void startPortal() throws Exception {
		portal = PortalServer.start(0, "stubs/portal-data.properties");
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(CommonProvider.ShareKey, Context.MODE_PRIVATE).edit()
				.putString("InitWebServiceUrl", portal.getUrl()).commit();
		CommonProvider.Setting_WebServerUrl = "";
		CommonProvider.Setting_WebServerUrlDriver = "";
		CommonProvider.UserGUID = "";
		CommonProvider.UserName = "";
		CommonProvider.IsBoss = true;
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	/** Opens the activity that the manifest names as launcher, as the home screen would. */
	protected Activity launch() throws Exception {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
		return controller.setup().get();
	}

	/** The login runs on its own thread while its dialog shows; this waits until its answer is handled. */
	protected static void waitForLogin() throws InterruptedException {
		long until = System.currentTimeMillis() + 10000;
		while (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& System.currentTimeMillis() < until) {
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
