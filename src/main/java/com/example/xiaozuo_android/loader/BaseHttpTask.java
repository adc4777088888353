/*
 * Base loader for all server calls. loadInBackground asks the subclass for POST params, posts them
 * to url, parses the JSON reply into a map, fills a HttpStatusObject from the common reply fields
 * and then hands the map to the subclass's parseResponse. A null params value or url ends the load
 * early with a null result.
 */
package com.example.xiaozuo_android.loader;

import android.content.Context;

import com.example.xiaozuo_android.bean.HttpStatusObject;
import com.example.xiaozuo_android.request.HttpClientRequest;

import java.util.Hashtable;

public abstract class BaseHttpTask<T> extends android.support.v4.content.AsyncTaskLoader<T> {
	private HttpStatusObject status;
	protected String url;

	public BaseHttpTask(Context context) {
		super(context);

		this.url = null;
		this.status = null;
	}

	protected abstract Object buildParams();

	protected abstract T parseResponse(Hashtable<Object, Object> dataMap);

	@SuppressWarnings({ "unchecked" })
	@Override
	public T loadInBackground() {
		T result = null;
		try {
			Object params = this.buildParams();

			// Subclasses return null from buildParams to veto the request, for example when a
			// required id is still -1.
			if (params == null || this.url == null) {
				return result;
			}

			String jsonStr = HttpClientRequest.postRequest(this.url, params);
			if (jsonStr == null) {
				return result;
			}

			Hashtable<Object, Object> dataMap = HttpClientRequest
					.parseResponse(jsonStr);
			if (dataMap == null) {
				return result;
			}

			// status is replaced only here, so an early return above leaves whatever status an
			// earlier load set.
			this.status = new HttpStatusObject();
			if (dataMap != null) {
				if (dataMap.containsKey("breturn")) {
					this.status.setFlag((Boolean) dataMap.get("breturn"));
				}
				if (dataMap.containsKey("success")) {
					this.status.setSuccess((Boolean) dataMap.get("success"));
				}
				if (dataMap.containsKey("ireturn")) {
					if (dataMap.get("ireturn") instanceof Integer) {
						this.status.setStatus(""
								+ dataMap.get("ireturn"));
					} else {
						this.status.setStatus(""
								+ (String) dataMap.get("ireturn"));
					}
				}
				if (dataMap.containsKey("errorinfo")) {
					String msg = (String) dataMap.get("errorinfo");
					this.status.setMsg(msg);
					if (dataMap.get("errorinfo") == null) {
						this.status.setMsg("");
					}
				}
			}

			result = this.parseResponse(dataMap);
		} catch (Exception e) {
			// Any exception, including a ClassCastException from a field of unexpected type,
			// clears status and yields a null result.
			e.printStackTrace();
			this.status = null;
		}
		return result;
	}

	@Override
	protected final void onStartLoading() {
		super.onStartLoading();
		// Forcing a load on every start means each start sends a new request.
		this.forceLoad();
	}

	public final HttpStatusObject getStatus() {
		return this.status;
	}
}
