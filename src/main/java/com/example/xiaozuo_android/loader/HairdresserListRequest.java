/*
 * Pages through the hairdresser list. buildParams sends the user id, shop, type, sort and service
 * filters with a fixed page size of 20, and parseResponse turns each map under object.list into a
 * HairdresserObject. The one-argument constructor sets neither page, type nor url, so its
 * buildParams yields null; only the six-argument constructor gives a usable request.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.request.PostDataGenerator;
import com.example.xiaozuo_android.util.UserLoginManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 获取Hairdresser列表请求
 */
public class HairdresserListRequest extends PagedHttpTask {
	private int page = -1;
	private int type = -1;
	private int shopId = -1;
	private int sort = -1;
	private int serviceId = -1;

	public HairdresserListRequest(Context context) {
		super(context);
	}

	public HairdresserListRequest(Context context, int page, int type, int shopId, int sort, int serviceId) {
		super(context);
		this.page = page;
		this.type = type;
		this.shopId = shopId;
		this.sort = sort;
		this.serviceId = serviceId;
		this.url = "http://service.salonapp.example/employee/list";
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected final Object parseResponse(Hashtable table) {
		// super.parseResponse runs first on the same table, and its return value is discarded.
		super.parseResponse(table);
		List hairdressers = null;
		Object object = table.get("object");
		if(object != null && object instanceof Hashtable) {
			Hashtable objTable = (Hashtable) object;
			Object listObject = objTable.get("list");
			if(listObject != null && listObject instanceof List) {
				List list = (List) listObject;
				// Entries that are not maps are skipped. The result stays null, not an empty list,
				// when no map entry is found, so callers must handle null.
				for(Object hairItem: list) {
					if(hairItem != null && hairItem instanceof Hashtable) {
						if(hairdressers == null) {
							hairdressers = new ArrayList<HairdresserObject>();
						}
						Hashtable hairTable = (Hashtable) hairItem;
						com.google.gson.Gson gson = new com.google.gson.Gson();
						// Each map is turned back into JSON and parsed by Gson, so fields are
						// matched by HairdresserObject's Gson mapping.
						HairdresserObject hairdresser = gson.fromJson(gson.toJson(hairTable), HairdresserObject.class);
						hairdressers.add(hairdresser);
					}
				}
			}
		}
		return hairdressers;
	}

	@Override
	protected Object buildParams() {
	    return buildRequestParams();
	}
	
	/**
	 * Kept apart from buildParams so a subclass can change the parameters. It returns null while
	 * page or type is -1; for example, page 2 and type 1 ask for the second page of 20.
	 */
	protected Hashtable<Object, Object> buildRequestParams() {
		UserLoginManager.getInstance();
		String userId = UserLoginManager.getUserId(getContext());
	    return page != -1 && type != -1 ? PostDataGenerator.buildServiceListParams(userId, shopId, type, 20, page, sort, serviceId) : null;
	}
}
