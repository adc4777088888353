/*
 * Shared base for the Robolectric tests. It starts the backend before each test class, stops work
 * left running after each test, and provides the waiting steps the tests use. waitUntil and settle
 * both alternate between idling the main looper and short real sleeps. This is needed because the
 * app's loaders run on real threads that post their results back to the main thread. The account
 * helpers register a fresh number directly over HTTP, then log in through the real login screen
 * and wait until the app records the login.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.fragment.PagedListFragment;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.TypeCache;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base of the tests and their shared steps: the backend stand-in, each test as a new process, waiting for the
 * app's loaders, a fresh user, logging in.
 */
public abstract class TestSupport {
	/**
	 * Every account made by newUser gets this password, so login can be called with it afterwards.
	 */
	public static final String PASSWORD = "secret123";
	/**
	 * Counter that keeps numbers from newPhone distinct within the same second of one run.
	 */
	private static final AtomicInteger SEQ = new AtomicInteger();

	protected TestSupport() {
	}

	@BeforeClass
	public static void startServer() {
		server.SalonServer.startInBackground();
	}

	/**
	 * The app keeps the type and shop lists in SharedPreferences and marks them loaded in static singletons; a
	 * process keeps both, but Robolectric clears the preferences for every test and keeps the statics. Call it
	 * from a @Before so the caches start afresh, as in a new process.
	 */
	public static void freshProcessCaches() {
		try {
			for (Class<?> cache : new Class<?>[] { DateServiceCache.class, TypeCache.class }) {
				// Each cache class must declare a static field named instance. If it is missing,
				// the lookup fails and surfaces as a RuntimeException.
				java.lang.reflect.Field instance = cache.getDeclaredField("instance");
				instance.setAccessible(true);
				// The first null is the target object, which is allowed because the field is
				// static.
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Robolectric runs each test as a new process in one JVM, so what a test leaves running (image loads, the
	 * banner's auto-play thread) would post into the next one before it has an application. After each test it
	 * ends that work as the end of a process does.
	 */
	@After
	public void endProcess() {
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) { // set up only once a screen shows a picture
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
		}
		// Every thread with a BannerAutoPlayTask frame on its stack is interrupted. The stacks are
		// a snapshot, so a thread that enters the task after it is taken is not caught.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().equals("com.example.xiaozuo_android.view.BannerAutoPlayTask")) {
					thread.interrupt();
				}
			}
		}
		// Gives the interrupted threads and the looper 200 ms to wind down before the next test
		// starts.
		settle(200);
	}

	/** Runs the main looper while the loaders' threads work, until the condition holds (15 s at most). */
	public static void waitUntil(Callable<Boolean> condition) {
		// Real-time deadline. The condition is checked before the deadline, so a condition that
		// turns true at the last poll still passes.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				assertTrue("timed out waiting", System.currentTimeMillis() < end);
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// AssertionErrors, whether from the timeout or from inside the condition, pass through
			// unchanged as test failures. Other exceptions, including an interrupted sleep, are
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * A pull up on a paged list (issues 13, 14, 19) once its first page is shown: a pull up while offline loads
	 * nothing and keeps the page (issue 34), the next page adds rows, and a pull up on the last page says all is
	 * loaded.
	 */
	public static void pullUpToTheEnd(PagedListFragment list, PullToRefreshBase<?> view, Callable<Integer> rows)
			throws Exception {
		// Row count of the first page, used as the baseline for the second page.
		int shown = rows.call();
		settle(900); // the first load's refresh view completes
		ConnectivityManager net = (ConnectivityManager) view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		// The saved NetworkInfo object is restored right after the offline pull, so later pulls
		// see the same network as before.
		shadowOf(net).setActiveNetworkInfo(null);
		list.onPullUpToRefresh(view);
		shadowOf(net).setActiveNetworkInfo(online);
		list.onPullUpToRefresh(view);
		// Only one online pull is made, so the wait ends once the next page's rows arrive.
		waitUntil(() -> rows.call() > shown);
		settle(900);
		// The list is expected to have two pages, so this third pull is at the end and the latest
		// toast must be the all-loaded text.
		list.onPullUpToRefresh(view);
		assertEquals(view.getContext().getString(R.string.toast_loadmore_all), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The list of one status tab (0..3) of an order list screen, shown as the user swipes to it: the pager's page
	 * whose fragment has that status.
	 */
	protected static ListView statusTab(FragmentActivity a, int pagerId, int listId, int index) {
		((ViewPager) a.findViewById(pagerId)).setCurrentItem(index);
		// Gives the pager 50 ms to create the chosen page's fragment before the search.
		settle(50);
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// Tabs are 0-based and the status arguments are 1-based, so tab 2 has status 3. Every
			// fragment in the manager must carry arguments, or this line throws.
			if (f.getArguments().getInt("status") == index + 1) {
				return ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
			}
		}
		throw new AssertionError("no tab " + index);
	}

	/** Lets the loaders' threads and the main looper run for a while. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Each round idles the looper and then sleeps 20 ms. A millis of zero or less does
		// nothing.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** The text of a TextView on a screen or in a row. */
	protected static String text(View root, int id) {
		// Throws a NullPointerException if the id is absent and a ClassCastException if the view
		// is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		// Searches the whole window, including the decor.
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The next screen an activity opens, once its loaders have answered. */
	protected static Intent next(final Activity activity) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
		// peek leaves the intent queued and get takes it off, so the same intent is never returned
		// twice.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A phone number no other test has used. */
	public static String newPhone() {
		// Seconds mod 100000, times 1000, plus the counter mod 1000. For example, seconds ending
		// in 12345 with counter 7 give 12345007, which pads to "012345007" and yields
		// "15012345007", always 11 digits.
		long n = (System.currentTimeMillis() / 1000 % 100000) * 1000 + SEQ.incrementAndGet() % 1000;
		return "15" + String.format("%09d", n);
	}

	/** The SMS code the server's console shows for a phone. */
	public static String smsCode(String phone) {
		// The whole response body is taken as the code.
		return http("GET", "http://service.salon.example/test/sms?phone=" + phone, null);
	}

	/** Registers a new user on the backend (a fixture for jobs that need their own account). */
	public static String newUser() {
		String phone = newPhone();
		// The code is fetched only after this send request. An error status from any of these
		// calls makes http throw, so a failed registration stops the test here.
		http("POST", "http://service.salon.example/send/sms", "mobile=" + phone + "&stype=1");
		http("POST", "http://service.salon.example/user/register", "mobile=" + phone + "&passwd=" + PASSWORD
				+ "&verificationCode=" + smsCode(phone) + "&nickname=" + enc("nickname"));
		return phone;
	}

	/** Logs in through the login screen, as a user does. */
	public static void login(String phone, String password) {
		final LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup()
				.get();
		((EditText) activity.findViewById(R.id.login_username_edt)).setText(phone);
		((EditText) activity.findViewById(R.id.login_userpsw_edt)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until UserLoginManager reports a login for this context, so a wrong
				// password ends in the 15 s timeout.
				return UserLoginManager.isLogin(activity);
			}
		});
	}

	/** A fresh user, logged in. */
	public static String loginNewUser() {
		String phone = newUser();
		login(phone, PASSWORD);
		return phone;
	}

	private static String enc(String s) {
		try {
			// Form encoding, so spaces become plus signs.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String http(String method, String url, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod(method);
			// A null form sends no body, which is how the GET calls are made.
			if (form != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				try (OutputStream out = c.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			// getInputStream throws for an error status, so any reply that is not a success
			// becomes a RuntimeException. The body is read whole as UTF-8.
			try (InputStream in = c.getInputStream()) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				in.transferTo(buf);
				return buf.toString("UTF-8");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
