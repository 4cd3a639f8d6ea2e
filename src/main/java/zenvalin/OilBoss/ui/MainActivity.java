/*
 * Main screen that shows one of four fragments (home, find, order, my) in R.id.main_content,
 * switched by the bottom radio group. The live activity is kept in the static _instance so the
 * static changeFragment can reach it, which means onCreate must have run before any call to it.
 * Fragments are created on first use and cached in mFragments until killFragments clears the cache
 * and resets the current tab. The GUID captured in onCreate is the one JavaScriptSendMessage later
 * sends to the portal's logout call.
 */
package zenvalin.OilBoss.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.portral.PortralService;
import zenvalin.OilBoss.portral.PortralServiceResult;
import zenvalin.OilBoss.ui.fragment.FindFragment;
import zenvalin.OilBoss.ui.fragment.HomeFragment;
import zenvalin.OilBoss.ui.fragment.MyFragment;
import zenvalin.OilBoss.ui.fragment.OrderFragment;
import zenvalin.OilBoss_LHY.R;

/**
 * 首页: 底部四个标签切换四个网页
 */
public class MainActivity extends FragmentActivity {
	public static MainActivity _instance;

	@ViewInject(R.id.main_bottom_tabs)
	private RadioGroup main_bottom_tabs;
	@ViewInject(R.id.main_home)
	public static RadioButton main_home;
	@ViewInject(R.id.main_find)
	public static RadioButton main_find;
	@ViewInject(R.id.main_order)
	public static RadioButton main_order;
	@ViewInject(R.id.main_my)
	public static RadioButton main_my;

	// 首页、发现、订单、我的
	private Fragment[] mFragments = new Fragment[4];
	// 当前显示的标签
	private int mCurrentTab = -1;
	// 打开首页时登录的用户, 注销时通知服务器
	private String mUserGUID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		_instance = this;
		mUserGUID = CommonProvider.UserGUID;
		ViewUtils.inject(this);

		main_bottom_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.main_home) {
					changeFragment(0);
				} else if (checkedId == R.id.main_find) {
					changeFragment(1);
				} else if (checkedId == R.id.main_order) {
					changeFragment(2);
				} else if (checkedId == R.id.main_my) {
					changeFragment(3);
				}
			}
		});
		// The home tab is loaded directly because the listener reacts only to later changes of the
		// checked button.
		changeFragment(0);
	}

	// 显示第 TabNo 个标签的网页
	public static void changeFragment(int TabNo) {
		// Selecting the tab already shown does nothing, so its page is not reloaded.
		if (_instance.mCurrentTab == TabNo) {
			return;
		}
		_instance.mCurrentTab = TabNo;
		Fragment[] fragments = _instance.mFragments;
		// TabNo must be 0 to 3 or the array access throws; 0, 1 and 2 give home, find and order,
		// and 3 falls through to MyFragment.
		if (fragments[TabNo] == null) {
			fragments[TabNo] = TabNo == 0 ? new HomeFragment() : TabNo == 1 ? new FindFragment()
					: TabNo == 2 ? new OrderFragment() : new MyFragment();
		}
		// replace removes the fragment currently in main_content, so a cached fragment that comes
		// back runs onCreateView again and reloads its start page. commitAllowingStateLoss lets
		// the switch go ahead even after the activity state was saved.
		_instance.getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content, fragments[TabNo]).commitAllowingStateLoss();
	}

	// js请求用户注销时, 通知服务器
	public void JavaScriptSendMessage() {
		// The logout address follows the current role: the boss web-service URL or the driver one.
		PortralService _serv = new PortralService(CommonProvider.IsBoss ? CommonProvider.Setting_WebServerUrl
				: CommonProvider.Setting_WebServerUrlDriver);
		PortralServiceResult _res = _serv.DoLogout(mUserGUID);
		// The result is only logged; a failed logout does not change the screen.
		Log.e("DoLogout", "res=" + _res.Result + " mes=" + _res.Message);
	}

	// 清除首页的Fragment
	public void killFragments() {
		FragmentTransaction _ft = getSupportFragmentManager().beginTransaction();
		// Only fragments still attached are removed. The cache and mCurrentTab are then reset, so
		// the next changeFragment builds fresh fragments and is not skipped as a repeat.
		for (Fragment _f : mFragments) {
			if (_f != null && _f.isAdded()) {
				_ft.remove(_f);
			}
		}
		_ft.commitAllowingStateLoss();
		mFragments = new Fragment[4];
		mCurrentTab = -1;
	}
}
