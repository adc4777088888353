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
	private int		pageSize	= 50;

	public SearchRequest(Context context, int type, String keyword, int page)
	{
		super(context);
		this.type = type;
		this.keyword = keyword;
		this.page = page;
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
						HairdresserObject category = gson.fromJson(
								gson.toJson((Hashtable) item),
								HairdresserObject.class);
						if (category != null)
						{
							SearchObject so = new SearchObject();
							String nickname = category.getEmployee() == null ? ""
									: category.getEmployee().getNickname();
							String shopname = category.getEmployee() == null ? ""
									: category.getEmployee().getShopname();
							so.setId(category.getEmployee() == null ? -1
									: category.getEmployee().getId());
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
						DateListObject category = gson.fromJson(
								gson.toJson((Hashtable) item),
								DateListObject.class);
						if (category != null)
						{
							SearchObject so = new SearchObject();
							String shortname = category.getShortname();
							String price = category.getPrice() + "";
							so.setId(category.getId());
							so.setTitle(shortname);
							so.setDesc("￥" + price);
							so.setServicePrice(category.getPrice());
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
		super.parseResponse(result);
		List<SearchObject> homeList = null;
		Object obj = result.get("object");
		if (obj != null)
		{
			if (obj instanceof Hashtable)
			{
				switch (type)
				{
				case 1: // 商品
					homeList = new ArrayList<SearchObject>();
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
									ProductListObject category = gson
											.fromJson(gson.toJson((Hashtable) item),
													ProductListObject.class);
									if (category != null)
									{
										SearchObject so = new SearchObject();
										String showname = category
												.getShowname();
										String price = category.getPrice();
										so.setId(category.getId());
										so.setTitle(showname);
										so.setDesc("￥" + price);
										homeList.add(so);
									}

								}
							}
						}
					}
					break;
				case 2: // 发型师
					homeList = parseEmployees((Hashtable) obj);
					break;
				case 3: // 服务
					homeList = parseServices((Hashtable) obj);
					break;
				}

			}
		}
		return homeList;
	}

	@Override
	protected final Object buildParams()
	{
		Object params = null;
		if (type != -1 && page != -1)
		{
			switch (type)
			{
			case 1: // 商品
				params = PostDataGenerator.buildSearchParams(null, null, null,
						keyword, page, pageSize);
				break;
			case 2: // 发型师
				String uid = UserLoginManager.getInstance().getUserId(
						this.getContext());
				params = PostDataGenerator.buildServiceListParams(uid, -1, 1,
						pageSize, page, 1, -1);
				((Hashtable) params).put("keyword", keyword);
				break;
			case 3: // 服务
				params = PostDataGenerator.buildClazzListParams(0, -1, page,
						pageSize, -1);
				((Hashtable) params).put("keyword", keyword);
				break;
			}

		}
		return params;
	}

}
