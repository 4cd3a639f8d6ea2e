/*
 * Shows the login screen for two roles, boss and driver, and sends the user to MainActivity on
 * success. The role choice sets the global CommonProvider.IsBoss, which then picks the server, the
 * saved account list, and the register and forgot-password pages. A login runs on a background
 * thread and puts the returned identity into CommonProvider fields. Back on the UI thread, the
 * success path copies those fields into LocalSetting and saves the updated account list through
 * SharedUtils. A popup list of saved accounts fills in the fields, and each row can delete its
 * account.
 */
package zenvalin.OilBoss.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.base.LocalSetting;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss.portral.PortralServiceResult;
import zenvalin.OilBoss.utils.SharedUtils;
import zenvalin.OilBoss.utils.SharedUtils.User;
import zenvalin.OilBoss_LHY.R;

import java.util.ArrayList;

/**
 * Listens for clicks on the saved-account list and for the dismissal of its popup, so it can
 * restore the arrow icon.
 */
public class LoginActivity extends Activity implements
		AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
	// 当前用户账号
	private String mUsrtring;
	// 当前用户密码
	private String mPwdString;
	// 按两次返回退出
	private long exitTime = 0L;
	// 隐藏顶部框滚动用
	private Handler mHandler = new Handler();
	@ViewInject(R.id.txt_loginuser)
	private EditText username;
	@ViewInject(R.id.txt_password)
	private EditText password;
	@ViewInject(R.id.AutoLogin)
	private CheckBox _autologin;
	@ViewInject(R.id.rememberpass)
	private CheckBox _rememberpass;
	/**
	 * Flags are stored as the strings "Yes" and "No", not booleans, and only reach storage when
	 * SaveSettings() runs.
	 */
	private LocalSetting _localSetting;
	@ViewInject(R.id.role_select)
	private RadioGroup rgRole_Select;
	@ViewInject(R.id.rbboss)
	private RadioButton rbBoss;
	@ViewInject(R.id.rbdriver)
	private RadioButton rbDriver;
	@ViewInject(R.id.register)
	private Button mRegister;
	@ViewInject(R.id.scrollContent)
	private ScrollView mScrollView;
	@ViewInject(R.id.btn_userlist)
	private Button mMoreUser;
	// 保存用户账号密码列表
	private ArrayList<User> mUsers;
	// 用户账号密码列表
	private ListView mUserIdListView;
	// 包含用户账号密码列表的布局
	private FrameLayout mUserIdLayout;
	@ViewInject(R.id.btn_login_back)
	private TextView btn_login_back;
	private MyAapter mAdapter;
	/**
	 * Built lazily on the first list-button click, because its width depends on mUserIdLayout
	 * already being laid out.
	 */
	private PopupWindow mPop;

	// 点击登录时显示的对话框
	private Dialog mLoginingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_loginnew);
		// Resizing the window when the keyboard opens lets the scroll view scroll the input fields
		// into sight.
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 初始化服务地址
		if (_localSetting == null) {
			_localSetting = new LocalSetting(this);
		}
		if (CommonProvider.Setting_WebServerUrl.equals(null)
				|| CommonProvider.Setting_WebServerUrl.equals("")) {
			CommonProvider.AppInit(getApplicationContext(), _localSetting);
		}
		// 自动登录
		if (_localSetting.SaveAutoLogin.equals("Yes")) {
			if (_localSetting.SaveIsBoss.equals("Yes")) {
				CommonProvider.UserGUID = _localSetting.SaveUserGUID;
				CommonProvider.UserCode = _localSetting.SaveUserCode;
				CommonProvider.UserName = _localSetting.SaveUserName;
				CommonProvider.UserType = _localSetting.SaveUserType;
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
			} else {
				// 司机登录
				CommonProvider.UserGUID = _localSetting.SaveUserGUID;
				CommonProvider.UserCode = _localSetting.SaveUserCode;
				CommonProvider.UserName = _localSetting.SaveUserName;
				startActivity(new Intent(getApplicationContext(),
						MainActivity.class));
				finish();
			}
		}
		// 注解框架
		ViewUtils.inject(this);
		// 初始化登录对话框
		initLoginingDlg();
		btn_login_back.setVisibility(View.INVISIBLE);// 在登录页，隐藏返回按钮
		// Restores the last role used, which decides which saved list is loaded below and which
		// URLs later handlers build.
		if (_localSetting.SaveIsBoss.equals("Yes")) {
			CommonProvider.IsBoss = true;
			mRegister.setText("老板注册");
			rbBoss.setChecked(true);
			rbBoss.setBackgroundColor(Color.parseColor("#2AA5FE"));
			rbDriver.setBackgroundColor(Color.parseColor("#2D000000"));
		} else {
			CommonProvider.IsBoss = false;
			mRegister.setText("司机注册");
			rbDriver.setChecked(true);
			rbDriver.setBackgroundColor(Color.parseColor("#2AA5FE"));
			rbBoss.setBackgroundColor(Color.parseColor("#2D000000"));
		}
		if (_localSetting.SaveRememberPass.equals("Yes")) {
			_rememberpass.setChecked(true);
		} else {
			_rememberpass.setChecked(false);
		}
		// 切换角色时更新输入提示、注册按钮和用户列表
		rgRole_Select
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Switching role reloads the saved list for that role and gives the
						// ListView a fresh adapter over the new list.
						if (checkedId == rbBoss.getId()) {
							SpannableString s = new SpannableString("请输入用户名");
							username.setHint(s);
							mRegister.setText("老板注册");
							CommonProvider.IsBoss = true;
							rbBoss.setBackgroundColor(Color
									.parseColor("#2AA5FE"));
							rbDriver.setBackgroundColor(Color
									.parseColor("#2D000000"));
							mUsers = SharedUtils.getUserList(LoginActivity.this,
									CommonProvider.IsBoss);
							mAdapter = new MyAapter(mUsers);
							mUserIdListView.setAdapter(mAdapter);
						} else {
							SpannableString s = new SpannableString("请输入司机手机");
							username.setHint(s);
							mRegister.setText("司机注册");
							CommonProvider.IsBoss = false;
							mUsers = SharedUtils.getUserList(LoginActivity.this,
									CommonProvider.IsBoss);
							mAdapter = new MyAapter(mUsers);
							mUserIdListView.setAdapter(mAdapter);
							rbDriver.setBackgroundColor(Color
									.parseColor("#2AA5FE"));
							rbBoss.setBackgroundColor(Color
									.parseColor("#2D000000"));
						}
						// The fields are cleared first so that an empty list for the new role
						// leaves no stale account from the other role.
						username.setText("");
						password.setText("");
						if (mUsers.size() > 0) {
							username.setText(mUsers.get(0).getId());
							if (_rememberpass.isChecked()) {
								password.setText(mUsers.get(0).getPwd());
							}

						}
					}

				});
		// 初始化用户列表
		mUsers = SharedUtils.getUserList(this, CommonProvider.IsBoss);
		if (mUsers.size() > 0) {
			username.setText(mUsers.get(0).getId());
			if (_rememberpass.isChecked()) {
				password.setText(mUsers.get(0).getPwd());
			}

		}
		LinearLayout mLinearLayout = (LinearLayout) this.getLayoutInflater()
				.inflate(R.layout.userinfo_listview, null);
		mUserIdListView = (ListView) mLinearLayout.findViewById(android.R.id.list);
		// The ListView is taken out of the inflated layout because a view can have only one
		// parent, and it becomes the popup's content view.
		mLinearLayout.removeView(mUserIdListView);
		mUserIdListView.setOnItemClickListener(this);
		mAdapter = new MyAapter(mUsers);
		mUserIdListView.setAdapter(mAdapter);
		mUserIdLayout = (FrameLayout) findViewById(R.id.username_layout);
	}

	/**
	 * 当用户账号或密码边框获取焦点时，自动滚动到底部
	 * 
	 * @param view
	 */
	@OnClick({ R.id.txt_loginuser, R.id.txt_password })
	public void userpass_onClick(View view) {
		// The 100 ms delay gives the keyboard time to resize the window before scrolling to the
		// bottom.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		}, 100);

	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.login)
	public void Login_onClick(View view) {

		mUsrtring = username.getText().toString().trim();
		mPwdString = password.getText().toString().trim();
		// Trimmed input means a field holding only spaces counts as empty and stops the login.
		if (null == mUsrtring || mUsrtring.equals("")) {
			Toast.makeText(this, "请输入账号!", Toast.LENGTH_SHORT).show();
			return;
		} else if (null == mPwdString || mPwdString.equals("")) {
			Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();

			return;
		}
		showLoginingDlg();
		// 在后台线程登录, 结果回到界面线程处理
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Boolean ResultLogin;
				if (CommonProvider.IsBoss) {
					ResultLogin = doLoginBoss(mUsrtring, mPwdString);
				} else {
					ResultLogin = doLoginDriver(mUsrtring, mPwdString);

				}
				// Views and settings are updated back on the UI thread. Failure messages have
				// already been posted as toasts by the login method.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ResultLogin) {
							try {
								// 登录成功后保存账号密码
								boolean mIsAdd = true;
								Log.i("Login", "保存用户列表");
								// When the id is found and "remember" is checked, the old entry is
								// removed so it is re-added at the end with the current password.
								// Otherwise the existing entry is kept and nothing is added. For
								// example, with [a, b], logging in as a with "remember" checked
								// gives [b, a(pwd)]. The break right after remove stops the
								// for-each loop from going on over the changed list.
								for (User user : mUsers) {
									if (!user.getId().equals(mUsrtring)) {
										continue;
									}

									if (_rememberpass.isChecked()) {
										mUsers.remove(user);
									} else {
										mIsAdd = false;

									}

									break;
								}

								if (mIsAdd) {
									User user;
									// A new account whose password is not remembered is stored
									// with an empty password.
									if (_rememberpass.isChecked()) {
										user = new User(mUsrtring, mPwdString);
									} else {
										user = new User(mUsrtring, "");
									}
									mUsers.add(user);
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}

							// 自动登录
							if (_autologin.isChecked()) {
								_localSetting.SaveAutoLogin = "Yes";
							} else {
								_localSetting.SaveAutoLogin = "No";
							}

							// 记住口令
							if (_rememberpass.isChecked()) {
								_localSetting.SaveRememberPass = "Yes";
							} else {
								_localSetting.SaveRememberPass = "No";
							}

							if (CommonProvider.IsBoss) {
								_localSetting.SaveIsBoss = "Yes";
							} else {
								_localSetting.SaveIsBoss = "No";
							}
							// 记住登录信息
							_localSetting.SaveUserGUID = CommonProvider.UserGUID;
							_localSetting.SaveUserCode = CommonProvider.UserCode;
							_localSetting.SaveUserName = CommonProvider.UserName;
							_localSetting.SaveUserType = CommonProvider.UserType;

							// 保存
							_localSetting.SaveSettings();

							try {
								// Each role has its own stored list, chosen by IsBoss. The
								// remember flag is passed along with the list.
								SharedUtils.saveUserList(LoginActivity.this, mUsers, CommonProvider.IsBoss,
										_rememberpass.isChecked());
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							closeLoginingDlg();
							startActivity(new Intent(getApplicationContext(), MainActivity.class));
							finish();
						} else {
							// On failure only the dialog is closed, and the user stays on this
							// screen with their input intact.
							closeLoginingDlg();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 注册新用户
	 * 
	 * @param view
	 */
	@OnClick(R.id.register)
	public void Register_onClick(View view) {

		// SingleActivity gets a title and a URL. The URL is the start page for the role plus the
		// query Type=Mobile, AppCode and a Target naming the page.
		Intent intent = new Intent(this, SingleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "新用户注册");
		String url;
		if (CommonProvider.IsBoss) {
			url = CommonProvider.Setting_StartPageUrl + "?Type=Mobile&AppCode="
					+ CommonProvider.AppCode + "&Target=Register";
		} else {
			url = CommonProvider.Setting_StartPageUrlDriver
					+ "?Type=Mobile&AppCode=" + CommonProvider.AppCode
					+ "&Target=RegisterDriver";
		}
		bundle.putString("url", url);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 找回密码
	 * 
	 * @param view
	 */
	@OnClick(R.id.forget)
	public void Forget_onClick(View view) {
		// Built like the register URL, but with the Forget or ForgetDriver target.
		Intent intent = new Intent(this, SingleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "找回密码");
		String url;
		if (CommonProvider.IsBoss) {
			url = CommonProvider.Setting_StartPageUrl + "?Type=Mobile&AppCode="
					+ CommonProvider.AppCode + "&Target=Forget";
		} else {
			url = CommonProvider.Setting_StartPageUrlDriver
					+ "?Type=Mobile&AppCode=" + CommonProvider.AppCode
					+ "&Target=ForgetDriver";
		}
		bundle.putString("url", url);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 显示已保存的用户列表
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_userlist)
	public void UserList_onClick(View view) {
		if (mPop == null) {
			initPop();
		}
		// The popup opens only if it is not already showing and at least one account is saved. The
		// icon switches to the "down" arrow until onDismiss switches it back.
		if (!mPop.isShowing() && mUsers.size() > 0) {
			mMoreUser.setBackgroundResource(R.drawable.login_more_down);
			// Together with the width of mUserIdLayout minus 12 set in initPop, the x offset of 6
			// leaves a 6-pixel gap on each side. The y offset of -18 pulls the popup up over the
			// field's bottom edge.
			mPop.showAsDropDown(mUserIdLayout, 6, -18);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void exit() {
		// A second press within 2000 ms exits. For example, presses 1500 ms apart finish the
		// activity, while presses 2500 ms apart just show the prompt again and reset exitTime.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			// The whole process is killed after finish(), not just this activity.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onBackPressed() {
		// 按两次返回退出
		exit();
	}

	/**
	 * Called from the login background thread. It returns false when there is no network or the
	 * server rejects the login, with a toast posted either way. On success it sets UserGUID,
	 * UserCode, UserName and UserType from the result keys.
	 */
	public Boolean doLoginBoss(String user, String pass) {
		// 如果无网络连接
		if (!CommonProvider.checkNetworkState(this)) {
			showLongToast("服务器无法访问，请检查网络连接或稍后再试！");
			return false;
		}

		PortralService _serv = new PortralService(
				CommonProvider.Setting_WebServerUrl);
		PortralServiceResult _res = _serv.DoLogin(user.trim(), pass.trim());

		Log.e("DoLogin", "res=" + _res.Result);
		Log.e("DoLogin", "json=" + _res.ResultJson);
		Log.e("DoLogin", "mes=" + _res.Message);
		if (!_res.Result) {
			showLongToast(_res.Message);
			return false;
		}

		showLongToast("登录成功");
		CommonProvider.UserGUID = _res.GetResult("UserGUID").trim();
		CommonProvider.UserCode = _res.GetResult("UserCode").trim();
		CommonProvider.UserName = _res.GetResult("UserName").trim();
		CommonProvider.UserType = _res.GetResult("UserType").trim();
		return true;
	}

	/**
	 * Same flow as doLoginBoss, but it uses the driver server URL and the DoLoginDriver call, and
	 * sets no UserType.
	 */
	public Boolean doLoginDriver(String user, String pass) {
		// 如果无网络连接
		if (!CommonProvider.checkNetworkState(this)) {
			showLongToast("服务器无法访问，请检查网络连接或稍后再试！");
			return false;
		}

		PortralService _serv = new PortralService(
				CommonProvider.Setting_WebServerUrlDriver);
		PortralServiceResult _res = _serv.DoLoginDriver(user.trim(), pass.trim());
		if (!_res.Result) {
			showLongToast(_res.Message);
			return false;
		}

		showLongToast("登录成功");
		CommonProvider.UserGUID = _res.GetResult("UserGUID").trim();
		CommonProvider.UserCode = _res.GetResult("UserCode").trim();
		CommonProvider.UserName = _res.GetResult("UserName").trim();
		return true;
	}

	// 登录在后台线程进行, 提示交给界面线程显示
	private void showLongToast(final String iMessage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(LoginActivity.this, iMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * The popup is focusable (the last constructor argument), and setting a background drawable
	 * lets a touch outside it dismiss it.
	 */
	public void initPop() {
		int mWith = mUserIdLayout.getWidth() - 12;
		int mHeight = LayoutParams.WRAP_CONTENT;
		mPop = new PopupWindow(mUserIdListView, mWith, mHeight, true);
		mPop.setOnDismissListener(this);

		mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes mUsers directly, because the adapter is backed by that same list.
		username.setText(mUsers.get(position).getId());
		if (_rememberpass.isChecked()) {
			password.setText(mUsers.get(position).getPwd());
		}
		mPop.dismiss();

	}

	@Override
	public void onDismiss() {
		mMoreUser.setBackgroundResource(R.drawable.login_more_up);

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	private void initLoginingDlg() {

		// The dialog only shows the look given by the loginingDlg style. Touching outside it
		// closes it, but the login thread keeps running.
		mLoginingDlg = new Dialog(this, R.style.loginingDlg);

		mLoginingDlg.setCanceledOnTouchOutside(true);
	}

	private void showLoginingDlg() {
		if (mLoginingDlg != null) {
			mLoginingDlg.show();
		}
	}

	private void closeLoginingDlg() {
		if ((mLoginingDlg != null) && (mLoginingDlg.isShowing())) {
			mLoginingDlg.dismiss();
		}
	}

	/**
	 * Passing 0 as the layout resource is allowed because getView() inflates its own row layout.
	 */
	class MyAapter extends ArrayAdapter<User> {

		public MyAapter(ArrayList<User> users) {
			super(LoginActivity.this, 0, users);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled rows are reused, and only the text and click listener are rebound.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listview_item,
						null);
			}

			TextView userIdText = (TextView) convertView
					.findViewById(R.id.listview_userid);
			userIdText.setText(getItem(position).getId());
			ImageView deleteUser = (ImageView) convertView
					.findViewById(R.id.login_delete_user);
			// The listener is set again on every bind, so it captures this row's current position.
			deleteUser.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only when the deleted account matches the id from the last login attempt are
					// both fields and the cached strings cleared.
					if (getItem(position).getId()
							.equals(mUsrtring)) {
						mUsrtring = "";
						mPwdString = "";
						username.setText(mUsrtring);
						password.setText(mPwdString);
					}
					mUsers.remove(getItem(position));
					mAdapter.notifyDataSetChanged();
					// 保存删除后的用户列表, 其余用户的密码照旧
					try {
						SharedUtils.saveUserList(LoginActivity.this, mUsers, CommonProvider.IsBoss, true);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
			return convertView;
		}
	}
}
