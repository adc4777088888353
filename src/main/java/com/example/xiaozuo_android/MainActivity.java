/*
 * Hosts the app's four tab pages as fragments in one container and switches between them by hiding
 * all and showing one. Tab clicks arrive in onPageChanged, which maps indexes 0 to 3 onto fragment
 * tags and calls showFragment. currentTag records the visible tag and survives recreation through
 * onSaveInstanceState. The activity registers with the login and cart-count managers in onCreate
 * and leaves both in onDestroy. onPosition draws the cart badge, and onToggle clears the stored
 * count on logout.
 */
package com.example.xiaozuo_android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.example.xiaozuo_android.activity.LoginAndRegisterActivity;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.fragment.MyFragment;
import com.example.xiaozuo_android.fragment.ShoppingCartFragment;
import com.example.xiaozuo_android.fragment.ShoppingFragment;
import com.example.xiaozuo_android.callback.PositionListener;
import com.example.xiaozuo_android.callback.ToggleListener;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.UpdateCheckOptions;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.MainTabTool;
import com.example.xiaozuo_android.view.MainTabToolItem;
import com.example.xiaozuo_android.view.OnPageChangeListener;

import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements PositionListener,
		ToggleListener, OnPageChangeListener {
	/**
	 * Bottom tab bar; onCreate binds it and passes this activity as its click listener.
	 */
	private MainTabTool tabTool;
	/**
	 * One-shot gate: the first tap on the "me" tab while logged out opens login, and later taps go
	 * straight to MyFragment even if the user is still logged out.
	 */
	private boolean isShowLogin = true;
	/**
	 * Tag of the fragment currently shown; starts on the shopping page and is restored from saved
	 * state in onCreate.
	 */
	private String currentTag = "mShoppingFragment";

	/**
	 * Only onNewIntent reads the tabtype extra and onCreate ignores it, so the extra acts only
	 * when an existing instance receives the intent.
	 */
	public static void startWithTab(Activity activity, String tabtype) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("tabtype", tabtype);
		activity.startActivity(intent);
	}

	/**
	 * A true flag makes onCreate open on the "me" page and launch the login screen, unless the
	 * activity is being recreated from saved state.
	 */
	public static void startWithLogin(Activity activity, boolean isShowLogin) {
		Intent intent = new Intent();
		intent.setClass(activity, MainActivity.class);
		intent.putExtra("isShowLogin", isShowLogin);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A non-null saved bundle marks a recreation; it restores the last tag and suppresses the
		// automatic login screen below.
		boolean isRecreate = false;
		if (savedInstanceState != null) {
			currentTag = savedInstanceState.getString("mCurrentTag");
			isRecreate = true;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		UserLoginManager.getInstance().addListener(this);
		CartCountManager.getInstance().addListener(this);

		if (getIntent() != null) {
			// Only a fresh launch with isShowLogin true switches to the "me" page; a recreated
			// activity keeps its restored tag.
			if (getIntent().getBooleanExtra("isShowLogin", false) && !isRecreate){
				currentTag = "mMyFragment";
			}	
		}
		tabTool = (MainTabTool) findViewById(R.id.main_mtabtool);
		tabTool.setOnTabClickListener(this);

		// 根据当前显示对应的fragment
		showFragment(currentTag);

		//设置当前选中的tab
		if (currentTag == "mMyFragment") {
			// Index 3 is the "me" tab, the same index onPageChanged maps to MyFragment.
			tabTool.selectTab(3);
		}

		// 设置购物车数字
		onPosition(CartCountManager.getInstance().getCartCount(this));

		// 当前为“我”页时打开登录界面（重建时不再打开）
		if (currentTag == "mMyFragment" && !isRecreate) {
			// Started without a request code, unlike the launch in onPageChanged, so returning
			// from this login screen does not pass through onActivityResult.
			Intent intent = new Intent();
			intent.setClass(this, LoginAndRegisterActivity.class);
			startActivity(intent);
		}

		// Starts an app-version check through the support loader manager with default options.
		new HeaderBarUtil().checkAppVersion(this, getSupportLoaderManager(), new UpdateCheckOptions());
	}

	/**
	 * @Description: 显示对应的fragment
	 * @param mTag fragment的tag
	 */
	private void showFragment(String mTag) {
		// One transaction adds the fragment on first use, hides every tab fragment, then shows the
		// chosen one, so the chosen page ends up the only visible tab page.
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// 先判断是否存在该Fragment
		Fragment mFragment = getSupportFragmentManager().findFragmentByTag(
				mTag);
		// Fragments are created on first selection and kept afterwards; later calls, or a
		// recreated activity whose manager restored them, find them by tag instead.
		if (mFragment == null) {
			// 选中时才创建对应的Fragment
			if (mTag.equals("mShoppingFragment")) {
				mFragment = new ShoppingFragment();
			}
			if (mTag.equals("mMyFragment")) {
				mFragment = new MyFragment();
			}
			if (mTag.equals("mShoppingCartFragment")) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				mFragment = ShoppingCartFragment.newInstance(bundle);
			}
			if (mTag.equals("mDateFragment")) {
				ServiceOrderPassModel model = new ServiceOrderPassModel();
				mFragment = DateFragment.newInstance(model,
						DateFragment.TYPE_CALENDAR);
			}
			// 添加到Fragment事务
			mFragmentTransaction
			.add(R.id.main_fragment_container, mFragment, mTag);
		}

		// The list holds fragments from earlier commits only; a fragment added above in this
		// still-uncommitted transaction is not in it, but the show call below still makes it
		// visible.
		List<Fragment> allFragmentlist = getSupportFragmentManager().getFragments();
		if (allFragmentlist != null) {
			for (Fragment fragment : allFragmentlist) {
				// 将Fragment都隐藏
				if ("mDateFragmentmMyFragmentmShoppingCartFragmentmShoppingFragment"
						.contains(fragment.getTag())) {
					// A fragment is hidden when its tag is a substring of the joined names, which
					// matches all four tab tags; the current one is hidden here and shown again
					// below in the same transaction.
					mFragmentTransaction.hide(fragment);
				}
			}
		}

		// 将当前选中的显示
		mFragmentTransaction.show(mFragment);

		// commitAllowingStateLoss lets this run after state has been saved, such as from
		// onActivityResult, without throwing; such a change can be lost if the activity is then
		// recreated.
		mFragmentTransaction.commitAllowingStateLoss();
		// Fragment<-->tag
		currentTag = mTag;
	}

	@Override
	public final void onPageChanged(int pageNum) {
		// Maps tab index to page: 0 date page, 1 shopping, 2 cart, 3 me; any other index does
		// nothing.
		switch (pageNum) {
		case 0:
			showFragment("mDateFragment");
			break;
		//首页
		case 1:
			showFragment("mShoppingFragment");
			break;
		//购物车
		case 2:
			showFragment("mShoppingCartFragment");
			break;
		//我
		case 3:
			// A logged-out user is sent to login once with request code 1. onActivityResult
			// answers that code by showing MyFragment whatever the result code.
			if (!UserLoginManager.getInstance().isLogin(this) && isShowLogin){
				isShowLogin = false;
				Intent intent = new Intent();
				intent.setClass(this, LoginAndRegisterActivity.class);
				startActivityForResult(intent, 1);
			}
			else{
				showFragment("mMyFragment");
				// Each time the "me" tab is selected, the page reloads user info and refreshes its
				// login state.
				Fragment fragment = getSupportFragmentManager().findFragmentByTag("mMyFragment");
				if (fragment instanceof MyFragment) {
					((MyFragment) fragment).loadUserInfo();
					((MyFragment) fragment).updateLoginState();
				}
			}
			break;
		default:
			break;
		}

	}

	

	@Override
	public final void onPosition(int pos) {
		// pos is treated as the cart count: for example 3 sets a badge count of 3 and shows it,
		// while 0 or a negative value hides the badge; nothing happens if the cart item is missing
		// or not a MainTabToolItem.
		View item = tabTool.getCartItem();
		if (item != null && item instanceof MainTabToolItem) {
			if (pos > 0) {
				((MainTabToolItem) item).setBadgeCount(pos);
				((MainTabToolItem) item).setBadgeVisible(true);
			} else {
				((MainTabToolItem) item).setBadgeVisible(false);
			}
		}
	}

	@Override
	public final void onToggle(boolean isLogin) {
		// A login (true) leaves the stored count untouched.
		if (!isLogin) {
			//退出登录时重置购物车数量
			CartCountManager.getInstance().saveCartCount(this, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate.
		UserLoginManager.getInstance().removeListener(this);
		CartCountManager.getInstance().removeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the login launched from the "me" tab, is handled, and the "me" page
		// is shown even if login was cancelled.
		switch (requestCode) {
		case 1:
			showFragment("mMyFragment");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls AppUtil.exitApp and, once it finishes, releases the login manager. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
			AppUtil.exitApp(this);
			if (isFinishing()) UserLoginManager.getInstance().clearListeners();
			return false;  
		}  

		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// "goAciton" opens the shopping tab on its inner tab 3 and "orderAction" opens the
			// "me" tab; null or other values are ignored.
			String tabtype = intent.getStringExtra("tabtype");

			if (tabtype != null && tabtype.equals("goAciton")) {
				this.tabTool.performTabClick(1);
				try {
					// The instanceof test also rejects null, so the inner tab is set only if the
					// shopping fragment is already registered with the manager; one first added by
					// this click may not be yet, since commits run asynchronously.
					Fragment frag = getSupportFragmentManager()
							.findFragmentByTag("mShoppingFragment");
					if (frag instanceof ShoppingFragment) {
						((ShoppingFragment)frag).setCurrentTab(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (tabtype != null && tabtype.equals("orderAction")) {
				this.tabTool.performTabClick(3);
			}

		}
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       // Saved under the key that onCreate reads back to restore the visible page.
       outState.putString("mCurrentTag", currentTag);
    }
}
