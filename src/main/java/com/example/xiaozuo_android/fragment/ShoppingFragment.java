/*
 * Shopping tab screen in which a horizontal navigation strip and a ViewPager show the same
 * ShoppingTabInfo tabs. selectTab keeps the strip scroll, highlighted title, pager page and
 * currentItem in step, whichever of them started the change. currentItem is saved in
 * onSaveInstanceState and restored in onCreateView. The header's QR button starts a scan with
 * request code 4. onActivityResult strips a "xiaozuo:" prefix, and parseScanResult opens a
 * product, hairdresser or store page from a "type|id" payload; otherwise an error toast appears.
 */
package com.example.xiaozuo_android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.adapter.ShoppingPagerAdapter;
import com.example.xiaozuo_android.activity.HairdresserDetailActivity;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.ShoppingTabInfo;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ShoppingTabsManager;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnItemClickListener
{
    private NavigationHorizontalScrollView navScrollView;

    private ViewPager viewPager;

    private ShoppingNavAdapter tabAdapter;

    private ShoppingPagerAdapter pagerAdapter;

    private RelativeLayout headerLayout;

    private List<ShoppingTabInfo> tabInfos;

    // 当前选择项
    private int currentItem = 0;

    /**
     * <p>
     * 解析扫描结果
     * </p>
     * 
     * @param result
     *            扫描结果
     */
    private boolean parseScanResult(String result)
    {
        // Returns true once the type field is non-empty, even for type "3" or an unknown type that
        // opens nothing. A wrong part count or an empty type returns false.
        boolean isValid = false;
        try
        {
            // The payload must split on "|" into exactly two parts. For example, "0|125" opens
            // product 125 and "2|8" opens store 8.
            String[] contents = result.split("\\|");
            if (contents.length == 2)
            {
                String type = contents[0];
                if (type != null && !"".equals(type))
                {
                    if (type.equals("0"))
                    {
                        // 商品
                        int productId = Integer.parseInt(contents[1]);
                        ProductDetailActivity.start(getActivity(), productId);
                    }
                    else if (type.equals("1"))
                    {
                        // 发型师
                        int eid = Integer.parseInt(contents[1]);
                        ServiceOrderPassModel model = new ServiceOrderPassModel();
                        model.setEid(eid);
                        // The hairdresser page gets a model carrying only the eid and is opened
                        // with DateFragment.TYPE_DATE.
                        HairdresserDetailActivity.start(getActivity(), model, DateFragment.TYPE_DATE);
                    }
                    else if (type.equals("2"))
                    {
                        int storeId = Integer.parseInt(contents[1]);
                        StoreDetailsActivity.start(getActivity(), storeId);
                    }
                    else if (type.equals("3"))
                    {

                    }
                    isValid = true;
                }
            }
        }
        catch (Exception e)
        {
            // A non-numeric id throws NumberFormatException, which is caught here; isValid stays
            // false and the caller shows the error toast.
            e.printStackTrace();
        }
        return isValid;
    }

    /**
     * <p>
     * 切换当前选择的项
     * </p>
     * 
     * @param index
     *            项
     */
    private void selectTab(int index)
    {
        // 滑动选择项
        if (navScrollView != null)
        {
            // Each view is null-checked, so selectTab can run before onCreateView binds them and
            // still record currentItem.
            navScrollView.scrollToItem(index);
        }
        // 使用Adapter更新UI显示
        if (tabAdapter != null)
        {
            tabAdapter.setSelectedPosition(index);
        }
        // 切换到指定的页卡项
        if (viewPager != null)
        {
            // false switches pages without the slide animation.
            viewPager.setCurrentItem(index, false);
        }
        // 保存当前状态
        currentItem = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Restores the tab saved in onSaveInstanceState, keeping the current value if the key
            // is absent.
            currentItem = savedInstanceState.getInt("currentItem", currentItem);
        }
        View v = inflater.inflate(R.layout.fragment_shopping, null);
        headerLayout = (RelativeLayout) v.findViewById(R.id.include_header);
        navScrollView = (NavigationHorizontalScrollView) v.findViewById(R.id.shopping_nav_navscrollview);
        viewPager = (ViewPager) v.findViewById(R.id.shopping_content_viewpager);

        // Both the pager and the strip route their events into selectTab, through onPageSelected
        // and onItemClick.
        viewPager.setOnPageChangeListener(this);
        // 水平滑动导航条的事件
        navScrollView.setOnItemClickListener(this);
        // 购物分页卡的数据
        tabInfos = ShoppingTabsManager.getInstance().getTabs(getActivity());
        pagerAdapter = new ShoppingPagerAdapter(getChildFragmentManager(), tabInfos);
        viewPager.setAdapter(pagerAdapter);
        // 生成导航标题Adapter
        List<String> titles = new ArrayList<String>();
        // A null tab list gives the strip an empty title list.
        if (tabInfos != null)
            for (ShoppingTabInfo tab : tabInfos)
            {
                titles.add(tab.title);
            }
        tabAdapter = new ShoppingNavAdapter(getActivity(), titles);
        navScrollView.setAdapter(tabAdapter);
        // 默认选择策略(可对应到上次保存的状态)
        selectTab(currentItem);
        // 标题栏
        HeaderBarUtil.setHeaderTitle(headerLayout, getResources().getString(R.string.view_maintabtool_shopping));
        HeaderBarUtil.setSearchIcon(getActivity(), headerLayout);
        View qrCode = HeaderBarUtil.setQrCodeButton(getActivity(), headerLayout);
        // The listener starts the scanner from this fragment, so the result comes back to
        // onActivityResult here.
        qrCode.setOnClickListener(new ScanClickListener(ShoppingFragment.this));
        return v;
    }

    @Override
    public void onPageSelected(int index)
    {
        selectTab(index);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        case 4:
            if (resultCode == Activity.RESULT_OK)
            {
                boolean isValid = false;
                // A RESULT_OK reply is expected to carry an intent whose extras hold the scanned
                // text under "result".
                Bundle bundle = data.getExtras();
                String scanResult = bundle.getString("result");

                String target = "xiaozuo:";
                // The text must start with "xiaozuo:". For example, "xiaozuo:1|42" leaves "1|42",
                // which opens hairdresser 42.
                if (scanResult != null && !"".equals(scanResult) && scanResult.indexOf(target) == 0)
                {
                    int start = target.length();
                    int end = scanResult.length();
                    // end > start rejects the bare prefix with nothing after it.
                    if (start >= 0 && end > start)
                    {
                        scanResult = scanResult.substring(start, end);
                        isValid = parseScanResult(scanResult);
                    }
                }
                if (!isValid)
                {
                    ToastUtil.showToast(getSafeContext(), R.string.toast_qrcode_error);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(int index)
    {
        selectTab(index);
    }

    public void setCurrentTab(int index)
    {
        // Out-of-range indexes are ignored; tabInfos is set in onCreateView, so it must have run
        // first.
        if (index >= 0 && index < tabInfos.size())
        {
            selectTab(index);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateView reads back.
        outState.putInt("currentItem", currentItem);
    }
}
