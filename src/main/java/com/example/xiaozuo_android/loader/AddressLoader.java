/*
 * Loads a province, city or county list from JSON text files under assets on a background thread,
 * choosing the file by level. Each load reads the whole file, turns it into nested Hashtables, and
 * maps every "item" entry to an AddressFixObject with an id and a name. City and county loads keep
 * only the first group whose parent id equals parentId. Any exception yields null, while a missing
 * or unmatched group yields an empty list.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.AddressFixObject;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.util.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddressLoader extends android.support.v4.content.AsyncTaskLoader
{

	/**
	 * Id of the province (level 2) or city (level 3) whose children are wanted; level 1 does not
	 * read it.
	 */
	private String	parentId;
	/**
	 * 1, 2 or 3 selects provinces, cities or counties; any other value makes loadInBackground
	 * return null.
	 */
	private int		level	= -1;

	public AddressLoader(Context context, int level, String parentId)
	{
		super(context);
		this.parentId = parentId;
		this.level = level;

	}

	/**
	 * 读取assets目录下的文本文件
	 */
	private String readAssetText(String fileName) throws IOException
	{
		// Lines are joined with no separator, so the JSON must not rely on line breaks; the reader
		// decodes with the platform default charset.
		InputStream is = this.getContext().getAssets().open(fileName);
		InputStreamReader reader = new InputStreamReader(is);
		BufferedReader bfReader = new BufferedReader(reader);
		StringBuffer sb = new StringBuffer();
		String line = null;
		while ((line = bfReader.readLine()) != null)
		{
			sb.append(line);
		}
		return sb.toString();
	}

	/**
	 * 将json字符串转为Hashtable，解析失败时返回null
	 */
	private static Hashtable parseJson(String objectStr)
	{
		Hashtable params = null;
		JSONObject json;
		try
		{
			// On malformed text the JSONException is swallowed and null is returned; the caller's
			// params.get then throws inside its own try, so that load returns null.
			json = new JSONObject(objectStr);
			params = HttpClientRequest.jsonObjectToMap(json);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return params;
	}

	private List<AddressFixObject> loadProvinces()
	{
		List<AddressFixObject> provinces = new ArrayList<AddressFixObject>();
		String fileName = "json/province.txt";
		try
		{
			String objectStr = readAssetText(fileName);
			Hashtable params = parseJson(objectStr);
			// A null parse result, or an entry with no "item" map, throws inside the try and turns
			// the whole result into null.
			List<Hashtable> provinceList = (List<Hashtable>) params
					.get("province");
			if (provinceList != null)
			{
				for (Hashtable province : provinceList)
				{
					AddressFixObject address = new AddressFixObject();
					Hashtable item = (Hashtable) province.get("item");
					address.setId((String) item.get("id"));
					address.setName((String) item.get("name"));
					provinces.add(address);
				}
			}
			LogUtils.log("getProvinceFromFile:" + provinces.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			provinces = null;
		}
		return provinces;
	}

	private List<AddressFixObject> loadCities()
	{
		List<AddressFixObject> cities = new ArrayList<AddressFixObject>();
		String fileName = "json/city.txt";
		try
		{
			String objectStr = readAssetText(fileName);
			Hashtable params = parseJson(objectStr);
			List<Hashtable> provinceList = (List<Hashtable>) params
					.get("cityList");
			List<Hashtable> cityList = null;
			if (provinceList != null)
			{
				for (Hashtable province : provinceList)
				{
					// The key "provice_id" must match the file as written; the first province
					// equal to parentId wins, and a null parentId matches nothing, giving an empty
					// list.
					String pId = (String) province.get("provice_id");
					if (pId != null && parentId != null)
					{
						if (pId.equals(parentId))
						{
							cityList = (List<Hashtable>) province.get("city");
							break;
						}

					}
				}
			}

			if (cityList != null)
			{
				for (Hashtable city : cityList)
				{
					AddressFixObject address = new AddressFixObject();
					Hashtable item = (Hashtable) city.get("item");
					address.setId((String) item.get("id"));
					address.setName((String) item.get("name"));
					cities.add(address);
				}
			}
			LogUtils.log("getCityFromFile:" + cities.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			cities = null;
		}
		return cities;
	}

	private List<AddressFixObject> loadCounties()
	{
		List<AddressFixObject> counties = new ArrayList<AddressFixObject>();
		String fileName = "json/county.txt";
		try
		{
			String objectStr = readAssetText(fileName);
			Hashtable params = parseJson(objectStr);
			List<Hashtable> countyList = (List<Hashtable>) params
					.get("countyList");
			List<Hashtable> countiesList = null;
			if (countyList != null)
			{
				for (Hashtable county : countyList)
				{
					// Same matching as loadCities, keyed by "city_id"; for example parentId "5"
					// picks the first entry whose city_id is "5" and reads its "county" list.
					String pId = (String) county.get("city_id");
					if (pId != null && parentId != null)
					{
						if (pId.equals(parentId))
						{
							countiesList = (List<Hashtable>) county
									.get("county");
							break;
						}

					}
				}
			}

			if (countiesList != null)
			{
				for (Hashtable county : countiesList)
				{
					AddressFixObject address = new AddressFixObject();
					Hashtable item = (Hashtable) county.get("item");
					address.setId((String) item.get("id"));
					address.setName((String) item.get("name"));
					counties.add(address);
				}
			}
			LogUtils.log("getCountyFromFile:" + counties.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			counties = null;
		}
		return counties;
	}

	@Override
	public final Object loadInBackground()
	{
		Object result = null;
		if (this.level == 1)
		{
			result = loadProvinces();
		} else if (this.level == 2)
		{
			result = loadCities();
		} else if (this.level == 3)
		{
			result = loadCounties();
		}
		return result;
	}

	@Override
	protected final void onStartLoading()
	{
		super.onStartLoading();
		// forceLoad makes every start run loadInBackground again; an AsyncTaskLoader does not
		// begin work on its own.
		forceLoad();
	}

	/**
	 * Lets a callback tell which level a delivered list belongs to.
	 */
	public final int getLevel()
	{
		return level;
	}

}
