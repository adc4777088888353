/*
 * Tests the shop list on the shopping tab and the shop detail screen against the backend. The list
 * is read through its HeaderViewListAdapter's wrapped StoreListAdapter, and row views are built
 * directly so their texts and buttons can be checked and clicked. Each test first acts logged out,
 * where collect and book only start the login screen. It then logs a new user in and builds fresh
 * activities to repeat those actions as that user.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.adapter.ShoppingPagerAdapter;
import com.example.xiaozuo_android.adapter.StoreListAdapter;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.PagedListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 14: the shops list (browse, collect from a row) and a shop's detail (collect, call, book). */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest extends TestSupport {

	/** MainActivity, shopping tab, swiped to the inner tab 门店; waits for /shop/search to fill the list. */
	private static ListView openShops(MainActivity main) {
		((ViewPager) main.findViewById(R.id.shopping_content_viewpager)).setCurrentItem(2);
		// getRefreshableView gives the plain ListView inside the pull-to-refresh wrapper.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.store_pulltorefreshlistview)).getRefreshableView();
		// The list has header views, so its adapter is a HeaderViewListAdapter. The wait ends only
		// once the wrapped adapter is a StoreListAdapter, that is, once the shop data has been
		// set.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof StoreListAdapter);
		return list;
	}

	private static View row(ListView list, int position) {
		// Rows are built straight from the wrapped adapter with no recycled view. Positions
		// therefore skip the header, and position 0 is the first shop.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void awaitToast(String text) {
		TestSupport.waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The toast record is cleared after a match, so a later wait for the same text cannot pass
		// on the old toast.
		ShadowToast.reset();
	}

	@Test
	public void browseShopsAndCollectFromTheList() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = openShops(main);
		View first = row(list, 0);
		assertEquals("小左美发 中山路店", text(first, R.id.shopping_store_tv_storename));
		assertEquals("1.2km", text(first, R.id.shopping_store_tv_distance));
		assertTrue(text(first, R.id.shopping_store_tv_score).length() > 0);
		LinearLayout discounts = (LinearLayout) first.findViewById(R.id.shopping_store_llayout_discount);
		// Every discount marker in the first row must be visible. A row with no markers passes.
		for (int i = 0; i < discounts.getChildCount(); i++) {
			assertEquals(View.VISIBLE, discounts.getChildAt(i).getVisibility());
		}

		// 20 shops a page: a pull up brings the 21st, the next one says all is loaded
		ViewPager pager = (ViewPager) main.findViewById(R.id.shopping_content_viewpager);
		// Item 2 of the pager's adapter is the PagedListFragment behind the shops list, which
		// pullUpToTheEnd drives along with the view and a row counter.
		PagedListFragment shops = (PagedListFragment) ((ShoppingPagerAdapter) pager.getAdapter()).getItem(2);
		assertEquals(20, rows(list));
		TestSupport.pullUpToTheEnd(shops, (PullToRefreshListView) main.findViewById(R.id.store_pulltorefreshlistview),
				() -> rows(list));
		// After the pull-ups, the first page's 20 rows have become 21, and the 21st is 社区21店
		// (community branch 21).
		assertEquals(21, rows(list));
		assertEquals("小左美发 社区21店", text(row(list, 20), R.id.shopping_store_tv_storename));

		// a row tap opens that shop's detail; logged out, the collect button opens the login screen
		list.performItemClick(first, 1, 0);
		Intent detail = next(main);
		assertEquals(StoreDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("id", -1));
		// The row's collect button is handled apart from the row click. Logged out, it starts the
		// login screen.
		first.findViewById(R.id.shopping_store_collection).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(), next(main).getComponent().getClassName());

		// logged in: collect adds one to the row's count, a second tap takes it back off
		TestSupport.loginNewUser();
		// A new MainActivity after login, so the list is fetched again as that user.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView mine = openShops(main);
		// The count is read before the first tap. Collecting adds one, and the second tap brings
		// it back to the same value.
		int count = Integer.parseInt(text(row(mine, 0), R.id.s_collection_number));
		row(mine, 0).findViewById(R.id.shopping_store_collection).performClick();
		awaitToast("收藏成功");
		assertEquals(count + 1, Integer.parseInt(text(row(mine, 0), R.id.s_collection_number)));
		row(mine, 0).findViewById(R.id.shopping_store_collection).performClick();
		awaitToast("已取消收藏");
		assertEquals(count, Integer.parseInt(text(row(mine, 0), R.id.s_collection_number)));
	}

	@Test
	public void shopDetailCollectCallAndBook() {
		// Opens shop 3 by its id extra, the same extra a row tap passes.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("id", 3);
		StoreDetailsActivity shop = Robolectric.buildActivity(StoreDetailsActivity.class, open).setup().get();
		// The title is filled when the shop's data arrives, so waiting for it waits for the load
		// before the texts and ratings are read.
		TestSupport.waitUntil(() -> "小左美发 滨江店".equals(text(shop.getWindow().getDecorView(), R.id.head_middle_title)));
		assertTrue(text(shop.getWindow().getDecorView(), R.id.s_d_traffic_desc).length() > 0);
		assertTrue(text(shop.getWindow().getDecorView(), R.id.shop_desc).length() > 0);
		// The three ratings are compared with a 0.01 tolerance, since float assertEquals needs a
		// delta.
		assertEquals(4f, ((RatingBar) shop.findViewById(R.id.xg_ratb)).getRating(), 0.01);
		assertEquals(5f, ((RatingBar) shop.findViewById(R.id.hj_ratb)).getRating(), 0.01);
		assertEquals(4f, ((RatingBar) shop.findViewById(R.id.fw_ratb)).getRating(), 0.01);
		assertEquals("收藏", text(shop.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));

		shop.findViewById(R.id.store_detail_phone).performClick();
		// The phone button starts ACTION_DIAL with the shop's number, which only opens the dialer.
		Intent dial = next(shop);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02163456789", dial.getData().toString());
		// logged out, collect and book open the login screen
		shop.findViewById(R.id.colloection_item).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(), next(shop).getComponent().getClassName());
		shop.findViewById(R.id.date_item).performClick();
		assertEquals(LoginAndRegisterActivity.class.getName(), next(shop).getComponent().getClassName());

		TestSupport.loginNewUser();
		// A new detail screen after login. Collecting switches the button text to 取消收藏 (cancel
		// collection).
		StoreDetailsActivity mine = Robolectric.buildActivity(StoreDetailsActivity.class, open).setup().get();
		TestSupport.waitUntil(() -> "小左美发 滨江店".equals(text(mine.getWindow().getDecorView(), R.id.head_middle_title)));
		mine.findViewById(R.id.colloection_item).performClick();
		awaitToast("收藏成功");
		assertEquals("取消收藏", text(mine.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));

		// the collected state comes back from the server on the next visit; cancel it there
		StoreDetailsActivity again = Robolectric.buildActivity(StoreDetailsActivity.class, open).setup().get();
		// A third screen built from the same intent must come to show 取消收藏 once its data loads, so
		// the collected state comes from the server and not from the earlier screen.
		TestSupport.waitUntil(() -> "取消收藏".equals(text(again.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc)));
		again.findViewById(R.id.colloection_item).performClick();
		awaitToast("已取消收藏");
		assertEquals("收藏", text(again.findViewById(R.id.colloection_item), R.id.maintabtool_item_tv_desc));

		again.findViewById(R.id.date_item).performClick();
		// Logged in, booking starts HairdresserActivity with a ServiceOrderPassModel under the
		// extra key "module", carrying this shop's id and name.
		Intent book = next(again);
		assertEquals(HairdresserActivity.class.getName(), book.getComponent().getClassName());
		ServiceOrderPassModel model = (ServiceOrderPassModel) book.getSerializableExtra("module");
		assertEquals(3, model.getShopid());
		assertEquals("小左美发 滨江店", model.getShopname());
		// The booking screen is then built from that intent and must set up without throwing.
		Robolectric.buildActivity(HairdresserActivity.class, book).setup();
	}
}
