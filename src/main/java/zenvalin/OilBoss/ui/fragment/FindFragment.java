/*
 * Find tab of the main screen. It inflates its layout, injects the web view and title, and passes
 * them to HomeFragment.LoadStartPage with target "Find", which sets the title and loads the start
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
 * 发现
 * 
 */
public class FindFragment extends Fragment {

    @ViewInject(R.id.webview_Find)
    public WebView wv_find;
    @ViewInject(R.id.find_title)
    private TextView find_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_find, null);
        ViewUtils.inject(this, view); // 使用xUtils注解才需要加这一句。
        // Injection has to come first, or wv_find and find_title would still be null here.
        HomeFragment.LoadStartPage(this, wv_find, find_title, "Find");
        return view;
    }
}
