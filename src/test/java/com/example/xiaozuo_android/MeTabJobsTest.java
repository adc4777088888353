/*
 * Exercises the me tab and the screens it opens under Robolectric. A test switches `MainActivity`
 * to tab 3, clicks a row, checks the next started intent with `opened()`, and builds the target
 * activity from that same intent. Server state is arranged beforehand through `TestSupport` HTTP
 * calls: collecting, updating the avatar, signing in and booking. Lists are checked with
 * `loaded()`, which waits until the loading dialog is gone and the row count matches exactly.
 * `count`, `head`, `child` and `click` turn data positions into list positions by adding the
 * `ListView`'s header count.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.HairdresserDetailActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.MyCouponActivity;
import com.example.xiaozuo_android.activity.MyInformationActivity;
import com.example.xiaozuo_android.activity.MyInformationDetailActivity;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.activity.ProductOrderListActivity;
import com.example.xiaozuo_android.activity.ServiceOrdetListActivity;
import com.example.xiaozuo_android.activity.SettingActivity;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.activity.UserInforActivity;
import com.example.xiaozuo_android.fragment.MyFragment;
import com.example.xiaozuo_android.fragment.PagedListFragment;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.MainTabTool;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.LocalDate;

/** Issue 19: the "me" tab, my collections, coupons and messages. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest extends TestSupport {

	private static MainActivity openMe() {
		// Tab 3 of `MainTabTool` is the me tab; `settle(200)` lets its fragment be added and any
		// login offer be started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		TestSupport.settle(200);
		return main;
	}

	private static MyFragment me(MainActivity main) {
		// Found by the tag `mMyFragment`; the cast assumes that tag is only used for `MyFragment`.
		return (MyFragment) main.getSupportFragmentManager().findFragmentByTag("mMyFragment");
	}

	/** The intent as another activity receives it on a device: written to a parcel and read back. */
	static Intent parcelled(Intent in) {
		// The intent is written to a parcel, rewound with `setDataPosition(0)` and read back.
		// Extras that cannot be written would fail here rather than pass in-process, and
		// `recycle()` returns the parcel to the pool.
		Parcel p = Parcel.obtain();
		in.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent out = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return out;
	}

	static Intent opened(Activity from, Class<?> screen) {
		// Consumes the next started intent. If nothing was started, `next` is null and
		// `getComponent()` throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static AdapterView<?> loaded(View page, int ptrId, int rows) {
		AdapterView<?> list = (AdapterView<?>) ((PullToRefreshAdapterViewBase<?>) page.findViewById(ptrId))
				.getRefreshableView();
		// Both the dialog closing and the exact count are required, so a partial or stale page
		// does not pass; `settle(100)` then lets rows lay out for `child()`.
		TestSupport.waitUntil(() -> !LoadingDialogUtil.isLoading() && count(list) == rows);
		TestSupport.settle(100);
		return list;
	}

	/** Rows, without the pull-to-refresh list's header and footer. */
	static int count(AdapterView<?> list) {
		// Returns -1 while no adapter is set, so a wait for 0 rows cannot pass early. Twice the
		// header count is removed, counting footers as equal in number: 22 entries with one header
		// give 20.
		return list.getAdapter() == null ? -1 : list.getCount() - 2 * head(list);
	}

	private static int head(AdapterView<?> list) {
		// Only a `ListView` reports header views; a grid counts none.
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	static View child(AdapterView<?> list, int i) {
		// `getChildAt` indexes visible children, so the first visible position is subtracted; a
		// row scrolled out of view gives null.
		return list.getChildAt(head(list) + i - list.getFirstVisiblePosition());
	}

	static void click(AdapterView<?> list, int i) {
		// The item position passed includes the headers, matching what the list's own click
		// handling sees.
		list.performItemClick(child(list, i), head(list) + i, 0);
	}

	/** An item of a tab strip (NavigationHorizontalScrollView). */
	private static View tab(View strip, int i) {
		// Child 0 of the strip is the row that holds the tab items.
		return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(i);
	}

	private static boolean tabSelected(View strip, int i) {
		TextView title = (TextView) tab(strip, i).findViewById(R.id.shopping_nav_tv_title);
		// A tab counts as selected when its title carries the select colour.
		return title.getCurrentTextColor() == strip.getResources().getColor(R.color.shopping_titlebar_txt_select);
	}

	@Test
	public void meTabLoggedOutOffersLoginOnceThenLoggedInShowsNicknameAvatarPointsAndRows() {
		MainActivity main = openMe();
		// The first switch to the me tab while logged out starts the login screen.
		opened(main, LoginAndRegisterActivity.class);
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		TestSupport.settle(100);
		assertNull(shadowOf(main).getNextStartedActivity()); // offered once only
		View v = me(main).getView();
		assertEquals("未登录", text(v, R.id.my_tv_username));
		assertSame(main.getDrawable(R.drawable.default_user_icon).getConstantState(),
				((ImageView) v.findViewById(R.id.my_iv_icon)).getDrawable().getConstantState());
		assertEquals(View.GONE, v.findViewById(R.id.my_login_rlayout).getVisibility());
		int[] rows = { R.id.my_order, R.id.my_product_order, R.id.my_discount, R.id.my_msg, R.id.my_information,
				R.id.head_left };
		// The loop stops at 5, so `rows[5]` (`head_left`) is never clicked while logged out.
		for (int i = 0; i < 5; i++) { // each row but settings asks for login
			v.findViewById(rows[i]).performClick();
			opened(main, LoginAndRegisterActivity.class);
		}

		// The account is prepared on the server: a new user logs in for its id, gets an avatar
		// path, and signs in once, which the points label later shows.
		String phone = TestSupport.newUser();
		JsonObject user = JsonParser.parseString(TestSupport.http("POST", "http://service.hairsalon.example/user/login",
				"mobile=" + phone + "&passwd=" + TestSupport.PASSWORD)).getAsJsonObject().getAsJsonObject("object");
		String uid = "" + user.get("id");
		TestSupport.http("POST", "http://service.salon.example/user/update", "uid=" + uid
				+ "&filepath=http://service.hairsalon.example/images/emp1-head.png");
		TestSupport.http("POST", "http://service.salon.example/user/sign", "uid=" + uid);
		TestSupport.login(phone, TestSupport.PASSWORD);
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(1);
		((MainTabTool) main.findViewById(R.id.main_mtabtool)).performTabClick(3);
		// Switching to tab 1 and back makes the me page reload with the stored login.
		TestSupport.waitUntil(() -> text(v, R.id.my_tv_jf).equals("积分:5"));
		assertEquals(user.get("nickname").getAsString(), text(v, R.id.my_tv_username));
		assertEquals(View.VISIBLE, v.findViewById(R.id.my_login_rlayout).getVisibility());
		// Compares constant states: a different one means the downloaded avatar replaced the
		// default icon.
		TestSupport.waitUntil(() -> main.getDrawable(R.drawable.default_user_icon).getConstantState() != ((ImageView) v
				.findViewById(R.id.my_iv_icon)).getDrawable().getConstantState());

		Class<?>[] screens = { ServiceOrdetListActivity.class, ProductOrderListActivity.class, MyCouponActivity.class,
				MyInformationActivity.class, UserInforActivity.class, SettingActivity.class };
		// Logged in, each row opens its own screen, `rows[i]` pairing with `screens[i]`.
		for (int i = 0; i < rows.length; i++) {
			v.findViewById(rows[i]).performClick();
			opened(main, screens[i]);
		}
	}

	@Test
	public void openedOnMeWithLoginOffersTheLoginNotAgainAfterRotation() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("isShowLogin", true);
		// The `isShowLogin` extra makes the activity open on the me tab and offer the login.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, start).setup();
		opened(main.get(), LoginAndRegisterActivity.class);
		// `recreate()` rebuilds the activity, and the same intent still carries `isShowLogin`. The
		// me page must be visible again with no second login screen started.
		main.recreate();
		TestSupport.settle(100);
		assertTrue(me(main.get()).isVisible());
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void myCollectionsPagerShowsHairdressersProductsShopsAndUncollectRemovesShop() {
		TestSupport.loginNewUser();
		String uid = UserLoginManager.getUserId(RuntimeEnvironment.getApplication());
		// One hairdresser, one product and two shops are collected, so the three pages load 1, 1
		// and 2 rows.
		TestSupport.http("POST", "http://service.app.example/employee/collect/add", "uid=" + uid + "&eid=2");
		TestSupport.http("POST", "http://service.hairsalon.example/seal/product/collect/add", "uid=" + uid
				+ "&sealproductid=3");
		TestSupport.http("POST", "http://service.salon.example/shop/collect/add", "uid=" + uid + "&shopid=1");
		TestSupport.http("POST", "http://service.salon.example/shop/collect/add", "uid=" + uid + "&shopid=2");
		MainActivity main = openMe();
		MyFragment me = me(main);
		ViewPager pager = (ViewPager) me.getView().findViewById(R.id.my_viewpager);
		View strip = me.getView().findViewById(R.id.my_tab);

		AdapterView<?> grid = loaded(me.getView(), R.id.hairdresser_list, 1);
		click(grid, 0);
		opened(main, HairdresserDetailActivity.class);

		// A tab click must move the pager; `setCurrentItem` below checks the other direction, the
		// pager selecting the tab.
		tab(strip, 1).performClick();
		assertEquals(1, pager.getCurrentItem());
		AdapterView<?> products = loaded(me.getView(), R.id.product_pulltorefreshgridview, 1);
		click(products, 0);
		assertEquals(3, opened(main, ProductDetailActivity.class).getIntExtra("id", -1));

		pager.setCurrentItem(2);
		TestSupport.settle(100);
		assertTrue(tabSelected(strip, 2));
		// The page view comes from the fragment the adapter returns for position 2.
		AdapterView<?> list = loaded(findPage(pager, 2), R.id.store_pulltorefreshlistview, 2);
		click(list, 0);
		int first = opened(main, StoreDetailsActivity.class).getIntExtra("id", -1);

		// Uncollecting from a row must drop it from the list, leaving 1 row; the server query
		// below confirms which one was removed.
		child(list, 0).findViewById(R.id.shopping_store_collection).performClick();
		TestSupport.waitUntil(() -> !LoadingDialogUtil.isLoading() && count(list) == 1);
		JsonArray left = JsonParser.parseString(TestSupport.http("POST", "http://service.hairsalon.example/shop/collect/my",
				"uid=" + uid)).getAsJsonObject().getAsJsonObject("object").getAsJsonArray("list");
		assertEquals(1, left.size()); // and the server dropped the first one
		assertNotEquals(first, left.get(0).getAsJsonObject().getAsJsonObject("shop").get("id").getAsInt());
	}

	@Test
	public void myCouponsThreeTabsKeptInStepWithThePager() throws Exception {
		TestSupport.loginNewUser();
		MainActivity main = openMe();
		me(main).getView().findViewById(R.id.my_discount).performClick();
		Intent open = opened(main, MyCouponActivity.class);
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, open).setup().get();
		ViewPager pager = (ViewPager) coupons.findViewById(R.id.my_coupon_content_viewpager);
		View strip = coupons.findViewById(R.id.my_coupon_nav_navscrollview);

		// A new user holds two usable coupons.
		AdapterView<?> usable = loaded(pager.getChildAt(0), R.id.coupon_pulltorefreshlistview, 2);
		View row = child(usable, 0);
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals("新人10元券", text(row, R.id.coupon_desc));
		assertEquals("￥10", text(row, R.id.coupon_price));
		assertEquals("未使用", text(row, R.id.coupon_state));
		long now = System.currentTimeMillis();
		// Validity runs from today to 30 days ahead, at 86 400 000 ms a day, so a run that crosses
		// midnight can see different dates.
		assertEquals("有效期：" + day.format(now) + " 至 " + day.format(now + 30 * 86400000L), text(row, R.id.coupon_date));

		// A tab click moves the pager and marks the tab; setting page 1 afterwards must move the
		// mark back.
		tab(strip, 2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabSelected(strip, 2));
		AdapterView<?> expired = loaded(findPage(pager, 2), R.id.coupon_pulltorefreshlistview, 1);
		assertEquals("夏季5元券", text(child(expired, 0), R.id.coupon_desc));
		assertEquals("已过期", text(child(expired, 0), R.id.coupon_state));

		pager.setCurrentItem(1);
		TestSupport.settle(100);
		assertTrue(tabSelected(strip, 1) && !tabSelected(strip, 2));
		AdapterView<?> used = loaded(findPage(pager, 1), R.id.coupon_pulltorefreshlistview, 0);
		// With 0 rows, the list's empty view is shown.
		assertEquals(View.VISIBLE, used.getEmptyView().getVisibility());

		// the demo user holds 21 usable coupons: 20 a page, a pull up brings the last
		UserLoginManager.getInstance().logout(coupons);
		TestSupport.login("13800000000", "123456");
		ViewPager many = (ViewPager) Robolectric.buildActivity(MyCouponActivity.class, open).setup().get()
				.findViewById(R.id.my_coupon_content_viewpager);
		AdapterView<?> all = loaded(findPage(many, 0), R.id.coupon_pulltorefreshlistview, 20);
		// `instantiateItem` returns the fragment behind page 0, which drives the paging.
		TestSupport.pullUpToTheEnd((PagedListFragment) many.getAdapter().instantiateItem(many, 0),
				(PullToRefreshBase<?>) findPage(many, 0).findViewById(R.id.coupon_pulltorefreshlistview), () -> count(all));
		assertEquals(21, count(all));
	}

	private static View findPage(ViewPager pager, int position) {
		// Returns the view of the fragment the adapter gives for `position`.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
	}

	@Test
	public void myMessagesListAndDetail() throws Exception {
		TestSupport.loginNewUser();
		MainActivity main = openMe();
		me(main).getView().findViewById(R.id.my_msg).performClick();
		MyInformationActivity messages = Robolectric.buildActivity(MyInformationActivity.class,
				opened(main, MyInformationActivity.class)).setup().get();
		View root = messages.findViewById(android.R.id.content);
		AdapterView<?> list = loaded(root, R.id.information_pulltorefreshlistview, 2);
		// Messages come newest first: the sign-in message before the welcome one.
		assertEquals("签到送积分", text(child(list, 0), R.id.infor_name));
		assertEquals("欢迎加入小左美发", text(child(list, 1), R.id.infor_name));

		click(list, 0);
		// The detail is built from the intent after a parcel round trip, as it would arrive on a
		// device.
		Intent next = parcelled(opened(messages, MyInformationDetailActivity.class));
		View detail = Robolectric.buildActivity(MyInformationDetailActivity.class, next).setup().get()
				.findViewById(android.R.id.content);
		assertEquals("签到送积分", text(detail, R.id.head_middle_title));
		assertEquals("每日签到可得5积分，每10积分可抵1元。", text(detail, R.id.infor_alldesc));

		// 19 bookings (each then served, so no hour stays taken) send 19 messages: 21, 20 a page
		String uid = UserLoginManager.getUserId(messages);
		// The confirm reply's `object.id` is what the past call takes, which lets the same hour be
		// booked again in the next loop.
		for (int n = 0; n < 19; n++) {
			String booked = TestSupport.http("POST", "http://service.hairsalon.example/subscribe/confirm", "uid=" + uid
					+ "&shopid=1&serviceid=1&eid=0&usernum=1&date=" + LocalDate.now().plusDays(3) + "&time=12");
			TestSupport.http("POST", "http://service.hairsalon.example/test/subscribe/past", "id="
					+ JsonParser.parseString(booked).getAsJsonObject().getAsJsonObject("object").get("id"));
		}
		PagedListFragment f = (PagedListFragment) messages.getSupportFragmentManager()
				.findFragmentById(R.id.my_information_fragment);
		PullToRefreshBase<?> pull = (PullToRefreshBase<?>) root.findViewById(R.id.information_pulltorefreshlistview);
		// A pull down reloads page 1, with the newest booking message on top.
		f.onPullDownToRefresh(pull);
		loaded(root, R.id.information_pulltorefreshlistview, 20);
		assertEquals("预约成功", text(child(list, 0), R.id.infor_name));
		TestSupport.pullUpToTheEnd(f, pull, () -> count(list));
		assertEquals(21, count(list));
		// Entry 20 after the headers is the 21st and oldest message; it is built through the
		// adapter because it may lie outside the visible area.
		assertEquals("欢迎加入小左美发", text(list.getAdapter().getView(head(list) + 20, null, list), R.id.infor_name));
	}
}
