package com.example.xiaozuo_android;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.c.a.a.a.a.b;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.b.f_2;
import com.c.a.b.g;
import com.c.a.b.i;
import com.example.xiaozuo_android.util.AppUtil;

import java.io.File;

public class MyApplication extends Application{
	
	/**
	 * Set only in onCreate. getInstance and getAppContext depend on it having run first.
	 */
	private static MyApplication instance = null;
	private static f_2 imageLoader = null;
	private static Handler mainHandler = null;
	
	
	public static MyApplication getInstance(){
		return instance;
	}
	
	public static Context getAppContext(){
		return instance.getApplicationContext();
	}
	
	/**
	 * Built lazily under the class lock. If setup throws, null is returned and imageLoader stays
	 * null, so the next call tries again.
	 */
	public static synchronized f_2 getImageLoader(){
		if(imageLoader == null){
			try {		
				
				d_2 defaultOptions = new e_2()
				.b(true)
				.a(true).c(true)
				.a(Bitmap.Config.RGB_565)
				.a();
		        
		        File cacheDir = android.support.v4.a.a_2.a(instance.getApplicationContext(), "xiaozuo/image_cache/");

				 i configBuilder = new i(instance.getApplicationContext());

				 long maxMemory = AppUtil.getMemoryClassBytes(instance.getApplicationContext());
				 // A quarter of the value from getMemoryClassBytes. For example, 64 MB gives a 16
				 // MB memory cache.
				 int memoryCacheSize = (int) (maxMemory / 4);

				 configBuilder
			        .a(4)
			        .a(defaultOptions)
			        .b(4)
			        .e(100)
			        .d(memoryCacheSize)
			        .a(new b(cacheDir))
			        .a(new com.c.a.a.b.a.a_2(2 * 1024 * 1024))
			        .c(2 * 1024 * 1024)
			        .a(new com.c.a.b.d.a_2(instance.getApplicationContext(), 5 * 1000, 15 * 1000));
				 
				 g config = configBuilder.a();
				 
				 //初始化
				       imageLoader = f_2.a();
				 imageLoader.a(config);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
	        
		}
		return imageLoader;
	}
	
	/**
	 * Bound to the main looper, so posted work runs on the UI thread. This getter is not
	 * synchronized.
	 */
	public static Handler getMainHandler(){
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
