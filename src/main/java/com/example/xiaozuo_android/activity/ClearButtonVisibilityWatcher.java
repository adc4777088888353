/*
 * Shows the target view while the watched text is non-empty and hides it once the text is cleared.
 * Only afterTextChanged acts, and the activity argument is not kept.
 */
package com.example.xiaozuo_android.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ClearButtonVisibilityWatcher
    implements TextWatcher
{

    private View view;

    public ClearButtonVisibilityWatcher(UserInforActivity activity, View target)
    {
        view = target;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Runs after every edit, including setText calls from code, so the view always follows the
        // current text length.
        if (editable.length() > 0)
        {
            view.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // GONE, so the hidden view also gives up its layout space.
            view.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
