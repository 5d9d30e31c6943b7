/*
 * Cancel handler for the download tips dialog: it closes the dialog and clears the market
 * adapter's loading flag, so a later finished download can show the tips again.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.view.View;

final class DismissFlagClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    DismissFlagClickListener( PendantDownloadCallback pendantdownloadcallback, Dialog dialog1)
    {
        owner= pendantdownloadcallback;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
        owner.market.loading = false;
    }

    final PendantDownloadCallback owner;
}
