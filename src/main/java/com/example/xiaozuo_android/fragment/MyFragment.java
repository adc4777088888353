/*
 * Profile screen: a header with avatar, nickname and points, five entries that open account
 * screens after a login check, and a three-page ViewPager kept in step with a horizontal tab bar.
 * updateLoginState reads UserLoginManager and either shows the login area with a fresh pager
 * adapter or resets the header to logged-out defaults. It runs when the view is created and on
 * each onToggle while the fragment is registered as a listener, between onCreateView and
 * onDestroyView. selectTab moves bar, highlight and pager together, and currentTab is reapplied
 * when the pager is rebuilt. onResume starts a user-info loader when the network is up and a user
 * is logged in.
 */
package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.MyCouponActivity;
import com.example.xiaozuo_android.activity.MyInformationActivity;
import com.example.xiaozuo_android.activity.ProductOrderListActivity;
import com.example.xiaozuo_android.activity.ServiceOrdetListActivity;
import com.example.xiaozuo_android.activity.UserInforActivity;
import com.example.xiaozuo_android.adapter.FragmentListStatePagerAdapter;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.callback.ToggleListener;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LogUtils;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class MyFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ToggleListener, OnItemClickListener {
    /**
     * Tap targets; onClick dispatches on their view ids.
     */
    private RelativeLayout orderLayout, productOrderLayout, discountLayout, informationLayout, headerLayout, loginLayout, msgLayout;

    private ImageView iconView;

    private TextView usernameView;
    /**
     * Package-visible, unlike the other views; onCreateView only sets it to empty text.
     */
    TextView pointsView;
    private ViewPager viewPager;
    private NavigationHorizontalScrollView tabBar;
    private ShoppingNavAdapter tabAdapter;
    /**
     * Last selected tab; reapplied to the pager each time updateLoginState installs a new adapter,
     * so a login change keeps the tab.
     */
    private int currentTab = 0;

    /**
     * Called from both onPageSelected and onItemClick, so a swipe moves the bar and a tap moves
     * the pager; the fields are null until onCreateView, hence the checks, and setting the pager
     * to the page it already shows fires no new onPageSelected, so there is no loop.
     */
    private void selectTab(int index) {
        if (tabBar != null) {
            tabBar.scrollToItem(index);
        }
        if (tabAdapter != null) {
            tabAdapter.setSelectedPosition(index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        currentTab = index;
    }

    /**
     * Writes to the views directly, so it must not run before onCreateView has assigned them.
     */
    public void updateLoginState() {
        // If getActivity() returns null, the fragment is treated as logged out.
        if (getActivity() != null && UserLoginManager.getInstance().isLogin(getActivity())) {
            loginLayout.setVisibility(View.VISIBLE);

            String userName = UserLoginManager.getInstance().getNickname(getSafeContext());
            String headPicUrl = UserLoginManager.getInstance().getHeadPic(getSafeContext());
            usernameView.setText(userName);
            if (headPicUrl == null || "".equals(headPicUrl)) {
                iconView.setImageResource(R.drawable.default_user_icon);
            } else {
                MyApplication.getImageLoader().displayImage(headPicUrl, iconView);
            }

            // A new list of three child fragments and a new adapter on every logged-in call,
            // replacing whatever the pager held.
            List<Fragment> items = new ArrayList<Fragment>();

            items.add(MyHairdresserFragment.newInstance(new ServiceOrderPassModel(), DateFragment.TYPE_DATE));
            items.add(new MyProductFragment());
            items.add(new MyStoreFragment());

            FragmentListStatePagerAdapter adapter = new FragmentListStatePagerAdapter(getChildFragmentManager(), items);

            viewPager.setAdapter(adapter);

            // Restores the saved tab; replacing the adapter would otherwise leave the pager on
            // page 0.
            viewPager.setCurrentItem(currentTab, false);
            // A limit equal to the page count, 3, keeps every page alive off-screen, so swiping
            // back does not recreate them.
            viewPager.setOffscreenPageLimit(items.size());
        } else {
            // Logged out: the login area is hidden and the header falls back to the logged-out
            // label and default icon.
            loginLayout.setVisibility(View.GONE);

            usernameView.setText(R.string.setting_un_login);
            iconView.setImageResource(R.drawable.default_user_icon);
        }
    }

    public void loadUserInfo() {
        // No network or no login means no loader; if a loader with this id still exists,
        // initLoader reuses it instead of starting a new one.
        if (AppUtil.isNetworkAvailable(getSafeContext())) {
            if (UserLoginManager.getInstance().isLogin(getSafeContext()))
                getLoaderManager().initLoader(R.id.loader_id_get_userinfo, null, new UserInfoLoaderCallbacks(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on each view creation and removed in onDestroyView(), so login changes reach onToggle
        // while the fragment is registered.
        UserLoginManager.getInstance().addListener(this);
        View rootview = inflater.inflate(R.layout.fragment_my, null);
        tabBar = (NavigationHorizontalScrollView) rootview.findViewById(R.id.my_tab);
        orderLayout = (RelativeLayout) rootview.findViewById(R.id.my_order);
        productOrderLayout = (RelativeLayout) rootview.findViewById(R.id.my_product_order);
        discountLayout = (RelativeLayout) rootview.findViewById(R.id.my_discount);
        headerLayout = (RelativeLayout) rootview.findViewById(R.id.include_header);
        loginLayout = (RelativeLayout) rootview.findViewById(R.id.my_login_rlayout);
        informationLayout = (RelativeLayout) rootview.findViewById(R.id.my_information);
        usernameView = (TextView) rootview.findViewById(R.id.my_tv_username);
        msgLayout = (RelativeLayout) rootview.findViewById(R.id.my_msg);
        iconView = (ImageView) rootview.findViewById(R.id.my_iv_icon);
        pointsView = (TextView) rootview.findViewById(R.id.my_tv_jf);

        viewPager = (ViewPager) rootview.findViewById(R.id.my_viewpager);
        orderLayout.setOnClickListener(this);
        productOrderLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        tabBar.setOnItemClickListener(this);
        // The bar gets a tab count of 3, the same as the number of pager pages built in
        // updateLoginState.
        String[] tabNames = getResources().getStringArray(R.array.my_tab);
        List<String> titles = new ArrayList<String>();
        for (String item : tabNames) {
            titles.add(item);
        }
        tabAdapter = new ShoppingNavAdapter(getActivity(), titles);
        tabAdapter.setTabCount(3);
        tabBar.setAdapter(tabAdapter);

        pointsView.setText("");
        HeaderBarUtil.setHeaderTitle(headerLayout, getActivity().getResources().getString(R.string.my_title));
        HeaderBarUtil.setLeftIcon(getActivity(), headerLayout, R.drawable.setting).setOnClickListener(new SettingClickListener(this));

        // Runs last, after every view and listener is in place, because it writes to those views
        // and sets the pager's adapter.
        updateLoginState();
        return rootview;
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only toggles the login area, unlike updateLoginState; a hidden fragment hides it
        // whatever the login state.
        if (!hidden && UserLoginManager.getInstance().isLogin(getSafeContext())) {
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int position) {
        selectTab(position);
    }

    @Override
    public void onToggle(boolean on) {
        // Fired by UserLoginManager on a login change; rebuilds the whole view state, including a
        // new pager adapter when logged in.
        updateLoginState();
    }

    @Override
    public void onClick(View view) {
        // Each entry starts its activity only when AppUtil.checkLogin returns true; any other id
        // does nothing.
        switch (view.getId()) {
        case R.id.my_information: { // 我的资料
            if (AppUtil.checkLogin(getSafeContext())) {
                Intent intent = new Intent();
                intent.setClass(getSafeContext(), UserInforActivity.class);
                startActivity(intent);
            }
            break;
        }
        case R.id.my_product_order: { // 商品订单
            if (AppUtil.checkLogin(getSafeContext())) {
                Intent intent = new Intent();
                intent.setClass(getSafeContext(), ProductOrderListActivity.class);
                startActivity(intent);
            }
            break;
        }
        case R.id.my_order: { // 服务订单
            if (AppUtil.checkLogin(getSafeContext())) {
                Intent intent = new Intent();
                intent.setClass(getSafeContext(), ServiceOrdetListActivity.class);
                startActivity(intent);
            }
            break;
        }
        case R.id.my_discount: { // 我的优惠券
            if (AppUtil.checkLogin(getSafeContext())) {
                Intent intent = new Intent();
                intent.setClass(getSafeContext(), MyCouponActivity.class);
                startActivity(intent);
            }
            break;
        }
        case R.id.my_msg: { // 我的消息
            if (AppUtil.checkLogin(getSafeContext())) {
                Intent intent = new Intent();
                intent.setClass(getSafeContext(), MyInformationActivity.class);
                startActivity(intent);
            }
            break;
        }
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("myfragment", "myfragment onResume...");
        // User info is reloaded on every onResume(), not just the first.
        loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the addListener call made in onCreateView.
        UserLoginManager.getInstance().removeListener(this);
    }

}
