/*
 * Shows one shop's details with collect and booking actions. start passes the shop id as the "id"
 * extra, and onCreate reads it, binds the views, sizes the picture from the screen width and, when
 * the network is available, starts the details loader. Tapping collect runs
 * StoreCollectLoaderCallbacks, which reads collected and shopId and then calls
 * refreshCollectionState. Booking opens HairdresserActivity with the shop id and name, the phone
 * row opens the dialer, and the header's right button shares the shop. Many fields are
 * package-visible so the loader callbacks can reach them.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.StoreDetailsObject;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.view.MainTabToolItem;

/**
 * 门店详情
 *
 */
public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Without the "id" extra the activity keeps shopId at -1, and the collect and booking taps
	 * then return at once.
	 */
	public static void start(Activity activity,int shopId){
		Intent intent=new Intent();
		intent.setClass(activity, StoreDetailsActivity.class);
		intent.putExtra("id", shopId);
		activity.startActivity(intent);
	}
	
	private RelativeLayout shareLayout;
	RelativeLayout headerLayout;
	RatingBar trafficRatingBar; /*星光评分*/
	RatingBar environmentRatingBar; /*环境评分*/
	RatingBar serviceRatingBar; /*服务评分*/

	private RelativeLayout phoneLayout;
	
	
	private MainTabToolItem collectItem; /*收藏*/
	private MainTabToolItem praiseItem; /*评价*/
	private MainTabToolItem dateItem; /*预约*/
	
	
	/**
	 * Null until assigned; sharing needs both this object and its shop to be non-null.
	 */
	StoreDetailsObject shopDetails;
	
	/**门店电话*/
	String phone=null;
	ImageView storeImage;
	
	/**收藏状态*/
	boolean collected=false;
	private boolean collectLoading = false;
	
	
	/**
	 * -1 means no shop id was supplied; onClick checks it before collecting or booking.
	 */
	int shopId=-1;/*当前门店id*/
	/**
	 * Starts empty and goes into the booking model unchanged if it is never set.
	 */
	String shopName="";/*门店名称*/
	
	
	/** 交通描述 */
	TextView trafficDescView;
	
	/** 门店描述 */
	TextView shopDescView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_detail);
		if(getIntent()!=null){
			// getIntExtra falls back to -1 when the extra is missing.
			shopId=getIntent().getIntExtra("id",-1);
		}
		storeImage=(ImageView)findViewById(R.id.store_pic);
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		shareLayout = (RelativeLayout) findViewById(R.id.head_right);
		phoneLayout=(RelativeLayout)findViewById(R.id.store_detail_phone);
		findViewById(R.id.store_detail_c);
		collectItem=(MainTabToolItem) findViewById(R.id.colloection_item);
		praiseItem=(MainTabToolItem) findViewById(R.id.praise_item);
		dateItem=(MainTabToolItem) findViewById(R.id.date_item);
		
		trafficDescView = (TextView) findViewById(R.id.s_d_traffic_desc);
		shopDescView = (TextView) findViewById(R.id.shop_desc);
		trafficRatingBar=(RatingBar)findViewById(R.id.xg_ratb);
		environmentRatingBar=(RatingBar)findViewById(R.id.hj_ratb);
		serviceRatingBar=(RatingBar)findViewById(R.id.fw_ratb);

		phoneLayout.setOnClickListener(this);
		collectItem.setOnClickListener(this);
		praiseItem.setOnClickListener(this);
		dateItem.setOnClickListener(this);
		shareLayout.setOnClickListener(this);

		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		ImageView shareImage=new ImageView(this);
		shareImage.setImageResource(R.drawable.share);
		HeaderBarUtil.setHeaderRight(headerLayout, shareImage);
		
		// This label is provisional, because refreshCollectionState below sets the collect label
		// and icon from collected.
		collectItem.setTextRes(R.string.common_collection_add);
		praiseItem.setTextRes(R.string.common_praise_add);
		dateItem.setTextRes(R.string.common_date_add);
		
		collectItem.disableTouch(false);
		praiseItem.disableTouch(false);
		dateItem.disableTouch(false);
		collectItem.setBadgeVisible(false);
		praiseItem.setBadgeVisible(false);
		dateItem.setBadgeVisible(false);
		
		// collected is still false at this point, so the button starts in the add state.
		refreshCollectionState();
		
		// The booking item always uses the selected text colour with its own add icon.
		dateItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
		dateItem.setNormalIcon(R.drawable.add_date);
		trafficDescView.setText("");
		
		//调整大小
		Display display = AppUtil.getDisplay(this);
		// Shifting left by one doubles the 10dp value, giving one margin for each side.
		int padding=AppUtil.dpToPx(this, 10)<<1;
		int bitmapWidth=display.getWidth()-padding-2;
		RelativeLayout.LayoutParams imageParams=(RelativeLayout.LayoutParams)storeImage.getLayoutParams();
		// The height keeps a 420:680 ratio to the width, with multiplication before division to
		// avoid losing precision. If the display is 1080px wide and dpToPx gives 30, then padding
		// is 60, bitmapWidth is 1080-60-2 = 1018, and the height is 1018*420/680 = 628 after
		// integer division.
		imageParams.height = bitmapWidth * 420 / 680;
		storeImage.setLayoutParams(imageParams);
		
		// The ratings start at zero before any details arrive.
		trafficRatingBar.setRating(0);
		serviceRatingBar.setRating(0);
		environmentRatingBar.setRating(0);
		// Without a network no loader starts, and the page keeps these empty defaults.
		if(!AppUtil.checkNetwork(this)){
			//无网络
		}else{
			//有网络
			LoadingDialogUtil.showLoading(this);
			// This loader id differs from the collect request's id, so the two requests never
			// share a loader.
			getSupportLoaderManager().initLoader(R.id.loader_id_store_detail, null, new StoreDetailsLoaderCallbacks(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_detail_c://收藏
		case R.id.colloection_item: //收藏
			// The checks run in order: shop id, then login, then network. A failed check leaves
			// without starting a request.
			if(shopId==-1)return;
			if(!AppUtil.checkLogin(this))return;/*检查登录*/
			if(!AppUtil.checkNetwork(this))return;/* 无有效网络 */
			LoadingDialogUtil.showLoading(this); /*显示loading*/
			// initLoader builds a new request only when no loader with this id exists.
			// StoreCollectLoaderCallbacks destroys the loader after every result, so each tap
			// sends a fresh request.
			getSupportLoaderManager().initLoader(R.id.loader_id_store_collect, null, new StoreCollectLoaderCallbacks(this));
			break;
		case R.id.date_item: //预约
			if(shopId==-1)return;
			// Booking checks the shop id and login, but not the network, before handing off.
			if(!AppUtil.checkLogin(this))return;/*检查登录*/
			final ServiceOrderPassModel passModel = new ServiceOrderPassModel();
			passModel.setShopid(shopId);/*门店id*/
			passModel.setShopname(shopName);/*门店名称*/
			HairdresserActivity.start(StoreDetailsActivity.this, passModel,DateFragment.TYPE_DATE);
			break;
		case R.id.store_detail_phone: //电话
			// Nothing happens while phone is null. ACTION_DIAL only opens the dialer with the
			// number filled in and does not place the call.
			if(phone!=null){
				Uri uri=Uri.parse("tel:"+phone);
				startActivity(new Intent(Intent.ACTION_DIAL, uri));
			}
			break;
			
		case R.id.head_right:
			// The share title and description are built from the shop name, the link comes from
			// the loaded details, and the app icon is used as the image.
			if(!(shopDetails==null||shopDetails.getShop()==null)){
				Bitmap bitmap = BitmapFactory.decodeResource(
		                 getResources(), R.drawable.ic_app );
				com.social.share.model.ShareInfo shareInfo = new com.social.share.model.ShareInfo();
				shareInfo.setTitle(getResources().getString(R.string.common_share_shop,shopDetails.getShop().getName()));
				shareInfo.setDescription(shopDetails.getShop().getName());
				shareInfo.setImage( bitmap );
				shareInfo.setUrl(shopDetails.getShareurl());
				LoadingDialogUtil.showShareDialog(this, shareInfo).show();
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * 刷新收藏状态
	 */
	final void refreshCollectionState() {
		// Both states use the same text colour; only the label and the icon change.
		if (collected) { /*门店已收藏*/
			//已收藏
			collectItem.setTextRes(R.string.common_collection_cancle);
			// 设置选中状态的效果
			collectItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
			collectItem.setNormalIcon(R.drawable.un_collection2);
		} else { /*门店未收藏*/
			collectItem.setTextRes(R.string.common_collection_add);
			collectItem.setNormalTextColor(getResources().getColor(R.color.maintab_tool_item_txt_select));
			collectItem.setNormalIcon(R.drawable.add_collection); 
		}
	}
}
