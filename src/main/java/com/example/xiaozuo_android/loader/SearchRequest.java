/*
 * Runs a keyword search over products, hairdressers or services, chosen by type 1, 2 or 3, each
 * with its own endpoint and parameter builder. The response's "object" map holds a "list" whose
 * entries are round-tripped through Gson into the matching bean. Each bean is then reduced to a
 * SearchObject row with an id, a title and a description. A type outside 1 to 3 builds no
 * parameters and parses to null.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.bean.SearchObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class SearchRequest extends PagedHttpTask
{
	private int		type		= -1;
	private String	keyword		= null;
	private int		page		= -1;
	/**
	 * 50 results per page for every type.
	 */
	private int		pageSize	= 50;

	public SearchRequest(Context context, int type, String keyword, int page)
	{
		super(context);
		this.type = type;
		this.keyword = keyword;
		this.page = page;
		// No case matches for other type values, so url is not assigned here.
		switch (this.type)
		{
		case 1: // 商品
			this.url = "http://service.salon.example/seal/product/list";
			break;
		case 2: // 发型师
			this.url = "http://service.salon.example/employee/list";
			break;
		case 3: // 服务
			this.url = "http://service.salon.example/services/list";
			break;
		}
	}

	/**
	 * Maps each hairdresser entry to a row titled with the employee's nickname and described by
	 * the shop name. Without an employee object the id is -1 and the title and description are
	 * empty. Non-map items are skipped, and a missing or non-List "list" gives an empty list.
	 */
	private static List<SearchObject> parseEmployees(Hashtable object)
	{
		List<SearchObject> searchList = new ArrayList<SearchObject>();
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
		Object listObj = object.get("list");
		if (listObj != null)
		{
			if (listObj instanceof List)
			{
				List hList = (List) listObj;
				for (Object item : hList)
				{
					if (item != null && item instanceof Hashtable)
					{
						HairdresserObject hairdresser = gson.fromJson(
								gson.toJson(item),
								HairdresserObject.class);
						if (hairdresser != null)
						{
							SearchObject so = new SearchObject();
							String nickname = hairdresser.getEmployee() == null ? ""
									: hairdresser.getEmployee().getNickname();
							String shopname = hairdresser.getEmployee() == null ? ""
									: hairdresser.getEmployee().getShopname();
							so.setId(hairdresser.getEmployee() == null ? -1
									: hairdresser.getEmployee().getId());
							so.setTitle(nickname);
							so.setDesc(shopname);
							searchList.add(so);
						}

					}
				}
			}
		}
		return searchList;
	}

	/**
	 * Maps each service entry to a row titled by its short name and described as "￥" followed by
	 * the price text. The numeric price is also kept in servicePrice. Non-map items are skipped.
	 */
	private static List<SearchObject> parseServices(Hashtable object)
	{
		List<SearchObject> searchList = new ArrayList<SearchObject>();
		com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
		Object listObj = object.get("list");
		if (listObj != null)
		{
			if (listObj instanceof List)
			{
				List hList = (List) listObj;
				for (Object item : hList)
				{
					if (item != null && item instanceof Hashtable)
					{
						DateListObject service = gson.fromJson(
								gson.toJson(item),
								DateListObject.class);
						if (service != null)
						{
							SearchObject so = new SearchObject();
							String shortname = service.getShortname();
							String price = service.getPrice() + "";
							so.setId(service.getId());
							so.setTitle(shortname);
							so.setDesc("￥" + price);
							so.setServicePrice(service.getPrice());
							searchList.add(so);
						}

					}
				}
			}
		}
		return searchList;
	}

	@Override
	protected final Object parseResponse(Hashtable result)
	{
		// The PagedHttpTask handling runs first; rows are built only when "object" is a Hashtable,
		// otherwise null is returned.
		super.parseResponse(result);
		List<SearchObject> searchList = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				switch (type)
				{
				case 1: // 商品
					// Products are handled inline: the description is "￥" followed by the price
					// string, and entries that are not maps are skipped.
					searchList = new ArrayList<SearchObject>();
					Hashtable object = (Hashtable) obj;
					com.google.gson.Gson gson = new com.google.gson.GsonBuilder().serializeNulls().create();
					Object listObj = object.get("list");
					if (listObj != null)
					{
						if (listObj instanceof List)
						{
							List hList = (List) listObj;
							for (Object item : hList)
							{
								if (item != null && item instanceof Hashtable)
								{
									ProductListObject product = gson
											.fromJson(gson.toJson(item),
													ProductListObject.class);
									if (product != null)
									{
										SearchObject so = new SearchObject();
										String showname = product
												.getShowname();
										String price = product.getPrice();
										so.setId(product.getId());
										so.setTitle(showname);
										so.setDesc("￥" + price);
										searchList.add(so);
									}

								}
							}
						}
					}
					break;
				case 2: // 发型师
					searchList = parseEmployees((Hashtable) obj);
					break;
				case 3: // 服务
					searchList = parseServices((Hashtable) obj);
					break;
				}

			}
		}
		return searchList;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		// With type or page still -1, params stay null.
		if (type != -1 && page != -1)
		{
			switch (type)
			{
			case 1: // 商品
				// For products the keyword goes straight to buildSearchParams, with the other
				// filters left null.
				params = PostDataGenerator.buildSearchParams(null, null, null,
						keyword, page, pageSize);
				break;
			case 2: // 发型师
				String uid = UserLoginManager.getInstance().getUserId(
						this.getContext());
				// The hairdresser list builder is reused with the current uid, and the keyword is
				// added afterwards, which needs the builder to return a Hashtable.
				params = PostDataGenerator.buildServiceListParams(uid, -1, 1,
						pageSize, page, 1, -1);
				((Hashtable) params).put("keyword", keyword);
				break;
			case 3: // 服务
				// Services reuse the class-list builder, and the keyword is put into the returned
				// Hashtable; a null keyword makes Hashtable.put throw NullPointerException.
				params = PostDataGenerator.buildClazzListParams(0, -1, page,
						pageSize, -1);
				((Hashtable) params).put("keyword", keyword);
				break;
			}

		}
		return params;
	}

}
