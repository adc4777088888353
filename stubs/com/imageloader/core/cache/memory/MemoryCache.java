/*
 * Stand-in for the memory-cache interface of the image loader under its renamed package. The served
 * Universal-Image-Loader 1.9.5 MemoryCache has get(String) and clear(), which the decorator in
 * com.example.xiaozuo_android.request.HttpClientRequest does not declare, so this interface holds just the four members it implements.
 */
package com.imageloader.core.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

public interface MemoryCache {

	Collection<String> keys();

	boolean put(String key, Bitmap value);

	Bitmap remove(String key);

	Object get(Object key);
}
