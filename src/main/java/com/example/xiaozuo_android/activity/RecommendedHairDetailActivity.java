/*
 * Shows one recommended hairstyle. It reads the hairstyle id from the launching intent and builds
 * a header with the stylist avatar, a square picture, job, shop, nickname, service name and price.
 * That header is placed above the list so it scrolls with it, and a loader is started for the
 * detail data. Once the detail field holds data, the stylist area opens booking with that stylist
 * and the service area opens stylist selection for that service. Picking another hairstyle from
 * the list replaces this screen with a new one for that id.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairsOpusAdapter;
import com.example.xiaozuo_android.adapter.OnHairsClickListener;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.HairsDetailObject;
import com.example.xiaozuo_android.bean.HairsDetailObject.Employee;
import com.example.xiaozuo_android.bean.HairsDetailObject.Hairslist;
import com.example.xiaozuo_android.bean.HairsDetailObject.Services;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.view.CircleImageView;

/**
 * 推荐美发详情
 * 
 */
public class RecommendedHairDetailActivity extends BaseActivity implements
		View.OnClickListener, OnHairsClickListener {

	/**
	 * 启动
	 * 
	 * @param activity
	 * @param hairsID
	 */
	public static void start(final Activity activity, final int hairsID) {
		// The id travels under the "id" key that onCreate reads back; when the key is absent
		// onCreate gets -1 and loads nothing.
		final Intent intent = new Intent();
		intent.putExtra("id", hairsID);
		intent.setClass(activity, RecommendedHairDetailActivity.class);
		activity.startActivity(intent);
	}

	// 头部
	private RelativeLayout headerLayout;
	// 简图列表
	ListView hairsList;
	// 头部
	/** 头像 */
	CircleImageView employeeIcon;
	/** 美发图片 */
	ImageView hairsPic;
	/** 美发师职位 */
	TextView jobText;
	/** 美发所在店铺 */
	TextView shopText;
	/** 美发师账号 */
	TextView nicknameText;
	/** 服务名称 */
	TextView serviceNameText;
	/** 服务价格 */
	TextView servicePriceText;

	/** 点击头像区域-约TA */
	private RelativeLayout employeeLayout;
	/** 点击服务区域-预约 */
	private RelativeLayout serviceLayout;

	/** 适配器 */
	HairsOpusAdapter hairsAdapter;
	/** 美发ID */
	int hairsId;
	/** 详情数据 */
	HairsDetailObject detail;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hairs_detail);

		// Inflated without a parent because ListView.addHeaderView attaches it later, so its child
		// views must be found on this view, not through the activity's findViewById.
		final View headerView = getLayoutInflater().inflate(
				R.layout.layout_hairs_head, null);

		// 获取美发ID
		if (getIntent() != null) {
			hairsId = getIntent().getIntExtra("id", -1);
		}

		// 头部
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		hairsList = (ListView) findViewById(R.id.hairs_list);

		// 列表头部布局
		employeeLayout = (RelativeLayout) headerView
				.findViewById(R.id.date_from_e);
		serviceLayout = (RelativeLayout) headerView
				.findViewById(R.id.date_from_service);
		employeeIcon = (CircleImageView) headerView
				.findViewById(R.id.hairs_e_icon);
		hairsPic = (ImageView) headerView.findViewById(R.id.hairs_pic);
		jobText = (TextView) headerView.findViewById(R.id.hairs_job);
		shopText = (TextView) headerView.findViewById(R.id.hairs_shop);
		nicknameText = (TextView) headerView.findViewById(R.id.hairs_nickname);
		serviceNameText = (TextView) headerView
				.findViewById(R.id.hairs_service_name);
		servicePriceText = (TextView) headerView
				.findViewById(R.id.hairs_service_price);

		employeeLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);

		hairsList.addHeaderView(headerView);

		// 头部工具栏
		HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.app_name);
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);

		// 设置美发图片宽和高
		final int width = AppUtil.getDisplay(this).getWidth();
		// Setting the picture height to the display width makes it as tall as the screen is wide,
		// e.g. 1080 px tall on a 1080 px wide display.
		final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hairsPic
				.getLayoutParams();
		layoutParams.height = width;
		hairsPic.setLayoutParams(layoutParams);

		// 展示数据
		if (hairsId != -1) {
			// The loader runs only for a real id; with -1 the detail stays null and both header
			// click areas do nothing.
			getSupportLoaderManager()
					.initLoader(R.id.loader_id_hairs_detail, null,
							new HairDetailLoaderCallbacks(this));
		}
	}

	@Override
	public final void onHairsSelected(final Hairslist item) {
		if (item != null) {
			// Opens a fresh detail screen for the chosen item and finishes this one, so repeated
			// picks do not pile up detail screens.
			RecommendedHairDetailActivity.start(this, item.getId());
			finish();
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.date_from_e:
			// checkLogin is last in the chain, so it is only called once the detail and its
			// employee exist.
			if (detail != null && detail.getEmployee() != null
					&& AppUtil.checkLogin(this)) {
				final ServiceOrderPassModel passModel = new ServiceOrderPassModel();
				final Employee item = detail.getEmployee();
				// The pass model carries stylist id, grade, name, picture and shop, and
				// DateActivity opens in TYPE_DATE mode.
				passModel.setEid(item.getId());
				passModel.setEgrade(item.getGrade());
				passModel.setEname(item.getNickname());
				passModel.setEpic(item.getHeadpic());
				passModel.setShopid(item.getShopid());
				passModel.setShopname(item.getShopname());
				DateActivity.start(RecommendedHairDetailActivity.this,
						passModel, DateFragment.TYPE_DATE);
			}
			break;
		case R.id.date_from_service:
			if (detail != null && detail.getServices() != null
					&& AppUtil.checkLogin(this)) {
				final ServiceOrderPassModel passModel = new ServiceOrderPassModel();
				final Services item = detail.getServices();
				final Employee employee = detail.getEmployee();
				// Only the service id and short name come from the service object; no stylist is
				// set, and HairdresserActivity opens in TYPE_CALENDAR mode.
				passModel.setServiceid(item.getId());
				passModel.setServicename(item.getShortname());
				// The shop comes from the employee, not from the service object; without an
				// employee it stays unset (-1), so a shop is picked later.
				passModel.setShopid(employee == null ? -1 : employee.getShopid());
				// A missing employee gives an empty shop name to go with the -1 shop id.
				passModel.setShopname(employee == null ? "" : employee.getShopname());
				HairdresserActivity.start(RecommendedHairDetailActivity.this,
						passModel, DateFragment.TYPE_CALENDAR);
			}
			break;
		default:
			break;
		}

	}
}
