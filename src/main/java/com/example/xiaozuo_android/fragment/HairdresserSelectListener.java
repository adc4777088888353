/*
 * Handles a hairdresser pick for HairdresserListFragment. It copies the employee's shop id and
 * name, employee id, nickname, grade, picture and extra charge into the fragment's shared pass
 * model, then opens the next booking screen chosen by sortMode.
 */
package com.example.xiaozuo_android.fragment;

import android.app.Activity;

import com.example.xiaozuo_android.activity.CalendarActivity;
import com.example.xiaozuo_android.activity.DateActivity;
import com.example.xiaozuo_android.adapter.OnHairdresserClickListener;
import com.example.xiaozuo_android.bean.HairdresserObject;

final class HairdresserSelectListener implements OnHairdresserClickListener {
    private HairdresserListFragment fragment;

    HairdresserSelectListener(HairdresserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHairdresserSelected(HairdresserObject hairdresser) {
        if (this.fragment.passModel != null) {
            this.fragment.passModel.setShopid(hairdresser.getEmployee().getShopid());
            this.fragment.passModel.setShopname(hairdresser.getEmployee().getShopname());
            this.fragment.passModel.setEid(hairdresser.getEmployee().getId());
            this.fragment.passModel.setEname(hairdresser.getEmployee().getNickname());
            this.fragment.passModel.setEpic(hairdresser.getPicurl().getPicurl());
            this.fragment.passModel.setEgrade(hairdresser.getEmployee().getGrade());
            this.fragment.passModel.setAddmoney(hairdresser.getAddmoney());
            // TYPE_DATE opens DateActivity and passes the mode along, and TYPE_CALENDAR opens
            // CalendarActivity. Any other mode only updates the model, and with a null passModel
            // nothing at all is done.
            if (this.fragment.sortMode == DateFragment.TYPE_DATE) {
                DateActivity.start((Activity) this.fragment.getSafeContext(), this.fragment.passModel, this.fragment.sortMode);
            } else if (this.fragment.sortMode == DateFragment.TYPE_CALENDAR) {
                CalendarActivity.start(this.fragment.getActivity(), this.fragment.passModel);
            }
        }
    }
}
