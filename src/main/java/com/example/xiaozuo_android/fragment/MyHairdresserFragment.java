/*
 * Shows the user's collected hairdressers in a grid set up by HairdresserListFragment. Arguments
 * stored by newInstance are captured in onCreate, then read in onCreateView to hand the pass model
 * and sort mode to the base class before the grid is set up. The first time the fragment becomes
 * visible, the loading dialog opens and the load starts, with results coming back through
 * HairdresserListLoaderCallbacks.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairdresserAdapter;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public final class MyHairdresserFragment extends HairdresserListFragment {

    private Bundle args;
    private View includeView;
    private ServiceOrderPassModel passModel;
    /**
     * loadData starts the loader only while this is not -1.
     */
    private int type = 1;

    /**
     * The pass model and type go into the arguments Bundle, which the framework keeps across
     * fragment recreation.
     */
    public static MyHairdresserFragment newInstance(ServiceOrderPassModel passModel, int type) {
        MyHairdresserFragment fragment = new MyHairdresserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("module", passModel);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        LoadingDialogUtil.showLoading(getSafeContext());
        loadData();
    }

    @Override
    public final void loadData() {
        super.loadData();
        if (this.type != -1) {
            getLoaderManager().initLoader(R.id.loader_id_my_hairdresser_list, null, new HairdresserListLoaderCallbacks(this));
        } else {
            // With no load to run, finishLoading still ends the loading state that onFirstVisible
            // began.
            finishLoading();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_hairdresser, null);
        // args is assigned in onCreate, so onCreate must run before this method for the model to be read.
        if (this.args != null) {
            this.passModel = (ServiceOrderPassModel) this.args.getSerializable("module");
            if (this.passModel != null) {
                setPassModel(this.passModel);
                // The sort mode falls back to DateFragment.TYPE_DATE when no type was stored, and
                // is set only when a pass model exists.
                setSortMode(this.args.getInt("type", DateFragment.TYPE_DATE));
            }
        }
        this.includeView = view.findViewById(R.id.include_hairdresser);
        setupGridView(this.includeView, Mode.BOTH);
        return view;
    }

    @Override
    protected final void onAdapterSet(HairdresserAdapter adapter) {
        // Each adapter the base class sets gets a callback that does nothing.
        adapter.setCallback(new NoopHairdresserAdapterCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.args = getArguments();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The pass model is cleared after super.onDestroyView() runs.
        this.passModel = null;
    }
}
