/*
 * Shows test_layout and feeds its BannerView a list holding one BannerInfo with only an image URL
 * set, enough for a single banner to render.
 */
package com.example.xiaozuo_android;

import android.app.Activity;
import android.os.Bundle;

import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);
		
		BannerView bannerView = (BannerView) findViewById(R.id.bannertest);
		
		List<BannerInfo> infos = new ArrayList<BannerInfo>();
		 
		BannerInfo fakeInfo = new BannerInfo();
		fakeInfo.imageUrl = "http://203.0.113.10/images/2014/10/12/1201227b-bdf7-46c8-b3f8-b4cacf3930d4.png";
		
		infos.add(fakeInfo);
		
		bannerView.setBanners(infos);
		
		
	}

}
