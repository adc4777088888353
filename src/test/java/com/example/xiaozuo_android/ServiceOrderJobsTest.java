/*
 * Drives the service-order screens end to end against the backend. It creates three bookings by
 * HTTP post: one left unpaid, two marked paid at the shop, and one of those moved into the past.
 * It then opens the order list from the main screen's "me" tab and checks that each order sits on
 * its expected status tab. Next it pays the unpaid order through PayTask, cancels the booked one
 * through its confirm dialog and evaluates the served one, each time waiting for the tab lists to
 * reload. PayTask's answer status is static, so it is reset after every test.
 */
package com.example.xiaozuo_android;

import static com.example.xiaozuo_android.BookingJobsTest.count;
import static com.example.xiaozuo_android.BookingJobsTest.follow;
import static com.example.xiaozuo_android.BookingJobsTest.row;
import static com.example.xiaozuo_android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.xiaozuo_android.activity.EvaluationActivity;
import com.example.xiaozuo_android.activity.ServiceOrdetListActivity;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Random;

/** My service orders: the four status tabs; pay an unpaid one, cancel a booked one, evaluate a served one. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderJobsTest extends TestSupport {

	/**
	 * Runs after each test so that a paid answer set on PayTask does not carry into later tests.
	 * Null restores the answer that the test below sees as a payment cancelled by the user.
	 */
	@After
	public void unpaidAgain() {
		PayTask.setAnswerStatus(null);
	}

	/**
	 * Sends a form POST as the logged-in user, so a user must be logged in first. The uid from
	 * UserLoginManager is put before the caller's fields, so callers pass only the rest of the
	 * form. The reply body is parsed as one JSON object.
	 */
	static JsonObject post(String url, String form) {
		String uid = UserLoginManager.getUserId(RuntimeEnvironment.getApplication());
		return JsonParser.parseString(TestSupport.http("POST", url, "uid=" + uid + "&" + form)).getAsJsonObject();
	}

	/** A booking on the backend at some free hour to come, unpaid (a fixture, as the submit screen makes it). */
	static JsonObject book() {
		// The start day is random, from 3 to 42 days ahead. The loops then try up to 15 days from
		// it, each at hours 10 through 19, so at most 150 requests.
		int start = 3 + new Random().nextInt(40);
		for (int day = start; day < start + 15; day++) {
			for (int hour = 10; hour < 20; hour++) {
				// Shop 1, service 1, eid 0 and one person are fixed. The date is LocalDate's ISO
				// form, for example today plus 5 days written as yyyy-MM-dd.
				JsonObject reply = post("http://service.hairsalon.example/subscribe/confirm", "shopid=1&serviceid=1&eid=0"
						+ "&usernum=1&date=" + LocalDate.now().plusDays(day) + "&time=" + hour);
				// A false breturn means that slot was refused, so the loop moves on. The first
				// true reply returns the created booking's object, which carries the id and
				// ordernumber used below.
				if (reply.get("breturn").getAsBoolean()) {
					return reply.getAsJsonObject("object");
				}
			}
		}
		// Reached only when all 15 days times 10 hours were refused.
		throw new AssertionError("no free hour");
	}

	/**
	 * Books, then records a payment with paytype 3 against the booking's own order number. The
	 * test expects such an order on tab 1 rather than on the unpaid tab.
	 */
	private static JsonObject bookPayAtShop() {
		JsonObject o = book();
		post("http://service.hairsalon.example/subscribe/pay", "id=" + o.get("id") + "&paytype=3&payorder="
				+ o.get("ordernumber").getAsString());
		return o;
	}

	/** The list of one status tab (0..3), shown as the user swipes to it. */
	private static ListView tab(ServiceOrdetListActivity a, int index) {
		// statusTab, from TestSupport, gives the list on the requested page of the order pager. As
		// the assertions below use them, tab 0 holds unpaid orders, tab 1 booked ones, tab 3 those
		// to evaluate, and tab 2 is where cancelled and evaluated orders end up.
		return statusTab(a, R.id.service_order_content_viewpager, R.id.service_order_pulltorefreshlistview, index);
	}

	/** The order numbers a tab shows, once it has loaded. */
	private static String numbers(ServiceOrdetListActivity a, int index) {
		ListView list = tab(a, index);
		// Waits only for an adapter to be set. Each call rebuilds every row through row, so the
		// result follows the adapter's current data; that is why the waitUntil conditions below
		// call numbers again on every poll.
		waitUntil(() -> list.getAdapter() != null);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count(list); i++) {
			// Each order number is followed by '|' and the contains checks run on the joined
			// string. A tab with no rows gives the empty string.
			s.append(((TextView) row(list, i).findViewById(R.id.orderno)).getText()).append('|');
		}
		return s.toString();
	}

	/**
	 * Returns the first row whose order-number text contains the wanted number. It throws instead
	 * of returning -1, so a missing order fails with its number in the message.
	 */
	private static int find(ListView list, String number) {
		for (int i = 0; i < count(list); i++) {
			if (((TextView) row(list, i).findViewById(R.id.orderno)).getText().toString().contains(number)) {
				return i;
			}
		}
		throw new AssertionError("no row for " + number);
	}

	@Test
	public void payCancelAndEvaluateServiceOrders() {
		// Logged in before any booking, because post reads the uid of the logged-in user.
		TestSupport.loginNewUser();
		String toPay = book().get("ordernumber").getAsString();
		String toCancel = bookPayAtShop().get("ordernumber").getAsString();
		JsonObject served = bookPayAtShop();
		String toEvaluate = served.get("ordernumber").getAsString();
		// A test-only backend path moves the third booking's time into the past, which is what
		// puts it on the evaluate tab (3).
		post("http://service.hairsalon.example/test/subscribe/past", "id=" + served.get("id"));

		// me -> my orders
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.maintabtool_my).performClick();
		TestSupport.settle(100);
		BookingJobsTest.drain(main);
		main.findViewById(R.id.my_order).performClick();
		ServiceOrdetListActivity orders = follow(main, ServiceOrdetListActivity.class);
		assertTrue(numbers(orders, 0).contains(toPay));
		assertTrue(numbers(orders, 1).contains(toCancel));
		assertTrue(numbers(orders, 3).contains(toEvaluate));

		// pay: the payment service first answers unpaid, then paid (and the gateway tells the backend)
		ListView unpaid = tab(orders, 0);
		TextView pay = (TextView) row(unpaid, find(unpaid, toPay)).findViewById(R.id.state_btn);
		// The state button of an unpaid row reads 去付款 (go pay).
		assertEquals("去付款", pay.getText().toString());
		pay.performClick();
		// While PayTask gives its default answer, the screen toasts 用户中途取消 (user cancelled
		// midway), and the order must still be on the unpaid tab.
		waitUntil(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(numbers(orders, 0).contains(toPay));
		// PayTask is set to answer "9000", and the gateway's notify call is posted directly with
		// TRADE_SUCCESS for this order number. After the second click, the order is expected to
		// have moved.
		PayTask.setAnswerStatus("9000");
		TestSupport.http("POST", "http://service.salon.example/alipay/notify", "out_trade_no=" + toPay
				+ "&trade_status=TRADE_SUCCESS&trade_no=T" + toPay);
		// The row and its button are looked up again through find and row rather than reusing pay,
		// since the list's rows are rebuilt from the adapter.
		row(unpaid, find(unpaid, toPay)).findViewById(R.id.state_btn).performClick();
		// Requires both conditions, gone from tab 0 and present on tab 1, so a reload that only
		// dropped the order would not pass.
		waitUntil(() -> !numbers(orders, 0).contains(toPay) && numbers(orders, 1).contains(toPay));

		// cancel, after confirming
		ListView booked = tab(orders, 1);
		row(booked, find(booked, toCancel)).findViewById(R.id.cancel_btn).performClick();
		// The latest dialog is taken straight after the click, and its message must name the order
		// being cancelled.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains(toCancel));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> "订单已取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// After the 订单已取消 (order cancelled) toast, the order must leave tab 1 and appear on tab 2.
		waitUntil(() -> !numbers(orders, 1).contains(toCancel) && numbers(orders, 2).contains(toCancel));

		// evaluate the served one; the list refreshes on return
		ListView served4 = tab(orders, 3);
		TextView evaluate = (TextView) row(served4, find(served4, toEvaluate)).findViewById(R.id.state_btn);
		assertEquals("去评价", evaluate.getText().toString());
		evaluate.performClick();
		// peek leaves the started intent in the queue, so follow can still take it. The intent is
		// kept so its result can be delivered back to the list activity below.
		Intent evaluation = shadowOf(orders).peekNextStartedActivityForResult().intent;
		EvaluationActivity form = follow(orders, EvaluationActivity.class);
		// The first rating label reads 技师水平 (stylist skill). Scores 1 and 3 are set; score 2 is
		// left as it is.
		assertEquals("技师水平", ((TextView) form.findViewById(R.id.evaluation_tv1)).getText().toString());
		((RatingBar) form.findViewById(R.id.evaluation_score1)).setRating(4);
		((RatingBar) form.findViewById(R.id.evaluation_score3)).setRating(5);
		((EditText) form.findViewById(R.id.evaluation_edit)).setText("很满意");
		form.findViewById(R.id.submit).performClick();
		// The form finishes itself on success, so the wait is on isFinishing before the 感谢您的评价
		// (thanks for your evaluation) toast is checked.
		waitUntil(() -> form.isFinishing());
		assertEquals("感谢您的评价", String.valueOf(ShadowToast.getTextOfLatestToast()));
		// The form must set result code 111. The list activity is then handed that code with the
		// saved intent, as the system would do on return, and that result makes it reload.
		assertEquals(111, shadowOf(form).getResultCode());
		shadowOf(orders).receiveResult(evaluation, 111, null);
		// After the reload, the evaluated order leaves tab 3 and shows on tab 2.
		waitUntil(() -> !numbers(orders, 3).contains(toEvaluate) && numbers(orders, 2).contains(toEvaluate));
	}
}
