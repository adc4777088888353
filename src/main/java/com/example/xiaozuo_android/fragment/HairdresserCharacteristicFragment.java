/*
 * Shows a hairdresser's feature text taken from the "feature" argument, while the title view is
 * cleared and hidden.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseFragment;

public final class HairdresserCharacteristicFragment extends BaseFragment {
	/**
	 * Cached in onCreate, which runs before onCreateView reads it.
	 */
	private Bundle args;
	private TextView characteristicTitle;
	private TextView characteristicDesc;
	
	public static HairdresserCharacteristicFragment newInstance(Bundle args) {
		HairdresserCharacteristicFragment f = new HairdresserCharacteristicFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hairdresser_characteristic, null);
		characteristicTitle = (TextView) root.findViewById(R.id.h_ch_t);
		characteristicDesc = (TextView) root.findViewById(R.id.h_ch_desc);

		characteristicTitle.setText("");
		// The title stays empty and hidden; only the description is shown.
		characteristicTitle.setVisibility(View.GONE);

		String feature = "";
		// Null arguments or a missing "feature" key both give an empty description instead of
		// null.
		if (args != null) {
			feature = args.getString("feature");
			if (feature == null) feature = "";
		}
		characteristicDesc.setText(feature);
		characteristicDesc.setVisibility(View.VISIBLE);
		return root;
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		args = getArguments();
	}
}
