/*
 * Robolectric tests for the address list (AddressActivity) and the editor (AddressDetailActivity),
 * opened from Settings and from order check-out. Fixture addresses and orders are written straight
 * to the backend with TestSupport.http, bypassing the screens. List helpers come from
 * MeTabJobsTest. detail stores the intent it consumed in lastRequest, and returnTo replays the
 * editor's result against it, so each returnTo must follow its own detail call. Most waits end
 * when LoadingDialogUtil reports no loading.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.example.xiaozuo_android.MeTabJobsTest.child;
import static com.example.xiaozuo_android.MeTabJobsTest.click;
import static com.example.xiaozuo_android.MeTabJobsTest.count;
import static com.example.xiaozuo_android.MeTabJobsTest.opened;
import static com.example.xiaozuo_android.MeTabJobsTest.parcelled;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.xiaozuo_android.activity.AddressActivity;
import com.example.xiaozuo_android.activity.AddressDetailActivity;
import com.example.xiaozuo_android.activity.OrderSubmitActivity;
import com.example.xiaozuo_android.activity.SettingActivity;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 18: the delivery addresses, from Settings and from an order's check-out. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest extends TestSupport {

	/** Adds an address on the backend for the logged-in user (a fixture); answers its id. */
	static int addAddress(Context c, String receiver, String street, int bdefault) {
		// The form body is joined without URL-encoding. Mobile, province, city and region are
		// fixed, so every fixture row reads 上海市 上海市 黄浦区 followed by its street. The id is the
		// reply JSON's object field.
		return JsonParser.parseString(TestSupport.http("POST", "http://service.app.example/user/address/add", "uid="
				+ UserLoginManager.getUserId(c) + "&mobile=13912345678&province=上海市&city=上海市&region=黄浦区&sendtype=1"
				+ "&receiver=" + receiver + "&address=" + street + "&bdefault=" + bdefault)).getAsJsonObject()
				.get("object").getAsInt();
	}

	/** A new user with these addresses (the first one the default): Settings -> the address list, loaded. */
	private static AddressActivity openFromSettings(String... receivers) {
		TestSupport.loginNewUser();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		for (int i = 0; i < receivers.length; i++) {
			// Index i gets street i路i号. The first receiver gets 0路0号 and bdefault 1; index 1 gets
			// 1路1号 and bdefault 0.
			addAddress(setting, receivers[i], i + "路" + i + "号", i == 0 ? 1 : 0);
		}
		setting.findViewById(R.id.setting_address_rlayout).performClick();
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
				opened(setting, AddressActivity.class)).setup().get();
		waitLoaded(list);
		return list;
	}

	private static void waitLoaded(AddressActivity list) {
		TestSupport.waitUntil(() -> !LoadingDialogUtil.isLoading());
		// TestSupport.settle(100) gives follow-up work after the dialog closes time to run before
		// the rows are read.
		TestSupport.settle(100);
	}

	/** A finger pulls the list down from its top and lets go. */
	private static void pullDown(View v) {
		// Every event carries the same time t. The finger goes down at y 50, then makes 85 moves
		// of 10 from 60 to 900 before lifting, far enough to trigger a refresh.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 900; y += 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
	}

	private static ListView listView(AddressActivity list) {
		// PullToRefreshListView wraps the real ListView; the rows and the empty view belong to
		// getRefreshableView.
		return ((PullToRefreshListView) list.findViewById(R.id.address_list)).getRefreshableView();
	}

	private static int rows(AddressActivity list) {
		// Clamped at zero, so a negative result from count reads as no rows.
		return Math.max(0, count(listView(list)));
	}

	private static View row(AddressActivity list, int i) {
		return child(listView(list), i);
	}

	/** A default row has no "set default". */
	private static boolean isDefault(AddressActivity list, int i) {
		return row(list, i).findViewById(R.id.address_default_rlayout).getVisibility() == View.GONE;
	}

	private static Intent lastRequest;

	private static AddressDetailActivity detail(Activity from) {
		// Kept in lastRequest so returnTo can deliver the editor's result against the same
		// request.
		Intent next = lastRequest = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(AddressDetailActivity.class.getName(), next.getComponent().getClassName());
		AddressDetailActivity d = Robolectric.buildActivity(AddressDetailActivity.class, next).setup().get();
		// The county spinner becoming visible is taken as the sign that the region lists have
		// loaded.
		TestSupport.waitUntil(() -> !LoadingDialogUtil.isLoading() && d.findViewById(R.id.address_detail_county)
				.getVisibility() == View.VISIBLE);
		return d;
	}

	private static void select(Activity d, int spinner, int position) {
		((Spinner) d.findViewById(spinner)).setSelection(position);
		// The 300 ms lets the dependent spinner refill before it is read.
		TestSupport.settle(300);
	}

	private static String saveToast(AddressDetailActivity d, String receiver, String street, String mobile) {
		((EditText) d.findViewById(R.id.address_detail_username)).setText(receiver);
		((EditText) d.findViewById(R.id.address_detail_address)).setText(street);
		((EditText) d.findViewById(R.id.address_detail_mobile)).setText(mobile);
		d.findViewById(R.id.address_detail_save_address).performClick();
		TestSupport.waitUntil(() -> !LoadingDialogUtil.isLoading());
		// The latest toast after loading ends is the answer: either a local validation message or
		// the server's reply.
		return ShadowToast.getTextOfLatestToast();
	}

	/** The result the detail screen set goes back to the list, which reloads. */
	private static void returnTo(AddressActivity list, AddressDetailActivity d) {
		assertTrue(d.isFinishing());
		// The editor finishes with result code 98, and that code and its result intent are
		// replayed to the list, which reloads.
		assertEquals(98, shadowOf(d).getResultCode());
		shadowOf(list).receiveResult(lastRequest, 98, shadowOf(d).getResultIntent());
		TestSupport.settle(100);
		waitLoaded(list);
	}

	@Test
	public void listShowsEmptyViewThenPullDownShowsRowsWithDefaultMarkedAndSetDefaultMovesTheMark() {
		AddressActivity list = openFromSettings();
		assertEquals(0, rows(list));
		// A user with no addresses sees the list's empty view.
		assertEquals(View.VISIBLE, listView(list).getEmptyView().getVisibility());

		addAddress(list, "张三", "0路1号", 0);
		// Both addresses are added with bdefault 0 while the list is open, so they only appear
		// after a refresh.
		addAddress(list, "李四", "1路2号", 0);
		pullDown(list.findViewById(R.id.address_list));
		TestSupport.waitUntil(() -> rows(list) == 2);
		TestSupport.settle(100);
		// the first address became the default and is listed first
		assertEquals("收货人：张三", text(row(list, 0), R.id.address_receive));
		assertEquals("手机：13912345678", text(row(list, 0), R.id.address_phone));
		assertEquals("上海市 上海市 黄浦区 0路1号", text(row(list, 0), R.id.address_detail));
		// Only row 0 hides its set-default control.
		assertTrue(isDefault(list, 0) && !isDefault(list, 1));

		row(list, 1).findViewById(R.id.address_default_rlayout).performClick();
		TestSupport.waitUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
		waitLoaded(list);
		assertEquals("收货人：李四", text(row(list, 0), R.id.address_receive));
		// The newly chosen default moves to the top, so row 0 is again the only default row.
		assertTrue(isDefault(list, 0) && !isDefault(list, 1));
	}

	@Test
	public void addAddressChecksFieldsNarrowsSpinnersAndSaves() {
		AddressActivity list = openFromSettings();
		list.findViewById(R.id.head_right).performClick();
		AddressDetailActivity d = detail(list);

		assertEquals("请输入收货人姓名", saveToast(d, "", "人民路3号", "13900001111"));
		assertEquals("请输入详细地址", saveToast(d, "王五", "", "13900001111"));
		assertEquals("请输入手机号码", saveToast(d, "王五", "人民路3号", ""));
		// Seven digits pass the empty check but fail the format check. The four checks run in this
		// order: receiver, street, mobile, mobile format.
		assertEquals("请输入正确的手机号", saveToast(d, "王五", "人民路3号", "1390000"));

		select(d, R.id.address_detail_province, 2); // 广东省: its two cities
		Spinner city = (Spinner) d.findViewById(R.id.address_detail_city);
		// Choosing a province replaces the city list with that province's cities, here two of
		// them.
		assertTrue(city.getAdapter().getCount() == 2 && "深圳市".equals(city.getAdapter().getItem(1)));
		select(d, R.id.address_detail_city, 1); // 深圳市: its counties
		Spinner county = (Spinner) d.findViewById(R.id.address_detail_county);
		assertEquals("福田区", county.getAdapter().getItem(0));
		// Index 1 in 深圳市's list is 南山区, as the saved row shows below.
		select(d, R.id.address_detail_county, 1);
		((CheckBox) d.findViewById(R.id.address_detail_check_default)).setChecked(true);

		assertEquals("地址保存成功", saveToast(d, "王五", "人民路3号", "13900001111"));
		returnTo(list, d);
		assertEquals(1, rows(list));
		// The row shows province, city, county and street separated by single spaces.
		assertEquals("广东省 深圳市 南山区 人民路3号", text(row(list, 0), R.id.address_detail));

		// the last choice is remembered for the next new address
		list.findViewById(R.id.head_right).performClick();
		AddressDetailActivity again = detail(list);
		assertEquals("深圳市", ((Spinner) again.findViewById(R.id.address_detail_city)).getSelectedItem());
		// Both city and county come back from the previous save, not from defaults.
		assertEquals("南山区", ((Spinner) again.findViewById(R.id.address_detail_county)).getSelectedItem());
	}

	@Test
	public void editAddressFillsTheFormAndSavesTheChange() {
		// The only address is created with bdefault 1, which is why the default box shows as
		// checked.
		AddressActivity list = openFromSettings("赵六");

		row(list, 0).findViewById(R.id.address_modify_rlayout).performClick();
		AddressDetailActivity d = detail(list);
		// text reads the field through the window's decor view, since AddressDetailActivity is not
		// a View.
		assertEquals("赵六", text(d.getWindow().getDecorView(), R.id.address_detail_username));
		assertEquals("黄浦区", ((Spinner) d.findViewById(R.id.address_detail_county)).getSelectedItem());
		assertTrue(((CheckBox) d.findViewById(R.id.address_detail_check_default)).isChecked());

		assertEquals("地址保存成功", saveToast(d, "赵六六", "0路6号", "13912345679"));
		returnTo(list, d);
		assertEquals(1, rows(list));
		assertEquals("收货人：赵六六", text(row(list, 0), R.id.address_receive));
		assertEquals("手机：13912345679", text(row(list, 0), R.id.address_phone));
		// The region is left unchanged, so only receiver, street and mobile differ from the
		// fixture.
		assertEquals("上海市 上海市 黄浦区 0路6号", text(row(list, 0), R.id.address_detail));

		// a percent sign in the street: the list still shows the row, and the form opens again
		row(list, 0).findViewById(R.id.address_modify_rlayout).performClick();
		AddressDetailActivity percent = detail(list);
		// The street with a percent sign is saved through the screen like any other.
		assertEquals("地址保存成功", saveToast(percent, "赵六六", "0路6%号", "13912345679"));
		returnTo(list, percent);
		assertEquals("收货人：赵六六", text(row(list, 0), R.id.address_receive));
		row(list, 0).findViewById(R.id.address_modify_rlayout).performClick();
		assertEquals("赵六六", text(detail(list).getWindow().getDecorView(), R.id.address_detail_username));
	}

	@Test
	public void deleteAddressAfterConfirmAndCloseLoadingOnFailure() {
		AddressActivity list = openFromSettings("甲", "乙");
		assertEquals(2, rows(list));

		row(list, 0).findViewById(R.id.address_delete_rlayout).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The confirming button is the negative one, labelled 确定.
		assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Both the success toast and the shrunken row count are required, so the wait covers the
		// reload too.
		TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 1);
		waitLoaded(list);
		// With the first row gone, the remaining address moves to row 0.
		assertEquals("收货人：乙", text(row(list, 0), R.id.address_receive));

		// gone on the server meanwhile: the server's message, and the loading dialog closes
		TestSupport.http("POST", "http://service.app.example/user/address/delete", "id="
				+ ((AddressObject) listView(list).getItemAtPosition(1)).getId());
		row(list, 0).findViewById(R.id.address_delete_rlayout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitUntil(() -> "地址不存在".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.settle(100);
		// Even on a server error, the loading dialog must close.
		assertFalse(LoadingDialogUtil.isLoading());
	}

	@Test
	public void pickAnAddressForAnOrder() {
		Activity host = openFromSettings("甲", "乙");
		String reply = TestSupport.http("POST", "http://service.hairsalon.example/seal/order/add", "uid="
				+ UserLoginManager.getUserId(host) + "&products=[{\"ruleid\":1,\"count\":1}]");
		// The order is created straight on the backend with one product; the reply's object field
		// is the order id.
		String orderId = JsonParser.parseString(reply).getAsJsonObject().get("object").getAsString();

		OrderSubmitActivity.start(host, orderId);
		OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class,
				opened(host, OrderSubmitActivity.class)).setup().get();
		// The address area turns visible once the order screen has loaded an address; it shows the
		// default, the first fixture.
		TestSupport.waitUntil(() -> order.findViewById(R.id.address).getVisibility() == View.VISIBLE);
		View screen = order.getWindow().getDecorView();
		// Shown as receiver followed by the mobile in parentheses.
		assertEquals("甲(13912345678)", text(screen, R.id.nickname));

		order.findViewById(R.id.address).performClick();
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		AddressActivity list = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		waitLoaded(list);
		click(listView(list), 1);
		// Picking a row closes the list with RESULT_OK instead of opening the editor.
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// The list's result intent is passed through MeTabJobsTest.parcelled before it is
		// delivered to the order screen.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, parcelled(shadowOf(list).getResultIntent()));
		assertEquals("乙(13912345678)", text(screen, R.id.nickname));
		// 1路1号 is the street openFromSettings gave index 1, so the picked address replaced the
		// default.
		assertEquals("1路1号", text(screen, R.id.address_detail));
	}
}
