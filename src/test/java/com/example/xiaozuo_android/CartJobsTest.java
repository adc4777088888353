/*
 * Exercises the shopping cart through its fragment, hosted in MainActivity's cart tab or in
 * ShoppingCartActivity opened from a product. Cart contents are put on the server up front with
 * addToCart for the logged-in user, so uid() needs loginNewUser first. Rows are read from the
 * list's laid-out children and compared as title|rule|count strings, and quantity or delete taps
 * are awaited because the server answers later. Each step also checks the count kept by
 * CartCountManager and, for deletes and orders, what the server now returns.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.OrderSubmitActivity;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.activity.ShoppingCartActivity;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.MainTabTool;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The cart: logged out, rows and selection, quantities, delete, settle into an order. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends TestSupport {

	/**
	 * Whatever UserLoginManager holds for the logged-in user, which is why tests log in before
	 * addToCart.
	 */
	static String uid() {
		return UserLoginManager.getUserId(RuntimeEnvironment.getApplication());
	}

	/** Puts a rule into the logged-in user's cart on the server (a fixture, as the product detail does). */
	static void addToCart(int ruleid, int total) {
		// Sends a form body such as uid=...&ruleid=1&total=2.
		TestSupport.http("POST", "http://service.app.example/shoppingcart/add",
				"uid=" + uid() + "&ruleid=" + ruleid + "&total=" + total);
	}

	/**
	 * String.valueOf turns a missing toast into "null", so equals checks never throw.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static ListView list(Fragment cart) {
		return ((PullToRefreshListView) cart.getView().findViewById(R.id.cart_list)).getRefreshableView();
	}

	/** The rows the cart shows: title, rule, count. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = (TextView) row.findViewById(R.id.cart_title);
			if (title != null) {
				out.add(title.getText() + "|" + ((TextView) row.findViewById(R.id.cart_gg)).getText() + "|"
						+ ((TextView) row.findViewById(R.id.cart_nbr)).getText());
			}
		}
		return out;
	}

	/**
	 * Throws AssertionError when no laid-out row carries that title.
	 */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.cart_title);
			if (t != null && t.getText().toString().equals(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static Fragment cartOf(FragmentActivity a) {
		// ShoppingCartActivity's first fragment is taken to be the cart.
		return a.getSupportFragmentManager().getFragments().get(0);
	}

	@Test
	public void loggedOutCartTabShowsLoginTipAndEmptyViewThatOpensShopping() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(2);
		// Lets the tab switch run before the toast and the fragment are read.
		TestSupport.settle(100);
		assertEquals(main.getString(R.string.toast_login_tips), toast());
		Fragment cart = main.getSupportFragmentManager().findFragmentByTag("mShoppingCartFragment");
		// Logged out, the total and settle bar is hidden and the empty view is shown.
		assertEquals(View.GONE, cart.getView().findViewById(R.id.cart_bottom).getVisibility());
		View empty = list(cart).getEmptyView();
		assertTrue(empty.isShown());
		empty.findViewById(R.id.cart_go_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("goAciton", next.getStringExtra("tabtype"));
		// Delivering the started intent to the same MainActivity makes it switch to the shopping
		// fragment on page 3.
		controller.newIntent(next);
		TestSupport.settle(50);
		Fragment shopping = main.getSupportFragmentManager().findFragmentByTag("mShoppingFragment");
		assertTrue(shopping.isVisible() && cart.isHidden());
		assertEquals(3, ((ViewPager) shopping.getView().findViewById(R.id.shopping_content_viewpager)).getCurrentItem());
	}

	@Test
	public void cartFromAProductSelectsEditsAndDeletesRows() {
		TestSupport.loginNewUser();
		addToCart(1, 2);
		addToCart(3, 1);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		detail.findViewById(R.id.cart_item).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
		Fragment cart = cartOf(activity);
		View header = cart.getView().findViewById(R.id.include_header);
		assertEquals(View.VISIBLE, header.findViewById(R.id.head_left_back).getVisibility());
		assertEquals(activity.getString(R.string.cart_title), text(header, R.id.head_middle_title));
		ListView list = list(cart);
		waitUntil(() -> rows(list).size() == 2);
		assertEquals(List.of("丝蕴 无硅油洗发水|规格：500ml|x2", "沙宣 修护润发乳|规格：200ml|x1"), rows(list));
		// Counts add up over rows: 2 + 1 gives 3.
		assertEquals(3, CartCountManager.getCartCount(activity));
		View root = cart.getView();
		// Rows start selected, so the total covers both.
		assertEquals("合计：￥157.00", text(root, R.id.cart_pay_count));

		((CheckBox) row(list, "沙宣 修护润发乳").findViewById(R.id.cart_select)).performClick();
		// Unselecting the second row leaves 118.00, so that row came to 157.00 − 118.00 = 39.00,
		// and select all turns off.
		assertEquals("合计：￥118.00", text(root, R.id.cart_pay_count));
		assertFalse(((CheckBox) root.findViewById(R.id.cart_selectall)).isChecked());
		root.findViewById(R.id.cart_selectall).performClick();
		assertEquals("合计：￥157.00", text(root, R.id.cart_pay_count));
		root.findViewById(R.id.cart_selectall).performClick();
		// A second select all tap clears every row, so the total falls to 0.00.
		assertEquals("合计：￥0.00", text(root, R.id.cart_pay_count));

		// Edit mode swaps the header button label and turns settle into delete.
		header.findViewById(R.id.confirm).performClick();
		assertEquals(activity.getString(R.string.cart_act_finish), text(header, R.id.confirm));
		assertEquals(activity.getString(R.string.cart_delete), text(root, R.id.cart_settle_accounts_btn));
		row(list, "沙宣 修护润发乳").findViewById(R.id.num_plus).performClick();
		waitUntil(() -> rows(list).contains("沙宣 修护润发乳|规格：200ml|x2"));
		// Each plus waits for the server's answer before the next, so the count goes 1, 2, 3; the
		// badge follows 2 + 3 = 5, then 1 + 3 = 4 after the minus.
		row(list, "沙宣 修护润发乳").findViewById(R.id.num_plus).performClick();
		waitUntil(() -> rows(list).contains("沙宣 修护润发乳|规格：200ml|x3"));
		assertEquals(5, CartCountManager.getCartCount(activity));
		row(list, "丝蕴 无硅油洗发水").findViewById(R.id.num_minus).performClick();
		waitUntil(() -> rows(list).contains("丝蕴 无硅油洗发水|规格：500ml|x1"));
		assertEquals(4, CartCountManager.getCartCount(activity));

		((CheckBox) row(list, "丝蕴 无硅油洗发水").findViewById(R.id.cart_select)).performClick();
		root.findViewById(R.id.cart_settle_accounts_btn).performClick();
		waitUntil(() -> toast().equals(activity.getString(R.string.cart_delete_success)));
		assertEquals(List.of("沙宣 修护润发乳|规格：200ml|x3"), rows(list));
		assertEquals(3, CartCountManager.getCartCount(activity));
		String server = TestSupport.http("POST", "http://service.app.example/shoppingcart/search", "uid=" + uid());
		// The server must also have lost rule 1 and kept rule 3 at 3.
		assertFalse(server, server.contains("\"ruleid\":1"));
		assertTrue(server, server.contains("\"total\":3"));
		header.findViewById(R.id.head_left_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settleTurnsTheSelectedRowsIntoAnOrder() {
		TestSupport.loginNewUser();
		addToCart(6, 1);
		addToCart(9, 2);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(2);
		TestSupport.settle(50);
		Fragment cart = main.getSupportFragmentManager().findFragmentByTag("mShoppingCartFragment");
		ListView list = list(cart);
		waitUntil(() -> rows(list).size() == 2);
		((CheckBox) row(list, "沙宣 哑光发蜡").findViewById(R.id.cart_select)).performClick();
		cart.getView().findViewById(R.id.cart_settle_accounts_btn).performClick();
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderSubmitActivity.class.getName(), next.getComponent().getClassName());
		// The settled row leaves the cart, and the badge shows the quantity still in it.
		assertEquals(1, rows(list).size());
		TextView badge = (TextView) ((MainTabTool) main.findViewById(R.id.main_mtabtool)).getCartItem()
				.findViewById(R.id.maintabtool_item_btn_tips);
		assertEquals("1", badge.getText().toString());
		String order = TestSupport.http("POST", "http://service.hairsalon.example/seal/order/get",
				"uid=" + uid() + "&id=" + next.getStringExtra("orderid"));
		// The order from the server must hold the settled rule with its quantity 2.
		assertTrue(order, order.contains("\"rulename\":\"250g\"") && order.contains("\"total\":2"));
	}
}
