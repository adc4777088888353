/*
 * Fetches one page of comments for a hairdresser. buildParams sends the hairdresser id, a page
 * size of 20 and the page, and parseResponse converts each map under object.list into a
 * HairdresserCommentObject through a Gson round trip.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HairdresserCommentObject;
import com.example.xiaozuo_android.request.PostDataGenerator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 获取评论列表
 */
public final class ReplayListRequest extends PagedHttpTask {
	private int hairdresserId = -1;
	private int page = -1;
	private int pageSize = 20;

	public ReplayListRequest(Context context, int id, int page) {
		super(context);
		hairdresserId = id;
		this.page = page;
		this.url = "http://service.salonapp.example/employee/replay/list";
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final Object parseResponse(Hashtable table) {
		// super.parseResponse is called on the same table, and its return value is ignored.
		super.parseResponse(table);
		
		List comments = null;
		Object object = table.get("object");
		if (object != null && object instanceof Hashtable) {
			Hashtable hairDetailTable = (Hashtable) object;
			Object listObject = hairDetailTable.get("list");
			if(listObject != null && listObject instanceof List) {
				List list = (List) listObject;
				for(Object item: list) {
					// Null and non-map items are skipped. If none remain, the method returns null
					// rather than an empty list.
					if(item == null || !(item instanceof Hashtable)) continue;
					if (comments == null) comments = new ArrayList<HairdresserCommentObject>();
					com.google.gson.Gson gson = new com.google.gson.Gson();
					HairdresserCommentObject comment = gson.fromJson(gson.toJson(item), HairdresserCommentObject.class);
					comments.add(comment);
				}
			}
		}
		return comments;
	}

	@Override
	protected final Object buildParams() {
	    // Null is returned when either the id or the page was left at -1.
	    return hairdresserId != -1 && page != -1 ? PostDataGenerator.buildEidPageParams(hairdresserId, pageSize, page) : null;
	}
}
