/*
 * Robolectric tests of the main screen and the single-page screen. loginToMain fills in the login
 * screen, waits for the login, then builds MainActivity from the intent the login screen started.
 * Each test clicks MainActivity's static tab buttons and idles the main looper, so the queued tab
 * switch runs before it checks which fragment fills main_content and which URL that fragment's
 * WebView last loaded. The JavaScript bridge is taken from a WebView shadow under the name
 * "JavaScriptInterface" and called directly, or from a separate thread, in the way page scripts
 * call it. The expected URLs read CommonProvider's static fields, so they are only meaningful
 * after the login has set them.
 */
package zenvalin.OilBoss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import zenvalin.OilBoss.PortalTestSupport;
import zenvalin.OilBoss.base.AndroidJavaScript;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.base.LocalSetting;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss.ui.fragment.FindFragment;
import zenvalin.OilBoss.ui.fragment.HomeFragment;
import zenvalin.OilBoss.ui.fragment.MyFragment;
import zenvalin.OilBoss.ui.fragment.OrderFragment;
import zenvalin.OilBoss_LHY.R;

/**
 * The login screen (launch, waitForLogin), the portal URL and the context used below come from
 * PortalTestSupport.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends PortalTestSupport {

	/** Logs in through the login screen and opens the main screen with the intent it started. */
	private MainActivity loginToMain(boolean driver, String user, String pass) throws Exception {
		Activity login = launch();
		// When driver is false no role button is clicked, and the boss tests below show that the
		// boss role then applies.
		if (driver) {
			login.findViewById(R.id.rbdriver).performClick();
		}
		((EditText) login.findViewById(R.id.txt_loginuser)).setText(user);
		((EditText) login.findViewById(R.id.txt_password)).setText(pass);
		login.findViewById(R.id.login).performClick();
		// The started intent is read only after waitForLogin returns; reading it earlier could
		// find no intent.
		waitForLogin();
		Intent next = shadowOf(login).getNextStartedActivity();
		// setup() drives the activity through create, start and resume, so its tabs, fragments and
		// WebViews exist before the tests use them.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Runs the work the activity posted during setup before any view is inspected.
		idle();
		return main;
	}

	private static void idle() {
		// Robolectric's main looper holds posted runnables until it is idled, so every tab click
		// or bridge call that posts to the UI thread is followed by idle() before its effect is
		// asserted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs call on a new thread named "JavaBridge", and task.get() blocks until it ends, so a
	 * failure inside call surfaces here as an ExecutionException; anything call posted to the main
	 * looper is still pending afterwards.
	 */
	private static void onBridgeThread(Runnable call) throws Exception {
		FutureTask<Void> task = new FutureTask<Void>(call, null);
		new Thread(task, "JavaBridge").start();
		task.get();
	}

	private static ShadowWebView shownPage(MainActivity main, int webViewId) {
		return shadowOf((WebView) main.findViewById(webViewId));
	}

	/**
	 * Gives null when no fragment occupies main_content, which the logout test relies on.
	 */
	private static Fragment shown(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void tabsShowTheFourPagesOfTheBoss() throws Exception {
		MainActivity main = loginToMain(false, "boss01", "boss123");
		// Worked example: with the boss login the home page is Setting_StartPageUrl +
		// "?AppCode=OilBoss_LHY&Target=Home&GUID=" + UserGUID; only the Target value changes per
		// tab.
		String start = CommonProvider.Setting_StartPageUrl + "?AppCode=OilBoss_LHY&Target=";
		String guid = "&GUID=" + CommonProvider.UserGUID;
		assertTrue(shown(main) instanceof HomeFragment);
		assertEquals(start + "Home" + guid, shownPage(main, R.id.webview_Home).getLastLoadedUrl());
		assertEquals("王老板", ((TextView) main.findViewById(R.id.home_title)).getText().toString());
		// The page's scripts reach the app through this interface name, so a renamed interface
		// would break them as well as this assertion.
		assertTrue(shownPage(main, R.id.webview_Home).getJavascriptInterface("JavaScriptInterface") instanceof AndroidJavaScript);

		MainActivity.main_find.performClick();
		idle();
		assertTrue(shown(main) instanceof FindFragment);
		assertEquals(start + "Find" + guid, shownPage(main, R.id.webview_Find).getLastLoadedUrl());
		MainActivity.main_order.performClick();
		idle();
		assertTrue(shown(main) instanceof OrderFragment);
		assertNotNull(shownPage(main, R.id.webView_order).getJavascriptInterface("JavaScriptInterface"));
		MainActivity.main_my.performClick();
		idle();
		assertTrue(shown(main) instanceof MyFragment);
		assertEquals(start + "My" + guid, shownPage(main, R.id.webview_my).getLastLoadedUrl());
		// After the switch to My, the home WebView is no longer in the view hierarchy at all, not
		// just hidden.
		assertNull(main.findViewById(R.id.webview_Home));
	}

	@Test
	public void driverPagesCarryTheDriverTargets() throws Exception {
		// A driver logs in with a phone number; the pages then use Setting_StartPageUrlDriver and
		// targets with a "Driver" suffix.
		MainActivity main = loginToMain(true, "13900000001", "driver123");
		String start = CommonProvider.Setting_StartPageUrlDriver + "?AppCode=OilBoss_LHY&Target=";
		// A fixed GUID is expected, so the driver account must log in to this exact UserGUID.
		String guid = "&GUID=8e4f2d63-6c2b-4a5f-8b62-1c7d2e3b0001";
		assertEquals(start + "HomeDriver" + guid, shownPage(main, R.id.webview_Home).getLastLoadedUrl());
		MainActivity.main_order.performClick();
		idle();
		assertEquals(start + "OrderDriver" + guid, shownPage(main, R.id.webView_order).getLastLoadedUrl());
		MainActivity.main_find.performClick();
		idle();
		assertEquals(start + "FindDriver" + guid, shownPage(main, R.id.webview_Find).getLastLoadedUrl());
	}

	@Test
	public void orderLinksSpinnerAndBack() throws Exception {
		MainActivity main = loginToMain(false, "boss01", "boss123");
		MainActivity.main_order.performClick();
		idle();
		WebView order = (WebView) main.findViewById(R.id.webView_order);
		ShadowWebView page = shadowOf(order);
		// The link is built on the portal's own host by swapping the page name; if the start URL
		// held no "Index.aspx", replace would leave it unchanged.
		String onHost = CommonProvider.Setting_StartPageUrl.replace("Index.aspx", "Order.aspx?id=7");

		// A "newtab:" link opens SingleActivity and passes the whole URL, prefix included, in the
		// "url" extra, and true tells the WebView not to load it itself.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(order, "newtab:" + onHost));
		Intent single = shadowOf(main).getNextStartedActivity();
		assertEquals(SingleActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("newtab:" + onHost, single.getStringExtra("url"));

		// A link on the portal host loads in the same WebView and starts no activity.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(order, onHost));
		assertEquals(onHost, page.getLastLoadedUrl());
		assertNull(shadowOf(main).getNextStartedActivity());

		// A link on any other host is handed to the system as ACTION_VIEW with the address as its
		// data.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(order, "http://maps.example/route"));
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://maps.example/route", view.getDataString());

		View spinner = main.findViewById(R.id.progressBar_circle);
		// Progress below 100 (here 40) shows the circle spinner; exactly 100 hides it with GONE.
		page.getWebChromeClient().onProgressChanged(order, 40);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		page.getWebChromeClient().onProgressChanged(order, 100);
		assertEquals(View.GONE, spinner.getVisibility());

		// The back button calls goBack only through the WebView; canGoBack is forced true so
		// exactly one call is counted.
		page.setCanGoBack(true);
		main.findViewById(R.id.btn_goback).performClick();
		assertEquals(1, page.getGoBackInvocations());
	}

	@Test
	public void bridgeChangesTabAndLogsSource() throws Exception {
		MainActivity main = loginToMain(false, "boss01", "boss123");
		AndroidJavaScript bridge = (AndroidJavaScript) shownPage(main, R.id.webview_Home).getJavascriptInterface("JavaScriptInterface");
		onBridgeThread(() -> bridge.ChangeTAB(2)); // 网页的脚本在 WebView 的桥线程上调用
		assertFalse(MainActivity.main_order.isChecked()); // 标签只在界面线程上切换
		idle();
		assertTrue(MainActivity.main_order.isChecked());
		assertTrue(shown(main) instanceof OrderFragment);
		onBridgeThread(() -> bridge.ChangeTAB(0));
		idle();
		assertTrue(MainActivity.main_home.isChecked());
		assertTrue(shown(main) instanceof HomeFragment);

		// showSource logs the HTML under tag "HTML"; get(0) works because this test logs nothing
		// else under that tag before it.
		bridge.showSource("<html>page</html>");
		assertEquals("<html>page</html>", ShadowLog.getLogsForTag("HTML").get(0).msg);
	}

	@Test
	public void userLoginOutClearsUserEndsSessionAndReturnsToLogin() throws Exception {
		MainActivity main = loginToMain(true, "13900000001", "driver123");
		String guid = CommonProvider.UserGUID;
		AndroidJavaScript bridge = (AndroidJavaScript) shownPage(main, R.id.webview_Home).getJavascriptInterface("JavaScriptInterface");
		// The bridge call posts the logout, and idle() lets it clear the user, start the login
		// screen and finish before the checks.
		bridge.UserLoginOut();
		idle();

		assertEquals("", CommonProvider.UserGUID);
		assertEquals("", CommonProvider.UserName);
		// A newly built LocalSetting checks the saved settings separately from CommonProvider's
		// fields above.
		LocalSetting saved = new LocalSetting(main);
		assertEquals("", saved.SaveUserGUID);
		// Only rules out "Yes"; an empty or null saved value both pass.
		assertFalse("Yes".equals(saved.SaveAutoLogin));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shown(main));
		assertTrue(main.isFinishing());
		// 门户上该用户的会话已结束
		assertEquals("用户没有登录.", new PortralService(portal.getUrl()).DoLogout(guid).Message);
	}

	@Test
	public void singlePageShowsTitleLoadsAddressAndCloses() throws Exception {
		Bundle extras = new Bundle();
		extras.putString("title", "新用户注册");
		// The "newtab:" prefix is stripped before loading, as the next assertion on the loaded URL
		// shows.
		extras.putString("url", "newtab:http://localhost/Mobile/Register.aspx");
		SingleActivity single = Robolectric.buildActivity(SingleActivity.class,
				new Intent(context, SingleActivity.class).putExtras(extras)).setup().get();
		assertEquals("新用户注册", ((TextView) single.findViewById(R.id.toptitle)).getText().toString());
		ShadowWebView page = shadowOf((WebView) single.findViewById(R.id.wv_single));
		assertEquals("http://localhost/Mobile/Register.aspx", page.getLastLoadedUrl());

		((AndroidJavaScript) page.getJavascriptInterface("JavaScriptInterface")).CloseRegister();
		// CloseRegister finishes the activity on the calling thread; no idle() is needed here.
		assertTrue(single.isFinishing());

		// A second activity is built because the first is already finishing, so its back button
		// could not be checked on it.
		SingleActivity other = Robolectric.buildActivity(SingleActivity.class,
				new Intent(context, SingleActivity.class).putExtras(extras)).setup().get();
		other.findViewById(R.id.button_back).performClick();
		assertTrue(other.isFinishing());
	}
}
