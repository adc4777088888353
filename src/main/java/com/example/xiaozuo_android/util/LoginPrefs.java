/*
 * Reads and writes the saved address province, city and county in the private SharedPreferences
 * file "login", each under its own key. Each value defaults to the empty string when unset. All
 * accessors are static and take a Context, so they work without getInstance; the lazily created
 * singleton holds no state.
 */
package com.example.xiaozuo_android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

	private static LoginPrefs instance = null;

	private LoginPrefs() {
	}

	public static LoginPrefs getInstance() {
		// Double-checked creation: the second null test inside the lock stops two threads from
		// both building an instance.
		if (instance == null)
			synchronized (LoginPrefs.class) {
				if (instance == null) {
					instance = new LoginPrefs();
				}
			}
		return instance;
	}
	
	public static String getProvince(Context c) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		return sp.getString("address_province", "");
	}
	
	public static void setProvince(Context c, String value) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("address_province", value);
		// commit writes synchronously on the calling thread before returning.
		edit.commit();
	}
	
	public static String getCity(Context c) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		return sp.getString("address_city", "");
	}
	
	public static void setCity(Context c, String value) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("address_city", value);
		edit.commit();
	}
	
	public static String getCounty(Context c) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		return sp.getString("address_county", "");
	}
	
	public static void setCounty(Context c, String value) {
		SharedPreferences sp = c.getSharedPreferences("login", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("address_county", value);
		edit.commit();
	}
}
