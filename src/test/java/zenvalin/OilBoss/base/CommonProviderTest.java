/*
 * Robolectric tests of CommonProvider helpers: the first-run prompt text chosen by phone model,
 * shortening a user name into a title, foreground detection from the top task, two network checks,
 * loading a stored picture into an ImageView, and probing a WSDL address. It extends
 * PortalTestSupport so a test portal is running for the WSDL probe.
 */
package zenvalin.OilBoss.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import zenvalin.OilBoss.PortalTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CommonProviderTest extends PortalTestSupport {

	@Test
	public void firstPromptFollowsThePhoneModel() {
		// Each of three known models selects its own prompt text; an unknown or empty model yields
		// an empty string.
		ShadowBuild.setModel("OPPO R9s");
		assertTrue(CommonProvider.FristPromptStr().startsWith("• 冻结应用管理"));
		ShadowBuild.setModel("huawei P10");
		assertTrue(CommonProvider.FristPromptStr().contains("后台应用保护"));
		ShadowBuild.setModel("MI 6");
		assertTrue(CommonProvider.FristPromptStr().contains("神隐模式"));
		ShadowBuild.setModel("Pixel 8");
		assertEquals("", CommonProvider.FristPromptStr());
		ShadowBuild.setModel("");
		assertEquals("", CommonProvider.FristPromptStr());
	}

	@Test
	public void cutTitleDropsTheCustomerWordAndDefaultsWhenEmpty() {
		// The customer prefix is cut off; when nothing is left a default title is used, and a name
		// without the prefix is kept as is.
		assertEquals("王老板", CommonProvider.cutTitle("电商客户王老板"));
		assertEquals("油老板", CommonProvider.cutTitle("电商客户"));
		assertEquals("赵老板", CommonProvider.cutTitle("赵老板"));
	}

	@Test
	public void foregroundIsTheTopActivityOfTheFirstTask() {
		// Only the first task's top activity is compared, by full class name, so another screen or
		// an empty name does not match.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context, "zenvalin.OilBoss.ui.MainActivity");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		assertTrue(CommonProvider.isContextForeground(context, "zenvalin.OilBoss.ui.MainActivity"));
		assertFalse(CommonProvider.isContextForeground(context, "zenvalin.OilBoss.ui.LoginActivity"));
		assertFalse(CommonProvider.isContextForeground(context, ""));
	}

	@Test
	public void networkUpAndDown() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With background data off, isNetworkActive turns false while checkNetworkState stays
		// true; only a missing active network makes checkNetworkState false.
		shadowOf(cm).setBackgroundDataSetting(true);
		assertTrue(CommonProvider.checkNetworkState(context));
		assertTrue(CommonProvider.isNetworkActive(context));
		shadowOf(cm).setBackgroundDataSetting(false);
		assertFalse(CommonProvider.isNetworkActive(context));
		assertTrue(CommonProvider.checkNetworkState(context));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(CommonProvider.checkNetworkState(context));
	}

	@Test
	public void storedPictureIsFoundAndShown() throws Exception {
		ImageView view = new ImageView(context);
		assertFalse(CommonProvider.isFileExist(context, "back.png"));
		// Before the file exists the call returns false and sets no drawable.
		assertFalse(CommonProvider.SetImageViewPicture(context, view, "back.png"));
		assertNull(view.getDrawable());
		// Writes a 4×4 PNG into the app's private files, where both helpers look it up by name.
		OutputStream os = context.openFileOutput("back.png", Context.MODE_PRIVATE);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		assertTrue(CommonProvider.isFileExist(context, "back.png"));
		assertTrue(CommonProvider.SetImageViewPicture(context, view, "back.png"));
		assertNotNull(view.getDrawable());
	}

	@Test
	public void wsdlConnectionToThePortalAndToNothing() throws Exception {
		assertTrue(CommonProvider.testWsdlConnection(portal.getUrl() + "?wsdl"));
		// Binding port 0 picks a free port, which is then closed, giving an address where nothing
		// listens. A malformed address must also give false.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		assertFalse(CommonProvider.testWsdlConnection("http://localhost:" + closedPort + "/AppClient.asmx"));
		assertFalse(CommonProvider.testWsdlConnection("not an address"));
	}
}
