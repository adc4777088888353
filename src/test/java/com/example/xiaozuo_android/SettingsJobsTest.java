/*
 * Exercises the settings screen and the app's own upkeep through Robolectric. It covers opening
 * settings from the "me" tab header, the update check both at MainActivity start and from the
 * version row, and downloading and installing a newer package through DownloadManager. It also
 * covers feedback, the help web page, the dial intent, exit on a double back press, and a few
 * screens that only need to open. The helpers start each activity from the intent the previous one
 * launched and poll for toasts or dialogs, since much of the work finishes on other threads. The
 * SOCKS proxy properties and the server's force flag are reset in finally blocks so later tests
 * see normal behaviour.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xiaozuo_android.activity.AppInformationActivity;
import com.example.xiaozuo_android.activity.FeedbackActivity;
import com.example.xiaozuo_android.activity.HelpActivity;
import com.example.xiaozuo_android.activity.ProductOrderActivity;
import com.example.xiaozuo_android.activity.ServiceOrderActivity;
import com.example.xiaozuo_android.activity.SettingActivity;
import com.example.xiaozuo_android.download.DownloadsControlService;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.view.MainTabTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Issue 21: settings and the app's own upkeep: update check and download, feedback, help, call, version, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends TestSupport {

	/**
	 * Takes the next intent the activity started, checks that it targets the expected class, then
	 * builds and starts that activity with it. It fails when the intent names another screen.
	 */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent = next(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Settings as the app opens it: the left icon in the "me" tab's header. */
	private static SettingActivity settings() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainTabTool tabs = (MainTabTool) main.findViewById(R.id.main_mtabtool);
		tabs.performTabClick(3);
		TestSupport.settle(100);
		// A logged-out user's first tap only starts the login screen, so the tab is tapped again.
		// Reading the intent here also takes it off the queue, so follow below sees the settings
		// intent.
		if (shadowOf(main).getNextStartedActivity() != null) { // the login screen, offered once to a logged-out user
			tabs.performTabClick(3);
			TestSupport.settle(100);
		}
		// The header belongs to the fragment tagged mMyFragment, so it is reached through the
		// fragment manager's view rather than through the activity's own views.
		main.getSupportFragmentManager().findFragmentByTag("mMyFragment").getView().findViewById(R.id.head_left)
				.performClick();
		return follow(main, SettingActivity.class);
	}

	/**
	 * Polls until the latest toast equals the text. String.valueOf turns "no toast" into "null",
	 * so the comparison never throws.
	 */
	private static void toast(String expected) {
		TestSupport.waitUntil(() -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void settingsShowVersionPhoneAndAccountRows() {
		SettingActivity out = settings();
		// While logged out, the logout row and the feedback row must be hidden.
		assertEquals("版本信息 v1.0", text(out, R.id.setting_information_tv_title));
		assertEquals("客服电话：4000000000", text(out, R.id.setting_phone_tv_title));
		assertEquals(View.GONE, out.findViewById(R.id.setting_loginout).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.setting_fb_rlayout).getVisibility());
		// The phone row starts ACTION_DIAL with a tel: URI, which only opens the dialer with the
		// number.
		out.findViewById(R.id.setting_phone_rlayout).performClick();
		Intent dial = shadowOf(out).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());

		// A new settings screen is built after login, and the same two rows must now be visible.
		TestSupport.loginNewUser();
		SettingActivity in = settings();
		assertEquals(View.VISIBLE, in.findViewById(R.id.setting_loginout).getVisibility());
		assertEquals(View.VISIBLE, in.findViewById(R.id.setting_fb_rlayout).getVisibility());
	}

	@Test
	public void updateCheckFromSettingsSaysLatestOrError() {
		SettingActivity settings = settings();
		// Gives MainActivity's start-up check time to finish. It must leave no toast, so any toast
		// seen after the click comes from settings.
		TestSupport.settle(300);
		assertNull(ShadowToast.getTextOfLatestToast()); // MainActivity's own check is silent
		settings.findViewById(R.id.setting_information_rlayout).performClick();
		toast("当前已经是最新版本");
		// The check must not leave the loading state on once its answer has arrived.
		assertFalse(LoadingDialogUtil.isLoading());

		// no answer: every connection of this device goes to a SOCKS relay that is not there
		ShadowToast.reset();
		// The JVM's SOCKS proxy properties send the app's sockets to a local port, so the check
		// gets no answer and the screen shows its getdata_null_error string.
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", "9");
		try {
			settings.findViewById(R.id.setting_information_rlayout).performClick();
			toast(settings.getString(R.string.getdata_null_error));
		} finally {
			System.clearProperty("socksProxyHost");
			System.clearProperty("socksProxyPort");
		}
	}

	/**
	 * The server offers version 1 with its file; the installed app is made version 0 through the device's package
	 * manager, so the server's answer is newer. The download goes through the system DownloadManager (Robolectric's
	 * stand-in): the test plays the system, fetching the file from the server and announcing the completed download.
	 * Then the server makes the update forced (a test-only path), and cancel closes the app.
	 */
	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		// Both versionCode and the long version code are set to 0, so the server's version 1
		// counts as newer whichever one the app reads.
		installed.versionCode = 0;
		installed.setLongVersionCode(0);
		// Any file left from an earlier run is deleted, so the first offer is to download rather
		// than install.
		File apk = new File(Environment.getExternalStorageDirectory(), "salonapp/salonapp-1.apk");
		apk.delete();

		// silently at MainActivity's start
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog offer = updateDialog();
		assertEquals("当前已是最新版本 1.0", shadowOf(offer).getMessage().toString());
		// With no file present yet, the positive button reads 下载 (download).
		assertEquals("下载", offer.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle(50);

		// The download button starts DownloadsControlService. The test reads that intent and runs
		// the service itself with start id 1, and the service toasts 正在下载最新版本 (downloading the
		// latest version).
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadsControlService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownloadsControlService.class, start).create().startCommand(0, 1);
		assertEquals("正在下载最新版本", ShadowToast.getTextOfLatestToast());
		ShadowDownloadManager system = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, system.getRequestCount());
		// Exactly one request was queued, but its id is not exposed, so ids from 0 up to 100 are
		// probed until one has a request.
		long id = 0;
		while (system.getRequest(id) == null && id < 100) {
			id++;
		}
		DownloadManager.Request request = system.getRequest(id);
		assertEquals("http://service.salon.example/download/salonapp-1.apk", shadowOf(request).getUri().toString());
		// The destination must be the salonapp-1.apk path deleted above, compared as a file: URI.
		assertEquals(fileUri(apk), shadowOf(request).getDestination().toString());

		apk.getParentFile().mkdirs();
		// The test does the system's part. It fetches the request's URI itself, writes the bytes
		// to the destination, marks the request successful and broadcasts ACTION_DOWNLOAD_COMPLETE
		// with that id.
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		TestSupport.settle(50);
		// The app answers the broadcast by starting ACTION_VIEW on the file with the
		// package-archive MIME type, which is how an APK is handed to the installer.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(fileUri(apk), install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// from Settings, with the file already there: "install"
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_information_rlayout).performClick();
		// The first offer is still in the shown-dialog list, so it is passed in to be skipped.
		// With the file already present, the new dialog's button reads 安装 (install).
		AlertDialog again = updateDialog(offer);
		assertEquals("安装", again.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.settle(50);
		assertEquals(fileUri(apk), shadowOf(settings).getNextStartedActivity().getDataString());
		// Installing from an offer that is not forced leaves the app running.
		assertFalse(main.isFinishing());

		// a forced update: cancel closes the app, every activity finishing
		TestSupport.http("POST", "http://service.salon.example/test/forceflag", "flag=1");
		try {
			settings.findViewById(R.id.setting_information_rlayout).performClick();
			// Both earlier dialogs are skipped. Cancelling a forced offer must finish every
			// activity, including the MainActivity built at the start of the test.
			updateDialog(offer, again).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			TestSupport.settle(50);
			assertTrue(main.isFinishing());
			assertTrue(settings.isFinishing());
		} finally {
			TestSupport.http("POST", "http://service.salon.example/test/forceflag", "flag=0");
		}
	}

	/** The "版本更新" dialog shown after the given ones. */
	private static AlertDialog updateDialog(AlertDialog... before) {
		// A one-slot array lets the lambda pass its result out, since a lambda can capture only
		// effectively final locals.
		AlertDialog[] found = new AlertDialog[1];
		TestSupport.waitUntil(() -> {
			// Each poll scans all shown dialogs and keeps the last match, so if several new update
			// dialogs exist, the last one in the list is returned.
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				// Dialogs in before are excluded by Dialog's default equality. String.valueOf
				// makes a missing title compare as "null" instead of throwing.
				if (!java.util.Arrays.asList(before).contains(d) && d instanceof AlertDialog
						&& "版本更新".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static String fileUri(File file) {
		// Gives the file: URI string that the download request and the install intents are
		// compared against.
		return android.net.Uri.fromFile(file).toString();
	}

	@Test
	public void sendFeedback() {
		TestSupport.loginNewUser();
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_fb_rlayout).performClick();
		FeedbackActivity feedback = follow(settings, FeedbackActivity.class);
		EditText detail = (EditText) feedback.findViewById(R.id.feedback_edit_detail);
		EditText contact = (EditText) feedback.findViewById(R.id.feedback_edit_contact);
		contact.setText("qq 12345");
		// With only the contact filled in, the send button refuses and toasts 请输入反馈内容 (please
		// enter feedback).
		feedback.findViewById(R.id.head_right).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		detail.setText("预约页面希望能显示更多时段");
		// The second attempt sends with the keyboard's send action on the contact field, which
		// must submit as the button does. On success, both fields are emptied.
		contact.onEditorAction(EditorInfo.IME_ACTION_SEND);
		toast("提交成功，感谢您的反馈");
		assertEquals("", detail.getText().toString());
		assertEquals("", contact.getText().toString());
	}

	@Test
	public void helpPageLoadsOrSaysOffline() {
		SettingActivity settings = settings();
		settings.findViewById(R.id.setting_help_rlayout).performClick();
		// The same intent is reused below to open the help screen a second time, with no network.
		Intent open = next(settings);
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
		String url = shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl();
		assertEquals("http://www.shop.example/person/toHelp", url);
		// The test fetches the URL itself to check that the page it serves has a title.
		assertTrue(TestSupport.http("GET", url, null).contains("<title>"));

		// With no active network, a second help screen toasts 网络不可用，请检查网络设置 (network unavailable,
		// check network settings) and loads no URL.
		shadowOf((ConnectivityManager) help.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HelpActivity offline = Robolectric.buildActivity(HelpActivity.class, open).setup().get();
		assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf((WebView) offline.findViewById(R.id.help_webview)).getLastLoadedUrl());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Real time is slept because the exit check compares against the clock. 2100 ms is more
		// than the two-second window, so a back press left over from another test cannot count.
		Thread.sleep(2100); // any earlier back press has run out
		// A full down-and-up press only shows the 再按一次退出程序 (press again to exit) toast. The next
		// key-down alone exits and also finishes the separate settings activity.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void screensNothingOpensStillOpen() {
		AppInformationActivity info = Robolectric.buildActivity(AppInformationActivity.class).setup().get();
		assertEquals("关于我们", text(info, R.id.head_middle_title));
		assertEquals("http://www.baidu.com",
				shadowOf((WebView) info.findViewById(R.id.appinformation_webview)).getLastLoadedUrl());
		// These two screens pass if they open without finishing themselves.
		assertFalse(Robolectric.buildActivity(ProductOrderActivity.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(ServiceOrderActivity.class).setup().get().isFinishing());

		// the banner's fixed-IP image comes from the stand-in through the proxy setting: its 96 px picture
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		View banner = test.findViewById(R.id.bannertest);
		String url = "http://203.0.113.10/images/2014/10/12/1201227b-bdf7-46c8-b3f8-b4cacf3930d4.png";
		// The view is found by its tag, which is the image URL. The wait passes only once it holds
		// a BitmapDrawable of that width, so a drawable of another type never counts.
		TestSupport.waitUntil(() -> {
			ImageView image = (ImageView) banner.findViewWithTag(url);
			return image != null && image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 96;
		});
	}
}
