/*
 * Hosts the login and register forms as two fragments in one container, switched by two tab views
 * under a shared header bar. Tab clicks and the initial setup both go through showLoginTab or
 * showRegisterTab, which recolour the tabs, set the header title and call showFragment.
 * showFragment reuses a fragment found by tag or adds a new one, hides the others and records the
 * tag in currentTag. onSaveInstanceState stores that tag so a recreated activity reopens the same
 * tab.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.fragment.LoginFragment;
import com.example.xiaozuo_android.fragment.RegisterFragment;
import com.example.xiaozuo_android.util.HeaderBarUtil;

import java.util.List;

/**
 * 登录注册主页
 */
public class LoginAndRegisterActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout loginTab;
	private RelativeLayout registerTab;
	private RelativeLayout header;

	/**
	 * Tag of the visible fragment, also used as its fragment manager tag. In onCreate only
	 * "register" selects the register tab; any other value selects login, including null from a
	 * bundle without the key.
	 */
	private String currentTag = "login";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The saved tag is read before the tabs are set up below, so a recreated activity opens on
		// the tab it saved.
		if(savedInstanceState != null){
			currentTag = savedInstanceState.getString("mCurrentTag");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_and_register);
		loginTab = (RelativeLayout)findViewById(R.id.login_layout);
		registerTab = (RelativeLayout)findViewById(R.id.register_layout);
		header = (RelativeLayout)findViewById(R.id.include_header);
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		if("register".equals(currentTag)){
			showRegisterTab();
		}else{
			showLoginTab();
		}
		HeaderBarUtil.setHeaderBack(this, header, true);
		HeaderBarUtil.hideRightAction(header, -1, false);
	}

	/**
	 * Each tab layout holds a label TextView as child 0 and an indicator view as child 1. The
	 * selected tab gets the select colour on both; the other tab gets the normal label colour and
	 * a transparent indicator.
	 */
	private void showLoginTab(){
		((TextView)loginTab.getChildAt(0)).setTextColor(getResources().getColor(R.color.login_and_register_tab_select));
		((TextView)registerTab.getChildAt(0)).setTextColor(getResources().getColor(R.color.login_and_register_tab_normal));
		(loginTab.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.login_and_register_tab_select));
		(registerTab.getChildAt(1)).setBackgroundColor(android.graphics.Color.TRANSPARENT);
		showFragment("login");
		// Tab characters are stripped from the string resource before it becomes the header title.
		HeaderBarUtil.setHeaderTitle(header, getResources().getString(R.string.login_tab).replaceAll("\t", ""));
	}

	private void showRegisterTab(){
		((TextView)registerTab.getChildAt(0)).setTextColor(getResources().getColor(R.color.login_and_register_tab_select));
		((TextView)loginTab.getChildAt(0)).setTextColor(getResources().getColor(R.color.login_and_register_tab_normal));
		(registerTab.getChildAt(1)).setBackgroundColor(getResources().getColor(R.color.login_and_register_tab_select));
		(loginTab.getChildAt(1)).setBackgroundColor(android.graphics.Color.TRANSPARENT);
		showFragment("register");
		HeaderBarUtil.setHeaderTitle(header, getResources().getString(R.string.register_tab).replaceAll("\t", ""));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_layout:
			showLoginTab();
			break;
		case R.id.register_layout:
			showRegisterTab();
			break;
		default:
			break;
		}
	}

	private void showFragment(String tag){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// After recreation the manager already holds fragments restored under these tags, so
		// looking them up by tag avoids adding duplicates.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
		if(fragment == null){

			if(tag.equals("login")){
				fragment = new LoginFragment();
			}
			if(tag.equals("register")){
				fragment = new RegisterFragment();
			}
			transaction.add(R.id.login_or_register_fragment, fragment, tag);
		}
		// Every fragment the manager holds is hidden, and then the requested fragment is shown.
		final List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if(fragments != null){
			for (Fragment f : fragments) {
				transaction.hide(f);
			}
		}
		transaction.show(fragment);
		// commitAllowingStateLoss does not throw if state was already saved, but such a change may
		// be lost on restore.
		transaction.commitAllowingStateLoss();
		currentTag = tag;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCurrentTag", currentTag);
	}

}
