/*
 * Shows a hairdresser's honors: an image banner sized to the screen width and a text description.
 * Both come from the fragment's "banner" and "honor" arguments, which onCreate caches before
 * onCreateView uses them.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.view.BannerView;

import java.util.List;

public final class HairdresserGloryFragment extends BaseFragment {
	private Bundle args;
	private BannerView banner;
	private TextView honorText;
	
	public static HairdresserGloryFragment newInstance(Bundle args) {
		HairdresserGloryFragment f = new HairdresserGloryFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hairdresser_glory, null);
		banner = (BannerView) root.findViewById(R.id.h_ry_banner);
		honorText = (TextView) root.findViewById(R.id.h_ry_desc);
		
		final Display display = AppUtil.getDisplay(getActivity());
		// Shifting left by one doubles the 10dp margin, one for each side.
		int padding = (AppUtil.dpToPx(getActivity(), 10.0F) << 1);
		int itemWidth = (display.getWidth() - padding - 2) ;
		// Keeps a 685:376 aspect ratio with integer division. For a 1080 px screen where 10dp is
		// 30 px: 1080 - 60 - 2 = 1018, and 1018 * 376 / 685 = 558 px tall.
		int height = itemWidth * 376 / 685;
		
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner
				.getLayoutParams();
		layoutParams.height = height;
		banner.setLayoutParams(layoutParams);
		
		// The banner list is read as a Serializable, and the banner is hidden when the list is
		// absent or empty.
		List banners = (List) args.getSerializable("banner");
		if (banners != null && banners.size() > 0) {
			banner.setBanners(banners);
			banner.setVisibility(View.VISIBLE);
		} else {
			banner.setVisibility(View.GONE);
		}

		String honor = "";
		// Null arguments or a missing "honor" key give empty text rather than null.
		if (args != null) {
			honor = args.getString("honor");
			if (honor == null) honor = "";
		}
		honorText.setText(honor);
		honorText.setVisibility(View.VISIBLE);

		return root;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		args = getArguments();
	}
}
