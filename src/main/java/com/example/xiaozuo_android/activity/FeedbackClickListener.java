/*
 * Forwards a click to the activity's submitFeedback, ignoring which view was clicked.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;

final class FeedbackClickListener
    implements android.view.View.OnClickListener
{

    private FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.submitFeedback();
    }
}
