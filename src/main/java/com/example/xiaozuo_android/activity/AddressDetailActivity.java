/*
 * Form for creating or editing a delivery address, with province, city and county chosen from
 * three cascading spinners. An optional "modifyBundle" extra carries the address being edited, and
 * its URL-encoded receiver and address are decoded into the inputs. Provinces are fetched on the
 * first onResume. Each spinner selection whose id differs from the one stored in LoginPrefs saves
 * the new id and restarts the shared loader for the next level. Saving validates the inputs and
 * hands a filled AddressObject to AddressDetailLoaderCallbacks, marked as an add (1) or an update
 * (2).
 */
package com.example.xiaozuo_android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.AddressFixObject;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.LoginPrefs;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class AddressDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemSelectedListener
{

	AddressObject modifyAddress; // 修改要传过来的值
	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner countySpinner;
	private CheckBox defaultCheck;
	private RelativeLayout header;
	private RelativeLayout saveButton;
	private EditText usernameInput;
	private EditText addressInput;
	private EditText mobileInput;

	ArrayAdapter<?> provinceAdapter;
	ArrayAdapter<?> cityAdapter;
	ArrayAdapter<?> countyAdapter;

	List<AddressFixObject> provinces;
	List<AddressFixObject> cities;
	List<AddressFixObject> counties;

	/**
	 * Set in onCreate and cleared in the first onResume, so provinces are fetched once per created
	 * instance rather than on every return to the screen.
	 */
	private boolean firstResume = false;
	private Bundle bundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_detail);

		firstResume = true;

		if (getIntent() != null)
		{
			// A missing bundle or key leaves modifyAddress null, which puts the form in add mode.
			bundle = getIntent().getBundleExtra("modifyBundle");
			if (bundle != null)
				modifyAddress = (AddressObject) bundle
						.getSerializable("modifyAddreeObj");
		}

		header = (RelativeLayout) findViewById(R.id.include_header);
		saveButton = (RelativeLayout) findViewById(R.id.address_detail_save_address);
		usernameInput = (EditText) findViewById(R.id.address_detail_username);
		addressInput = (EditText) findViewById(R.id.address_detail_address);
		mobileInput = (EditText) findViewById(R.id.address_detail_mobile);
		provinceSpinner = (Spinner) findViewById(R.id.address_detail_province);
		citySpinner = (Spinner) findViewById(R.id.address_detail_city);
		countySpinner = (Spinner) findViewById(R.id.address_detail_county);
		defaultCheck = (CheckBox) findViewById(R.id.address_detail_check_default);

		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner.setOnItemSelectedListener(this);
		countySpinner.setOnItemSelectedListener(this);

		saveButton.setOnClickListener(this);
		countySpinner.setOnTouchListener(this);

		countySpinner.setVisibility(View.GONE);

		if (modifyAddress != null)
		{
			String receiver = modifyAddress.getReceiver();
			String mobile = modifyAddress.getMobile();
			String address = modifyAddress.getAddress();
			int isDefault = modifyAddress.getBdefault();

			if (receiver == null)
				receiver = "";
			// 传过来的中文做了URL编码，需要解码
			try
			{
				usernameInput.setText(URLDecoder.decode(receiver, "utf-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e)
			{
				e.printStackTrace();
				usernameInput.setText("");
			}

			if (address == null)
				address = "";
			// 传过来的中文做了URL编码，需要解码
			try
			{
				addressInput.setText(URLDecoder.decode(address, "utf-8"));
			} catch (UnsupportedEncodingException | IllegalArgumentException e)
			{
				e.printStackTrace();
				addressInput.setText("");
			}

			if (mobile == null)
				mobile = "";
			mobileInput.setText(mobile);

			// Only 1 checks the default box; 0 or any other value leaves it unchecked.
			if (isDefault != 1)
			{
				defaultCheck.setChecked(false);
			} else
			{
				defaultCheck.setChecked(true);
			}
		}

		HeaderBarUtil.setHeaderTitleRes(this, header, R.string.address_title);
		HeaderBarUtil.setHeaderBack(this, header, true);
	}

	// 返回结果中携带地址id
	static Intent buildResultIntent(AddressDetailActivity activity, AddressObject address)
	{
		Intent intent = new Intent();
		if (address != null)
		{
			// The id is sent as a String built by concatenation, so 42 becomes "42". A null
			// address gives an intent with no extra.
			intent.putExtra("addressId", "" + address.getId());
		}
		return intent;
	}

	/**
	 * Does nothing until the province list has been loaded, or when id is null.
	 */
	static void selectProvinceById(AddressDetailActivity activity, String id)
	{
		if (activity.provinces != null && id != null)
		{
			selectItemById(id, activity.provinces, activity.provinceSpinner);
		}
	}

	static void selectCityById(AddressDetailActivity activity, String id)
	{
		if (activity.cities != null && id != null)
		{
			selectItemById(id, activity.cities, activity.citySpinner);
		}
	}

	static void selectCountyById(AddressDetailActivity activity, String id)
	{
		if (activity.counties != null && id != null)
		{
			selectItemById(id, activity.counties, activity.countySpinner);
		}
	}

	// 取出列表中各项的名称，供下拉框显示
	static String[] getNames(AddressDetailActivity activity, List list)
	{
		// A null list gives null. Otherwise there is one name per element, in list order, so
		// spinner position i matches list element i as indexed in onItemSelected. An element that
		// is not an AddressFixObject throws ClassCastException.
		String[] names;
		if (list == null)
		{
			names = null;
		} else
		{
			names = new String[list.size()];
			for (int i = 0; i < list.size(); i++)
			{
				names[i] = ((AddressFixObject) list.get(i)).getName();
			}
		}
		return names;
	}

	/**
	 * Scans the list and selects the first element whose id equals id, skipping null elements and
	 * null ids. With no match the spinner keeps its selection. A changed selection reaches
	 * onItemSelected, which can start the next level's load.
	 */
	private static void selectItemById(String id,
			List<AddressFixObject> objList, Spinner spinner)
	{
		if (objList != null && spinner != null)
		{
			AddressFixObject obj = null;
			for (int i = 0; i < objList.size(); i++)
			{
				obj = objList.get(i);
				if (obj != null)
				{
					String itemId = obj.getId();
					if (itemId != null && itemId.equals(id))
					{
						spinner.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * Dispatches on which spinner fired. position indexes the matching list, and the size check
	 * ignores positions past the end of the current list.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		String value = "";
		AddressFixObject obj = null;
		switch (parent.getId())
		{
		case R.id.address_detail_province:
			if (provinces != null && provinces.size() > position)
			{
				obj = provinces.get(position);
				value = LoginPrefs.getInstance().getProvince(this);

				// Because of this comparison, choosing the province already saved in LoginPrefs
				// does not restart the city load. A null stored value never matches, so the load
				// runs.
				if (obj != null && !obj.getId().equals(value))
				{
					LoginPrefs.getInstance().setProvince(this, obj.getId());
					loadCities(obj.getId());
				}
			}
			break;
		case R.id.address_detail_city:
			if (cities != null && cities.size() > position)
			{
				obj = cities.get(position);
				value = LoginPrefs.getInstance().getCity(this);
				if (obj != null && !obj.getId().equals(value))
				{
					LoginPrefs.getInstance().setCity(this, obj.getId());
					// A newly chosen city is stored, and the shared loader restarts at level 3 to
					// fetch its counties.
					loadCounties(obj.getId());
				}
			}
			break;
		case R.id.address_detail_county:
			if (counties != null && counties.size() > position)
			{
				obj = counties.get(position);
				value = LoginPrefs.getInstance().getCounty(this);
				if (obj != null && !obj.getId().equals(value))
				{
					LoginPrefs.getInstance().setCounty(this, obj.getId());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.address_detail_save_address: // 保存收货地址
			try
			{
				// Without a network the save ends here.
				if (!AppUtil.checkNetwork(this))
				{
					return;
				}

				String username = usernameInput.getText() == null ? null
						: usernameInput.getText().toString();
				String address = addressInput.getText() == null ? null
						: addressInput.getText().toString();
				String mobile = mobileInput.getText() == null ? null
						: mobileInput.getText().toString();
				int bDefault = 0;

				boolean isEnable = false;
				// The checks run in order and stop at the first failure, each with its own toast:
				// receiver, address, mobile empty, then mobile length. For example, the
				// 10-character mobile "1380013800" gets the phone error. Only the length of 11 is
				// tested.
				if (TextUtils.isEmpty(username))
				{
					ToastUtil
							.showToast(this, R.string.toast_sendaddress_user_empty);
				} else if (TextUtils.isEmpty(address))
				{
					ToastUtil
							.showToast(this, R.string.toast_sendaddress_address_empty);
				} else if (TextUtils.isEmpty(mobile))
				{
					ToastUtil
							.showToast(this, R.string.toast_sendaddress_mobile_empty);
				} else if (mobile.length() != 11)
				{
					ToastUtil.showToast(this, R.string.toast_phone_error);

				} else
				{
					isEnable = true;
				}
				if (isEnable)
				{
					username = usernameInput.getText() == null ? null : usernameInput
							.getText().toString();
					address = addressInput.getText() == null ? null
							: addressInput.getText().toString();
					mobile = mobileInput.getText() == null ? null : mobileInput
							.getText().toString();
					// The checkbox maps to 1 for default and 0 otherwise, the same encoding
					// onCreate reads back.
					bDefault = defaultCheck.isChecked() ? 1 : 0;

					Object provinceObj = provinceSpinner.getSelectedItem();
					Object cityObj = citySpinner.getSelectedItem();
					Object countyObj = countySpinner.getSelectedItem();

					// If any spinner has no selection, the save is dropped without a message.
					if (provinceObj == null || cityObj == null
							|| countyObj == null)
					{
						return;
					}

					AddressObject addressAdd = new AddressObject();
					addressAdd.setAddress(address);
					addressAdd.setReceiver(username);
					addressAdd.setMobile(mobile);
					// Each location is stored as the toString() of the selected spinner item.
					addressAdd.setProvince(provinceObj.toString());
					addressAdd.setCity(cityObj.toString());
					addressAdd.setCounty(countyObj.toString());
					addressAdd.setBdefault(bDefault);

					final AddressDetailLoaderCallbacks addressDetailCallbacks = new AddressDetailLoaderCallbacks(
							this);

					// An edit copies the original send type, user id and address id, so the
					// request refers to the record being edited. A new address gets send type 1
					// and the logged-in user's id.
					if (modifyAddress != null)
					{
						addressDetailCallbacks.setActionType(2);
						addressAdd.setSendtype(modifyAddress.getSendtype());
						addressAdd.setUid(modifyAddress.getUid());
						addressAdd.setId(modifyAddress.getId());
					} else
					{
						addressDetailCallbacks.setActionType(1);
						addressAdd.setSendtype(1);
						addressAdd.setUid(UserLoginManager.getInstance().getUserId(this));
					}
					addressDetailCallbacks.setAddress(addressAdd);

					LoadingDialogUtil.showLoading(this);
					// The callbacks object carries the address and action type. This loader id is
					// separate from the one used for region lists.
					getSupportLoaderManager().initLoader(R.id.loader_id_save_address,null,addressDetailCallbacks);

				}
			} catch (Exception e)
			{
				// Any exception during save is printed and swallowed, and the form stays as it is.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume()
	{
        super.onResume();

		// Level 1 with a null parent fetches the province list.
		if (firstResume)
		{
            LoadingDialogUtil.showLoading(this, "\u7701\u5e02\u4fe1\u606f\u52a0\u8f7d\u4e2d...");
			getSupportLoaderManager().initLoader(R.id.loader_id_provinceorcity,
					null,
					new AddressFixLoaderCallbacks(this, 1, null));

			firstResume = false;
		}
	}

	final void loadCities(String parentId) {
        // The message is refreshed only when a dialog is already showing; otherwise this fetch
        // runs without one.
        if(LoadingDialogUtil.isLoading())	{
            LoadingDialogUtil.showLoading(this, "\u7701\u5e02\u4fe1\u606f\u52a0\u8f7d\u4e2d...");
        }
		AddressFixLoaderCallbacks callbacks = new AddressFixLoaderCallbacks(this, 2, parentId);
		// Provinces, cities and counties share one loader id; the callback's level (1, 2, 3) and
		// parent id decide what is fetched, so each level restarts the loader under that id.
		getSupportLoaderManager().restartLoader(R.id.loader_id_provinceorcity, null, callbacks);
	}

	final void loadCounties(String parentId) {
        if(LoadingDialogUtil.isLoading())	{
            LoadingDialogUtil.showLoading(this, "\u7701\u5e02\u4fe1\u606f\u52a0\u8f7d\u4e2d...");
        }
		AddressFixLoaderCallbacks callbacks = new AddressFixLoaderCallbacks(this, 3, parentId);
		getSupportLoaderManager().restartLoader(R.id.loader_id_provinceorcity,null,callbacks);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			switch (v.getId())
			{
			case R.id.address_detail_county:
				AppUtil.hideKeyboard(this);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the spinner still opens its dropdown
		// after the keyboard is hidden.
		return false;
	}
}
