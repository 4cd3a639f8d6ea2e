/*
 * Home tab of the main screen. It also owns LoadStartPage, the shared setup the find and my tabs
 * call. LoadStartPage sets the title from CommonProvider.UserName, turns on JavaScript and the
 * bridge object, and loads the start page of the current role, passing the app code, the tab's
 * target and the user GUID in the query string.
 */
package zenvalin.OilBoss.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import zenvalin.OilBoss.base.AndroidJavaScript;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss_LHY.R;

/**
 * 首页
 * 
 */
public class HomeFragment extends Fragment {

    @ViewInject(R.id.webview_Home)
    public WebView wv_home;
    @ViewInject(R.id.home_title)
    private TextView home_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_home, null);
        ViewUtils.inject(this, view); // 使用xUtils注解才需要加这一句。
        LoadStartPage(this, wv_home, home_title, "Home");
        return view;
    }

    /**
     * 按角色打开起始页的 Target 页面(司机加 Driver 后缀)，并注册供网页调用的对象
     */
    static void LoadStartPage(Fragment iFragment, WebView iWebView, TextView iTitle, String iTarget) {
        // The title text comes from cutTitle, which shortens the stored user name.
        iTitle.setText(CommonProvider.cutTitle(CommonProvider.UserName));
        iWebView.getSettings().setJavaScriptEnabled(true);
        iWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 注册一个对象，供网页调用
        iWebView.addJavascriptInterface(new AndroidJavaScript(iFragment.getActivity()), "JavaScriptInterface");
        iWebView.setWebViewClient(new WebViewClient());
        // Example: a boss on the home tab loads Setting_StartPageUrl?AppCode=…&Target=Home&GUID=…,
        // and a driver on the find tab loads Setting_StartPageUrlDriver with Target=FindDriver.
        if (CommonProvider.IsBoss) {
            iWebView.loadUrl(CommonProvider.Setting_StartPageUrl + "?AppCode=" + CommonProvider.AppCode + "&Target=" + iTarget + "&GUID=" + CommonProvider.UserGUID);
        }
        else {
            // 司机
            iWebView.loadUrl(CommonProvider.Setting_StartPageUrlDriver + "?AppCode=" + CommonProvider.AppCode + "&Target=" + iTarget + "Driver" + "&GUID=" + CommonProvider.UserGUID);
        }
    }
}
