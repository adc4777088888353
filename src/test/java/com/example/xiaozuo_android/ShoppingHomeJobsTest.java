/*
 * Drives MainActivity's shopping home in Robolectric against the running backend. Each test opens
 * the home or a style's detail screen and waits until the server's answer has filled the views. It
 * then taps views and checks the texts shown and the intents the screens start. All waiting goes
 * through await, which also moves the main looper's clock forward, so that banner auto-play and
 * pull-to-refresh gestures can complete. For that reason next is redeclared here and hides the
 * base class's version. The promotion test changes server state and puts it back in a finally
 * block.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.DateActivity;
import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.RecommendedHairDetailActivity;
import com.example.xiaozuo_android.activity.WebViewActivity;
import com.example.xiaozuo_android.adapter.IndexDetailAdapter;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the shopping home, its promotion page, the daily sign-in and a recommended style's detail. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingHomeJobsTest extends TestSupport {

	/** MainActivity opens on the shopping tab, inner tab 首页; waits for /index to fill the list. */
	private static MainActivity openHome() {
		// setup() takes the activity through create, start and resume. The list is filled only
		// once the data request answers, so the adapter is awaited below.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The pull-to-refresh widget wraps an inner ListView, and adapters live on that inner
		// list.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.shopping_index_photowall)).getRefreshableView();
		// The list has header views, so ListView wraps its adapter in a HeaderViewListAdapter. The
		// null check comes first so the cast never sees a missing adapter. Checking the wrapped
		// adapter tells the home's own adapter apart from any placeholder.
		await(() -> list.getAdapter() != null
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof IndexDetailAdapter);
		return main;
	}

	/**
	 * Assumes openHome has returned. Before the list is filled, the null adapter or the cast
	 * fails.
	 */
	private static IndexDetailAdapter styles(MainActivity main) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.shopping_index_photowall)).getRefreshableView();
		return (IndexDetailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * It is static with the same signature as TestSupport.next, so it hides that method within
	 * this class. The only difference is that polling goes through await, which advances the
	 * looper clock.
	 */
	protected static Intent next(android.app.Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Like TestSupport.waitUntil, but the main looper's clock runs on as on a phone, so scrolls and delayed posts finish. */
	static void await(Callable<Boolean> condition) {
		// Each poll idles the looper for 20 ms of simulated time before the check, and waitUntil
		// adds 20 ms of real sleep. That way both delayed posts and background threads make
		// progress, and waitUntil's 15 s real-time limit still applies.
		TestSupport.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	/** A finger drags the list down from its top and lets go. */
	static void pullDown(View view) {
		// All events share one down time t. Their event times are offset so the gesture reads as
		// lasting about 1.1 s.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
		// Moves run at y = 260, 300, … 980 (19 steps of 40 px), a drag of 730 px below the press
		// at 250, followed by the lift at 1000.
		for (int y = 260; y <= 1000; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	@Test
	public void browseHomeBannersStylesAndTiles() {
		MainActivity main = openHome();
		// recommended styles, two per row: the first cell is hairs 1 (service 洗剪吹, stylist Tony, 高级)
		IndexDetailAdapter adapter = styles(main);
		assertTrue(adapter.getCount() >= 2);
		// The row is built with no recycled view and no parent, only to read it. Cell index_item1
		// of row 0 holds the service text at child 1 and the stylist text at child 3.
		View row = adapter.getView(0, null, null);
		RelativeLayout cell = (RelativeLayout) row.findViewById(R.id.index_item1);
		assertEquals("洗剪吹", ((TextView) cell.getChildAt(1)).getText().toString());
		assertEquals("发型师：Tony(高级)", ((TextView) cell.getChildAt(3)).getText().toString());
		cell.performClick();
		Intent detail = next(main);
		assertEquals(RecommendedHairDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The -1 default makes a missing id extra fail instead of passing as 0.
		assertEquals(1, detail.getIntExtra("id", -1));

		// banners: three, auto-play moves on by itself, a tap opens the banner's link
		ViewPager banners = (ViewPager) main.findViewById(R.id.banner_viewpager_pic);
		TextView desc = (TextView) main.findViewById(R.id.banner_tv_desc);
		String[] names = { "秋季新品发型", "烫染八折", "护发套装上新" };
		// The pager position can run past 2 as the banners keep turning, so position % 3 picks the
		// banner name; for example, position 4 maps to names[1].
		assertEquals(names[banners.getCurrentItem() % 3], desc.getText().toString()); // from the first picture on
		// Passes only once auto-play has turned at least one page within the 15 s limit, which
		// needs await's advancing clock.
		await(() -> banners.getCurrentItem() >= 1);
		assertEquals(View.VISIBLE, desc.getVisibility());
		assertEquals(names[banners.getCurrentItem() % 3], desc.getText().toString());
		// Each banner page is found by the tag of its picture address. Tapping the third banner
		// must carry that banner's own page link.
		banners.findViewWithTag("http://service.hairsalon.example/images/banner3.png").performClick();
		Intent web = next(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://service.app.example/page/banner/3", web.getStringExtra("link"));

		// tiles: 门店 and 产品 switch the shopping pager
		ViewPager tabs = (ViewPager) main.findViewById(R.id.shopping_content_viewpager);
		// Tile 4 selects page 2 and tile 3 selects page 3 of the shopping pager, not pages in tile
		// order.
		main.findViewById(R.id.shoping_index_rlayout4).performClick();
		assertEquals(2, tabs.getCurrentItem());
		main.findViewById(R.id.shoping_index_rlayout3).performClick();
		assertEquals(3, tabs.getCurrentItem());

		// pull down reloads /index and builds a new list
		PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.shopping_index_photowall);
		// The drag is sent to the PullToRefreshListView itself, so its own touch handling
		// recognises the pull and starts the refresh.
		pullDown(pull);
		// A reload installs a new adapter object, so identity against the first adapter is the
		// signal. The same adapter refilled would never pass this check.
		await(() -> styles(main) != adapter);
	}

	@Test
	public void promotionTileOpensDiscountPage() {
		MainActivity main = openHome();
		// The tile asks the server for the promotion link before opening anything, so the intent
		// has to be awaited.
		main.findViewById(R.id.shoping_index_rlayout1).performClick();
		Intent web = next(main);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://service.app.example/page/favorable", web.getStringExtra("link"));
		assertEquals("优惠活动", web.getStringExtra("title"));
		// The captured intent is replayed into a fresh WebViewActivity to check that the title
		// extra reaches the header bar.
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("优惠活动", ((TextView) page.findViewById(R.id.include_header).findViewById(R.id.head_middle_title)).getText().toString());

		// no promotion running: the reply has no link
		TestSupport.http("POST", "http://service.app.example/test/promotion", "link=");
		try {
			main.findViewById(R.id.shoping_index_rlayout1).performClick();
			// String.valueOf turns a missing toast into "null", so the comparison cannot throw.
			await(() -> "获取数据失败，请稍后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			// With an empty link, no page may be started at all.
			assertNull(shadowOf(main).getNextStartedActivity());
		} finally {
			TestSupport.http("POST", "http://service.app.example/test/promotion",
					"link=http://service.app.example/page/favorable");
		}
	}

	@Test
	public void dailySignInAddsPointsOnceADay() {
		// Without a login, the tap shows only a progress dialog. After 300 ms there is still no
		// toast and no screen started.
		MainActivity loggedOut = openHome();
		loggedOut.findViewById(R.id.shoping_index_rlayout2).performClick();
		TestSupport.settle(300);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(loggedOut).getNextStartedActivity());

		// A fresh account has not signed in today, which the success dialog below needs.
		TestSupport.loginNewUser();
		// The home is reopened so that it is built with the login in place.
		MainActivity main = openHome();
		main.findViewById(R.id.shoping_index_rlayout2).performClick();
		// The progress dialog shows first. The wait ends when a newer dialog has replaced it as
		// the latest one.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("签到成功", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// A second tap on the same day must be answered with a toast instead of another success
		// dialog.
		main.findViewById(R.id.shoping_index_rlayout2).performClick();
		await(() -> "今天已经签到过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// Page 3 shows my_tv_jf, which is loaded after the page is chosen, hence the wait. One
		// sign-in must show exactly 5 points.
		main.onPageChanged(3);
		await(() -> "积分:5".equals(((TextView) main.findViewById(R.id.my_tv_jf)).getText().toString()));
	}

	@Test
	public void styleDetailShowsStylistServiceAndOtherWorks() {
		// Opens the detail directly for style 1 instead of going through the home.
		Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecommendedHairDetailActivity.class).putExtra("id", 1);
		RecommendedHairDetailActivity detail = Robolectric.buildActivity(RecommendedHairDetailActivity.class, open).setup().get();
		ListView list = (ListView) detail.findViewById(R.id.hairs_list);
		// The texts below are read once the adapter appears, on the assumption that the same
		// answer filled them.
		await(() -> list.getAdapter() != null);
		assertEquals("Tony(高级)", ((TextView) detail.findViewById(R.id.hairs_nickname)).getText().toString());
		assertEquals("总监", ((TextView) detail.findViewById(R.id.hairs_job)).getText().toString());
		assertEquals("小左美发 中山路店", ((TextView) detail.findViewById(R.id.hairs_shop)).getText().toString());
		assertEquals("洗剪吹", ((TextView) detail.findViewById(R.id.hairs_service_name)).getText().toString());
		assertEquals("￥58.00", ((TextView) detail.findViewById(R.id.hairs_service_price)).getText().toString());

		// logged out, both booking entries go to the login screen
		detail.findViewById(R.id.date_from_e).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(), next(detail).getComponent().getClassName());

		// the stylist's other work: a tap reopens the detail with it and closes this one
		HeaderViewListAdapter works = (HeaderViewListAdapter) list.getAdapter();
		// Rows of other works come from the wrapped adapter, built with the list as parent, as the
		// list itself would build them.
		View row = works.getWrappedAdapter().getView(0, null, list);
		assertEquals("法式慵懒卷", ((TextView) row.findViewById(R.id.hairs_servicename1)).getText().toString());
		row.findViewById(R.id.hairs_pic1).performClick();
		// The reopened detail carries the id of the tapped work, 5 here.
		assertEquals(5, next(detail).getIntExtra("id", -1));
		assertTrue(detail.isFinishing());

		TestSupport.loginNewUser();
		// A new detail screen is built from the same intent after the login, so it starts in the
		// logged-in state.
		detail = Robolectric.buildActivity(RecommendedHairDetailActivity.class, open).setup().get();
		// The lambda needs an effectively final variable, and detail is reassigned, hence the
		// copy.
		RecommendedHairDetailActivity d = detail;
		await(() -> ((ListView) d.findViewById(R.id.hairs_list)).getAdapter() != null);
		detail.findViewById(R.id.date_from_e).performClick();
		Intent date = next(detail);
		assertEquals(DateActivity.class.getName(), date.getComponent().getClassName());
		// The stylist entry passes a serialized ServiceOrderPassModel under "module" holding style
		// 1's stylist id and shop id.
		ServiceOrderPassModel stylist = (ServiceOrderPassModel) date.getSerializableExtra("module");
		assertEquals(1, stylist.getEid());
		assertEquals(1, stylist.getShopid());
		detail.findViewById(R.id.date_from_service).performClick();
		Intent book = next(detail);
		assertEquals(HairdresserActivity.class.getName(), book.getComponent().getClassName());
		// The service entry uses the same extra key but fills the service id and the shop name.
		ServiceOrderPassModel service = (ServiceOrderPassModel) book.getSerializableExtra("module");
		assertEquals(1, service.getServiceid());
		assertEquals("小左美发 中山路店", service.getShopname());
	}
}
