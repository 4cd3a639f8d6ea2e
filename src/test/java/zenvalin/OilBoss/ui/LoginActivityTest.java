/*
 * Robolectric tests of the login screen, which is the launcher activity. They cover fetching
 * portal settings at start, boss and driver login with remembered passwords and auto login,
 * validation toasts, the role switch, the saved-user popup, the register and forgot-password
 * pages, and back-to-exit. Each login goes through the login helper, which fills the fields,
 * clicks login and waits, because the portal call runs off the main thread while a dialog shows.
 * Results are read from the next started activity, CommonProvider's static fields, LocalSetting
 * and the saved user lists.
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
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import zenvalin.OilBoss.PortalTestSupport;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.base.LocalSetting;
import zenvalin.OilBoss.utils.SharedUtils;
import zenvalin.OilBoss_LHY.R;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends PortalTestSupport {

	/**
	 * The driver button is clicked only when driver is true. Passing false keeps the screen's
	 * current role, which a fresh launch restores from the last saved login.
	 */
	private Activity login(Activity screen, boolean driver, String user, String pass, boolean remember, boolean auto)
			throws InterruptedException {
		if (driver) {
			((Button) screen.findViewById(R.id.rbdriver)).performClick();
		}
		((EditText) screen.findViewById(R.id.txt_loginuser)).setText(user);
		((EditText) screen.findViewById(R.id.txt_password)).setText(pass);
		((CheckBox) screen.findViewById(R.id.rememberpass)).setChecked(remember);
		((CheckBox) screen.findViewById(R.id.AutoLogin)).setChecked(auto);
		screen.findViewById(R.id.login).performClick();
		// Login answers are handled through the main looper, so only after this wait are the
		// results visible.
		waitForLogin();
		return screen;
	}

	/**
	 * Gives the class of the next started activity, or null if none started or the intent has no
	 * component; each call consumes one queued intent.
	 */
	private Class<?> nextStarted(Activity screen) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent() == null ? null : nameToClass(next.getComponent().getClassName());
	}

	private static Class<?> nameToClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// An unknown class name fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}

	@Test
	public void startFetchesSettingsAndShowsLoginFields() throws Exception {
		Activity screen = launch();
		assertEquals(LoginActivity.class, screen.getClass());
		assertNotNull(screen.findViewById(R.id.txt_loginuser));
		assertNotNull(screen.findViewById(R.id.txt_password));
		// Launching alone must fill both web-service addresses with the portal URL and set
		// AppCode, so the settings call runs during start.
		assertEquals(portal.getUrl(), CommonProvider.Setting_WebServerUrl);
		assertEquals(portal.getUrl(), CommonProvider.Setting_WebServerUrlDriver);
		assertTrue(CommonProvider.Setting_StartPageUrl.endsWith("/Mobile/Index.aspx"));
		assertEquals("OilBoss_LHY", CommonProvider.AppCode);
	}

	@Test
	public void bossLogsInAndIsRemembered() throws Exception {
		// Remember on, auto login off: the password is kept in the boss list, and the next launch
		// refills user, password and checkbox from the first saved user.
		Activity screen = login(launch(), false, "boss01", "boss123", true, false);
		assertEquals(MainActivity.class, nextStarted(screen));
		assertTrue(screen.isFinishing());
		assertEquals("电商客户王老板", CommonProvider.UserName);
		assertEquals("1", CommonProvider.UserType);
		LocalSetting saved = new LocalSetting(context);
		assertEquals("Yes", saved.SaveIsBoss);
		assertEquals(CommonProvider.UserGUID, saved.SaveUserGUID);
		assertEquals("boss123", SharedUtils.getUserList(context, true).get(0).getPwd());

		// 下次启动: 角色、记住密码与第一个保存的用户回来
		Activity again = launch();
		assertEquals("boss01", ((EditText) again.findViewById(R.id.txt_loginuser)).getText().toString());
		assertEquals("boss123", ((EditText) again.findViewById(R.id.txt_password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.rememberpass)).isChecked());
	}

	@Test
	public void loginWaitsForThePortalWithoutHoldingTheScreen() throws Exception {
		Activity screen = launch();
		((EditText) screen.findViewById(R.id.txt_loginuser)).setText("boss01");
		((EditText) screen.findViewById(R.id.txt_password)).setText("boss123");
		screen.findViewById(R.id.login).performClick();
		// Right after the click the dialog is showing and no screen has started, so the click
		// returns before the portal answers.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(nextStarted(screen));
		waitForLogin();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MainActivity.class, nextStarted(screen));
	}

	@Test
	public void wrongPasswordAndEmptyFieldsStay() throws Exception {
		// A wrong password and each empty field leave the screen open with a toast and start
		// nothing.
		Activity screen = login(launch(), false, "boss01", "wrong", false, false);
		assertEquals("账号或密码错误!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(screen));
		assertFalse(screen.isFinishing());
		login(screen, false, "", "x", false, false);
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		login(screen, false, "boss01", "", false, false);
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(screen));
	}

	@Test
	public void driverLogsInWithoutKeepingPassword() throws Exception {
		// With remember off, the driver's number is saved with an empty password, and the boss
		// list stays empty.
		Activity screen = login(launch(), true, "13900000001", "driver123", false, false);
		assertEquals(MainActivity.class, nextStarted(screen));
		assertFalse(CommonProvider.IsBoss);
		assertEquals("李司机", CommonProvider.UserName);
		assertEquals("No", new LocalSetting(context).SaveIsBoss);
		assertEquals("13900000001", SharedUtils.getUserList(context, false).get(0).getId());
		assertEquals("", SharedUtils.getUserList(context, false).get(0).getPwd());
		assertTrue(SharedUtils.getUserList(context, true).isEmpty());
	}

	@Test
	public void roleSwitchChangesHintRegisterColoursAndUsers() throws Exception {
		// A driver login first makes the relaunch start in the driver role, with the driver's
		// number filled in.
		login(launch(), true, "13900000001", "driver123", false, false);
		Activity screen = launch();
		EditText user = (EditText) screen.findViewById(R.id.txt_loginuser);
		Button boss = (Button) screen.findViewById(R.id.rbboss);
		Button driver = (Button) screen.findViewById(R.id.rbdriver);
		assertEquals("司机注册", ((Button) screen.findViewById(R.id.register)).getText().toString());
		assertEquals("13900000001", user.getText().toString());

		// Switching to boss changes the hint, register label and colours, and empties the user
		// field because the boss list is empty. Switching back restores the driver's saved number.
		boss.performClick();
		assertTrue(CommonProvider.IsBoss);
		assertEquals("请输入用户名", user.getHint().toString());
		assertEquals("老板注册", ((Button) screen.findViewById(R.id.register)).getText().toString());
		// 0xFF2AA5FE marks the selected role's button, and 0x2D000000 the other.
		assertEquals(0xFF2AA5FE, ((ColorDrawable) boss.getBackground()).getColor());
		assertEquals(0x2D000000, ((ColorDrawable) driver.getBackground()).getColor());
		assertEquals("", user.getText().toString());

		driver.performClick();
		assertEquals("请输入司机手机", user.getHint().toString());
		assertEquals("13900000001", user.getText().toString());
		assertEquals(0xFF2AA5FE, ((ColorDrawable) driver.getBackground()).getColor());
	}

	@Test
	public void savedUserListPicksAndDeletes() throws Exception {
		// Two boss logins leave two saved users, kept oldest first. Clicking position 1 fills
		// boss02 with its password and closes the popup, and the delete button of row 0 removes
		// boss01.
		login(launch(), false, "boss01", "boss123", true, false);
		login(launch(), false, "boss02", "boss456", true, false);
		Activity screen = launch();
		EditText user = (EditText) screen.findViewById(R.id.txt_loginuser);
		EditText pass = (EditText) screen.findViewById(R.id.txt_password);
		screen.findViewById(R.id.btn_userlist).performClick();
		PopupWindow pop = shadowOf(screen.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		ListView list = (ListView) pop.getContentView();
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 1, 1);
		assertEquals("boss02", user.getText().toString());
		assertEquals("boss456", pass.getText().toString());
		assertFalse(pop.isShowing());

		list.getAdapter().getView(0, null, list).findViewById(R.id.login_delete_user).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("boss02", ((SharedUtils.User) list.getAdapter().getItem(0)).getId());
	}

	@Test
	public void autoLoginGoesStraightToMain() throws Exception {
		login(launch(), true, "13900000001", "driver123", false, true);
		// UserGUID is cleared so that its reappearance proves the relaunch itself logged in again
		// before moving to MainActivity.
		CommonProvider.UserGUID = "";
		Activity screen = launch();
		assertEquals(MainActivity.class, nextStarted(screen));
		assertTrue(screen.isFinishing());
		assertEquals("8e4f2d63-6c2b-4a5f-8b62-1c7d2e3b0001", CommonProvider.UserGUID);
	}

	@Test
	public void registerAndForgetOpenTheRolesPages() throws Exception {
		Activity screen = launch();
		screen.findViewById(R.id.register).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(SingleActivity.class.getName(), next.getComponent().getClassName());
		// The register and forgot-password URLs add Type=Mobile, the app code and the target to
		// the role's start page, with a Driver suffix for drivers.
		assertEquals(CommonProvider.Setting_StartPageUrl + "?Type=Mobile&AppCode=OilBoss_LHY&Target=Register",
				next.getStringExtra("url"));
		screen.findViewById(R.id.rbdriver).performClick();
		screen.findViewById(R.id.forget).performClick();
		next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommonProvider.Setting_StartPageUrlDriver + "?Type=Mobile&AppCode=OilBoss_LHY&Target=ForgetDriver",
				next.getStringExtra("url"));
		assertEquals("找回密码", next.getStringExtra("title"));
	}

	@Test
	public void backTwiceEndsTheApp() throws Exception {
		// Earlier kills are cleared so wasKilled reflects only this test. The first back press
		// only shows a toast; the second finishes the screen and kills the process.
		ShadowProcess.clearKilledProcesses();
		Activity screen = launch();
		screen.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
