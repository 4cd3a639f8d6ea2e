/*
 * Shows a pushed notification's title and text over the lock screen and plays the default alarm
 * sound at full media volume. onCreate wakes the screen, disables the keyguard, reads the title,
 * alert and the MessageCode field of the extra JSON from the launching intent, then raises the
 * music stream to its maximum and starts playback. The completion listener replays the sound until
 * PlayCount plays are done and then closes the activity. Pressing OK stops the sound and, when a
 * MessageCode is present and the network is up, passes it to PortralService.DoMessageRetieved
 * before finishing; onDestroy puts back the saved volume and the keyguard.
 */
package zenvalin.JPush;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss_LHY.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 小喇叭
 *
 */
public class MyAlarmActivity extends Activity {
	private MediaPlayer mediaPlayer;
	/**
	 * With the listener's test SoundCount < PlayCount - 1, the value 2 gives two plays: after the
	 * first, 0 < 1 restarts; after the second, 1 < 1 fails and the activity finishes.
	 */
	public int PlayCount = 2;//要播放的声音次数
	/**
	 * Counts completed plays; only the completion listener increments it, after its test.
	 */
	public int SoundCount = 0;
	/**
	 * Stays empty when the extra JSON lacks MessageCode, since optString then returns an empty
	 * string, and that makes OK skip the server call.
	 */
	public String MsgCode = "";// 消息唯一标识

	@ViewInject(R.id.title)
	private TextView tv_title;
	@ViewInject(R.id.message)
	private TextView tv_msg;

	/**
	 * Music-stream volume saved in onCreate before it is raised, written back in onDestroy.
	 */
	private int OldStreamVolume;
	/**
	 * Kept from onCreate to onDestroy so the same lock that disabled the keyguard re-enables it.
	 */
	private KeyguardLock kl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 点亮屏幕，允许锁屏状态下显示
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_alarm);

		// Injection follows setContentView so the annotated views exist when they are bound.
		ViewUtils.inject(this);

		// 解除锁屏
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("");
		kl.disableKeyguard();

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = getIntent().getExtras();
			// 获取标题,内容
			String title = bundle
					.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			tv_title.setText(title);
			tv_msg.setText(message);
			// Defaults to an empty JSON object, so a missing extra parses to no MessageCode
			// instead of throwing.
			String str = bundle.getString(JPushInterface.EXTRA_EXTRA, "{}");
			JSONObject extra;
			try {
				extra = new JSONObject(str);
				// 获取参数内容
				MsgCode = extra.optString("MessageCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			

		}

		// 获取铃声
		Uri uri = getSystemDefultRingtoneUri();
		// 没有设置闹钟铃声时不响铃
		mediaPlayer = uri == null ? null : MediaPlayer.create(this, uri);
		if (mediaPlayer != null) {
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (SoundCount < PlayCount - 1) {
								mediaPlayer.start();
							} else {
								if (mediaPlayer != null) {
									mediaPlayer.release();
								}
								finish();
							}
							SoundCount++;
						}
					});
			try {
				mediaPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The old volume is read before it is forced to the maximum; flags 0 change it without
		// showing the volume panel.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		OldStreamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

		// Playback starts after the volume change so the first play is already at full volume.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	
	@OnClick(R.id.OkButton)
	public void OkButton_onClick(View v){
		// Errors from stop and release are swallowed, so a player the listener has already
		// released cannot stop the activity from finishing.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.release();
			} catch (Exception e) {
			}
		}
		// 处理消息状态
		if(!MsgCode.equals("")&&!MsgCode.equals(null)){
			// Offline, the activity stays open after the toast, so OK can be pressed again once
			// connected.
			if (CommonProvider.checkNetworkState(this) == false) {
				Toast.makeText(this, "", Toast.LENGTH_LONG).show();
				return;
			} else {
				PortralService _serv = new PortralService(
						CommonProvider.Setting_WebServerUrlDriver);
				_serv.DoMessageRetieved(MsgCode.trim());
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Runs on every exit, including the listener's finish after the last play and OK's finish,
		// so volume and keyguard are always restored.
		super.onDestroy();
		// 恢复原来的音量, 恢复锁屏
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				OldStreamVolume, 0);
		kl.reenableKeyguard();
	}

	/**
	 * 获取系统默认闹钟铃声的Uri
	 */
	private Uri getSystemDefultRingtoneUri() {
		return RingtoneManager.getActualDefaultRingtoneUri(this,
				RingtoneManager.TYPE_ALARM);
	}
}
