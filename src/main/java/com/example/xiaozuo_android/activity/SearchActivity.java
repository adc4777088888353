/*
 * Searches products, stylists or services by keyword. The selected tab index maps through
 * typeValues to the request type, which is sent with the keyword to a restarted search loader. The
 * same index later decides which screen a tapped result opens. Tab taps update the index and
 * search again when the field holds text, and result taps look up the item in results by list
 * position.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.SearchAdapter;
import com.example.xiaozuo_android.adapter.ShoppingNavAdapter;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.SearchObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.DateFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.NavigationHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		com.example.xiaozuo_android.view.OnItemClickListener {

	// 顶部切换项
	private NavigationHorizontalScrollView typeScrollView;
	// 顶部标签适配器
	private ShoppingNavAdapter typeTabAdapter;

	// 取消按钮
	private TextView cancelButton;

	// 结果数量
	TextView countText;

	// 结果列表
	ListView resultList;

	// 搜索结果列表适配器
	SearchAdapter resultAdapter;

	// 编辑框
	private EditText keywordEdit;
	// 删除按钮
	private ImageView closeButton;

	// 结果集合
	List<SearchObject> results;

	// 当前选中项
	private int typeIndex = 0;
	// 类型名称
	private final String[] typeNames = { "产品", "美发师", "服务" };

	// 请求类型
	private final int[] typeValues = { 1, 2, 3 };

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// 获取检索类型
		if (getIntent() != null) {
			// typeNames and typeValues are parallel, so tab i sends typeValues[i]; the extra
			// defaults to 1, and a value not in typeValues leaves typeIndex at 0, the product tab.
			// For example, type 3 matches index 2, the service tab.
			final int type = getIntent().getIntExtra("type", 1);
			for (int i = 0; i < typeValues.length; i++) {
				if (type == typeValues[i]) {
					typeIndex = i;
					break;
				}
			}
		}

		typeScrollView = (NavigationHorizontalScrollView) findViewById(R.id.search_type);
		cancelButton = (TextView) findViewById(R.id.search_btn);
		countText = (TextView) findViewById(R.id.search_count);

		resultList = (ListView) findViewById(R.id.search_list);

		// 编辑框
		keywordEdit = (EditText) findViewById(R.id.search_edit);
		closeButton = (ImageView) findViewById(R.id.search_close);

		cancelButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);

		closeButton.setOnClickListener(new ClearTextListener(this, keywordEdit));
		keywordEdit
				.addTextChangedListener(new SearchTextWatcher(this, closeButton));

		// 类型选择
		final List<String> tabs = new ArrayList<String>();
		for (final String name : typeNames) {
			tabs.add(name);
		}
		typeTabAdapter = new ShoppingNavAdapter(this, tabs);
		typeTabAdapter.setTabCount(tabs.size());
		typeScrollView.setAdapter(typeTabAdapter);
		typeScrollView.setOnItemClickListener(this);

		// Scrolls the tab strip to the tab chosen from the intent extra.
		typeScrollView.scrollToItem(typeIndex);

		// 隐藏结果数量
		countText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.search_btn:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public final void onItemClick(final int position) {
		if (typeTabAdapter != null) {
			typeTabAdapter.setSelectedPosition(position);
		}
		if (typeScrollView != null) {
			typeScrollView.scrollToItem(position);
		}
		// Switching tabs with an empty field only moves the selection; with text in it, the search
		// runs again under the new type.
		typeIndex = position;
		if (keywordEdit.getText() == null
				|| TextUtils.isEmpty(keywordEdit.getText().toString())) {
		} else {
			search();
		}
	}

	/**
	 * 搜索
	 */
	public final void search() {
		if (AppUtil.checkNetwork(this)) {
			// An index outside typeValues yields -1, and then no request is made.
			final int type = ((typeIndex < typeValues.length) ? typeValues[typeIndex]
					: -1);
			if (type != -1) {
				final String keyword = (keywordEdit.getText() == null) ? "" : keywordEdit
						.getText().toString();
				if (keyword.equals("")) {
					ToastUtil.showToast(this, R.string.toast_search_edit_empty);
					return;
				}
				final Bundle extra = new Bundle();
				extra.putInt("type", type);
				extra.putString("keyword", keyword);
				// restartLoader drops any earlier search loader, so each call runs with the new
				// type and keyword bundle.
				getSupportLoaderManager().restartLoader(R.id.loader_id_search,
						extra, new SearchCallbacks(this));
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		// The type comes from the tab selected now, and positions at or past the end of results
		// are ignored.
		final int type = typeValues[typeIndex];

		if (results.size() > position) {
			final int itemID = results.get(position).getId();
			switch (type) {
			case 1: {
				// 产品
				ProductDetailActivity.start(this, itemID);
				break;
			}
			case 2: {
				// 美发师
				final ServiceOrderPassModel passModel = new ServiceOrderPassModel();
				// For stylists only the id is set in the pass model before the detail screen opens
				// in TYPE_DATE mode.
				passModel.setEid(itemID);
				HairdresserDetailActivity.start(this,
						passModel, DateFragment.TYPE_DATE);
				break;
			}
			case 3: {
				// 服务
				if (AppUtil.checkLogin(this)) {
					final SearchObject item = results.get(position);
					final ServiceOrderPassModel passModel = new ServiceOrderPassModel();
					passModel.setPrice(item.getServicePrice());
					passModel.setServiceid(itemID);
					passModel.setServicename(item.getTitle());
					HairdresserActivity.start(this, passModel,
							DateFragment.TYPE_CALENDAR);
				}
				break;
			}
			default: {
				break;
			}
			}
		}
	}
}
