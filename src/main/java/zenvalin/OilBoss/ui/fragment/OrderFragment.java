/*
 * Shows the order web page inside a fragment. onCreateView injects the views, enables JavaScript
 * with an AndroidJavaScript bridge named "JavaScriptInterface", and loads the boss or driver start
 * page, as chosen by CommonProvider.IsBoss, with AppCode, Target and GUID as query parameters.
 * After each page loads, HelloWebViewClient rewrites new-tab links to a "newtab:" scheme.
 * shouldOverrideUrlLoading then sends those links to SingleActivity, keeps links on the start
 * page's host inside the web view, and hands all others to the system. A spinner follows load
 * progress, and public methods let callers go back or load another URL.
 */
package zenvalin.OilBoss.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import zenvalin.OilBoss.base.AndroidJavaScript;
import zenvalin.OilBoss.base.CommonProvider;
import zenvalin.OilBoss.ui.SingleActivity;
import zenvalin.OilBoss_LHY.R;

/**
 * 订单
 * 
 */
public class OrderFragment extends Fragment {

    /**
     * Public so other code can reach the web view; ViewUtils.inject fills it in onCreateView, so
     * it is null before that runs.
     */
    @ViewInject(R.id.webView_order)
    public WebView wv_order;
    @ViewInject(R.id.order_title)
    private TextView order_title;
    @ViewInject(R.id.btn_messages)
    private ImageView btn_messages;
    @ViewInject(R.id.btn_goback)
    private TextView btngoback;
    /** load progressbar 转动图标 **/
    @ViewInject(R.id.progressBar_circle)
    private ProgressBar progressbar_circle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.index_order, null);
        // Every @ViewInject field stays null until this call, so all the view setup below must
        // come after it.
        ViewUtils.inject(this, view); // 使用xUtils注解才需要加这一句。

        order_title.setText(CommonProvider.cutTitle(CommonProvider.UserName));
        Log.e("test", CommonProvider.UserName);
        btn_messages.setVisibility(View.INVISIBLE);
        btngoback.setVisibility(View.GONE);

        if (CommonProvider.UserGUID.equals("")) {

        }

        wv_order.getSettings().setJavaScriptEnabled(true);
        wv_order.getSettings().setDefaultTextEncodingName("utf-8");
        // 注册一个对象，供网页调用
        wv_order.addJavascriptInterface(new AndroidJavaScript(getActivity()), "JavaScriptInterface");
        // For a boss the URL is Setting_StartPageUrl + "?AppCode=...&Target=Order&GUID=..."; a
        // driver gets Setting_StartPageUrlDriver with Target=OrderDriver. The GUID is appended as
        // it is, so an empty UserGUID gives "GUID=" with no value.
        if (CommonProvider.IsBoss) {
            wv_order.loadUrl(CommonProvider.Setting_StartPageUrl + "?AppCode=" + CommonProvider.AppCode + "&Target=Order" + "&GUID=" + CommonProvider.UserGUID);
        }
        else {
            // 司机
            wv_order.loadUrl(CommonProvider.Setting_StartPageUrlDriver + "?AppCode=" + CommonProvider.AppCode + "&Target=OrderDriver" + "&GUID=" + CommonProvider.UserGUID);
        }

        wv_order.setWebViewClient(new HelloWebViewClient());
        wv_order.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // The spinner shows for any progress below 100 and hides at 100, so it comes back on
            // each new page load.
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressbar_circle.setVisibility(View.GONE);
                }
                else {
                    progressbar_circle.setVisibility(View.VISIBLE);
                }
            }
        });


        return view;
    }

    private class HelloWebViewClient extends WebViewClient {
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i]; var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("newtab:")) {
                Intent intent = new Intent(getActivity(), SingleActivity.class);
                Bundle b = new Bundle();
                b.putString("title", "");
                b.putString("url", url);
                intent.putExtras(b);
                startActivity(intent);
            }
            else if (isStartPageHost(url)) {
                view.loadUrl(url);
            }
            else {
                // Any other URL, including one with no host such as "tel:", goes to the system; if
                // no app can take it, the click is only logged.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e("test", "no activity for " + url);
                }
            }
            return true;
        }
    }

    private boolean isStartPageHost(String url) {
        String startUrl = CommonProvider.IsBoss ? CommonProvider.Setting_StartPageUrl : CommonProvider.Setting_StartPageUrlDriver;
        String host = Uri.parse(url).getHost();
        return host != null && startUrl != null && host.equalsIgnoreCase(Uri.parse(startUrl).getHost());
    }

    @OnClick(R.id.btn_goback)
    public void goBack_onClick(View v) {
        wv_order.goBack();
    }

    /**
     * Lets code outside the fragment step the web view back, just as the back button does.
     */
    public void WV_GoBack() {
        wv_order.goBack();
    }

    public void WV_Init(String iUrl) {
        wv_order.loadUrl(iUrl);
    }

}
