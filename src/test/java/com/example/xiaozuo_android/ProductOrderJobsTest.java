/*
 * Robolectric tests for checking out a product order and for the user's product-order list.
 * Fixtures create unpaid orders directly on the backend over HTTP for the logged-in user, mark
 * orders paid through the gateway callback, and read orders back to verify what the screens saved.
 * The list screen has four status tabs: as the tests use them, 0 is unpaid, 1 awaits evaluation, 2
 * is finished and 3 is cancelled. Rows are found by order number, each bound fresh from the
 * adapter with header and footer views skipped. PayTask returns whatever status a test sets, and
 * it is reset after every test.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xiaozuo_android.activity.AddressActivity;
import com.example.xiaozuo_android.activity.EvaluationActivity;
import com.example.xiaozuo_android.activity.OrderSubmitActivity;
import com.example.xiaozuo_android.activity.ProductOrderListActivity;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Checking out a product order, and my product orders: pay, cancel, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class ProductOrderJobsTest extends TestSupport {

	@After
	public void unpaidAgain() {
		// With no status set, paying ends with the user-cancelled toast and the order stays
		// unpaid. Each test therefore starts from that answer.
		PayTask.setAnswerStatus(null);
	}

	private static String post(String url, String form) {
		// Prefixes the current user's uid, so a user must be logged in first. The form must
		// already be URL-encoded.
		return TestSupport.http("POST", url, "uid=" + CartJobsTest.uid() + "&" + form);
	}

	private static JsonObject object(String reply) {
		// The payload sits under the reply's "object" member.
		return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("object");
	}

	/** A new unpaid order on the backend (a fixture, as buy-now makes it); answers its id. */
	private static String newOrder(int ruleid) throws Exception {
		// Orders one item of the given rule. For ruleid 2, the encoded form carries
		// [{"ruleid":2,"count":1}].
		String reply = post("http://service.hairsalon.example/seal/order/add",
				"products=" + URLEncoder.encode("[{\"ruleid\":" + ruleid + ",\"count\":1}]", "UTF-8"));
		// The reply's "object" is the new order's id as a string.
		return JsonParser.parseString(reply).getAsJsonObject().get("object").getAsString();
	}

	private static JsonObject order(String id) {
		return object(post("http://service.hairsalon.example/seal/order/get", "id=" + id)).getAsJsonObject("sealorder");
	}

	private static String number(String id) {
		// Rows show the order number, not the id, so rows are matched through this value.
		return order(id).get("ordernumber").getAsString();
	}

	/** The payment gateway's callback that marks an order paid (a fixture). */
	private static void paidByGateway(String id) {
		// Posts a successful trade for the order number, with a trade number built from "T" and
		// the id, marking the order paid on the backend.
		TestSupport.http("POST", "http://service.salon.example/alipay/notify",
				"out_trade_no=" + number(id) + "&trade_status=TRADE_SUCCESS&trade_no=T" + id);
	}

	private static String toast() {
		// String.valueOf makes a missing toast the text "null", so comparisons never throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static ProductOrderListActivity openOrders() {
		Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), ProductOrderListActivity.class);
		return Robolectric.buildActivity(ProductOrderListActivity.class, intent).setup().get();
	}

	/** The list of one status tab (0..3), shown as the user swipes to it. */
	private static ListView tab(ProductOrderListActivity a, int index) {
		// Indices run from 0 to 3 in the order given in the file overview.
		return statusTab(a, R.id.product_order_content_viewpager, R.id.product_order_pulltorefreshlistview, index);
	}

	/** The order rows of a tab, bound as the list shows them. */
	private static List<View> rows(ListView list) {
		List<View> out = new ArrayList<View>();
		ListAdapter adapter = list.getAdapter();
		// Skips header and footer views. With 1 header, 20 orders and 1 footer, the count is 22
		// and i runs from 1 to 20.
		for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount()
				- list.getFooterViewsCount(); i++) {
			out.add(adapter.getView(i, null, list));
		}
		return out;
	}

	private static View row(ListView list, String number) {
		for (View row : rows(list)) {
			// The orderno text also carries the status, so it is matched with contains. A null
			// result means the order is not on this tab.
			if (((TextView) row.findViewById(R.id.orderno)).getText().toString().contains(number)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void checkoutNeedsAnAddressSavesItWithTheRemarkAndPaymentAnswersUnpaid() throws Exception {
		TestSupport.loginNewUser();
		// The order is made through the backend, and only the address is added separately, with
		// flag 0.
		String id = newOrder(2);
		int address = AddressJobsTest.addAddress(RuntimeEnvironment.getApplication(), "乙", "二路2号", 0);
		Intent intent = new Intent().putExtra("orderid", id).setClass(RuntimeEnvironment.getApplication(),
				OrderSubmitActivity.class);
		OrderSubmitActivity order = Robolectric.buildActivity(OrderSubmitActivity.class, intent).setup().get();
		ListView list = (ListView) order.findViewById(R.id.order_submit_list);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		// Position 1 is the first product line. The wait above ensures it exists.
		View line = list.getAdapter().getView(1, null, list);
		assertEquals("丝蕴 无硅油洗发水", text(line, R.id.order_item_title));
		assertEquals("￥79.0元", text(line, R.id.order_item_total));
		assertEquals("免运费", text(order.findViewById(R.id.order_submit_list), R.id.fees));
		// With no address chosen yet, the add-address entry is shown.
		assertEquals(View.VISIBLE, order.findViewById(R.id.add_address).getVisibility());

		// Submitting before an address is chosen only shows the toast.
		order.findViewById(R.id.order_submit_act).performClick();
		assertEquals(order.getString(R.string.toast_order_notselect_address), toast());

		order.findViewById(R.id.add_address).performClick();
		// The started-for-result request is kept so its result can be handed back with
		// receiveResult.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick).setup().get();
		// Waits out the loading dialog and lets the address list settle before reading rows.
		waitUntil(() -> !LoadingDialogUtil.isLoading());
		TestSupport.settle(100);
		ListView al = ((PullToRefreshListView) addresses.findViewById(R.id.address_list))
				.getRefreshableView();
		waitUntil(() -> al.getAdapter() != null && al.getAdapter().getCount() > al.getHeaderViewsCount());
		int pos = al.getHeaderViewsCount();
		// Taps the first real row past the headers. The address screen stores its pick as its
		// result intent, which is then delivered to the order screen by hand.
		al.performItemClick(al.getAdapter().getView(pos, null, al), pos, 0);
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertEquals("乙(13912345678)", text(order.findViewById(R.id.order_submit_list), R.id.nickname));

		((EditText) order.findViewById(R.id.order_submit_remark)).setText("周末送达");
		// Under the default payment answer, the order is saved with its address and remark but
		// left unpaid, and the screen stays open.
		order.findViewById(R.id.order_submit_act).performClick();
		waitUntil(() -> toast().equals("用户中途取消"));
		assertFalse(order.isFinishing());
		JsonObject saved = order(id);
		assertEquals(address, saved.get("addressid").getAsInt());
		assertEquals("周末送达", saved.get("remark").getAsString());

		// The saved, unpaid order appears on the unpaid tab with its pay button.
		ListView unpaid = tab(openOrders(), 0);
		waitUntil(() -> row(unpaid, number(id)) != null);
		assertEquals("去付款", text(row(unpaid, number(id)), R.id.state_btn));

		PayTask.setAnswerStatus("9000");
		// With the status set, submitting again finishes the screen and starts the next one with
		// tabtype "orderAction".
		order.findViewById(R.id.order_submit_act).performClick();
		waitUntil(() -> order.isFinishing());
		assertEquals("orderAction", shadowOf(order).getNextStartedActivity().getStringExtra("tabtype"));
	}

	/** A finger pushes the list up past its last row and lets go. */
	private static void pullUp(View v) {
		// All events share one timestamp. Down at y 400, moves in 10 px steps up to y -500, then
		// up there.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 390; y >= -500; y -= 10) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, -500, 0));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void fourTabsAndTheUnpaidOnesComeTwentyAPage() throws Exception {
		TestSupport.loginNewUser();
		// Twenty-one orders are one more than the first page of 20.
		for (int n = 0; n < 21; n++) {
			newOrder(9);
		}
		ProductOrderListActivity orders = openOrders();
		assertEquals(orders.getString(R.string.my_order_product),
				text(orders.findViewById(R.id.include_header), R.id.head_middle_title));
		ListView unpaid = tab(orders, 0);
		waitUntil(() -> rows(unpaid).size() == 20);
		// Selects near the end and lets the list settle, so the drag below counts as a pull from
		// the bottom.
		unpaid.setSelection(unpaid.getCount() - 2);
		TestSupport.settle(900);
		// The view two levels above the list receives the touch events.
		pullUp((View) unpaid.getParent().getParent());
		// The second page adds the single remaining order.
		waitUntil(() -> rows(unpaid).size() == 21);
		TestSupport.settle(900);
		unpaid.setSelection(unpaid.getCount() - 2);
		TestSupport.settle(100);
		pullUp((View) unpaid.getParent().getParent());
		// A further pull brings the all-loaded toast, and the count stays at 21.
		waitUntil(() -> toast().equals(orders.getString(R.string.toast_loadmore_all)));
		assertEquals(21, rows(unpaid).size());
	}

	@Test
	public void myOrdersPayAndCancelMoveOrdersBetweenTabs() throws Exception {
		TestSupport.loginNewUser();
		// Two unpaid orders: the first gets paid, the second gets cancelled.
		String paid = newOrder(5);
		String cancelled = newOrder(6);
		ProductOrderListActivity orders = openOrders();
		ListView unpaid = tab(orders, 0);
		waitUntil(() -> rows(unpaid).size() == 2);
		View row = row(unpaid, number(paid));
		// The orderno line is my_order_no formatted with the number and status.
		assertEquals(orders.getString(R.string.my_order_no, number(paid), "待付款"), text(row, R.id.orderno));
		assertEquals("￥45.00", text(row, R.id.total_price));

		row.findViewById(R.id.state_btn).performClick();
		waitUntil(() -> toast().equals("用户中途取消"));
		// The default answer leaves the backend's paystatus at 1.
		assertEquals(1, order(paid).get("paystatus").getAsInt());

		PayTask.setAnswerStatus("9000");
		// The gateway marks the order paid before pay is tapped again with the status set. The
		// order then moves from the unpaid tab to the evaluation tab.
		paidByGateway(paid);
		row(unpaid, number(paid)).findViewById(R.id.state_btn).performClick();
		ListView toEvaluate = tab(orders, 1);
		waitUntil(() -> row(toEvaluate, number(paid)) != null && row(unpaid, number(paid)) == null);
		assertEquals("去评价", text(row(toEvaluate, number(paid)), R.id.state_btn));

		// Swipes back to tab 0 so the cancel button is reached on the visible tab.
		tab(orders, 0);
		row(unpaid, number(cancelled)).findViewById(R.id.cancel_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancelling asks for confirmation, and the positive button confirms it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> toast().equals(orders.getString(R.string.my_order_cancel_success)));
		ListView gone = tab(orders, 3);
		// The cancelled order moves to tab 3 with both buttons hidden, and the unpaid tab is left
		// empty.
		waitUntil(() -> row(gone, number(cancelled)) != null && rows(unpaid).isEmpty());
		assertEquals(View.GONE, row(gone, number(cancelled)).findViewById(R.id.cancel_btn).getVisibility());
		assertEquals(View.GONE, row(gone, number(cancelled)).findViewById(R.id.state_btn).getVisibility());
	}

	@Test
	public void evaluateAFinishedOrderRefreshesTheList() throws Exception {
		TestSupport.loginNewUser();
		String id = newOrder(1);
		// Paid through the gateway, the order starts on the evaluation tab.
		paidByGateway(id);
		ProductOrderListActivity orders = openOrders();
		ListView toEvaluate = tab(orders, 1);
		waitUntil(() -> row(toEvaluate, number(id)) != null);
		row(toEvaluate, number(id)).findViewById(R.id.state_btn).performClick();
		// The evaluation screen is started for a result, so the request is kept for receiveResult.
		Intent next = shadowOf(orders).getNextStartedActivityForResult().intent;
		assertEquals(EvaluationActivity.class.getName(), next.getComponent().getClassName());

		EvaluationActivity evaluation = Robolectric.buildActivity(EvaluationActivity.class, next).setup().get();
		assertEquals("产品质量", text(evaluation.getWindow().getDecorView(), R.id.evaluation_tv1));
		((RatingBar) evaluation.findViewById(R.id.evaluation_score1)).setRating(5);
		((RatingBar) evaluation.findViewById(R.id.evaluation_score4)).setRating(3);
		((EditText) evaluation.findViewById(R.id.evaluation_edit)).setText("很好用");
		evaluation.findViewById(R.id.submit).performClick();
		waitUntil(() -> evaluation.isFinishing());
		assertEquals("感谢您的评价", toast());
		// Submitting finishes the screen with result code 111.
		assertEquals(111, shadowOf(evaluation).getResultCode());

		// Handing code 111 back to the list moves the order to the finished tab with its state
		// button hidden.
		shadowOf(orders).receiveResult(next, 111, null);
		ListView done = tab(orders, 2);
		waitUntil(() -> row(done, number(id)) != null && row(toEvaluate, number(id)) == null);
		assertEquals(View.GONE, row(done, number(id)).findViewById(R.id.state_btn).getVisibility());
	}
}
