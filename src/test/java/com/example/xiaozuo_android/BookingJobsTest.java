/*
 * Drives the booking flows end to end: each test builds a real activity, taps its views, and
 * follows the Intent each screen starts into the next activity, built from that same Intent.
 * Screens load asynchronously, so helpers poll with waitUntil instead of reading right after a
 * tap. The queue of started intents is shared per activity: drain empties it before a tap so that
 * follow, which pops it, reads only the intent that tap caused. pickOpenDay and pickFreeHour walk
 * the calendar and hours grids and return the next screen, or null when no cell leads on.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.CalendarActivity;
import com.example.xiaozuo_android.activity.DateActivity;
import com.example.xiaozuo_android.activity.HairdresserActivity;
import com.example.xiaozuo_android.activity.HoursActivity;
import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.activity.ServiceOrderSubmitActivity;
import com.example.xiaozuo_android.activity.ShopSelectActivity;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.bean.CalendarAdapterObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Booking a service: service first from the booking tab, hairdresser first, the calendar and the hours. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest extends TestSupport {

	/**
	 * Runs before every test so state cached in the process by an earlier test cannot change what
	 * this one loads.
	 */
	@Before
	public void freshCaches() {
		TestSupport.freshProcessCaches();
	}

	/**
	 * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
	 * unwrapping makes position 0 the first data row instead of a header.
	 */
	static Adapter adapter(AdapterView<?> list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Returns 0 while no adapter is attached yet, so a waitUntil on count can poll before the load
	 * finishes instead of throwing.
	 */
	static int count(AdapterView<?> list) {
		return adapter(list) == null ? 0 : adapter(list).getCount();
	}

	/**
	 * Builds a fresh row from the adapter with no view to reuse, so it does not depend on which
	 * rows the list has laid out; clicks on it run the listeners the adapter binds.
	 */
	static View row(AdapterView<?> list, int position) {
		return adapter(list).getView(position, null, list);
	}

	/**
	 * Throws NullPointerException if root holds no include_header, so callers wait until the view
	 * exists.
	 */
	static String title(View root) {
		return ((TextView) root.findViewById(R.id.include_header).findViewById(R.id.head_middle_title)).getText()
				.toString();
	}

	/** Drops what earlier steps started (the app's tips overlays among them). */
	static void drain(Activity activity) {
		// getNextStartedActivity removes one intent per call; the empty loop stops once the queue
		// is empty.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Pops the next started intent, waiting when the start happens later on another path, asserts
	 * that it targets type, and builds that activity with setup() so it sees the same extras.
	 */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			// peek, not get, inside the wait, so the intent is not consumed before it is read
			// below.
			waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
			next = shadowOf(from).getNextStartedActivity();
		}
		// A stale intent still queued would fail here, which is why callers drain before the tap
		// that matters.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** The hairdresser screen's grid once it has loaded. */
	static GridView hairdressers(Activity activity) {
		final GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.hairdresser_list))
				.getRefreshableView();
		// Callers tap row 0, so at least one hairdresser must have loaded.
		waitUntil(() -> count(grid) > 0);
		return grid;
	}

	/** Taps the month's cells in order until one opens the hours page; cells before it must open nothing. */
	static HoursActivity pickOpenDay(CalendarActivity calendar) {
		final ListView days = (ListView) calendar.findViewById(R.id.calendar_listview);
		// Polls until any day cell's text is drawn white, so the taps below run on a month whose
		// day states have arrived rather than on an empty grid.
		waitUntil(() -> {
			for (int week = 0; week < count(days); week++) {
				ViewGroup cells = (ViewGroup) row(days, week);
				for (int d = 0; d < cells.getChildCount(); d++) {
					if (((TextView) cells.getChildAt(d).findViewById(R.id.calendar_content)).getCurrentTextColor() == Color.WHITE) {
						return true;
					}
				}
			}
			return false;
		});
		// Empties the queue so the peek below only sees an intent started by one of these taps.
		drain(calendar);
		for (int week = 0; week < count(days); week++) {
			ViewGroup cells = (ViewGroup) row(days, week);
			for (int d = 0; d < cells.getChildCount(); d++) {
				cells.getChildAt(d).performClick();
				// The first cell whose tap starts anything ends the scan; the intent is left for
				// follow to pop.
				if (shadowOf(calendar).peekNextStartedActivity() != null) {
					return follow(calendar, HoursActivity.class);
				}
			}
		}
		// Null when no cell in the shown month started an activity; callers assert it is not null.
		return null;
	}

	/** Taps a free hour on the hours page and confirms it. */
	static ServiceOrderSubmitActivity pickFreeHour(HoursActivity hours) {
		// A null time accepts whichever hour first opens a confirmation.
		return pickFreeHour(hours, null);
	}

	/** Taps a free hour (the one shown as {@code when}, if given) and confirms it. */
	static ServiceOrderSubmitActivity pickFreeHour(HoursActivity hours, String when) {
		final ListView list = (ListView) hours.findViewById(R.id.hours_listview);
		waitUntil(() -> count(list) > 0);
		// Every row carries two hour cells, tried first_layout then second_layout.
		for (int r = 0; r < count(list); r++) {
			View cells = row(list, r);
			for (int id : new int[] { R.id.first_layout, R.id.second_layout }) {
				// A dismissed dialog stays the latest one, so after this a dialog counts only if
				// it is showing again.
				if (ShadowAlertDialog.getLatestAlertDialog() != null) {
					ShadowAlertDialog.getLatestAlertDialog().dismiss();
				}
				cells.findViewById(id).performClick();
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// show_times is read after the tap, so it shows the hour just tapped; an hour
				// other than when is skipped unconfirmed and its dialog dismissed on the next
				// pass.
				String shown = ((TextView) hours.findViewById(R.id.show_times)).getText().toString();
				if (when != null && !when.equals(shown)) {
					continue;
				}
				// A tap that opens no dialog leaves the old, dismissed one as latest, and
				// isShowing filters it out.
				if (dialog != null && dialog.isShowing()) {
					assertTrue(shadowOf(dialog).getMessage().toString().contains("确定预约该时间吗？"));
					// Confirming makes the hours page start the order screen, which follow then
					// builds.
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					return follow(hours, ServiceOrderSubmitActivity.class);
				}
			}
		}
		// Null when no hour opened a confirmation, or none matched when; the last test relies on
		// this.
		return null;
	}

	@Test
	public void bookServiceFirstFromTheBookingTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintabtool_date).performClick();
		// Gives the tab switch and its fragment transaction time to run before the views are
		// looked up.
		TestSupport.settle(100);
		final Fragment date = main.getSupportFragmentManager().findFragmentByTag("mDateFragment");
		final ListView tabs = (ListView) main.findViewById(R.id.date_tab);
		final ListView services = ((PullToRefreshListView) main.findViewById(R.id.date_content)).getRefreshableView();
		// Only once services have loaded is the tab list checked and the title asserted.
		waitUntil(() -> count(services) > 0);
		assertTrue(count(tabs) > 1);
		assertEquals("预约-小左美发 中山路店", title(date.getView()));

		// change the shop in the shop dialog
		changeToTheSecondShop(main, date);

		// a service: logged out it asks for the login; logged in it opens the hairdressers who do it
		String service = ((TextView) row(services, 0).findViewById(R.id.date_service_list_title)).getText().toString();
		// Drops the intents queued by MainActivity's start so the assertion below reads the one
		// from this tap.
		drain(main);
		row(services, 0).findViewById(R.id.date_item_layout).performClick();
		// Logged out, the tap starts the login screen; popping it here leaves the queue empty for
		// the second tap's intent.
		assertEquals(LoginAndRegisterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		TestSupport.loginNewUser();
		row(services, 0).findViewById(R.id.date_item_layout).performClick();
		HairdresserActivity hairdresser = follow(main, HairdresserActivity.class);
		GridView grid = hairdressers(hairdresser);
		row(grid, 0).findViewById(R.id.isdate_rlayout).performClick();
		CalendarActivity calendar = follow(hairdresser, CalendarActivity.class);
		assertTrue(((TextView) calendar.findViewById(R.id.foot_day_information)).getText().toString()
				.contains("服务项目：" + service));

		// the month, the next and the previous one
		TextView month = (TextView) calendar.findViewById(R.id.calendar_top_tv);
		// The label must change on next and come back exactly on previous.
		String shown = month.getText().toString();
		calendar.findViewById(R.id.btn_next_month).performClick();
		assertTrue(!shown.equals(month.getText().toString()));
		calendar.findViewById(R.id.btn_pre_month).performClick();
		assertEquals(shown, month.getText().toString());

		// The calendar passes the service on, so the order screen must show the name read from the
		// first row.
		HoursActivity hours = pickOpenDay(calendar);
		assertNotNull("no open day", hours);
		ServiceOrderSubmitActivity submit = pickFreeHour(hours);
		assertNotNull("no free hour", submit);
		assertEquals(service, ((TextView) submit.findViewById(R.id.service_order_service_name)).getText().toString());

		// pay online: the payment service answers unpaid, the app says so and goes to the orders
		waitUntil(() -> submit.findViewById(R.id.jf_use_input).isEnabled());
		submit.findViewById(R.id.service_order_pay_action).performClick();
		// The payment result arrives later, as a toast, so the test waits for its text.
		waitUntil(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The orders tab is chosen through the tabtype extra on the started intent, and the order
		// screen closes.
		assertEquals("orderAction", shadowOf(submit).getNextStartedActivity().getStringExtra("tabtype"));
		assertTrue(submit.isFinishing());
	}

	@Test
	public void theBookingListWithoutAPassModelLoadsAndChangesTheShop() {
		// A bare FragmentActivity with a null pass model checks that the list loads without one;
		// commitNow makes the fragment's views exist before the lookup below.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DateFragment date = DateFragment.newInstance(null, DateFragment.TYPE_CALENDAR);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, date).commitNow();
		final ListView services = ((PullToRefreshListView) host.findViewById(R.id.date_content)).getRefreshableView();
		waitUntil(() -> count(services) > 0);
		changeToTheSecondShop(host, date);
	}

	/** Changes the shop in the booking list's shop dialog to the second one. */
	static void changeToTheSecondShop(Activity host, final Fragment date) {
		host.findViewById(R.id.date_change).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView shops = (GridView) dialog.findViewById(R.id.date_store_list).findViewById(R.id.selection_gridview);
		row(shops, 1).findViewById(R.id.item_desc).performClick();
		dialog.findViewById(R.id.date_store_confirm).performClick();
		waitUntil(() -> title(date.getView()).equals("预约-小左美发 人民广场店"));
	}

	@Test
	public void atTheShopWithNoShopKnownPicksTheShopFirst() {
		TestSupport.loginNewUser();
		// The model carries only a service, with no shop, so the random choice must ask for the
		// shop first.
		ServiceOrderPassModel model = new ServiceOrderPassModel(); // as a search result's service row builds it
		model.setServiceid(1);
		model.setServicename("洗剪吹");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairdresserActivity.class)
				.putExtra("module", model).putExtra("type", DateFragment.TYPE_CALENDAR);
		HairdresserActivity hairdresser = Robolectric.buildActivity(HairdresserActivity.class, intent).setup().get();
		// The grid must have loaded before hairdresser_random is tapped.
		hairdressers(hairdresser);
		hairdresser.findViewById(R.id.hairdresser_random).performClick();
		ShopSelectActivity select = follow(hairdresser, ShopSelectActivity.class);
		final GridView shops = (GridView) select.findViewById(R.id.select_shop_view).findViewById(R.id.selection_gridview);
		// More than one shop, since row 1 is tapped.
		waitUntil(() -> count(shops) > 1);
		row(shops, 1).findViewById(R.id.item_desc).performClick();
		CalendarActivity calendar = follow(select, CalendarActivity.class);
		assertEquals("小左美发 人民广场店", ((TextView) calendar.findViewById(R.id.foot_info_desc)).getText().toString());
		assertTrue(((TextView) calendar.findViewById(R.id.foot_day_information)).getText().toString()
				.contains("（到门店后随缘选择）"));
		assertNotNull("no open day", pickOpenDay(calendar));

		// a week's row view bound again to a week whose day in that column is closed: a tap there opens nothing
		ListView days = (ListView) calendar.findViewById(R.id.calendar_listview);
		// Looks for weeks w and v and a column c where w's day is open and v's is closed, then
		// binds w's row view to week v as a recycled view and taps column c; opening nothing shows
		// the click reads the cell's latest binding.
		for (int w = 0; w < count(days); w++) {
			for (int v = 0; v < count(days); v++) {
				for (int c = 0; c < 7; c++) {
					if (state(days, w, c) == 1 && state(days, v, c) == 0) {
						ViewGroup cells = (ViewGroup) row(days, w);
						adapter(days).getView(v, cells, days);
						drain(calendar);
						cells.getChildAt(c).performClick();
						assertNull(shadowOf(calendar).getNextStartedActivity());
						return;
					}
				}
			}
		}
		// Fails the test when the month has no such pair of weeks.
		throw new AssertionError("no closed day below an open one");
	}

	/**
	 * Each week item is a list of day objects indexed by column; the cast is unchecked because
	 * getItem returns Object.
	 */
	@SuppressWarnings("unchecked")
	private static int state(ListView days, int week, int day) {
		return ((List<CalendarAdapterObject>) adapter(days).getItem(week)).get(day).getState();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void calendarShowsEveryDayOfAMonthAndClosesWithoutABooking() {
		// Built with no extras, the calendar finishes itself at once.
		assertTrue(Robolectric.buildActivity(CalendarActivity.class).setup().get().isFinishing());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
				.putExtra("module", new ServiceOrderPassModel()); // no shop: nothing to load
		CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
		ListView days = (ListView) calendar.findViewById(R.id.calendar_listview);
		// Starting on day 1 keeps adding months from clamping the day, as adding a month to the
		// 31st of a month does when the next month is shorter.
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DATE, 1);
		// a year of months: the last day is in the grid also where a long month starts on a weekend
		for (int n = 0; n < 12; n++, month.add(Calendar.MONTH, 1)) {
			// Expected key is year, then zero-padded month and last day: month 3 and day 31 give
			// 03 and 31; it is compared with each cell's year, month and day joined.
			String last = String.format("%d%02d%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1,
					month.getActualMaximum(Calendar.DATE));
			boolean shown = false;
			for (int week = 0; week < count(days); week++) {
				for (CalendarAdapterObject d : (List<CalendarAdapterObject>) adapter(days).getItem(week)) {
					shown |= last.equals(d.getYear() + d.getMonth() + d.getDay());
				}
			}
			assertTrue(last, shown);
			// The calendar and the local Calendar move one month together per loop.
			calendar.findViewById(R.id.btn_next_month).performClick();
		}
	}

	@Test
	public void clearingThePointsTakesTheirDiscountOff() {
		TestSupport.login("13800000000", "123456"); // the demo user holds 100 points
		ServiceOrderPassModel model = new ServiceOrderPassModel();
		model.setShopid(1);
		model.setShopname("小左美发 中山路店");
		model.setServiceid(1);
		model.setEid(0);
		model.setEname("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceOrderSubmitActivity.class)
				.putExtra("module", model);
		ServiceOrderSubmitActivity submit = Robolectric.buildActivity(ServiceOrderSubmitActivity.class, intent).setup()
				.get();
		waitUntil(() -> submit.findViewById(R.id.jf_use_input).isEnabled());
		// The price before any points, kept to compare both after entering points and after
		// clearing them.
		float price = money(submit, R.id.service_order_pay_price);
		EditText points = (EditText) submit.findViewById(R.id.jf_use_input);
		// 25 points must come to 2.00 off, and the pay price must drop by the same 2.00.
		points.setText("25");
		assertEquals(2f, money(submit, R.id.service_order_price_jf), 0.001f);
		assertEquals(price - 2, money(submit, R.id.service_order_pay_price), 0.001f);
		// An empty field must count as no points, restoring the first price.
		points.setText("");
		assertEquals(0f, money(submit, R.id.service_order_price_jf), 0.001f);
		assertEquals(price, money(submit, R.id.service_order_pay_price), 0.001f);
	}

	/**
	 * Parses what follows the first ￥: text ending in ￥118.00 gives 118.0. Without ￥, indexOf
	 * gives -1, so the whole text is parsed.
	 */
	static float money(Activity activity, int id) {
		String text = ((TextView) activity.findViewById(id)).getText().toString();
		return Float.parseFloat(text.substring(text.indexOf('￥') + 1));
	}

	@Test
	public void bookHairdresserFirstFromTheShopAndPayAtTheShop() {
		TestSupport.loginNewUser();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivity.class).putExtra("id", 1);
		StoreDetailsActivity store = Robolectric.buildActivity(StoreDetailsActivity.class, intent).setup().get();
		// A non-empty header title marks the shop details as loaded before date_item is tapped.
		waitUntil(() -> title(store.getWindow().getDecorView()).length() > 0);
		drain(store);
		store.findViewById(R.id.date_item).performClick();
		HairdresserActivity hairdresser = follow(store, HairdresserActivity.class);
		GridView grid = hairdressers(hairdresser);
		// Only the nickname's first space-separated word is kept, then looked for in the order
		// screen's name.
		String name = ((TextView) row(grid, 0).findViewById(R.id.shopping_haird_tv_nickname)).getText().toString()
				.split(" ")[0];
		row(grid, 0).findViewById(R.id.isdate_rlayout).performClick();

		// that hairdresser's services, the shop fixed, a back button
		DateActivity date = follow(hairdresser, DateActivity.class);
		// Reached from a shop, the service list hides its shop change button.
		assertEquals(View.GONE, date.findViewById(R.id.date_change).getVisibility());
		final ListView services = ((PullToRefreshListView) date.findViewById(R.id.date_content)).getRefreshableView();
		waitUntil(() -> count(services) > 0);
		drain(date);
		row(services, 0).findViewById(R.id.date_item_layout).performClick();
		CalendarActivity calendar = follow(date, CalendarActivity.class);
		HoursActivity hours = pickOpenDay(calendar);
		// The intent is kept so the same hours page can be opened again later for another user.
		Intent hoursIntent = hours.getIntent();
		ServiceOrderSubmitActivity submit = pickFreeHour(hours);
		// Read after the confirmation, so it is the hour that was booked.
		String when = ((TextView) hours.findViewById(R.id.show_times)).getText().toString();

		// the order: who, where, when; points capped and in steps of the rate; a coupon
		assertTrue(((TextView) submit.findViewById(R.id.service_order_e_name)).getText().toString().contains(name));
		String times = ((TextView) submit.findViewById(R.id.service_order_times)).getText().toString();
		// The order screen drops a zero after a space that the hours page shows, so a time like
		// 09:00 appears as 9:00.
		assertEquals(when.replaceAll(" 0?", " "), times);
		waitUntil(() -> submit.findViewById(R.id.jf_use_input).isEnabled());
		float price = money(submit, R.id.service_order_pay_price);
		EditText points = (EditText) submit.findViewById(R.id.jf_use_input);
		// A new user's 30 points are refused: the field falls back to 0 and no discount is shown.
		points.setText("30");
		assertEquals("0", points.getText().toString());
		assertEquals(0f, money(submit, R.id.service_order_price_jf), 0.001f);
		ListView coupons = (ListView) submit.findViewById(R.id.service_order_coupon_list);
		assertTrue(count(coupons) > 0);
		View coupon = row(coupons, 0);
		// The coupon amount is its price text after the first character.
		float off = Float.parseFloat(((TextView) coupon.findViewById(R.id.coupon_price)).getText().toString().substring(1));
		coupon.findViewById(R.id.coupon_layout).performClick();
		assertEquals(price - off, money(submit, R.id.service_order_pay_price), 0.001f);

		// pay at the shop: booked, the success dialog leads to the orders
		submit.findViewById(R.id.service_order_hdfk).performClick();
		// The booking answer arrives later, as an alert whose message is compared.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "预约成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("orderAction", follow(submit, MainActivity.class).getIntent().getStringExtra("tabtype"));

		// the hour is now taken for others
		TestSupport.loginNewUser();
		HoursActivity again = Robolectric.buildActivity(HoursActivity.class, hoursIntent).setup().get();
		assertNull("the booked hour is still free", pickFreeHour(again, when));
	}
}
