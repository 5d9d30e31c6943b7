/*
 * Closes the dialog it was built with when clicked, and keeps the download callback that created
 * it next to that dialog.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    DismissClickListener( PendantDownloadCallback pendantdownloadcallback, Dialog dialog1)
    {
        owner= pendantdownloadcallback;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final PendantDownloadCallback owner;
}
