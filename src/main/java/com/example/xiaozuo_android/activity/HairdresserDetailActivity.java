/*
 * Shows one hairdresser's detail page. The page has a header with name, job, score and counts, a
 * tab strip kept in step with a ViewPager, collect, book and praise buttons, and a share action.
 * onCreate reads the order model and type from the Intent, takes the employee id from the model,
 * and gives the header empty text and the not-collected, not-praised, not-booked look. The first
 * onResume starts the detail loader. HairdresserDetailLoaderCallbacks,
 * HairdresserCollectLoaderCallbacks and HairdresserPraiseLoaderCallbacks each receive this
 * activity. Its package-visible fields, such as hairdresser and the collected, praised and dated
 * flags, are what onClick and the update methods read.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.social.share.model.ShareInfo;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairdresserPagerAdapter;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.view.CircleImageView;
import com.example.xiaozuo_android.view.MainTabToolItem;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;
import com.example.xiaozuo_android.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 *理发师详情
 */
 
public class HairdresserDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnItemClickListener {
	ViewPager viewPager;
	HairdresserPagerAdapter pagerAdapter;
	
	private RelativeLayout headerLayout;
	TextView nicknameText, jobText, scoreText, collectionCountText, dateCountText;
	CircleImageView iconImage;
	private RelativeLayout shareLayout;
	private MainTabToolItem collectionItem, dateItem, praiseItem;
	private NavigationHorizontalScrollView tabBar;
	private ShoppingNavAdapter tabAdapter;
	
	HairdresserObject hairdresser;
	/**
	 * Stays -1 until onCreate copies it from the passed model, and onClick refuses collect, book
	 * and praise while it is -1.
	 */
	int employeeId = -1;
	/**
	 * These flags start false. The matching update method redraws each button from its flag, so a
	 * change to a flag shows only after that method runs.
	 */
	boolean collected = false;
	boolean praised = false;
	boolean dated = false;
	private ServiceOrderPassModel passModel;
	private boolean firstResume = true;
	/**
	 * -1 means no type was passed, and onCreate finishes the activity in that case. onClick
	 * compares the value with DateFragment.TYPE_DATE and TYPE_CALENDAR.
	 */
	private int type = -1;
	
	public static void start(Activity context, ServiceOrderPassModel passModel, int type) {
	     Intent intent = new Intent();
	     intent.setClass(context, HairdresserDetailActivity.class);
	     intent.putExtra("module", passModel);
	     intent.putExtra("type", type);
	     context.startActivity(intent);
	}
	
	/**
	 * Moves the tab strip, its selected highlight and the pager to the same index. Each target is
	 * null-checked because the tab adapter is only created when the tab string array is present.
	 */
	private void scrollTabTo(int position){
		if(tabBar != null){
			tabBar.scrollToItem(position);
		}
		if(tabAdapter != null){
			tabAdapter.setSelectedPosition(position);
		}
		if(viewPager != null){
			viewPager.setCurrentItem(position);
		}
	}
	
	/**
	 * Both branches use the same pink text colour, and only the label and icon differ: the button
	 * offers cancel when collected and add when not.
	 */
	final void updateCollectionState(){
		// 默认未收藏
		if(collected){
			collectionItem.setTextRes(R.string.common_collection_cancle);
			collectionItem.setNormalTextColor(Color.parseColor("#ff64a0"));
			collectionItem.setNormalIcon(R.drawable.un_collection2);
		}else{
			collectionItem.setTextRes(R.string.common_collection_add);
			collectionItem.setNormalTextColor(Color.parseColor("#ff64a0"));
			collectionItem.setNormalIcon(R.drawable.add_collection);
		}
	}
	
	/**
	 * Praised shows grey text with the un_praise icon, and not praised shows pink text with
	 * add_praise. The label is set once in onCreate and is not changed here.
	 */
	final void updatePraiseState(){
		// 默认未点赞
		if(praised){
			praiseItem.setNormalTextColor(Color.parseColor("#999999"));
			praiseItem.setNormalIcon(R.drawable.un_praise);
		}else{
			praiseItem.setNormalTextColor(Color.parseColor("#ff64a0"));
			praiseItem.setNormalIcon(R.drawable.add_praise);
		}
	}
	
	/**
	 * Same pattern as updatePraiseState, for the booking button: grey after booking and pink
	 * before.
	 */
	final void updateDateState(){
		// 默认未预约
		if(dated){
			dateItem.setNormalTextColor(Color.parseColor("#999999"));
			dateItem.setNormalIcon(R.drawable.un_date);
		}else{
			dateItem.setNormalTextColor(Color.parseColor("#ff64a0"));
			dateItem.setNormalIcon(R.drawable.add_date);
		}
	}

	/**
	 * This and onItemClick both go through scrollTabTo, so a change from either side moves the
	 * other.
	 */
	@Override
	public final void onPageSelected(int position) {
		scrollTabTo(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onItemClick(int position) {
		// Tab taps also go through scrollTabTo, and setCurrentItem then fires onPageSelected,
		// which calls scrollTabTo again with the same index.
		scrollTabTo(position);
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored while hairdresser is null, so the buttons do nothing before the
		// detail data is present.
		if(hairdresser != null){
			switch(v.getId()){
			// 收藏
			case R.id.colloection_item:
				// 已登录并且理发师已初始化后才可以收藏
				if(AppUtil.checkLogin(this) && employeeId != -1){
					// If a loader with this id still exists, initLoader reuses it instead of
					// creating a new one.
					getSupportLoaderManager().initLoader(R.id.loader_id_h_collect_detail, null,
							new HairdresserCollectLoaderCallbacks(HairdresserDetailActivity.this));
				}
				break;
			// 预约
			case R.id.date_item:
				// 已登录并且理发师未被预约后才可以预约
				if(AppUtil.checkLogin(this) && !dated && employeeId != -1 && hairdresser != null){
					// Each value falls back to an empty string, or to -1 for shopid, when the
					// employee or picture part of the detail is null, so a missing sub-object does
					// not throw here.
					String ename = hairdresser.getEmployee()==null?"":hairdresser.getEmployee().getNickname();
					int shopid = hairdresser.getEmployee()==null?-1:hairdresser.getEmployee().getShopid();
					String shopname = hairdresser.getEmployee()==null?"":hairdresser.getEmployee().getShopname();
					String eimg = hairdresser.getPicurl()==null?"":hairdresser.getPicurl().getPicurl();
					String egrade = hairdresser.getEmployee()==null?"":hairdresser.getEmployee().getGrade();
					
					// The order model is filled with the chosen hairdresser and shop before it is
					// handed to the next screen.
					passModel.setShopid(shopid);
					passModel.setShopname(shopname);
					passModel.setEid(employeeId);
					passModel.setEname(ename);
					passModel.setEpic(eimg);
					passModel.setEgrade(egrade);
					
					// The type picks the next screen: TYPE_DATE opens DateActivity with the type,
					// and TYPE_CALENDAR opens CalendarActivity. Any other value makes the tap do
					// nothing.
					if(type == DateFragment.TYPE_DATE){
						DateActivity.start(this, 
								passModel,
								type);
					}else if(type == DateFragment.TYPE_CALENDAR){
						CalendarActivity.start(this, passModel);
					}
				}
				break;
			// 点赞
			case R.id.praise_item:
				// 已登录并且理发师在未被点赞后才可以赞
				if(AppUtil.checkLogin(this) && !praised && employeeId != -1){
					// Unlike collect, praise is only allowed while praised is false.
					getSupportLoaderManager().initLoader(R.id.loader_id_h_praise_detail, null,
							new HairdresserPraiseLoaderCallbacks(HairdresserDetailActivity.this));
				}
				break;
			case R.id.head_right:
				// 分享
				if(hairdresser != null){
					// 分享出去的图片，固定为app icon
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app);

					// 分享数据
					ShareInfo shareInfo = new ShareInfo();
					// The title is a formatted string with the nickname inserted, or with an empty
					// string when there is no employee. The link is the hairdresser's share URL.
					shareInfo.setTitle(getResources().getString(R.string.common_share_empoylee,
							hairdresser.getEmployee()==null?"":hairdresser.getEmployee().getNickname()));
					shareInfo.setDescription(hairdresser.getEmployee()==null?"":hairdresser.getEmployee().getDetail());
					shareInfo.setImage(bitmap);
					shareInfo.setUrl(hairdresser.getShareurl());
					
					LoadingDialogUtil.showShareDialog(this, shareInfo).show();
				}
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairdress_detail);

        // employeeId is only taken from a non-null model. Otherwise it stays -1 and the action
        // buttons stay blocked.
        if(getIntent()!=null){
        	passModel = (ServiceOrderPassModel)getIntent().getSerializableExtra("module");
        	if(passModel != null){
        		employeeId = passModel.getEid();
        	}
        	
        	type = getIntent().getIntExtra("type", -1);
        	if(type == -1){
        		// 未传递类型参进来
        		finish();
        	}
        }
        
        headerLayout = (RelativeLayout) findViewById(R.id.include_header);
        shareLayout = (RelativeLayout) findViewById(R.id.head_right);
        collectionItem = (MainTabToolItem) findViewById(R.id.colloection_item);
        dateItem = (MainTabToolItem) findViewById(R.id.date_item);
        praiseItem = (MainTabToolItem) findViewById(R.id.praise_item);
        nicknameText = (TextView) findViewById(R.id.h_detail_nickname);
        jobText = (TextView) findViewById(R.id.h_detail_job);
        scoreText = (TextView) findViewById(R.id.h_detail_score);
        collectionCountText = (TextView) findViewById(R.id.h_detail_c_tv);
        dateCountText = (TextView) findViewById(R.id.h_detail_p_tv);
        iconImage = (CircleImageView) findViewById(R.id.h_detail_icon);
        tabBar = (NavigationHorizontalScrollView)findViewById(R.id.h_detail_tab);
        viewPager = (ViewPager) findViewById(R.id.h_detail_viewpager);
        
        shareLayout.setOnClickListener(this);
        collectionItem.setOnClickListener(this);
        dateItem.setOnClickListener(this);
        praiseItem.setOnClickListener(this);
        tabBar.setOnItemClickListener(this);
        viewPager.setOnPageChangeListener(this);
        
        // 初始化headerview
      	nicknameText.setText("");
      	jobText.setText("");
      	scoreText.setText("");
      	collectionCountText.setText("");
      	dateCountText.setText("");
      	collectionItem.setTextRes(R.string.common_collection_add);
      	dateItem.setTextRes(R.string.common_date_add);
      	praiseItem.setTextRes(R.string.common_praise_add);
      	// Draws the three buttons from the initial false flags, so the screen starts in the
      	// not-collected, not-praised, not-booked look.
      	updateCollectionState();
      	updatePraiseState();
      	updateDateState();
        
        List<String> tabs = new ArrayList<String>();
        // One tab is added for each entry of the hairdresser_detail_tab array, and the tab adapter
        // only exists if this check passes.
        String[] strs = getResources().getStringArray(R.array.hairdresser_detail_tab);
        if(strs != null){
	        for(String str : strs){
	        	tabs.add(str);
	        }
	        tabAdapter = new ShoppingNavAdapter(this, tabs);
	        tabBar.setAdapter(tabAdapter);
        }
        
        HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.hairdress_detail_title);
        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
        // The share icon goes on the right of the header, and taps on the head_right view reach
        // onClick.
        ImageView shareImg = new ImageView(this);
        shareImg.setImageResource(R.drawable.share);
        HeaderBarUtil.setHeaderRight(headerLayout, shareImg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Data is fetched once per activity instance. firstResume is cleared even when there is no
		// network, so a later resume does not retry.
		if(firstResume){
			// 第一次resume的时候拉数据
			if(AppUtil.checkNetwork(this)){
				// 启动loading
				LoadingDialogUtil.showLoading(this);
				// 理发师详情Callbacks
				HairdresserDetailLoaderCallbacks callbacks = new HairdresserDetailLoaderCallbacks(this);
				// 获取data
				getSupportLoaderManager().initLoader(R.id.loader_id_h_detail, null, callbacks);
			}
			firstResume = false;
		}
	}

}
