/*
 * Checks the launch flow: after its delay the splash hands over to the guide on a first run and to
 * MainActivity on later runs. The guide test selects the last page and checks the dot indicator.
 * It then drags past the last page and expects exactly one MainActivity start. runSplash is the
 * shared step. The second test calls it twice in one test, so the first-run record made by the
 * first call is still there for the second.
 */
package com.example.xiaozuo_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xiaozuo_android.activity.GuideActivity;
import com.example.xiaozuo_android.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The start: the splash, the guide on a version's first run, and MainActivity after it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestSupport {

	private static Intent runSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Two seconds of looper time let the splash's delayed hand-over run without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	/**
	 * All events use the same time and y = 300, and only x changes, so the drag is purely
	 * horizontal.
	 */
	private static void touch(ViewPager pager, int action, float x) {
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
	}

	@Test
	public void firstRunShowsGuideThenSwipePastLastPageOpensMain() {
		Intent next = runSplash();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.guide_dot);
		assertEquals(3, dots.getChildCount());
		// idle runs the page-change callback that redraws the dots.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Drawables fetched anew are distinct objects, so the check compares their shared constant
		// state.
		assertSame(guide.getDrawable(R.drawable.guide_select).getConstantState(),
				((ImageView) dots.getChildAt(2)).getDrawable().getConstantState());
		assertSame(guide.getDrawable(R.drawable.guide_unselect).getConstantState(),
				((ImageView) dots.getChildAt(0)).getDrawable().getConstantState());

		// A press at x 300, then drags left to 100 and 60, moves toward a next page while the
		// pager is already on the last one.
		touch(pager, MotionEvent.ACTION_DOWN, 300);
		touch(pager, MotionEvent.ACTION_MOVE, 100);
		touch(pager, MotionEvent.ACTION_MOVE, 60); // the swipe goes on: still one main page
		assertEquals(MainActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// The second move past the end must not start a second MainActivity.
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void laterStartGoesStraightToMain() {
		runSplash();
		Intent next = runSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
