/*
 * Shows one product's details and lets the user pick a spec and quantity, share, favourite, open
 * the cart, add to cart or buy at once. The product id comes from the "id" extra set by start.
 * onCreate binds the views, sizes the banner, sets up the bottom tool items, subscribes to
 * CartCountManager for cart badge updates and, when the network check passes, starts the detail
 * loader. Every click goes through onClick, which puts account actions behind AppUtil.checkLogin
 * and hands the chosen rule id and quantity to loaders in a Bundle. onDestroy removes the activity
 * as a cart listener and stops the banner's auto scroll.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ProductDetailsObject;
import com.example.xiaozuo_android.callback.PositionListener;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.CartCountManager;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.BannerView;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.MainTabToolItem;
import com.social.share.model.ShareInfo;

import java.util.List;

/**
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, PositionListener {
    /**
     * 头部标题栏
     */
    private RelativeLayout headerLayout;
    /**
     * 右侧头部
     */
    private RelativeLayout rightHeadLayout;
    /**
     * 加入购物车
     */
    private TextView addShoppingCartButton;
    /**
     * 购买
     */
    private TextView saleButton;
    /**
     * 标题
     */
    TextView titleView;
    /**
     * 价格
     */
    TextView priceView;
    /**
     * 描述
     */
    TextView descView;
    /**
     * 减少数量
     */
    private TextView minusButton;
    /**
     * 增加数量
     */
    private TextView addButton;
    /**
     * 数量
     */
    private TextView quantityView;
    /**
     * 滚动广告条
     */
    BannerView banner;
    /**
     * 规格选择
     */
    CustomSelectionView specSelection;
    /**
     * 收藏
     */
    private MainTabToolItem collectionItem;
    /**
     * 赞
     */
    private MainTabToolItem praiseItem;
    /**
     * 购物车
     */
    private MainTabToolItem cartItem;

    /**
     * productId
     */
    int productId = -1;
    /**
     * 是否已被收藏
     */
    boolean collected = false;
    private boolean sellable = false;
    /**
     * 产品数量
     */
    int quantity = 1;

    /**
     * 启动
     *
     * @param context
     * @param id      - 产品id
     */
    public static void start(Activity context, int id) {
        // Carries the product id under the "id" key, which onCreate reads back with -1 as the
        // default when it is missing.
        Intent intent = new Intent();
        intent.setClass(context, ProductDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 查询详情接口返回数据
     */
    ProductDetailsObject productDetails;
    /**
     * 产品规格
     */
    List<ProductDetailsObject.Sealproductrules> rules;

    /**
     * 选择产品数量时处理
     *
     * @param action (add:增加 ,minus:减少)
     */
    private synchronized void updateQuantity(String action) {
        // A null action changes nothing and only redraws the count and button styles; onCreate
        // uses this to set the starting state.
        if (action != null) {
            if (action.equals("add")) {
                quantity++;
            } else if (action.equals("minus")) {
                // At 1 a minus press only shows a toast and returns, so neither the count nor the
                // button styles change.
                if (quantity <= 1)//商品的购买数量至少为1
                {
                    ToastUtil.showToast(this, R.string.cart_min_number);
                    return;
                }
                // Example: from 3, minus gives 2 and the minus button keeps the pink border; from
                // 2 it drops to 1 and the minus button switches to the gray border.
                quantity--;
            }
        }
        quantityView.setText(quantity + "");

        // The add button gets the pink border on every call, whatever the count.
        addButton.setTextColor(Color.parseColor("#ff64a0"));
        addButton.setBackgroundResource(R.drawable.pink_border_selection_bg);
        if (quantity <= 1) {
            // Resets any value below 1 to 1, and the minus button then takes the gray border
            // drawable and gray text.
            quantity = 1;
            minusButton.setBackgroundResource(R.drawable.gray_border_selection_bg);
            minusButton.setTextColor(Color.parseColor("#999999"));
        } else {
            minusButton.setBackgroundResource(R.drawable.pink_border_selection_bg);
            minusButton.setTextColor(Color.parseColor("#ff64a0"));
        }
    }

    /**
     * 根据用户的收藏状态是否显示收藏、取消收藏按钮的文案及图标进行设置
     */
    final void updateCollectionState() {
        // Icon and text swap between the cancel and add variants according to collected, while the
        // text colour is the same in both branches.
        if (collected) {
            collectionItem.setTextRes(R.string.common_collection_cancle);
            collectionItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
            collectionItem.setNormalIcon(R.drawable.un_collection2);
        } else {
            collectionItem.setTextRes(R.string.common_collection_add);
            collectionItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
            collectionItem.setNormalIcon(R.drawable.add_collection);
        }
    }

    /**
     * 通过用户所选择的规格获取产品规格ID
     *
     * @return rule id, -1:not select
     */
    private int getSelectedRuleId() {
        // getSelectedIndex returns -1 when nothing is chosen; that value, or any index past the
        // end of rules, leaves ruleId at -1.
        int selectedPosition = specSelection.getSelectedIndex();
        int ruleId = -1;
        if (selectedPosition != -1 && rules.size() > selectedPosition) {
            ruleId = rules.get(selectedPosition).getId();
        }
        // The toast also fires when the selected rule's own id is -1. Example: with three rules
        // and selected index 3, the result is -1 and a toast shows; the callers in onClick stop on
        // -1 without starting a loader.
        if (ruleId == -1) {
            ToastUtil.showToast(this, R.string.toast_product_gg_unselect);
        }
        return ruleId;
    }

    /**
     * Called by CartCountManager when the count changes and once from onCreate with the stored
     * count; a count of zero or less still sets the number but hides the badge.
     */
    @Override
    public final void onPosition(final int count) {
        cartItem.setBadgeCount(count);
        if (count > 0) {
            cartItem.setBadgeVisible(true);
        } else {
            cartItem.setBadgeVisible(false);
        }
    }

    /*************************** 点击事件 start **************************/
    @Override
    public void onClick(View view) {
        // Each branch is keyed on the clicked view's id, and every view handled here was given
        // this listener in onCreate.
        switch (view.getId()) {
            case R.id.head_right:
                // Sharing does nothing until the detail result is stored in productDetails; a null
                // name or detail becomes an empty string so the share title and text never hold
                // null.
                if (productDetails != null) {
                    ProductDetailsObject.Sealproduct product = productDetails.getSealproduct();
                    String productName = (product.getProductname() == null) ? "" : product.getProductname();
                    String shareSummary = (product.getDetail() == null) ? "" : product.getDetail();
                    // The app icon bitmap is decoded again on each share press and used as the
                    // share image; the link comes from the detail result's share url.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app);
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(getResources().getString(R.string.common_share_product, productName));
                    shareInfo.setDescription(shareSummary);
                    shareInfo.setImage(icon);
                    shareInfo.setUrl(productDetails.getShareurl());
                    LoadingDialogUtil.showShareDialog(this, shareInfo).show();
                }
                break;
            case R.id.num_minus:
                // 减少数量
                updateQuantity("minus");
                break;
            case R.id.num_add:
                // 增加数量
                updateQuantity("add");
                break;
            case R.id.colloection_item:
                // 收藏
                if (AppUtil.checkLogin(this)) {
                    // initLoader reuses an existing loader with the same id instead of creating a
                    // new one, so a new request starts only after any previous loader with this id
                    // has been destroyed.
                    getSupportLoaderManager().initLoader(R.id.loader_id_product_collect, null, new ProductCollectLoaderCallbacks(this));
                }
                break;
            case R.id.praise_item:
                // 赞
                if (AppUtil.checkLogin(this)) {

                }
                break;
            case R.id.cart_item:
                // 购物车
                if (AppUtil.checkLogin(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.add_shoppingcart:
                // 加入购物车
                if (AppUtil.checkLogin(this)) {
                    // A valid rule id is needed before any loader starts; getSelectedRuleId has
                    // already shown the toast when it returns -1.
                    int ruleid = getSelectedRuleId();
                    if (ruleid != -1) {
                        // The loading dialog is shown here, before initLoader, for the add-to-cart
                        // request; this bundle carries only the rule id, not the quantity.
                        LoadingDialogUtil.showLoading(this);
                        ProductCartLoaderCallbacks callback = new ProductCartLoaderCallbacks(this);
                        Bundle bundle = new Bundle();
                        bundle.putInt("ruleid", ruleid);
                        getSupportLoaderManager().initLoader(R.id.loader_id_cart_add_product, bundle, callback);
                    }
                }
                break;
            case R.id.sale_product:
                // 立即购买
                if (AppUtil.checkLogin(this)) {
                    // Buying at once passes both the rule id and the current quantity, which
                    // updateQuantity keeps at 1 or more; no loading dialog is shown at this point.
                    int ruleid = getSelectedRuleId();
                    if (ruleid != -1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ruleid", ruleid);
                        bundle.putInt("number", quantity);
                        getSupportLoaderManager().initLoader(R.id.loader_id_order_submit, bundle, new ProductSubmitLoaderCallbacks(this));
                    }
                }
                break;
            default:
                break;
        }

    }
    /*************************** 点击事件 end **************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        // Registered before the first onPosition call below and removed in onDestroy, so the badge
        // follows cart count changes for the activity's whole life.
        CartCountManager.getInstance().addListener(this);
        final Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, productId stays -1.
            productId = intent.getIntExtra("id", -1);
        }

        // 通过ID绑定UI文件
        headerLayout = (RelativeLayout) findViewById(R.id.include_header);
        rightHeadLayout = (RelativeLayout) findViewById(R.id.head_right);
        addShoppingCartButton = (TextView) findViewById(R.id.add_shoppingcart);
        saleButton = (TextView) findViewById(R.id.sale_product);
        titleView = (TextView) findViewById(R.id.product_title);
        priceView = (TextView) findViewById(R.id.product_price);
        descView = (TextView) findViewById(R.id.product_desc);
        minusButton = (TextView) findViewById(R.id.num_minus);
        addButton = (TextView) findViewById(R.id.num_add);
        quantityView = (TextView) findViewById(R.id.product_sale_num);
        specSelection = (CustomSelectionView) findViewById(R.id.product_gg_selection);
        banner = (BannerView) findViewById(R.id.product_banner);
        collectionItem = (MainTabToolItem) findViewById(R.id.colloection_item);
        praiseItem = (MainTabToolItem) findViewById(R.id.praise_item);
        cartItem = (MainTabToolItem) findViewById(R.id.cart_item);

        // All eight click sources share one listener, onClick, which tells them apart by view id.
        rightHeadLayout.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cartItem.setOnClickListener(this);
        collectionItem.setOnClickListener(this);
        praiseItem.setOnClickListener(this);
        addShoppingCartButton.setOnClickListener(this);
        saleButton.setOnClickListener(this);

        // 计算产品图片所需的宽度（等比例）
        Display display = AppUtil.getDisplay(this);
        // The banner width is the screen width minus 10dp of padding and 1px of margin on each
        // side (each shift by one doubles a value), and the height keeps a 510:360 ratio to that
        // width.
        int itemPadding = AppUtil.dpToPx(this, 10.0F);
        int itemMargin = 1;
        int width = display.getWidth() - (itemPadding << 1) - (itemMargin << 1);
        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // Example: a 1080px wide display with dpToPx returning 30 gives 1080 - 60 - 2 = 1018, and
        // 1018 * 360 / 510 = 718 after integer division.
        bannerParams.height = (width * 360 / 510);
        banner.setLayoutParams(bannerParams);

        // HeaderBar
        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
        HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.product_detail_title);
        // 分享
        ImageView shareBtn = new ImageView(this);
        shareBtn.setImageResource(R.drawable.share);
        HeaderBarUtil.setHeaderRight(headerLayout, shareBtn);

        // 初始化标题、描述、价格
        titleView.setText("");
        descView.setText("");
        priceView.setText("");

        collectionItem.disableTouch(false);
        collectionItem.setBadgeVisible(false);
        // Draws the not-collected state, since collected starts false.
        updateCollectionState();

        praiseItem.disableTouch(false);
        praiseItem.setTextRes(R.string.common_praise_add);
        praiseItem.setBadgeVisible(false);
        praiseItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
        praiseItem.setNormalIcon(R.drawable.add_praise);

        cartItem.disableTouch(false);
        cartItem.setTextRes(R.string.common_check_cart);
        cartItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
        cartItem.setNormalIcon(R.drawable.cart);
        // Seeds the cart badge from the count CartCountManager already holds, before any change
        // notification arrives.
        onPosition(CartCountManager.getInstance().getCartCount(this));

        // 初始化数量
        updateQuantity(null);

        // 加载产品详情
        if (AppUtil.checkNetwork(this)) {
            // Without network no loader starts and the title, description and price stay empty;
            // with network the loading dialog is shown before the request begins.
            LoadingDialogUtil.showLoading(this);
            getSupportLoaderManager().initLoader(R.id.loader_id_product_detail, null, new ProductDetailLoaderCallbacks(this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops CartCountManager from calling onPosition on this destroyed activity,
        // and stopAutoScroll halts the banner's own scrolling.
        CartCountManager.getInstance().removeListener(this);
        if (banner != null) {
            banner.stopAutoScroll();
        }
    }
}
