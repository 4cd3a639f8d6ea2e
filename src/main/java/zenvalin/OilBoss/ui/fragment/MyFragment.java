/*
 * My tab of the main screen. It inflates its layout, injects the web view and title, and hands
 * them to HomeFragment.LoadStartPage with target "My", which sets the title and loads the start
 * page for the current role.
 */
package zenvalin.OilBoss.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import zenvalin.OilBoss_LHY.R;

/**
 * 我的
 * 
 */
public class MyFragment extends Fragment {

    @ViewInject(R.id.webview_my)
    public WebView wv_my;
    @ViewInject(R.id.my_title)
    private TextView my_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_my, null);
        ViewUtils.inject(this, view); // 使用xUtils注解才需要加这一句。
        // Injection has to run first, or wv_my and my_title would still be null.
        HomeFragment.LoadStartPage(this, wv_my, my_title, "My");
        return view;
    }
}
