/*
 * Base for paged list loaders. Its parseResponse reads the reply's object.iTotalPage into
 * totalPage, which getTotalPage exposes after a load, and always returns null, so subclasses call
 * it first and build their own result.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import java.util.Hashtable;

public class PagedHttpTask<T> extends BaseHttpTask<T> {
	/**
	 * Stays -1 until a reply with a number or numeric string in iTotalPage has been parsed.
	 */
	private int totalPage;
	
	public PagedHttpTask(Context context) {
		super(context);

		this.totalPage = -1;
	}
	
	@SuppressWarnings("unchecked")
	protected T parseResponse(Hashtable<Object, Object> dataMap) {
		Object obj = null;
		Object data = dataMap.get("object");
		
		if(data == null || !(data instanceof Hashtable)){
			return null;
		}
		
		Hashtable<Object, Object> map = (Hashtable<Object, Object>) data;
		
		obj = map.get("iTotalPage");
		if(obj != null){
			if(obj instanceof String){
				this.totalPage = Integer.valueOf((String) obj);
			}else if(obj instanceof Integer){
				this.totalPage = (Integer) obj;
			}
		}
		
		// the total record count is read but not kept
		obj = map.get("iTotalRecords");
		if(obj != null){
			if(obj instanceof String){
				Integer.valueOf((String) obj).intValue();
			}else if(obj instanceof Integer){
				((Integer) obj).intValue();
			}
		}

		return null;
	}
	
	@Override
	protected Object buildParams() {
		// Returning null means a PagedHttpTask used directly never sends a request.
		return null;
	}
	
	public final int getTotalPage(){
		return this.totalPage;
	}
}
