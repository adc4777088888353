/*
 * Combines a MemoryCache decorator with a group of static helpers. The cache part wraps a
 * delegate, and on put it drops an existing key that a comparator rates equal, so near-duplicate
 * keys do not pile up. On the HTTP path, postRequest builds a body in buildHttpEntity and returns
 * the raw reply or a JSON failure reply. parseResponse then turns such text into Hashtables
 * through jsonObjectToMap and jsonArrayToList, and parseAddress reads one of those maps. The other
 * helpers cover traffic counters kept in shared preferences, cache directories, bit operations,
 * stream copying and deflate compression, whose static deflatedBytes is shared by all callers.
 */
package com.example.xiaozuo_android.request;

import analytics.common.SdkLog;
import analytics.common.TrafficRecord;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.util.Log;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.bean.AddressObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LogUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.google.gson.Gson;
import android.support.v4.os.ParcelableCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.Deflater;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decorator for comparing key while putting and getting values
 */
public class HttpClientRequest implements MemoryCache {

	/**
	 * Only compress writes this field. It resets it to 0 and then adds the length of each deflated
	 * chunk.
	 */
	public static int deflatedBytes;

	/**
	 * The cache that actually holds the bitmaps. This class keeps no entries of its own and uses
	 * this object as the lock in put.
	 */
	private MemoryCache delegate;

	/**
	 * Decides which existing keys count as the same as a new key. Only put consults it.
	 */
	private Comparator<String> keyComparator;

	public HttpClientRequest(MemoryCache delegate, Comparator<String> keyComparator) {
		this.delegate = delegate;
		this.keyComparator = keyComparator;
	}

	@Override
	public Collection<String> keys() {
		return delegate.keys();
	}

	/**
	 * Any cached key the comparator rates equal to the new key is removed before the put, so the
	 * new bitmap replaces it instead of sitting beside it. Only the first such key is removed, and
	 * the scan and removal happen under the delegate's lock.
	 */
	@Override
	public boolean put(String key, Bitmap value) {
		synchronized (delegate) {
			String keyToRemove = null;
			// Each put walks every key in the delegate, so its cost grows with the number of
			// cached entries.
			for (String cacheKey : delegate.keys()) {
				if (keyComparator.compare(key, cacheKey) == 0) {
					keyToRemove = cacheKey;
					break;
				}
			}
			if (keyToRemove != null) {
				delegate.remove(keyToRemove);
			}
		}
		return delegate.put(key, value);
	}

	/**
	 * Looks up the exact key in the delegate. keyComparator plays no part in reads.
	 */
	public Bitmap getBitmap(String key) {
		return delegate.get(key);
	}

	@Override
	public Bitmap remove(String key) {
		return delegate.remove(key);
	}

	@Override
	public Bitmap get(String key) {
		return getBitmap(key);
	}

	@Override
	public void clear() {
		delegate.clear();
	}

	public static byte setBit(byte input, int pos, boolean value) {
		// For example, setBit(5, 1, true) gives 7 and setBit(5, 0, false) gives 4. Bits 8 and
		// above are dropped by the byte cast.
		return (byte) (value ? 1 << pos | input : ~(1 << pos) & input);
	}

	/**
	 * 获取某个app的流量统计
	 * 
	 * @param context
	 *            Context
	 * @return 流量统计，单位byte
	 */
	public static TrafficRecord getTrafficStats(Context context) {
		try {
			long[] trafficData = null;
			long lastUploadBytes = -1;
			long lastDownloadBytes = -1;
			// TrafficStats is reached by reflection, so a missing class or method, or a failing
			// invoke, lands in the catch and gives null.
			Class<?> trafficStatsClass = Class
					.forName("android.net.TrafficStats");
			Method getUidRxBytes = trafficStatsClass.getMethod(
					"getUidRxBytes", new Class[] { Integer.TYPE });
			Method getUidTxBytes = trafficStatsClass.getMethod(
					"getUidTxBytes", new Class[] { Integer.TYPE });
			int uid = context.getApplicationInfo().uid;
			// A uid of -1 leaves trafficData null. The check below then throws, and the catch
			// returns null.
			if (uid == -1) {
				trafficData = null;
			} else {
				trafficData = new long[2];
				trafficData[0] = (Long) getUidRxBytes.invoke(
						null, uid);
				trafficData[1] = (Long) getUidTxBytes.invoke(
						null, uid);
			}
			if (trafficData[0] <= 0
					|| trafficData[1] <= 0) {
				return null;
			} else {
				// The first call with positive counters only stores them as a baseline and returns
				// null. Later calls return the growth since the previous call, e.g. stored rx 1000
				// and current rx 1500 give 500 download bytes.
				SharedPreferences pref = getGeneralPreferences(context);
				lastUploadBytes = pref.getLong("uptr", -1);
				lastDownloadBytes = pref.getLong("dntr", -1);
				// "uptr" holds the transmitted counter and "dntr" the received one. Both are
				// overwritten on every successful read, so each call measures from the previous
				// one.
				pref.edit().putLong("uptr", trafficData[1]).putLong("dntr", trafficData[0])
						.commit();
			}
			if (lastUploadBytes > 0 && lastDownloadBytes > 0) {
				TrafficRecord trafficRecord = new TrafficRecord();
				trafficData[0] = trafficData[0] - lastDownloadBytes;
				trafficData[1] = trafficData[1] - lastUploadBytes;
				// A counter that has not grown, or is lower than the stored value, yields null.
				// The new values are already stored at this point.
				if (trafficData[0] <= 0 || trafficData[1] <= 0) {
					return null;
				}

				// The int casts keep only the low 32 bits, so growth above 2147483647 bytes does
				// not survive intact.
				trafficRecord.setDownloadBytes((int) (trafficData[0]));
				trafficRecord.setUploadBytes((int) (trafficData[1]));
				return trafficRecord;
			}
			return null;
		} catch (Exception e) {
			SdkLog.d("MobclickAgent",
					"sdk less than 2.2 has get no traffic");
			return null;
		}
	}

	/**
	 * Returns ParcelableCompat.newCreator(source) at every SDK level, because both branches make
	 * the same call.
	 */
	public static <T> Parcelable.Creator<T> newParcelableCreator(final ParcelableCompatCreatorCallbacks<T> source) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			return ParcelableCompat.newCreator(source);
		}
		return ParcelableCompat.newCreator(source);
	}

	/**
	 * 通过返回结果的Hashtable 解析成对象
	 */
	public static AddressObject parseAddress(Hashtable<Object, Object> map) {
		try {
			// An id, sendType or bdefault given as a non-numeric string throws, and the whole
			// address comes back null. Absent text fields become the string "null" through
			// concatenation.
			AddressObject address = new AddressObject();
			// id is set only from an Integer or a numeric String. Any other type, such as a Long,
			// leaves it unset.
			if (map.get("id") instanceof Integer) {
				address.setId((Integer) map.get("id"));
			} else if (map.get("id") instanceof String) {
				address.setId(Integer.parseInt((String) map.get("id")));
			}
			address.setUid("" + map.get("uid"));
			address.setNickname("" + map.get("nickname"));
			address.setReceiver("" + map.get("receiver"));
			address.setTelephone("" + map.get("telephone"));
			address.setMobile("" + map.get("mobile"));
			address.setAddress("" + map.get("address"));
			address.setProvince("" + map.get("province"));
			address.setCity("" + map.get("city"));
			address.setCounty("" + map.get("region"));
			if (map.get("sendType") instanceof Integer) {
				address.setSendtype((Integer) map.get("sendType"));
			} else if (map.get("sendType") instanceof String) {
				address.setSendtype(Integer.parseInt((String) map.get("sendType")));
			}
			address.setPostcode("" + map.get("postcode"));
			if (map.get("bdefault") instanceof Integer) {
				address.setBdefault((Integer) map.get("bdefault"));
			} else if (map.get("bdefault") instanceof String) {
				address.setBdefault(Integer.parseInt((String) map.get("bdefault")));
			}
			// Times are read only from a Long or a String, so a time held as an Integer leaves the
			// field unset.
			if (map.get("addtime") instanceof Long) {
				address.setAddtime((Long) map.get("addtime"));
			} else if (map.get("addtime") instanceof String) {
				address.setAddtime(Long.parseLong((String) map.get("addtime")));
			}
			if (map.get("edittime") instanceof Long) {
				address.setEdittime((Long) map.get("edittime"));
			} else if (map.get("edittime") instanceof String) {
				address.setEdittime(Long.parseLong((String) map.get("edittime")));
			}
			address.setSlock("" + map.get("slock"));
			return address;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the named directory on external storage if storage is mounted,
	 * the app has write permission and the directory exists or can be
	 * created. Else returns {@link Context#getCacheDir()}.
	 */
	public static File getStorageDirectory(Context context, String name) {
		File appCacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& hasStoragePermission(context)) {
			appCacheDir = new File(Environment.getExternalStorageDirectory(), name);
		}
		// If the external folder is missing and cannot be created, the internal cache directory is
		// used.
		if (appCacheDir == null || !appCacheDir.exists() && !appCacheDir.mkdirs()) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}

	/**
	 * Returns application cache directory. Cache directory will be created on
	 * SD card <i>("/Android/data/[app_package_name]/cache")</i> if card is
	 * mounted and app has appropriate permission. Else Android defines cache
	 * directory on device's file system.
	 * 
	 * @param context
	 *            Application context
	 * @param preferExternal
	 *            Whether prefer external location for cache
	 * @return Cache {@link File directory}.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String externalStorageState = "";
		// If reading the storage state throws, the state stays "" and the external branch is
		// skipped.
		try {
			externalStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
		}
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
				&& hasStoragePermission(context)) {
			// Yields the package's Android/data cache folder on external storage, or null when it
			// cannot be created, in which case getCacheDir() is used next.
			appCacheDir = getExternalCacheDirectory(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		// The hard-coded internal path is the last resort when getCacheDir() returns null.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			L.w("Can't define system cache directory! '%s' will be used.",
					cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}

	/**
	 * String, Boolean, Long, Integer and Float pass through unchanged. key is only tested for null
	 * or empty and has no effect on the result.
	 */
	private static Object getTypedValue(Object object, String key) {
		Object value = null;
		try {
			if (object == null || key == null || "".equals(key)) {
				return null;
			}
			if (object instanceof String) {
				return object;
			}
			if (object instanceof Boolean) {
				return object;
			}
			if (object instanceof Long) {
				return object;
			}
			if (object instanceof Integer) {
				return object;
			}
			if (object instanceof Float) {
				return object;
			}
			// Types not matched above, such as Double, become their string form, e.g. 1.5 becomes
			// "1.5".
			value = "" + object;

		} catch (Exception e) {
			e.printStackTrace();
			value = "";
		}
		return value;
	}

	/**
	 * Gson writes a Hashtable as a JSON object. This is how the failure replies in postRequest
	 * become text that parseResponse can read.
	 */
	public static String toJsonString(Object object) {
		return new Gson().toJson(object);
	}

	/**
	 * httpClient方式上传文件
	 */
	public static String uploadFile(String url, File file) {
		String result = null;
		if (file == null) {
			return result;
		}
		try {
			HttpPost httpPost;
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			httpPost = new HttpPost(url);
			FileBody fileBody = new FileBody(file);
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("file", fileBody);
			httpPost.setEntity(reqEntity);
			response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
				LogUtils.debug("HttpClientRequest:" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * post 方式提交请求
	 */
	public static String postRequest(String url, Object object) {
		String result = null;
		if (url == null) {
			LogUtils.error("HttpClientRequest", "http url is null");
			return result;
		} else {
			// 如果当前网络不可用
			if (!AppUtil.isNetworkAvailable(MyApplication.getInstance().getApplicationContext())) {
				LogUtils.error("HttpClientRequest", "network unavaliable");
				Hashtable<Object, Object> reply = new Hashtable<Object, Object>();
				reply.put("ireturn", "999990");
				reply.put("errorinfo", "当前网络不可用");
				reply.put("breturn", false);
				reply.put("success", false);
				reply.put("object", "");
				result = toJsonString(reply);
				return result;
			}
		}
		HttpPost httpPost;
		HttpClient client;
		HttpResponse response;
		try {
			LogUtils.debug("HttpClientRequest url : " + url);
			httpPost = new HttpPost(url);
			HttpEntity entity = buildHttpEntity(object);
			if (entity != null) {
				httpPost.setEntity(entity);
			}
			HttpParams httpParameters = new BasicHttpParams();
			// Both connecting and waiting for data time out after 5 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
			HttpConnectionParams.setSoTimeout(httpParameters, 5000);
			HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
			client = new DefaultHttpClient(httpParameters);
			response = client.execute(httpPost);
			// A status other than 200, or any other exception, returns null.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
				LogUtils.debug("HttpClientRequest:" + result);
			}
		} catch (NoHttpResponseException e) {
			e.printStackTrace();
			LogUtils.error("HttpClientRequest", "e:" + e.getMessage());
			Hashtable<Object, Object> reply = new Hashtable<Object, Object>();
			reply.put("ireturn", "999999");
			reply.put("errorinfo", "连接异常，请检查您的网络或稍后重试");
			reply.put("breturn", false);
			reply.put("success", false);
			reply.put("object", "");
			result = toJsonString(reply);
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			LogUtils.error("HttpClientRequest", "e:" + e.getMessage());
			Hashtable<Object, Object> reply = new Hashtable<Object, Object>();
			reply.put("ireturn", "999991");
			reply.put("errorinfo", "连接超时，请稍后重试");
			reply.put("breturn", false);
			reply.put("success", false);
			reply.put("object", "");
			result = toJsonString(reply);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("HttpClientRequest", "e:" + e.getMessage());
		}
		return result;
	}

	private static String getJsonString(JSONObject jsonObject, String key) {
		String value = null;
		try {
			if (jsonObject == null || key == null || "".equals(key)) {
				return null;
			}
			// A missing key throws and yields "". A JSON null becomes the text "null".
			value = jsonObject.get(key) + "";

		} catch (JSONException e) {
			value = "";
			e.printStackTrace();
		}
		return value;
	}

	private static ArrayList<Object> jsonArrayToList(JSONArray jsonarray) {
		ArrayList<Object> collection = new ArrayList<Object>();
		try {
			// Only object and array elements are kept. Strings, numbers and booleans inside an
			// array are skipped.
			for (int i = 0; i < jsonarray.length(); i++) {
				Object obj = jsonarray.get(i);
				if (obj instanceof JSONObject) {
					// Objects become Hashtables and nested arrays become ArrayLists, the same
					// shapes jsonObjectToMap produces.
					collection.add(jsonObjectToMap((JSONObject) obj));
				} else if (obj instanceof JSONArray) {
					collection.add(jsonArrayToList((JSONArray) obj));
				}
			}
		} catch (JSONException e) {
			// A JSONException partway through returns the elements gathered before it.
			e.printStackTrace();
		}
		return collection;
	}

	/**
	 * For example, '{"success":true,"object":{"id":3}}' maps success to true and object to a
	 * Hashtable holding id 3. Only ireturn, errorinfo, breturn, success and object are copied;
	 * other top-level keys are dropped.
	 */
	public static Hashtable<Object, Object> parseResponse(String resultString) {

		// Null or empty input returns null. Malformed JSON returns an empty or partly filled
		// table.
		if (resultString == null || "".equals(resultString)) {
			return null;
		}
		Hashtable<Object, Object> result;
		JSONObject responseObject;
		result = new Hashtable<Object, Object>();
		try {
			responseObject = new JSONObject(resultString);
			if (responseObject.has("ireturn")) {
				// ireturn and errorinfo are stored as text through getJsonString, so a numeric
				// ireturn such as 0 is stored as "0".
				result.put("ireturn", getJsonString(responseObject, "ireturn"));
			}
			if (responseObject.has("errorinfo")) {
				result.put("errorinfo", getJsonString(responseObject, "errorinfo"));
			}
			if (responseObject.has("breturn")) {
				result.put("breturn", getJsonBoolean(responseObject, "breturn"));
			}
			// 当后台接口返回success字段时，进行解析
			if (responseObject.has("success")) {
				result.put("success", getJsonBoolean(responseObject, "success"));
			}
			// Nested objects become Hashtables and arrays become ArrayLists. Scalars pass through
			// getTypedValue.
			if (responseObject.has("object")) {
				Object object = responseObject.get("object");
				if (object instanceof JSONObject) {
					result.put("object", jsonObjectToMap((JSONObject) object));
				} else if (object instanceof JSONArray) {
					Collection<Object> resultList = jsonArrayToList((JSONArray) object);
					result.put("object", resultList);
				} else {
					result.put("object", getTypedValue(object, "object"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static boolean getJsonBoolean(JSONObject jsonObject, String key) {
		boolean value = false;
		try {
			if (jsonObject == null || key == null || "".equals(key)) {
				return value;
			}
			// Defaults to false when the key is missing or cannot be read as a boolean.
			value = jsonObject.getBoolean(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Scalars are stored as JSONObject.get returns them. A JSON null is therefore stored as
	 * JSONObject.NULL, which parseAddress later turns into the text "null". Nested objects and
	 * arrays are converted recursively.
	 */
	public static Hashtable<Object, Object> jsonObjectToMap(JSONObject jsonobject) {
		Hashtable<Object, Object> resultMap = new Hashtable<Object, Object>();
		Object object;
		try {
			for (Iterator<String> iterator = jsonobject.keys(); iterator.hasNext();) {
				String key = iterator.next();
				object = jsonobject.get(key);
				if (object instanceof JSONObject) {
					resultMap.put(key, jsonObjectToMap((JSONObject) object));
				} else if (object instanceof JSONArray) {
					Collection<Object> resultList = jsonArrayToList((JSONArray) object);
					resultMap.put(key, resultList);
				} else {
					resultMap.put(key, object);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	/**
	 * 安装APK
	 * 
	 * @param context
	 * @param uriPath
	 *            APK的Uri
	 */
	public static void installApk(Context context, Uri uriPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uriPath, "application/vnd.android.package-archive");
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 关闭数据流
	 */
	public static void closeQuietly(Closeable closeable) {
		// Exceptions from close are swallowed, including the one a null argument causes.
		try {
			closeable.close();
		} catch (Exception ignored) {
		}
	}

	/**
	 * Get the simple name >> hashCode representation of an
	 * Object.
	 * 
	 * @param object
	 *            The object to get an identifier for
	 * @param sb
	 *            The stringbuilder to append the identifier to
	 */
	public static void appendObjectIdentity(final Object object,
			final StringBuilder sb) {
		if (object == null) {
			sb.append("null");
		} else {
			String clsSN = object.getClass().getSimpleName();
			// Anonymous classes have an empty simple name, so the part of the full name after the
			// last dot is used, e.g. "Outer$1".
			if (clsSN == null || clsSN.length() <= 0) {
				clsSN = object.getClass().getName();
				final int i = clsSN.lastIndexOf('.');
				if (i > 0)
					clsSN = clsSN.substring(i + 1);
			}
			sb.append(clsSN).append('{')
					.append(Integer.toHexString(System.identityHashCode(object)));
		}
	}

	public static void logDeprecatedAttr(String deprecatedAttr, String suggestedAttr) {
		Log.w("PullToRefresh", "You're using the deprecated " + deprecatedAttr + " attr, please switch over to "
				+ suggestedAttr);
	}

	/**
	 * @param vector
	 *            要排序的向量
	 * @param comparator
	 *            比较方法的接口实现
	 */
	public static void insertionSort(Vector vector, Comparator comparator) {
		int n = vector.size();
		for (int i = 1; i < n; i++) {
			Object curr = vector.elementAt(i);
			int j;
			// Scanning stops at the first element that compares less than or equal to curr, so
			// equal elements keep their order (the sort is stable).
			for (j = i - 1; j >= 0; j--) {
				Object element = vector.elementAt(j);
				int cmp = comparator.compare(element, curr);
				if (cmp <= 0) {
					break;
				}
				vector.setElementAt(element, j + 1);
			}
			// j + 1 is the slot left free after the larger elements shifted right by one.
			vector.setElementAt(curr, j + 1);
		}
	}

	/**
	 * Ensures the truth of an expression.
	 *
	 * @param          b a boolean expression
	 * @throws         IllegalArgumentException if <code>b</code> is false
	 */
	public static void checkArgument(boolean b) {
		if (!b) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * For example, isBitSet(5, 2) is true because 4 & 5 is 4, while isBitSet(5, 1) is false.
	 */
	public static boolean isBitSet(byte input, int pos) {
		return (1 << pos & input) != 0;
	}

	/**
	 * True only when a listener exists, declines to continue (onBytesCopied returns false) and
	 * fewer than 75 percent of the bytes are copied. For example, 600 of 1000 gives 60, so the
	 * copy stops.
	 */
	private static boolean isProgressBelowThreshold(IoUtils.CopyListener listener, int current, int total) {
		if (listener == null || listener.onBytesCopied(current, total)) {
			return false;
		}

		final int CONTINUE_LOADING_PERCENTAGE = 75;
		if (current * 100 / total < CONTINUE_LOADING_PERCENTAGE) {//如果进度小于75%
			return true;
		}
		return false;
	}

	public static boolean copyStream(InputStream is, OutputStream os, IoUtils.CopyListener listener, int bufferSize)
			throws IOException {

		// available() may be an estimate. When it is zero or less, 500 KB (512000 bytes) stands in
		// for the total, so the percentage never divides by zero.
		int total = is.available();
		if (total <= 0) {
			total = 500 * 1024; // default 500KB
		}

		boolean success = false;

		byte[] bytes = new byte[bufferSize];
		int count;
		// The listener is asked once before any byte is read, so it can cancel the copy with the
		// output still untouched.
		if (isProgressBelowThreshold(listener, 0, total))
			return success;
		int current = 0;
		// Each chunk is written before the listener is asked, so a stop leaves the bytes read so
		// far in os. When the 512000 estimate is in use, a longer stream can report more than 100
		// percent.
		while ((count = is.read(bytes, 0, bufferSize)) != -1) {
			os.write(bytes, 0, count);
			current += count;
			if (isProgressBelowThreshold(listener, current, total)) {
				return success;
			}
		}
		// Returns false when stopped early, and in that case the output is not flushed.
		os.flush();
		return true;
	}

	public static byte[] compress(byte[] data) throws IOException {
		// Null or empty input returns null, not an empty array.
		if (data == null || data.length <= 0) {
			return null;
		}
		Deflater deflater = new Deflater();

		deflater.setInput(data);
		deflater.finish();
		byte[] buf = new byte[8192];
		// Holds the compressed length of the most recent call and equals the length of the returned
		// array. The field is shared by all callers.
		deflatedBytes = 0;
		ByteArrayOutputStream bos = null;

		try {
			bos = new ByteArrayOutputStream();
			// Each deflate call fills at most the 8192-byte buffer, so large input takes several
			// rounds until the deflater reports finished.
			while (!deflater.finished()) {
				int length = deflater.deflate(buf);
				deflatedBytes += length;
				bos.write(buf, 0, length);
			}
			deflater.end();
		} finally {
			if (bos != null) {
				bos.close();
			}
		}

		// Closing a ByteArrayOutputStream does not discard its buffer, so reading it after the
		// finally block still returns the data.
		return bos.toByteArray();
	}

	/**
	 * For example, clearBit(7, 1) gives 5.
	 */
	public static byte clearBit(byte input, int pos) {
		return (byte) (~(1 << pos) & input);
	}

	/**
	 * The private preferences file where getTrafficStats keeps its uptr and dntr counters between
	 * calls.
	 */
	public static SharedPreferences getGeneralPreferences(Context context) {
		return context.getSharedPreferences("umeng_general_config",
				Context.MODE_PRIVATE);
	}

	/**
	 * Returns the reference so the check can sit inside an expression.
	 */
	public static <T> T requireNonNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	/**
	 * Builds Android/data/<package>/cache under the external storage root. It returns null only
	 * when the folder is missing and mkdirs fails.
	 */
	private static File getExternalCacheDirectory(Context context) {
		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
		// ".nomedia" keeps media scanners out of the folder. It is only attempted when the folder
		// is newly created here.
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}

	/**
	 * Passes when either the calling process or this app holds the write-external-storage
	 * permission.
	 */
	private static boolean hasStoragePermission(Context context) {
		int perm = context
				.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
		return perm == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * For example, a Hashtable holding page 2 becomes the form body page=2. Pairs follow the
	 * Hashtable's key iteration order, not insertion order.
	 */
	private static HttpEntity buildHttpEntity(Object parameters) {
		HttpEntity result = null;
		if (parameters == null) {
			return result;
		}
		try {
			// A String is sent as the raw UTF-8 body. A Hashtable is form-encoded with every value
			// turned into a string, so null becomes "null". Any other type gives no entity, and
			// the POST goes out without a body.
			if (parameters instanceof String) {
				result = new StringEntity((String) parameters, "UTF-8");
			} else if (parameters instanceof Hashtable<?, ?>) {
				@SuppressWarnings("unchecked")
				Hashtable<String, Object> param = (Hashtable<String, Object>) parameters;
				List<NameValuePair> urlparams = new ArrayList<NameValuePair>();
				for (Iterator<String> iterator = param.keySet().iterator(); iterator
						.hasNext();) {
					String key = iterator.next();
					String value = "" + param.get(key);
					urlparams.add(new BasicNameValuePair(key, value));
				}
				result = new UrlEncodedFormEntity(urlparams, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the entity, such as an unsupported encoding, yields null,
			// and postRequest then sends the POST without a body.
			return null;
		}
		return result;
	}
}
