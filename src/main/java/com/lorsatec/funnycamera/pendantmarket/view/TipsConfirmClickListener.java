/*
 * Confirm handler for the download tips dialog. It stores downloadtips as "true" in the private
 * digufunny preferences, closes the dialog, and clears the adapter's loading and showDownloadTips
 * flags, so this adapter opens no further tips dialog.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class TipsConfirmClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    TipsConfirmClickListener( PendantDownloadCallback pendantdownloadcallback, Dialog dialog1)
    {
        owner= pendantdownloadcallback;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        SharedPreferences preference = owner.market.context.getSharedPreferences("digufunny", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("downloadtips", "true");
        editor.commit();
        dialog.dismiss();
        owner.market.loading = false;
        owner.market.showDownloadTips = false;
    }

    final PendantDownloadCallback owner;
}
