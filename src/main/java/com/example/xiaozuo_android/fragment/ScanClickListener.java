/*
 * Click handler for the header's QR-code button. It starts QRCodeActivity for a result with
 * request code 4, which ShoppingFragment.onActivityResult matches to parse the scanned text.
 */
package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.view.View;

import com.example.xiaozuo_android.activity.QRCodeActivity;

final class ScanClickListener implements View.OnClickListener
{
    private ShoppingFragment shoppingFragment;

    ScanClickListener(ShoppingFragment fragment)
    {
        this.shoppingFragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(shoppingFragment.getSafeContext(), QRCodeActivity.class);
        shoppingFragment.startActivityForResult(intent, 4);
    }
}
