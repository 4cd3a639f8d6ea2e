/*
 * Robolectric tests of the three push screens MyAlarmActivity, MyAlarmLockActivity and
 * MyMsgDispActivity. Each is opened with a title, alert text and an extra string, as a
 * notification would carry them. Before each test the app is launched once so portal settings are
 * fetched, a 1000 ms alarm ringtone is registered with the media-player shadow, and music volume
 * is set to 3. The tests check play count, raising volume to maximum and restoring it on destroy,
 * keyguard handling, lock-screen margins, and whether the OK button or opening a screen marks the
 * message code retrieved on the test portal, as seen through listed.
 */
package zenvalin.JPush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager.ShadowKeyguardLock;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;
import zenvalin.OilBoss.PortalTestSupport;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss.utils.SharedUtils;
import zenvalin.OilBoss_LHY.R;

@RunWith(RobolectricTestRunner.class)
public class PushScreensTest extends PortalTestSupport {
	/**
	 * The driver whose queued messages listed queries.
	 */
	private static final String DRIVER_GUID = "8e4f2d63-6c2b-4a5f-8b62-1c7d2e3b0001";
	private AudioManager audio;

	@Before
	public void startAppWithAlarmSound() throws Exception {
		launch(); // 应用启动时取得服务器设置
		Uri alarm = Uri.parse("content://media/internal/audio/media/7");
		// ALARM_ALERT points at a URI the media-player shadow knows, so playback can run and
		// complete.
		Settings.System.putString(context.getContentResolver(), Settings.System.ALARM_ALERT, alarm.toString());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, alarm), new ShadowMediaPlayer.MediaInfo(1000, 0));
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Volume 3 is the baseline the alarm screens must put back when destroyed.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
	}

	private <T extends Activity> ActivityController<T> open(Class<T> screen, String extra) {
		Intent intent = new Intent(context, screen).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "装油通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "请到三号油库装油").putExtra(JPushInterface.EXTRA_EXTRA, extra);
		// setup drives the activity through create, start, resume and visible, so it is fully
		// shown before assertions.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private boolean listed(String code) {
		// True while the portal still lists code for the driver; a retrieved code reads as an
		// empty string.
		return !"".equals(new PortralService(portal.getUrl()).DoMessageQuery(DRIVER_GUID).GetResult(code));
	}

	@Test
	public void alarmRingsTwiceAtFullVolumeAndRestoresIt() {
		ActivityController<MyAlarmActivity> controller = open(MyAlarmActivity.class, "{\"MessageCode\":\"M001\"}");
		MyAlarmActivity screen = controller.get();
		assertEquals("装油通知", text(screen, R.id.title));
		assertEquals("请到三号油库装油", text(screen, R.id.message));
		// Showing the alarm raises music volume to its maximum.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// 1100 ms covers one 1000 ms play plus a margin. After the first wait one play has ended
		// and the screen stays open; after the second the screen finishes on its own.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertFalse(screen.isFinishing());
		assertEquals(1, screen.SoundCount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(screen.isFinishing());
		controller.destroy();
		// Destroy restores volume 3, and ringing out without OK leaves M001 listed.
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(listed("M001"));
	}

	@Test
	public void alarmOkMarksTheMessageRetrieved() {
		MyAlarmActivity screen = open(MyAlarmActivity.class, "{\"MessageCode\":\"M001\"}").get();
		// OK closes the screen and marks only its own code retrieved; M002 stays listed.
		screen.findViewById(R.id.OkButton).performClick();
		assertTrue(screen.isFinishing());
		assertFalse(listed("M001"));
		assertTrue(listed("M002"));
	}

	@Test
	public void lockScreenAlarmMovesItsDialogDownAndMarksOnOk() {
		MyAlarmLockActivity screen = open(MyAlarmLockActivity.class, "{\"MessageCode\":\"M002\"}").get();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) screen.findViewById(R.id.rl_dialog_content1).getLayoutParams();
		// The lock-screen variant moves its dialog 240 dp down and 50 dp in, compared using the
		// same dip2px rounding the app uses.
		assertEquals(SharedUtils.dip2px(screen, 240.0F), params.topMargin);
		assertEquals(SharedUtils.dip2px(screen, 50.0F), params.leftMargin);
		assertEquals("装油通知", text(screen, R.id.title));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		screen.findViewById(R.id.OkButton).performClick();
		assertFalse(listed("M002"));
	}

	@Test
	public void alarmWithExtraThatIsNotJsonStillRingsAndRestoresVolume() {
		// Both alarm screens must still show the alert and manage volume when the extra is not
		// JSON. OK then has no code to mark, so M001 stays listed.
		for (Class<? extends Activity> alarm : Arrays.asList(MyAlarmActivity.class, MyAlarmLockActivity.class)) {
			ActivityController<? extends Activity> controller = open(alarm, "not json");
			Activity screen = controller.get();
			assertEquals("请到三号油库装油", text(screen, R.id.message));
			assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			screen.findViewById(R.id.OkButton).performClick();
			controller.destroy();
			assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		assertTrue(listed("M001"));
	}

	@Test
	public void alarmWithoutExtraOrAlarmRingtoneShowsAndClosesSilently() {
		// With no alarm ringtone and a null extra, each screen must still show, close on OK and
		// leave volume at 3.
		Settings.System.putString(context.getContentResolver(), Settings.System.ALARM_ALERT, null);
		for (Class<? extends Activity> alarm : Arrays.asList(MyAlarmActivity.class, MyAlarmLockActivity.class)) {
			ActivityController<? extends Activity> controller = open(alarm, null);
			assertEquals("请到三号油库装油", text(controller.get(), R.id.message));
			controller.get().findViewById(R.id.OkButton).performClick();
			assertTrue(controller.get().isFinishing());
			controller.destroy();
			assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Test
	public void alarmScreensUnlockWhileShownAndLockAgainWhenClosed() {
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// The test relies on this lock handle reflecting the screens' disable and re-enable calls
		// on the keyguard.
		ShadowKeyguardLock lock = Shadow.extract(keyguard.newKeyguardLock("test"));
		for (Class<? extends Activity> alarm : Arrays.asList(MyAlarmActivity.class, MyAlarmLockActivity.class)) {
			ActivityController<? extends Activity> controller = open(alarm, "{\"MessageCode\":\"M001\"}");
			assertFalse(lock.isEnabled());
			controller.destroy();
			assertTrue(lock.isEnabled());
		}
	}

	@Test
	public void promptMarksRetrievedAtOnceAndOkCloses() {
		CommonProvider.AppCode = "OilBoss_LHY";
		MyMsgDispActivity screen = open(MyMsgDispActivity.class, "{\"MessageCode\":\"M001\"}").get();
		assertEquals("装油通知", text(screen, R.id.title));
		assertEquals("请到三号油库装油", text(screen, R.id.message));
		// Unlike the alarm screens, the prompt screen marks its code retrieved as soon as it
		// opens, before any button is pressed.
		assertFalse(listed("M001"));
		screen.findViewById(R.id.OkButton).performClick();
		assertTrue(screen.isFinishing());
	}
}
