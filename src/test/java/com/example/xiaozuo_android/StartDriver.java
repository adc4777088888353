/*
 * Launches the app from its launcher intent inside Robolectric and follows up to five screens,
 * each built from the intent the previous screen started. Every screen gets up to three seconds,
 * in real and simulated time, to start its successor. Its visible texts are then printed and a PNG
 * of its window is saved. The next started intent, if there is one, becomes the next screen. The
 * backend is started first because the screens load from it.
 */
package com.example.xiaozuo_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (run by start.sh, not part of the tests): the app from its launcher activity, as a phone runs it.
 * It lets each screen work for a while, prints the texts it shows, writes a screenshot to target/screens/
 * and follows the activities the app starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartDriver {

	@Test
	public void start() throws Exception {
		server.SalonServer.startInBackground();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Intent next = launch;
		// Stops when a screen starts nothing, or after five screens, so a loop between screens
		// cannot run forever.
		for (int screen = 1; next != null && screen <= 5; screen++) {
			// The class is loaded by name from the intent's component. asSubclass fails at once if
			// it is not an Activity.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			// Each round sleeps 100 ms of real time for the app's threads and advances the looper
			// by 100 ms, for 30 rounds at most. It stops early once a start is pending.
			for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			}
			show(screen, activity);
			// After the guide is shown, it gets a back press. Whatever it starts in reply becomes
			// the next screen.
			if (activity instanceof com.example.xiaozuo_android.activity.GuideActivity) {
				activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
						new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
			}
			next = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void show(int screen, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
		// Bitmap.createBitmap throws on a zero size, so a window that was never laid out still
		// gets a 1×1 picture.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// The class's NATIVE graphics mode is what makes this draw real pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by screen number and class, for example 1-SplashActivity.png, so a rerun
		// overwrites the same files.
		File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   screenshot: " + png);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		// INVISIBLE and GONE views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. Each text is added in brackets, in depth-first order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
