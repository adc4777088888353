/*
 * Application subclass that exposes itself, a lazily built image loader and a main-thread handler
 * through static accessors. instance is assigned in onCreate. Before that, getAppContext throws,
 * and getImageLoader catches the failure and returns null.
 */
package com.example.xiaozuo_android;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.example.xiaozuo_android.request.HttpClientRequest;
import com.example.xiaozuo_android.util.AppUtil;

import java.io.File;

public class MyApplication extends Application{
	
	private static MyApplication instance = null;
	private static ImageLoader imageLoader = null;
	private static Handler mainHandler = null;
	
	
	public static MyApplication getInstance(){
		return instance;
	}
	
	public static Context getAppContext(){
		return instance.getApplicationContext();
	}
	
	/**
	 * Synchronized so that concurrent first calls build a single configuration. On failure it
	 * prints the stack trace and returns null without caching anything, so the next call tries
	 * again.
	 */
	public static synchronized ImageLoader getImageLoader(){
		if(imageLoader == null){
			try {		
				
				// Defaults applied to every display call: cache in memory and on disk, honour EXIF
				// orientation, and decode as RGB_565, which uses 2 bytes per pixel against 4 for
				// ARGB_8888.
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		        
		        File cacheDir = HttpClientRequest.getStorageDirectory(instance.getApplicationContext(), "xiaozuo/image_cache/");

				 ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(instance.getApplicationContext());

				 long maxMemory = AppUtil.getMemoryClassBytes(instance.getApplicationContext());
				 // A quarter of the memory class; for example 64 MB gives 16 MB. A separate 2 MB
				 // LruMemoryCache is also passed below.
				 int memoryCacheSize = (int) (maxMemory / 4);

				 // Four loader threads, a disk cache in the storage directory found above, and
				 // downloads with a 5 s connect timeout and a 15 s read timeout, given in
				 // milliseconds.
				 configBuilder
			        .threadPoolSize(4)
			        .defaultDisplayImageOptions(defaultOptions)
			        .threadPriority(4)
			        .diskCacheFileCount(100)
			        .memoryCacheSize(memoryCacheSize)
			        .diskCache(new UnlimitedDiskCache(cacheDir))
			        .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
			        .diskCacheSize(2 * 1024 * 1024)
			        .imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(instance.getApplicationContext(), 5 * 1000, 15 * 1000));
				 
				 ImageLoaderConfiguration config = configBuilder.build();
				 
				 //初始化
				       imageLoader = ImageLoader.getInstance();
				 imageLoader.init(config);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	        
		}
		return imageLoader;
	}
	
	public static Handler getMainHandler(){
		// Created on first use and bound to the main looper, so work posted to it runs on the UI
		// thread.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Published here so the static accessors can reach the application context.
		instance = this;
	}
}
