/*
 * Empties the given EditText when clicked. Because setText notifies text watchers, a
 * ClearButtonVisibilityWatcher on the same field then hides its button.
 */
package com.example.xiaozuo_android.activity;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener
    implements android.view.View.OnClickListener
{

    private EditText editText;

    public ClearTextClickListener(UserInforActivity activity, EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view)
    {
        editText.setText("");
    }
}
