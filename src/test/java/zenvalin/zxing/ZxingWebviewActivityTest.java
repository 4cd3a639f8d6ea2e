/*
 * Robolectric tests of ZxingWebviewActivity, which gets the scanned text in the "url" extra. A web
 * address is loaded as given, other text becomes a Baidu mobile search with the text
 * percent-encoded, a long page title is shortened in the title bar, and the back button finishes
 * the screen.
 */
package zenvalin.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import zenvalin.OilBoss_LHY.R;

@RunWith(RobolectricTestRunner.class)
public class ZxingWebviewActivityTest {

	private ZxingWebviewActivity open(String scanned) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZxingWebviewActivity.class).putExtra("url", scanned);
		return Robolectric.buildActivity(ZxingWebviewActivity.class, intent).setup().get();
	}

	private static ShadowWebView page(ZxingWebviewActivity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.wv_zxing));
	}

	@Test
	public void addressLoadsTitleIsCutAndBackCloses() {
		ZxingWebviewActivity screen = open("https://shop.example/item?id=3");
		ShadowWebView page = page(screen);
		assertEquals("https://shop.example/item?id=3", page.getLastLoadedUrl());
		page.getWebChromeClient().onReceivedTitle((WebView) screen.findViewById(R.id.wv_zxing), "一二三四五六七八九十");
		// A ten-character title keeps its first eight characters plus "..."; the three-character
		// title below is shown whole.
		assertEquals("一二三四五六七八...", ((TextView) screen.findViewById(R.id.textview_title)).getText().toString());
		page.getWebChromeClient().onReceivedTitle((WebView) screen.findViewById(R.id.wv_zxing), "短标题");
		assertEquals("短标题", ((TextView) screen.findViewById(R.id.textview_title)).getText().toString());
		screen.findViewById(R.id.btn_back).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void otherTextBecomesAnEncodedSearch() {
		// Worked example: 油 becomes %E6%B2%B9, the space %20 (not +) and & %26, so the text cannot
		// break the query.
		assertEquals("https://m.baidu.com/s?word=%E6%B2%B9%20A%260", page(open("油 A&0")).getLastLoadedUrl());
		// The bare word "http" is searched, not loaded, so a scheme name alone is not taken as an
		// address.
		assertEquals("https://m.baidu.com/s?word=http", page(open("http")).getLastLoadedUrl());
	}
}
