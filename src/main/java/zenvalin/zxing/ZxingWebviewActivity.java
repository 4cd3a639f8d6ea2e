/*
 * Shows the text decoded from a barcode inside an in-app WebView with JavaScript enabled. onCreate
 * reads the "url" extra and loads it directly when it starts with "http" in any case. Any other
 * text is sent as a Baidu mobile search query. A chrome client copies a shortened page title into
 * the header, and the back button closes the activity.
 */
package zenvalin.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import zenvalin.OilBoss_LHY.R;

/**
 * <p>
 * 本类将Zxing解析后的URL链接在应用程序内自行打开.
 */
public class ZxingWebviewActivity extends Activity {
  
    private Button btn_back;
    private WebView wv_zxing;
    private TextView txtTitle;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_webview);
        
        wv_zxing      = (WebView) findViewById(R.id.wv_zxing);
        btn_back    = (Button)   findViewById(R.id.btn_back);
        txtTitle    =(TextView) findViewById(R.id.textview_title);
        Intent url_intent = getIntent();
        // Assumes the intent carries extras holding "url"; a missing bundle or value throws a
        // NullPointerException here or at the length check.
        String url = url_intent.getExtras().getString("url");
        
        wv_zxing.getSettings().setJavaScriptEnabled(true);
        
        // 非HTTP链接的内容交给百度搜索
        if(url.length() > 4 && (url.substring(0, 4).toUpperCase().equals("HTTP"))){
        	wv_zxing.loadUrl(url);
        }else{
        	// Uri.encode escapes spaces, '&' and non-ASCII text, so the whole decoded string stays
        	// one query value.
        	wv_zxing.loadUrl("https://m.baidu.com/s?word="+Uri.encode(url));
        }

        wv_zxing.setWebViewClient(new myWebViewClient());
        
        WebChromeClient wvcc = new WebChromeClient(){ 
            @Override
            public void onReceivedTitle(WebView view, String title) { 
                super.onReceivedTitle(view, title); 
                Log.d("ANDROID_LAB", "TITLE="+title);
                // A 10-character title becomes its first 8 characters plus "...", giving 11
                // characters.
                if(title.length()>8){
                	title = title.substring(0, 8)+"...";
                }
                txtTitle.setText(title);

            } 
        }; 
        
        wv_zxing.setWebChromeClient(wvcc);
        
        btn_back.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v){
        		ZxingWebviewActivity.this.finish();
        	}
        });
        
	}
        
    private class myWebViewClient extends WebViewClient{
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view,String url){
    		// Returning true after loading here keeps every followed link inside this WebView
    		// instead of handing it to another app.
    		view.loadUrl(url);
    		return true;
    	}
    }

}
