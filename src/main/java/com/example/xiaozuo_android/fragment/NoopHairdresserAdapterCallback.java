/*
 * Adapter callback with no behaviour; the fragment given to the constructor is not kept.
 */
package com.example.xiaozuo_android.fragment;

import com.example.xiaozuo_android.adapter.HairdresserAdapterCallback;

final class NoopHairdresserAdapterCallback implements HairdresserAdapterCallback {

    NoopHairdresserAdapterCallback(MyHairdresserFragment fragment) {
    }
}
