/*
 * Supplies the four pages of a hairdresser profile pager, keyed by the fixed tags "ry", "td", "zp"
 * and "dp" at positions 0 to 3. getItem creates each page fragment with the bundle at the same
 * position, or null arguments when the list is shorter. It caches each page in a Hashtable, so
 * repeated calls return the same instance. destroyItem lets the base class detach only pages 0 and
 * 1.
 */
package com.example.xiaozuo_android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.example.xiaozuo_android.baseui.BaseFragment;
import com.example.xiaozuo_android.fragment.HairdresserCharacteristicFragment;
import com.example.xiaozuo_android.fragment.HairdresserCommentFragment;
import com.example.xiaozuo_android.fragment.HairdresserGloryFragment;
import com.example.xiaozuo_android.fragment.HairdresserWorksFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class HairdresserPagerAdapter extends FragmentPagerAdapter{

	private List<Bundle> bundles;
	private List<String> tags;
	
	private Hashtable<String, Fragment> fragments = new Hashtable<String, Fragment>();
	
	public HairdresserPagerAdapter(FragmentManager fm, List<Bundle> bundles) {
		super(fm);
		this.bundles = bundles;
		tags = new ArrayList<String>();
		tags.add("ry");
		tags.add("td");
		tags.add("zp");
		tags.add("dp");
	}

	@Override
	public final Fragment getItem(int pos) {
		BaseFragment fragment = null;
		
		// FragmentPagerAdapter calls getItem only when its fragment manager lacks the page, so
		// this cache is consulted only after such a miss, and a newly built adapter starts with it
		// empty.
		if (tags.size() > pos) {
			String key = "" + tags.get(pos);
			if (fragments.containsKey(key)) {
				return fragments.get(key);
			}
		}
		
		Bundle bundle = null;
		if (bundles.size() > pos) {
			bundle = bundles.get(pos);
		}
		switch (pos) {
		case 0:
			fragment= HairdresserGloryFragment.newInstance(bundle);
			break;
		case 1:
			fragment = HairdresserCharacteristicFragment.newInstance(bundle);
			break;
		case 2:
			fragment = HairdresserWorksFragment.newInstance(bundle);
			break;
		case 3:
			fragment = HairdresserCommentFragment.newInstance(bundle);
			break;
		default:
			break;
		}
		
		fragments.put(tags.get(pos) + "", fragment);
		return fragment;
	}
	
	 @Override
     public final void destroyItem(ViewGroup container, int position, Object object) {
		 // 只销毁前两页
		 if (position == 0 || position == 1) {
			 // Pages 2 and 3 skip the base call, so their fragments stay attached to the manager
			 // once created.
			 super.destroyItem(container, position, object);
		 }

     }


	@Override
	public final int getCount() {
		return tags.size();
	}
}
