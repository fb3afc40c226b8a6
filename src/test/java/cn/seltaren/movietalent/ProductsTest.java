/*
 * Tests the products screen and the web page screen that an item opens. The products screen is a
 * pager with one pull-to-refresh list per search sort, DVD and 蓝光, that pages through results with
 * a footer button; item counts subtract 1 for that extra footer row. AsyncTask work is held back
 * through ShadowPausedAsyncTask, so the screen can be observed while a page load is still pending.
 * WebView behaviour is driven through its shadow.
 */
package cn.seltaren.movietalent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltaren.movietalent.activity.ProductActivity;
import cn.seltaren.movietalent.activity.WebViewActivity;
import cn.seltaren.movietalent.model.TaobaokeItem;
import cn.seltaren.movietalent.view.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

public class ProductsTest extends AppTestBase {

	/** The products list of the pager's page that shows the given sort. */
	private static ListView page(ViewPager pager, String sort) {
		// Only pages the pager has attached are searched. A count above 1 means items beyond the
		// footer, and null means not loaded yet, so callers poll.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = ((PullToRefreshListView) pager.getChildAt(i)).getAdapterView();
			if (list.getAdapter().getCount() > 1
					&& ((TaobaokeItem) list.getAdapter().getItem(0)).getTitle().contains(sort)) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void productsListTheSearchPageByPageAndOpenTheWebPage() throws Exception {
		Intent intent = new Intent().putExtra("movie", MoviesTest.syncMovie(1));
		ProductActivity products = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
		// The movie name and the sort are joined by a full-width space.
		assertEquals("盗梦空间　DVD", products.getTitle().toString());
		ViewPager pager = products.findViewById(R.id.vp_taobaoke);
		waitFor(() -> page(pager, "DVD") != null && page(pager, "蓝光") != null);
		ListView dvd = page(pager, "DVD");
		assertEquals(10, dvd.getAdapter().getCount() - 1);
		assertEquals(3, page(pager, "蓝光").getAdapter().getCount() - 1);
		// Built with no convertView, so the row is checked without depending on layout.
		View row = dvd.getAdapter().getView(0, null, dvd);
		assertEquals("盗梦空间DVD 正版 第1版", ((TextView) row.findViewById(R.id.tv_taobaoke_listitem_title)).getText().toString());
		assertEquals("20元", ((TextView) row.findViewById(R.id.tv_taobaoke_listitem_price)).getText().toString());
		assertEquals("北京", ((TextView) row.findViewById(R.id.tv_taobaoke_listitem_location)).getText().toString());

		View more = dvd.findViewById(R.id.btn_taobaoke_listitemmore);
		assertEquals(View.VISIBLE, more.getVisibility());
		// while the next page is on its way, a tap on the footer row beside the spinner opens nothing
		List<Runnable> held = new ArrayList<>();
		// Tasks are collected instead of run, so the next page stays pending until they are
		// released below.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		more.performClick();
		// Scrolling to item 9 and idling lays out the footer row, so its position can be tapped.
		dvd.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		View footer = (View) more.getParent();
		long t = SystemClock.uptimeMillis();
		int y = footer.getTop() + footer.getHeight() / 2;
		dvd.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		dvd.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, y, 0));
		// One second lets the tap's delayed click work run before checking that nothing was
		// started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(products).getNextStartedActivity());
		// null restores the default executor. The held tasks then run and the list grows to 12
		// items, the end, so the more button hides.
		ShadowPausedAsyncTask.overrideExecutor(null);
		held.forEach(Runnable::run);
		waitFor(() -> dvd.getAdapter().getCount() - 1 == 12);
		assertEquals(View.GONE, more.getVisibility());

		dvd.performItemClick(row, 0, 0);
		Intent web = shadowOf(products).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// Only the part before the first '&' is compared; the rest of the query is left unchecked.
		assertEquals(server.getUrl() + "/item?id=0", web.getDataString().substring(0, web.getDataString().indexOf('&')));

		pager.setCurrentItem(1);
		assertEquals("盗梦空间　蓝光", products.getTitle().toString());
	}

	@Test
	public void webPageLoadsItsUrlAndFollowsTheHistory() {
		String url = server.getUrl() + "/item?id=1";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = activity.findViewById(R.id.wb_webview);
		ShadowWebView shadow = shadowOf(webView);
		// The loaded URL comes from the intent's data.
		assertEquals(url, shadow.getLastLoadedUrl());
		View back = activity.findViewById(R.id.ibtn_webview_toolbar_back);
		View forward = activity.findViewById(R.id.ibtn_webview_toolbar_forward);
		assertFalse(back.isEnabled());

		// Robolectric's WebView keeps no history and loads nothing: record each page and call
		// the client back as a browser would
		shadow.pushEntryToHistory(url);
		shadow.performSuccessfulPageLoadClientCallbacks();
		// The client is expected to load the new URL itself.
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url + "2");
		assertEquals(url + "2", shadow.getLastLoadedUrl());
		shadow.pushEntryToHistory(url + "2");
		// Back turns on once a second history entry exists.
		waitFor(() -> back.isEnabled() && !forward.isEnabled());

		activity.onBackClick(back);
		// The page-finished callback is what updates the buttons, so it is called by hand after
		// going back.
		shadow.getWebViewClient().onPageFinished(webView, url);
		assertFalse(back.isEnabled());
		assertTrue(forward.isEnabled());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ibtn_webview_refresh).getVisibility());

		// A received title becomes the activity title.
		shadow.getWebChromeClient().onReceivedTitle(webView, "商品 1");
		assertEquals("商品 1", activity.getTitle().toString());
	}
}
