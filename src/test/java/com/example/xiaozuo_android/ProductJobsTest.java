/*
 * Robolectric tests that drive the product screens end to end: the shopping tab's product grid
 * with paging and brand/category filtering, and the detail screen's rules, price, quantity,
 * picture banner, collecting, adding to the cart and buying now. Small helpers find a child
 * fragment by type, read grid titles by binding every adapter row, tap a selection option by its
 * label, and open a detail screen only once its rules grid has an adapter, so no test acts on a
 * half-loaded screen. Tests that need an account log a new user in first. Background loads are
 * awaited with waitUntil before any assertion reads the views.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.OrderSubmitActivity;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.fragment.MyProductFragment;
import com.example.xiaozuo_android.fragment.ProductFragment;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.MainTabTool;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Products: browse and filter, a product's detail, collect, add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends TestSupport {

	/**
	 * Returns the first fragment that is an instance of type, so a subclass also matches. Answers
	 * null when none matches, and callers use the result directly.
	 */
	private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
		for (Fragment f : fragments) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * The product list is a pull-to-refresh wrapper, and the GridView that owns the adapter is its
	 * refreshable view. The fragment's view must already exist.
	 */
	private static GridView grid(Fragment fragment) {
		PullToRefreshGridView pull = (PullToRefreshGridView) fragment.getView()
				.findViewById(R.id.product_pulltorefreshgridview);
		return pull.getRefreshableView();
	}

	/** The titles the product grid shows, read from its rows. */
	private static List<String> titles(GridView grid) {
		List<String> out = new ArrayList<String>();
		Adapter adapter = grid.getAdapter();
		// Each row is bound fresh with getView(i, null, grid), so rows scrolled off screen are
		// read too. A grid whose adapter is still null gives an empty list rather than failing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, grid);
			out.add(((TextView) row.findViewById(R.id.product_title)).getText().toString());
		}
		return out;
	}

	/** Taps the option that shows this text in a selection view. */
	private static void pick(CustomSelectionView view, String text) {
		GridView cells = (GridView) view.findViewById(R.id.selection_gridview);
		ListAdapter adapter = cells.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Options are matched by equality between the adapter item and the label, so the items
			// must be the shown Strings. The click goes to the item_desc view of a freshly bound
			// row, so the handler must be attached in getView.
			if (text.equals(adapter.getItem(i))) {
				adapter.getView(i, null, cells).findViewById(R.id.item_desc).performClick();
				return;
			}
		}
		// No matching option fails the test and names the missing label.
		throw new AssertionError("no option " + text);
	}

	private static ProductDetailActivity openDetail(int id) {
		// The product id travels as the int extra "id"; openDetail(1) opens product 1.
		Intent intent = new Intent().putExtra("id", id);
		intent.setClassName("com.example.xiaozuo_android", ProductDetailActivity.class.getName());
		// setup() runs the activity through create, start and resume before the wait below.
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup()
				.get();
		final CustomSelectionView rules = (CustomSelectionView) detail.findViewById(R.id.product_gg_selection);
		// An adapter on the rules grid means the product's data has arrived. Every detail test
		// relies on this, because its rule picks need those cells.
		waitUntil(() -> ((GridView) rules.findViewById(R.id.selection_gridview)).getAdapter() != null);
		return detail;
	}

	private static String toast() {
		// String.valueOf turns "no toast yet" into the text "null", so equals checks inside
		// waitUntil never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void browseFilterByBrandAndOpenADetail() throws Exception {
		// The shopping fragment is looked up by its tag, and page 3 of its pager shows the
		// products.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment shopping = main.getSupportFragmentManager().findFragmentByTag("mShoppingFragment");
		((ViewPager) shopping.getView().findViewById(R.id.shopping_content_viewpager)).setCurrentItem(3);
		// Child fragments are searched only after the page is selected, so the product fragment is
		// among them.
		final ProductFragment products = find(shopping.getChildFragmentManager().getFragments(), ProductFragment.class);
		final GridView grid = grid(products);
		// Waits for the first page to arrive before any count is read.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		assertEquals(2, grid.getNumColumns());
		assertTrue(titles(grid).contains("丝蕴 无硅油洗发水"));
		// 21 products, 20 a page: a pull up appends the last one, the next says all is loaded
		assertEquals(20, grid.getAdapter().getCount());
		// The helper gets the fragment, the pull view and a live count reader.
		TestSupport.pullUpToTheEnd(products, (PullToRefreshGridView) products.getView()
				.findViewById(R.id.product_pulltorefreshgridview), () -> grid.getAdapter().getCount());
		assertEquals(21, grid.getAdapter().getCount());
		// Holds the unfiltered total (21) so the wait below can tell when the filtered reload has
		// shrunk the grid.
		int all = grid.getAdapter().getCount();

		products.getView().findViewById(R.id.product_selection).performClick();
		// The dialog is polled for its confirm button, not only for its existence, before it is
		// touched.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.d_p_confirm) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming with neither brand nor category chosen shows the unselect toast and leaves
		// the dialog open.
		dialog.findViewById(R.id.d_p_confirm).performClick();
		assertEquals(main.getString(R.string.toast_product_ppandlb_unselect), toast());
		assertTrue(dialog.isShowing());

		pick((CustomSelectionView) dialog.findViewById(R.id.d_p_pp_list), "沙宣");
		pick((CustomSelectionView) dialog.findViewById(R.id.d_p_lb_list), "造型产品");
		dialog.findViewById(R.id.d_p_confirm).performClick();
		// A valid choice closes the dialog at once, while the filtered list loads afterwards.
		assertFalse(dialog.isShowing());
		// Counting below the total is the signal that the filtered reload replaced the grid's
		// rows.
		waitUntil(() -> grid.getAdapter().getCount() < all);
		assertEquals(List.of("沙宣 哑光发蜡"), titles(grid));
		// a refresh keeps the filter (issue 34)
		products.onPullDownToRefresh((PullToRefreshGridView) products.getView()
				.findViewById(R.id.product_pulltorefreshgridview));
		// The refresh counts as finished once the store-list loader is gone from the loader
		// manager. The titles are read only after that.
		waitUntil(() -> products.getLoaderManager().getLoader(R.id.loader_id_store_list) == null);
		assertEquals(List.of("沙宣 哑光发蜡"), titles(grid));
		// the category taken off again: the brand alone filters
		products.getView().findViewById(R.id.product_selection).performClick();
		// The same Dialog object is shown again, so the old reference can be awaited.
		waitUntil(dialog::isShowing);
		// Tapping the chosen category a second time clears it.
		pick((CustomSelectionView) dialog.findViewById(R.id.d_p_lb_list), "造型产品");
		dialog.findViewById(R.id.d_p_confirm).performClick();
		waitUntil(() -> grid.getAdapter().getCount() == 2);
		assertEquals(List.of("沙宣 修护润发乳", "沙宣 哑光发蜡"), titles(grid));

		// Taps the first row (position 0, id 0) with its bound view. The detail screen is started
		// with a positive "id" extra.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getIntExtra("id", -1) > 0);
	}

	@Test
	public void detailShowsRulesPriceAndQuantity() {
		ProductDetailActivity detail = openDetail(1);
		// Product 1's title, base price and description as the detail screen binds them.
		assertEquals("丝蕴无硅油洗发水", text(detail, R.id.product_title));
		assertEquals("￥59.00", text(detail, R.id.product_price));
		assertEquals("丝蕴无硅油洗发水，沙龙同款。", text(detail, R.id.product_desc));
		// the three pictures: one dot each after the description
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.banner_desc_and_dots_llayout)).getChildCount());
		// The quantity starts at 1.
		assertEquals("1", text(detail, R.id.product_sale_num));

		CustomSelectionView rules = (CustomSelectionView) detail.findViewById(R.id.product_gg_selection);
		// Picking the second rule (index 1) swaps the price to that rule's ￥79.00.
		pick(rules, "750ml");
		assertEquals(1, rules.getSelectedIndex());
		assertEquals("￥79.00", text(detail, R.id.product_price));

		// Minus at 1 shows the minimum toast and keeps 1, so the quantity never drops below 1.
		detail.findViewById(R.id.num_minus).performClick();
		assertEquals(detail.getString(R.string.cart_min_number), toast());
		assertEquals("1", text(detail, R.id.product_sale_num));
		// Two adds take 1 to 3, and one minus brings it back to 2.
		detail.findViewById(R.id.num_add).performClick();
		detail.findViewById(R.id.num_add).performClick();
		assertEquals("3", text(detail, R.id.product_sale_num));
		detail.findViewById(R.id.num_minus).performClick();
		assertEquals("2", text(detail, R.id.product_sale_num));
	}

	/** Issue 24: the picture banner pages on to the third picture and back without losing its page. */
	@Test
	public void bannerPagesForwardTwiceAndBackOnce() {
		ProductDetailActivity detail = openDetail(1);
		View banner = detail.findViewById(R.id.product_banner);
		ViewPager pager = (ViewPager) banner.findViewById(R.id.banner_viewpager_pic);
		// All touch events share one timestamp. A single ACTION_DOWN with no matching up is
		// dispatched to the banner before paging.
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Pages to 1, then 2, then back to 1, letting each change settle for 100 ms. The banner
		// should end on page 1.
		for (int page : new int[] { 1, 2, 1 }) {
			pager.setCurrentItem(page);
			TestSupport.settle(100);
		}
		assertFalse(detail.isFinishing());
		assertEquals(1, pager.getCurrentItem());
		ViewGroup dots = (ViewGroup) detail.findViewById(R.id.banner_desc_and_dots_llayout);
		// Child 0 of the strip is the description, so page p lights dot p + 1. With current item
		// 1, only child 2 carries the selected drawable.
		for (int dot = 1; dot <= 3; dot++) {
			assertEquals(dot == 2 ? R.drawable.public_select_dot : R.drawable.public_normal_dot,
					shadowOf(((ImageView) dots.getChildAt(dot)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void collectAndUncollectShowInMyCollections() {
		// Collecting needs an account, so a fresh user is logged in first.
		TestSupport.loginNewUser();
		final ProductDetailActivity detail = openDetail(3);
		// The collect item toggles. The first tap collects product 3, and its label then offers
		// cancelling.
		detail.findViewById(R.id.colloection_item).performClick();
		waitUntil(() -> toast().equals(detail.getString(R.string.collection_success)));
		assertTrue(((TextView) detail.findViewById(R.id.colloection_item).findViewById(R.id.maintabtool_item_tv_desc))
				.getText().toString().equals(detail.getString(R.string.common_collection_cancle)));
		assertEquals(List.of("施华蔻 强力定型发胶"), myCollectedProducts());

		// A second tap uncollects it, and the collections page comes back empty.
		detail.findViewById(R.id.colloection_item).performClick();
		waitUntil(() -> toast().equals(detail.getString(R.string.collection_cancle_success)));
		assertEquals(List.of(), myCollectedProducts());
	}

	/** Opens the "me" tab and reads its collected-products page. */
	private static List<String> myCollectedProducts() {
		// A new MainActivity is built on each call, so the page loads the collections as they
		// stand now.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("mMyFragment") != null);
		Fragment me = main.getSupportFragmentManager().findFragmentByTag("mMyFragment");
		((ViewPager) me.getView().findViewById(R.id.my_viewpager)).setCurrentItem(1);
		MyProductFragment mine = find(me.getChildFragmentManager().getFragments(), MyProductFragment.class);
		GridView grid = grid(mine);
		// Only the adapter's presence is awaited, so an empty collection reads as an empty list.
		waitUntil(() -> grid.getAdapter() != null);
		return titles(grid);
	}

	@Test
	public void addToCartNeedsARuleAndRaisesBothBadges() {
		TestSupport.loginNewUser();
		// The main screen is built before the detail screen so its tab tool exists to show the
		// cart badge.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ProductDetailActivity detail = openDetail(2);
		// Adding to the cart before a rule is chosen only shows the rule toast.
		detail.findViewById(R.id.add_shoppingcart).performClick();
		assertEquals(detail.getString(R.string.toast_product_gg_unselect), toast());

		pick((CustomSelectionView) detail.findViewById(R.id.product_gg_selection), "200ml");
		// One add makes the quantity 2, and that quantity is added to the cart.
		detail.findViewById(R.id.num_add).performClick();
		detail.findViewById(R.id.add_shoppingcart).performClick();
		waitUntil(() -> toast().equals(detail.getString(R.string.cart_add_success)));
		// Gives the badge updates 200 ms to reach both screens after the success toast.
		TestSupport.settle(200);
		View detailBadge = detail.findViewById(R.id.cart_item).findViewById(R.id.maintabtool_item_btn_tips);
		View mainBadge = ((MainTabTool) main.findViewById(R.id.main_mtabtool)).getCartItem()
				.findViewById(R.id.maintabtool_item_btn_tips);
		assertEquals(View.VISIBLE, detailBadge.getVisibility());
		// For a new user with an empty cart, both badges show the added quantity, 2.
		assertEquals("2", ((TextView) detailBadge).getText().toString());
		assertEquals(View.VISIBLE, mainBadge.getVisibility());
		assertEquals("2", ((TextView) mainBadge).getText().toString());
	}

	@Test
	public void buyNowOpensTheNewOrderOnTheDefaultAddress() {
		TestSupport.loginNewUser();
		// Two addresses are added with the same final flag, and the new order shows the later one.
		AddressJobsTest.addAddress(RuntimeEnvironment.getApplication(), "甲", "一路1号", 1);
		AddressJobsTest.addAddress(RuntimeEnvironment.getApplication(), "乙", "二路2号", 1);
		final ProductDetailActivity detail = openDetail(5);
		pick((CustomSelectionView) detail.findViewById(R.id.product_gg_selection), "黑色");
		detail.findViewById(R.id.num_add).performClick();
		// Buy now creates the order and opens the submit screen with its id in the string extra
		// "orderid".
		detail.findViewById(R.id.sale_product).performClick();
		waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
		String orderId = next.getStringExtra("orderid");
		assertNotNull(orderId);

		// The submit screen is built from the very intent buy now started.
		OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class, next).setup().get();
		AdapterView<?> list = (AdapterView<?>) order.findViewById(R.id.order_submit_list);
		// More than one list item means the product line has been bound after the screen's first
		// row.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// The last list item is the product line: its title, the rule text formatted through
		// order_rule, and the quantity as "x2".
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals("负离子护发吹风机", ((TextView) row.findViewById(R.id.order_item_title)).getText().toString());
		assertEquals(order.getString(R.string.order_rule, "黑色"),
				((TextView) row.findViewById(R.id.order_item_rulename)).getText().toString());
		assertEquals("x2", ((TextView) row.findViewById(R.id.order_item_number)).getText().toString());
		assertEquals("乙(13912345678)", text(list, R.id.nickname));
	}
}
