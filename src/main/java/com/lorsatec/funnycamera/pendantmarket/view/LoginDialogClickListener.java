/*
 * Confirm handler for the login prompt that a finished download shows when no account token is
 * stored. On click it logs an analytics event tagged with the device channel, closes the dialog,
 * and starts LoginActivity with an explicit intent. It takes the context for all three steps from
 * the owning callback's market adapter, not from the clicked view.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.LoginActivity;
import com.lorsatec.funnycamera.config.DeviceCache;

final class LoginDialogClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    LoginDialogClickListener( PendantDownloadCallback pendantdownloadcallback, Dialog dialog1)
    {
        owner= pendantdownloadcallback;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        Analytics.onEvent(owner.market.context,"click_startfunny1",DeviceCache.getChannel(owner.market.context));
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(owner.market.context, LoginActivity.class);
        owner.market.context.startActivity(intent);
    }

    final PendantDownloadCallback owner;
}
