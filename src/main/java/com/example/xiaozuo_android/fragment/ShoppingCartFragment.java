/*
 * Shopping-cart screen that loads cart pages through CartListLoaderCallbacks and shows them in a
 * pull-to-refresh list backed by a CartAdapter. The user either selects lines for checkout (Close
 * mode) or marks them for deletion (Edit mode), switching between the two with the header confirm
 * text. The settle button sends the selected lines to OrderSubmitLoaderCallbacks or the marked
 * rule ids to CartDeleteLoaderCallbacks. Those callbacks and the adapter listener edit the shared
 * cartItems and adapter fields and call back into updateTotal, updateCartBadge and showCartList.
 * Login state gates loading, and a login listener empties the list on logout.
 */
package com.example.xiaozuo_android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.CartAdapter;
import com.example.xiaozuo_android.adapter.CartMode;
import com.example.xiaozuo_android.adapter.OnCartChangeListener;
import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.callback.ToggleListener;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * <p>
 * 购物车视图
 * </p>
 */
public final class ShoppingCartFragment extends PagedListFragment implements View.OnClickListener, OnCartChangeListener, ToggleListener
{
    /**
     * 1 shows the cart title without a back button and 2 with one; onCreate takes it from the
     * "type" argument and defaults to 1.
     */
    private int type = 1;

    private RelativeLayout headerLayout;

    private RelativeLayout bottomLayout;

    private PullToRefreshListView cartList;

    /**
     * Shared with the loader callbacks, which remove lines from it directly. Null means no list
     * was loaded or the first page failed; an empty list means an empty or logged-out cart.
     */
    List<CartListObject> cartItems;

    /**
     * Replaced in showCartList whenever a first page arrives and null before that; code here
     * checks it before use.
     */
    CartAdapter adapter;

    private CheckBox selectAllBox;

    private TextView payCountView;

    private TextView settleButton;

    private TextView confirmText;

    private Bundle arguments;

    /**
     * Sum of price × total over the items marked in the current mode; updateTotal rebuilds it from
     * zero on every call.
     */
    private double totalPrice = 0.0d;

    /**
     * <p>
     * 计算结算项
     * </p>
     */
    final void updateTotal()
    {
        totalPrice = 0.0;
        // all stays true only if every line is marked in the current mode, so a missing or empty
        // list leaves the select-all box checked.
        boolean all = true;
        if (this.cartItems != null && adapter != null)
        {
            CartMode mode = adapter.getMode();
            for (CartListObject object : cartItems)
            {
                if (mode == CartMode.Close && object.isLocal_is_select())
                {
                    // Example: in Close mode, selected lines of 19.9 × 2 and 5.0 × 1 give 44.8.
                    totalPrice += object.getPrice() * object.getTotal();
                    continue;
                }
                else if (mode == CartMode.Edit && object.isLocal_is_delete())
                {
                    totalPrice += object.getPrice() * object.getTotal();
                    continue;
                }
                // Reached only for a line not marked in the current mode, which unchecks
                // select-all.
                all = false;
            }
        }
        // selectAllBox and payCountView must already be bound, so this needs onCreateView to have
        // run.
        selectAllBox.setChecked(all);


        if (totalPrice < 0)
            totalPrice = 0.0;

        // The cart_pay_count resource formats the total, which the clamp above holds at 0.0 or
        // more.
        String text = getResources().getString(R.string.cart_pay_count, totalPrice);
        payCountView.setText(text);
    }

    /**
     * Hides the settle bar and confirm text and gives the list a new empty-cart view to show while
     * it has no rows.
     */
    private void showEmptyView()
    {
        bottomLayout.setVisibility(View.GONE);
        if (confirmText != null)
            confirmText.setVisibility(View.INVISIBLE);
        View empty = HeaderBarUtil.createCartEmptyView(getSafeContext());
        cartList.setEmptyView(empty);
    }

    /**
     * <p>
     * 更新确认按钮
     * </p>
     */
    final void updateConfirmText()
    {
        // Close mode shows cart_act_changed and Edit mode shows cart_act_finish. Without an
        // adapter the text set in onCreateView stays.
        if (adapter != null)
        {
            CartMode mode = adapter.getMode();
            if (mode == CartMode.Close)
            {
                confirmText.setText(R.string.cart_act_changed);
            }
            else if (mode == CartMode.Edit)
            {
                confirmText.setText(R.string.cart_act_finish);
            }
        }
    }

    /**
     * <p>
     * 更新结算按钮
     * </p>
     */
    final void updateSettleButton()
    {
        if (adapter != null)
        {
            CartMode mode = adapter.getMode();
            // In Edit mode the same button deletes, so it gets the delete label and red
            // background; Close mode restores the settle label and pink background.
            if (mode == CartMode.Edit)
            {
                settleButton.setText(R.string.cart_delete);
                settleButton.setBackgroundResource(R.drawable.red_round_bg);
            }
            else if (mode == CartMode.Close)
            {
                settleButton.setText(R.string.cart_settle_accounts);
                settleButton.setBackgroundResource(R.drawable.pink_round_bg);
            }
        }
    }

    /**
     * <p>
     * 更新购物车数量
     * </p>
     */
    final void updateCartBadge()
    {
        if (cartItems != null)
        {
            // Sums each non-null line's total and saves it through CartCountManager; for example,
            // lines of 2 and 3 pieces store 5. Nothing is saved while cartItems is null.
            int cartCount = 0;
            for (CartListObject obj : cartItems)
            {
                if (obj != null)
                {
                    cartCount = cartCount + obj.getTotal();
                }
            }
            if (cartCount >= 0)
            {
                CartCountManager.getInstance().saveCartCount(getSafeContext(), cartCount);
            }
        }
    }

    /**
     * <p>
     * 更新购物车列表
     * </p>
     * 
     * @param items 视图内容
     */
    void showCartList(List<CartListObject> items)
    {
        // Null items means only re-deciding the view for the current cartItems. Non-null items
        // either replace the list or are appended to it.
        if (items != null)
        {
            // On page 1, or when no list exists yet, the list is replaced and a new adapter is
            // bound to it with this fragment as listener.
            if (cartItems == null || getPage() == 1)
            {
                cartItems = items;
                adapter = new CartAdapter(getSafeContext(), cartItems, getLoaderManager(), new Handler());
                adapter.setListener(this);
                cartList.setAdapter(adapter);
            }
            else
            {
                // 加载更多
                for (CartListObject object : items)
                {
                    // Later pages are appended to the same list object the adapter holds, so
                    // notifying it is enough.
                    cartItems.add(object);
                }
                adapter.notifyDataSetChanged();
            }
            updateTotal();
        }
        // 在网络直接请求失败
        if (cartItems == null && UserLoginManager.getInstance().isLogin(getSafeContext()))
        {
            // A logged-in user with no list here means the load failed. The settle bar is hidden,
            // a grey failure text becomes the empty view and the stored cart count is reset to 0.
            bottomLayout.setVisibility(View.GONE);
            if (confirmText != null)
                confirmText.setVisibility(View.INVISIBLE);
            TextView empty = new TextView(getSafeContext());
            empty.setGravity(Gravity.CENTER);
            empty.setText("数据加载失败");
            empty.setTextColor(Color.parseColor("#9e9e9e"));
            cartList.setEmptyView(empty);
            CartCountManager.getInstance().saveCartCount(getSafeContext(), 0);
            return;
        }
        // 未登录直接显示神马都没有
        if (cartItems == null && !UserLoginManager.getInstance().isLogin(getSafeContext()))
        {
            showEmptyView();
            return;
        }
        // 数据为0
        if (cartItems.size() == 0)
        {
            // Only a non-null list gets here; an empty cart shows the empty view instead of the
            // settle bar.
            showEmptyView();
            return;
        }
        // Only a non-empty list shows the settle bar and confirm text.
        bottomLayout.setVisibility(View.VISIBLE);
        if (confirmText != null)
            confirmText.setVisibility(View.VISIBLE);
    }

    /**
     * The bundle given here is where onCreate later finds "type".
     */
    public static ShoppingCartFragment newInstance(Bundle bundle)
    {
        ShoppingCartFragment f = new ShoppingCartFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void loadData()
    {
        super.loadData();

        // 需要先登录才能查看
        if (UserLoginManager.getInstance().isLogin(getSafeContext()))
        {
            // CartListLoaderCallbacks destroys this loader when done, so each call starts a new
            // request for the current page.
            getLoaderManager().initLoader(R.id.loader_id_cart_list, null, new CartListLoaderCallbacks(ShoppingCartFragment.this));
        }
        else
        {
            // When logged out, the refresh spinner stops, a login toast appears and the list is
            // left empty. showCartList then shows the empty view rather than the failure text.
            finishLoading();
            ToastUtil.showToast(getSafeContext(), R.string.toast_login_tips);
            if (cartItems != null)
            {
                cartItems.clear();
            }
            else
            {
                cartItems = new ArrayList<CartListObject>();
            }

            showCartList(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_shoppingcart, null);
        headerLayout = (RelativeLayout) v.findViewById(R.id.include_header);
        bottomLayout = (RelativeLayout) v.findViewById(R.id.cart_bottom);
        cartList = (PullToRefreshListView) v.findViewById(R.id.cart_list);
        selectAllBox = (CheckBox) v.findViewById(R.id.cart_selectall);
        payCountView = (TextView) v.findViewById(R.id.cart_pay_count);
        settleButton = (TextView) v.findViewById(R.id.cart_settle_accounts_btn);
        settleButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);

        // 初始化界面
        if (type == 1)
        {
            // Types 1 and 2 differ only in whether the header shows a back button; any other value
            // leaves the header as inflated.
            HeaderBarUtil.setHeaderTitleRes(getSafeContext(), headerLayout, R.string.cart_title);
            HeaderBarUtil.setHeaderBack(getSafeContext(), headerLayout, false);
        }
        else if (type == 2)
        {
            HeaderBarUtil.setHeaderTitleRes(getSafeContext(), headerLayout, R.string.cart_title);
            HeaderBarUtil.setHeaderBack(getSafeContext(), headerLayout, true);
        }
        // 设置确认按钮的文本
        HeaderBarUtil.createHeaderText(getActivity(), headerLayout, R.string.cart_act_changed);
        // The confirm view is created inside the header by createHeaderText, so it can only be
        // looked up after that call.
        confirmText = (TextView) headerLayout.findViewById(R.id.confirm);
        confirmText.setOnClickListener(this);

        // 更新界面变化
        updateTotal();

        // 设置列表下拉和上拉显示的内容
        setPullView(cartList);

        // The empty view is set up front so the list shows an empty cart until the first load
        // completes.
        showEmptyView();

        // 显示Loading图标
        LoadingDialogUtil.showLoading(getSafeContext());

        // 加载数据
        loadData();

        // Removed again in onDestroyView; onToggle receives the login changes.
        UserLoginManager.getInstance().addListener(this);

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            // When shown again, the list is cleared and paging reset, so the cart reloads from the
            // start.
            LoadingDialogUtil.showLoading(getSafeContext());

            // 重置选项
            if (cartItems != null)
            {
                cartItems.clear();
            }
            else
            {
                cartItems = new ArrayList<CartListObject>();
            }

            // Resetting paging makes the next load ask for page 1, so showCartList replaces the
            // list instead of appending to it.
            resetPage();

            loadData();
        }
    }

    @Override
    public void onToggle(boolean isLogin)
    {
        // Only logout is handled here: the list is emptied and the view re-decided. A login does
        // not reload the cart here.
        if (!isLogin)
        {
            if (cartItems != null)
            {
                cartItems.clear();
            }
            showCartList(null);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        arguments = getArguments();
        if (arguments != null)
        {
            type = arguments.getInt("type", 1);
        }
    }

    @Override
    public void onSelectionChanged()
    {
        // Called through the listener set on CartAdapter in showCartList; only the total and
        // select-all state depend on selection.
        updateTotal();
    }

    @Override
    public void onDataUpdated()
    {
        // A data change can alter line counts, so the badge is recomputed as well as the total.
        updateCartBadge();
        updateTotal();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.cart_selectall:
            if (cartItems != null && adapter != null)
            {
                CartMode mode = adapter.getMode();
                for (CartListObject object : cartItems)
                {
                    // Select-all writes to the flag the current mode uses: the checkout selection
                    // in Close mode, the delete mark in Edit mode.
                    if (mode == CartMode.Close)
                        object.setLocal_is_select(selectAllBox.isChecked());
                    else if (mode == CartMode.Edit)
                        object.setLocal_is_delete(selectAllBox.isChecked());

                }
                adapter.notifyDataSetChanged();
            }

            // 部分选中全部未选中状态改变
            updateTotal();
            break;
        case R.id.cart_settle_accounts_btn:
            if (cartItems != null && adapter != null)
            {
                CartMode mode = adapter.getMode();
                // Close mode checks out. Each selected line becomes a table of ruleid and number,
                // the shape OrderSubmitLoaderCallbacks reads back.
                if (mode == CartMode.Close)
                {
                    // 结算购买
                    if (cartItems != null)
                    {
                        ArrayList<Hashtable<String, Object>> products = new ArrayList<Hashtable<String, Object>>();
                        for (CartListObject object : cartItems)
                        {
                            if (object.isLocal_is_select())
                            {
                                Hashtable<String, Object> product = new Hashtable<String, Object>();
                                product.put("ruleid", object.getRuleid());
                                product.put("number", object.getTotal());

                                products.add(product);
                            }
                        }
                        // No request is made when no line is selected.
                        if (products.size() > 0)
                        {
                            Bundle extras = new Bundle();
                            extras.putSerializable("products", products);

                            getLoaderManager().initLoader(R.id.loader_id_order_submit, extras, new OrderSubmitLoaderCallbacks(ShoppingCartFragment.this));
                        }
                    }
                }
                else if (mode == CartMode.Edit)
                {
                    // 删除
                    if (cartItems != null)
                    {
                        // Edit mode deletes. The rule ids of the marked lines go to
                        // CartDeleteLoaderCallbacks under "ruleids".
                        ArrayList<Integer> ruleids = new ArrayList<Integer>();
                        for (CartListObject object : cartItems)
                        {
                            if (object.isLocal_is_delete())
                            {
                                ruleids.add(object.getRuleid());
                            }
                        }
                        if (ruleids.size() > 0)
                        {
                            Bundle extras = new Bundle();
                            extras.putIntegerArrayList("ruleids", ruleids);

                            getLoaderManager().initLoader(R.id.loader_id_cart_delete_product, extras, new CartDeleteLoaderCallbacks(ShoppingCartFragment.this));
                        }
                    }

                }
            }
            break;
        case R.id.confirm:
            // 切换状态，更新列表所有在显示状态条目
            if (cartItems != null && adapter != null && cartList != null)
            {
                CartMode mode = adapter.getMode();
                // Only rows on screen are animated; from and to are the first and last visible
                // positions. The check below skips the toggle when they give no valid range.
                int from = cartList.getRefreshableView().getFirstVisiblePosition();
                int to = cartList.getRefreshableView().getLastVisiblePosition();
                int length = cartList.getRefreshableView().getCount();

                if (length > to && to >= from)
                {
                    for (CartListObject object : cartItems)
                    {
                        // Switching modes clears every delete mark, so no mark carries into the
                        // next Edit session.
                        object.setLocal_is_delete(false);
                    }

                    for (int i = from; i <= to; i++)
                    {
                        // 子视图的下标相对于第一个可见项
                        View itemView = cartList.getRefreshableView().getChildAt(i - from);
                        // The mode read before the loop decides the direction for every row, so
                        // the repeated setMode calls all set the same new mode.
                        if (mode == CartMode.Close)
                        {
                            adapter.setMode(CartMode.Edit);
                            adapter.animateItemIn(itemView);
                        }
                        else if (mode == CartMode.Edit)
                        {
                            adapter.setMode(CartMode.Close);
                            adapter.hideItem(itemView);
                        }
                    }

                    // 按钮的更新
                    updateSettleButton();
                    updateConfirmText();

                    // 部分选中全部未选中状态改变
                    updateTotal();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with addListener in onCreateView, so the login manager stops calling onToggle once
        // the view is gone.
        UserLoginManager.getInstance().removeListener(this);
    }
}
