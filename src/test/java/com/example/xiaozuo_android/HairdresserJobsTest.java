/*
 * Drives the hairdresser screens end to end under Robolectric, using real clicks and
 * `TestSupport.waitUntil` polling until asynchronous loads reach fragment state or adapters. Each
 * test builds `MainActivity`, `HairdresserActivity` or `HairdresserDetailActivity` from the intent
 * the app itself starts. Private helpers find pull-to-refresh lists, unwrap their header adapters,
 * read the detail tab strip and read bottom-item colours, so assertions run against views the app
 * built. State shared between steps lives outside the class: the `cache_data` and `login`
 * preferences, server data reached through `TestSupport` and `ServiceOrderJobsTest`, and
 * `ShadowToast`, which `praiseOnce` resets before its silent-tap check.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.activity.HairdresserDetailActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.SelectionTipsActivity;
import com.example.xiaozuo_android.activity.SplashActivity;
import com.example.xiaozuo_android.adapter.FragmentListStatePagerAdapter;
import com.example.xiaozuo_android.adapter.HairdresserPagerAdapter;
import com.example.xiaozuo_android.adapter.ShoppingPagerAdapter;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.fragment.HairdresserListFragment;
import com.example.xiaozuo_android.fragment.PagedListFragment;
import com.example.xiaozuo_android.fragment.ShoppingHairdresserFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Issue 13: hairdressers: browse and filter, the detail with its four pages, collect, praise. */
@RunWith(RobolectricTestRunner.class)
public class HairdresserJobsTest extends TestSupport {

	/** MainActivity, shopping tab, inner tab 美发师: the fragment once its grid is loaded. */
	private static ShoppingHairdresserFragment openHairdresserTab(MainActivity main) {
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.shopping_nav_navscrollview)).getChildAt(0)).getChildAt(1)
				.performClick();
		// Clicking the second item of the shopping strip must move the pager to page 1; the assert
		// fails early if the click routed elsewhere.
		ViewPager pager = (ViewPager) main.findViewById(R.id.shopping_content_viewpager);
		assertEquals(1, pager.getCurrentItem());
		// The cast relies on the pager keeping the hairdresser fragment at index 1 of
		// `ShoppingPagerAdapter`.
		final ShoppingHairdresserFragment f = (ShoppingHairdresserFragment) ((ShoppingPagerAdapter) pager.getAdapter())
				.getItem(1);
		// Returns only once a non-empty first page has arrived, so callers may read
		// `getHairdressers()` without waiting again.
		TestSupport.waitUntil(() -> f.getHairdressers() != null && !f.getHairdressers().isEmpty());
		return f;
	}

	/**
	 * An unchecked cast, so the id must name a `PullToRefreshBase` in the layout or a
	 * `ClassCastException` follows.
	 */
	private static PullToRefreshBase<?> pull(View root, int id) {
		return (PullToRefreshBase<?>) root.findViewById(id);
	}

	/** The rows of a list or grid, without the pull view's header and footer. */
	private static ListAdapter rows(View root, int id) {
		// The adapter is read afresh on each call, so a reload that installs a new adapter is
		// seen; `browseFilterAndPage` detects its reload by this identity change. The result is
		// null while no adapter is set, which the detail test uses as "not loaded yet".
		ListAdapter a = ((AbsListView) pull(root, id).getRefreshableView()).getAdapter();
		// With the wrapper removed, `getCount()` counts data rows only, so 21 hairdressers report
		// 21.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The detail's tab strip (-1) or one of its tabs; the strip is rebuilt on each selection. */
	private static ViewGroup tab(HairdresserDetailActivity d, int i) {
		// Child 0 of the `h_detail_tab` container holds the tab views; since the strip is rebuilt
		// on each selection, callers call `tab()` again after every click rather than keep a
		// reference.
		ViewGroup strip = (ViewGroup) ((ViewGroup) d.findViewById(R.id.h_detail_tab)).getChildAt(0);
		return i < 0 ? strip : (ViewGroup) strip.getChildAt(i);
	}

	/**
	 * A detached cell is built for `index` and its `item_desc` label is clicked, so only the
	 * listener set on that label takes effect.
	 */
	private static void clickCell(View selectionView, int index) {
		GridView cells = (GridView) selectionView.findViewById(R.id.selection_gridview);
		cells.getAdapter().getView(index, null, cells).findViewById(R.id.item_desc).performClick();
	}

	/**
	 * A linear search by employee id that returns null when the id is absent, so
	 * `byId(...).getEmployee()` in a test throws if the hairdresser is not in the loaded page.
	 */
	private static HairdresserObject byId(List<HairdresserObject> list, int eid) {
		for (HairdresserObject h : list) {
			if (h.getEmployee().getId() == eid) {
				return h;
			}
		}
		return null;
	}

	/** The detail screen of one hairdresser, opened with the intent the app builds, once loaded. */
	private static HairdresserDetailActivity openDetail(MainActivity main, int eid) {
		// Only `eid` is set, with `DateFragment.TYPE_DATE` as the mode; `start()` builds the
		// intent, and the intent is taken from `main`'s shadow.
		ServiceOrderPassModel model = new ServiceOrderPassModel();
		model.setEid(eid);
		HairdresserDetailActivity.start(main, model, DateFragment.TYPE_DATE);
		return loadDetail(shadowOf(main).getNextStartedActivity());
	}

	private static HairdresserDetailActivity loadDetail(Intent intent) {
		// `setup()` runs create, start and resume. The nickname is filled only by the asynchronous
		// detail load, so a non-empty nickname marks the screen as loaded.
		final HairdresserDetailActivity d = Robolectric.buildActivity(HairdresserDetailActivity.class, intent).setup()
				.get();
		TestSupport.waitUntil(() -> text(d, R.id.h_detail_nickname).length() > 0);
		return d;
	}

	private static void waitToast(final String text) {
		// Only the latest toast is compared, so an earlier toast with the same text satisfies the
		// wait at once unless `ShadowToast` was reset.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The label colour of a bottom item of the detail screen. */
	private static int itemColor(HairdresserDetailActivity d, int id) {
		// The tests compare this colour with `#ff64a0` and `#999999` to tell whether an action is
		// still offered or already used.
		return ((TextView) d.findViewById(id).findViewById(R.id.maintabtool_item_tv_desc)).getCurrentTextColor();
	}

	/** Eids in the "me" tab's first page, collected hairdressers, once loaded. */
	private static String myCollectedHairdressers() {
		// A fresh `MainActivity` loads the collection from the server again, so the result
		// reflects server state rather than the caller's open screens.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintabtool_my).performClick();
		// The me page's pager appears only after the tab click, hence two waits: first for the
		// view, then for its adapter.
		TestSupport.waitUntil(() -> main.findViewById(R.id.my_viewpager) != null);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.my_viewpager);
		TestSupport.waitUntil(() -> pager.getAdapter() != null);
		final HairdresserListFragment f = (HairdresserListFragment) ((FragmentListStatePagerAdapter) pager.getAdapter())
				.getItem(0);
		// The wait requires only a non-null list, so an empty collection is accepted and yields
		// "".
		TestSupport.waitUntil(() -> f.getHairdressers() != null);
		// Each id is followed by one space, so a sole collected hairdresser 5 gives "5 ".
		StringBuilder eids = new StringBuilder();
		for (HairdresserObject h : f.getHairdressers()) {
			eids.append(h.getEmployee().getId()).append(' ');
		}
		return eids.toString();
	}

	private static String commenters(Fragment comments) {
		// Each row is built through `getView` instead of read from attached children, so rows
		// outside the visible area are included too.
		ListAdapter list = rows(comments.getView(), R.id.h_pj_listview);
		String all = "";
		for (int i = 0; i < list.getCount(); i++) {
			all += text(list.getView(i, null, null), R.id.h_comment_username) + " ";
		}
		return all;
	}

	private static SharedPreferences cache() {
		// Mode 0 is `MODE_PRIVATE`; the splash fills this file, and the filter's confirm writes
		// `hairdresser_shop_id` into it.
		return RuntimeEnvironment.getApplication().getSharedPreferences("cache_data", 0);
	}

	/** The first-use tip over a list's filter button opens and stays open. */
	private static void tipStaysOpen(MainActivity main) {
		// The very next activity `main` started must be the tip, so nothing else may have been
		// started since the list opened.
		Intent tip = next(main);
		assertEquals(SelectionTipsActivity.class.getName(), tip.getComponent().getClassName());
		// `isFinishing()` being false right after `setup()` shows the tip did not close itself
		// while it was being created and resumed.
		assertFalse(Robolectric.buildActivity(SelectionTipsActivity.class, tip).setup().get().isFinishing());
	}

	/** Issue 25: the tip also stays open when the product list, or the service list, is the first one opened. */
	@Test
	public void firstUseTipOnTheProductOrTheServiceListFirst() {
		// Caches are reset first so the product list, opened through strip item 3, is the first
		// list of the process.
		TestSupport.freshProcessCaches();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) ((ViewGroup) main.findViewById(R.id.shopping_nav_navscrollview)).getChildAt(0)).getChildAt(3)
				.performClick();
		// The product list has just shown its tip.
		tipStaysOpen(main);

		// Clearing the login preferences before a second `MainActivity` opens the date tab; that
		// list must also start the tip.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintabtool_date).performClick();
		tipStaysOpen(main);
	}

	@Test
	public void browseFilterAndPage() throws Exception {
		// the app starts at the splash, which fills the shop cache the filter offers
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The filter's shop grid is fed from this cache key, so the test waits until the splash
		// has stored it.
		TestSupport.waitUntil(() -> cache().contains("product_date_service_store_selection"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShoppingHairdresserFragment f = openHairdresserTab(main);
		View root = f.getView();
		ListAdapter grid = rows(root, R.id.hairdresser_list);
		GridView gridView = (GridView) pull(root, R.id.hairdresser_list).getRefreshableView();
		// The grid has two columns and at least six cells; cell 0's nickname label shows the
		// nickname followed by the shop name.
		assertEquals(2, gridView.getNumColumns());
		assertTrue(grid.getCount() >= 6);
		View cell = grid.getView(0, null, gridView);
		assertEquals("Tony 小左美发 中山路店", text(cell, R.id.shopping_haird_tv_nickname));

		// the first load shows the filter tip once
		tipStaysOpen(main);

		// pull down reloads page 1 (20 of the 21 stylists); pull up brings page 2, then says all is loaded
		f.onPullDownToRefresh(pull(root, R.id.hairdresser_list));
		// The old adapter is kept so that a pull-down reload, which installs a new adapter, can be
		// detected by identity.
		final ListAdapter before = grid;
		TestSupport.waitUntil(() -> rows(f.getView(), R.id.hairdresser_list) != before);
		// A reload must not start the tip again; only the first load does.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The page size is 20, so 21 stylists need one pull up for the 21st; the supplier gives
		// `pullUpToTheEnd` the size to watch.
		assertEquals(20, f.getHairdressers().size());
		TestSupport.pullUpToTheEnd(f, pull(root, R.id.hairdresser_list), () -> f.getHairdressers().size());
		assertEquals(21, f.getHairdressers().size());
		assertEquals(21, rows(root, R.id.hairdresser_list).getCount());

		// the filter: most praised, second shop; confirm saves the shop and reloads page 1
		root.findViewById(R.id.shopping_hairdresser_change).performClick();
		// The filter is a dialog, taken from the shadow as the latest one shown.
		Dialog dialog = ShadowDialog.getLatestDialog();
		final View shops = dialog.findViewById(R.id.h_selection_shop);
		assertEquals(View.VISIBLE, shops.getVisibility());
		// The shop grid fills asynchronously from the cache, so cells are clicked only after its
		// adapter is set.
		TestSupport.waitUntil(() -> ((GridView) shops.findViewById(R.id.selection_gridview)).getAdapter() != null);
		// Both choices must be made before confirm; confirm closes the dialog and reloads page 1
		// with them.
		clickCell(dialog.findViewById(R.id.h_selection_list), 2);
		clickCell(shops, 1);
		dialog.findViewById(R.id.h_confirm).performClick();
		assertFalse(dialog.isShowing());
		// That shop has two stylists, so a size of 2 marks the filtered reload; the praise
		// comparison checks the descending order.
		TestSupport.waitUntil(() -> f.getHairdressers().size() == 2);
		List<HairdresserObject> list = f.getHairdressers();
		assertEquals("小左美发 人民广场店", list.get(0).getEmployee().getShopname());
		assertEquals("小左美发 人民广场店", list.get(1).getEmployee().getShopname());
		assertTrue(list.get(0).getEmployee().getPraise() >= list.get(1).getEmployee().getPraise());
		// The choice persists as the string "2"; the default "" means no shop saved.
		assertEquals("2", cache().getString("hairdresser_shop_id", ""));

		// booking at a fixed shop: its stylists only, and the filter offers no shop list
		ServiceOrderPassModel model = new ServiceOrderPassModel();
		// With a shop id set, `HairdresserActivity` hosts the same fragment limited to that shop:
		// shop 3 has the single stylist Leo.
		model.setShopid(3);
		HairdresserActivity.start(main, model, DateFragment.TYPE_DATE);
		HairdresserActivity h = Robolectric.buildActivity(HairdresserActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		final ShoppingHairdresserFragment fixed = (ShoppingHairdresserFragment) h.getSupportFragmentManager()
				.findFragmentById(R.id.hairdresser_fragment_view);
		TestSupport.waitUntil(() -> fixed.getHairdressers() != null);
		assertEquals(1, fixed.getHairdressers().size());
		assertEquals("Leo", fixed.getHairdressers().get(0).getEmployee().getNickname());
		fixed.getView().findViewById(R.id.shopping_hairdresser_change).performClick();
		// `GONE`, so the shop section takes no space when the shop is fixed.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.h_selection_shop).getVisibility());
	}

	@Test
	public void detailWithItsFourPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShoppingHairdresserFragment f = openHairdresserTab(main);
		GridView grid = (GridView) pull(f.getView(), R.id.hairdresser_list).getRefreshableView();
		// Position 0 opens the first hairdresser; its score is read from the list so the detail
		// label can be checked against it, e.g. 4.5 gives "评分 4.5".
		grid.performItemClick(null, 0, 0);
		float score = f.getHairdressers().get(0).getEmployee().getScore();
		HairdresserDetailActivity d = loadDetail(shadowOf(main).getNextStartedActivity());
		assertEquals("Tony 小左美发 中山路店", text(d, R.id.h_detail_nickname));
		assertEquals("高级发型师", text(d, R.id.h_detail_job));
		assertEquals("评分 " + score, text(d, R.id.h_detail_score));
		assertTrue(text(d, R.id.h_detail_c_tv).startsWith("收藏 "));
		assertTrue(text(d, R.id.h_detail_p_tv).endsWith("人预约过"));
		assertEquals("2011年全国美发大赛优胜奖", text(d, R.id.h_ry_desc));
		assertEquals("擅长韩式短发、日系烫发", text(d, R.id.h_ch_desc));
		final ImageView avatar = (ImageView) d.findViewById(R.id.h_detail_icon);
		TestSupport.waitUntil(() -> avatar.getDrawable() != null);

		// works and comments load when their page is first shown
		ViewPager pager = (ViewPager) d.findViewById(R.id.h_detail_viewpager);
		HairdresserPagerAdapter pages = (HairdresserPagerAdapter) pager.getAdapter();
		// There are four tabs. Tab 1 is shown first and given time, so that page 2's fragment
		// exists as a neighbour but has not loaded.
		assertEquals(4, tab(d, -1).getChildCount());
		tab(d, 1).performClick();
		TestSupport.settle(500);
		final Fragment works = pages.getItem(2);
		// The works view exists, yet its list has no adapter: the works load only when their own
		// page is shown.
		assertNull(rows(works.getView(), R.id.h_zp_listview));
		tab(d, 2).performClick();
		assertEquals(2, pager.getCurrentItem());
		TestSupport.waitUntil(() -> rows(works.getView(), R.id.h_zp_listview) != null);
		// 21 works, two a row: page 1 has 20 in 10 rows, page 2 the last one
		assertEquals(10, rows(works.getView(), R.id.h_zp_listview).getCount());
		TestSupport.pullUpToTheEnd((PagedListFragment) works, pull(works.getView(), R.id.h_zp_listview),
				() -> rows(works.getView(), R.id.h_zp_listview).getCount());
		assertEquals(11, rows(works.getView(), R.id.h_zp_listview).getCount());
		tab(d, 3).performClick();
		// Comments also load on first showing, and they come newest first.
		final Fragment comments = pages.getItem(3);
		TestSupport.waitUntil(() -> rows(comments.getView(), R.id.h_pj_listview) != null);
		// newest first, 20 a page: the oldest comment comes with page 2
		assertEquals(20, rows(comments.getView(), R.id.h_pj_listview).getCount());
		// Absent from the first 20, so this commenter must arrive with page 2.
		assertFalse(commenters(comments).contains("小林"));
		TestSupport.pullUpToTheEnd((PagedListFragment) comments, pull(comments.getView(), R.id.h_pj_listview),
				() -> rows(comments.getView(), R.id.h_pj_listview).getCount());
		String all = commenters(comments);
		assertTrue(all, all.contains("小林") && all.contains("阿杰"));

		// logged out, collect opens the login screen
		d.findViewById(R.id.colloection_item).performClick();
		// Without a login, the collect item starts the login screen instead of sending a request.
		assertEquals(LoginAndRegisterActivity.class.getName(),
				shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void collectAndUncollect() {
		// A new user has collected nothing, so the me tab list is empty before and after this
		// test.
		TestSupport.loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HairdresserDetailActivity d = openDetail(main, 5);
		String before = text(d, R.id.h_detail_c_tv);
		// The label is "收藏 " plus the count; `substring(3)` skips two characters and the space,
		// e.g. "收藏 7" gives 7.
		int count = Integer.parseInt(before.substring(3));
		assertEquals("收藏", text(d.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));

		d.findViewById(R.id.colloection_item).performClick();
		waitToast("收藏成功");
		assertEquals("取消收藏", text(d.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));
		// Only hairdresser 5 is in the user's collection.
		assertEquals("5 ", myCollectedHairdressers());
		// Reopening loads from the server again, so the count has risen by one and the item still
		// offers uncollect.
		HairdresserDetailActivity again = openDetail(main, 5);
		assertEquals("收藏 " + (count + 1), text(again, R.id.h_detail_c_tv));
		assertEquals("取消收藏", text(again.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));

		again.findViewById(R.id.colloection_item).performClick();
		waitToast("已取消收藏");
		assertEquals("收藏", text(again.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));
		assertEquals("", myCollectedHairdressers());
		// After uncollecting, the server count is back to its value before the test.
		assertEquals("收藏 " + count, text(openDetail(main, 5), R.id.h_detail_c_tv));
	}

	@Test
	public void praiseOnce() {
		TestSupport.loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShoppingHairdresserFragment f = openHairdresserTab(main);
		// The count is read from the list before praising, for comparison after a refresh.
		int praise = byId(f.getHairdressers(), 6).getEmployee().getPraise();
		HairdresserDetailActivity d = openDetail(main, 6);
		// `#ff64a0` marks an action still offered; `#999999` marks one already used.
		assertEquals(Color.parseColor("#ff64a0"), itemColor(d, R.id.praise_item));

		d.findViewById(R.id.praise_item).performClick();
		waitToast("点赞成功");
		assertEquals(Color.parseColor("#999999"), itemColor(d, R.id.praise_item));
		// A pull down fetches fresh counts. The wait ends once the count exceeds the old one, and
		// the assert pins it to exactly one more.
		f.onPullDownToRefresh(pull(f.getView(), R.id.hairdresser_list));
		TestSupport.waitUntil(() -> byId(f.getHairdressers(), 6).getEmployee().getPraise() > praise);
		assertEquals(praise + 1, byId(f.getHairdressers(), 6).getEmployee().getPraise());

		// once: reopened, the praise stays grey and a tap sends nothing
		HairdresserDetailActivity again = openDetail(main, 6);
		assertEquals(Color.parseColor("#999999"), itemColor(again, R.id.praise_item));
		// After the reset, a null latest toast proves the tap sent nothing; `settle(500)` gives
		// any request time to answer.
		ShadowToast.reset();
		again.findViewById(R.id.praise_item).performClick();
		TestSupport.settle(500);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/** Issue 27: a stylist the user has booked shows as booked and offers no second booking, until it is cancelled. */
	@Test
	public void bookedStylistCannotBeBookedAgainUntilCancelled() {
		TestSupport.loginNewUser();
		// The booking's `eid` names the booked stylist, and its `id` is used below to cancel.
		JsonObject booking = ServiceOrderJobsTest.book();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		HairdresserDetailActivity d = openDetail(main, booking.get("eid").getAsInt());
		// The date item is grey, and tapping it starts no activity.
		assertEquals(Color.parseColor("#999999"), itemColor(d, R.id.date_item));
		d.findViewById(R.id.date_item).performClick();
		assertNull(shadowOf(d).getNextStartedActivity());

		// in the shop's grid, a cell that showed a free stylist and now shows the booked one books nobody
		ServiceOrderPassModel model = new ServiceOrderPassModel();
		// Shop 1 lists the booked stylist among others.
		model.setShopid(1);
		HairdresserActivity.start(main, model, DateFragment.TYPE_DATE);
		HairdresserActivity shop = Robolectric.buildActivity(HairdresserActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = BookingJobsTest.hairdressers(shop);
		List<HairdresserObject> all = ((ShoppingHairdresserFragment) shop.getSupportFragmentManager()
				.findFragmentById(R.id.hairdresser_fragment_view)).getHairdressers();
		int booked = all.indexOf(byId(all, booking.get("eid").getAsInt()));
		// A cell built for another position, 1 if the booked stylist is at 0 and otherwise 0, is
		// rebound to the booked stylist as a recycled view would be. Its click must follow the new
		// binding and start nothing.
		View cell = BookingJobsTest.row(grid, booked == 0 ? 1 : 0);
		BookingJobsTest.adapter(grid).getView(booked, cell, grid);
		BookingJobsTest.drain(shop);
		cell.findViewById(R.id.isdate_rlayout).performClick();
		assertNull(shadowOf(shop).getNextStartedActivity());

		// The booking is cancelled on the server directly; a freshly opened detail must then show
		// the date item available again.
		ServiceOrderJobsTest.post("http://service.hairsalon.example/subscribe/cancle", "id=" + booking.get("id"));
		d = openDetail(main, booking.get("eid").getAsInt());
		assertEquals(Color.parseColor("#ff64a0"), itemColor(d, R.id.date_item));
	}
}
