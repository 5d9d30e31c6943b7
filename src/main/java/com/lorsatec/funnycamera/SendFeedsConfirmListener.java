/*
 * Confirms the send-feeds screen. Each click logs a start event and sends the activity back to the
 * main screen through returnToMain. It then posts the feed for the given blog only when the check
 * box is ticked; an unticked box logs a cancel event instead.
 */
package com.lorsatec.funnycamera;

import android.view.View;
import android.widget.CheckBox;

import com.lorsatec.funnycamera.config.DeviceCache;

final class SendFeedsConfirmListener implements View.OnClickListener {

    final SendFeedsActivity activity;
    private final String blog;
    private final CheckBox checkBox;
    SendFeedsConfirmListener(SendFeedsActivity activity, CheckBox checkbox, String blog) {
        this.activity = activity;
        checkBox = checkbox;
        this.blog = blog;
    }

    @Override
    public final void onClick(View v) {
        com.analytics.agent.Analytics.onEvent(activity.getApplicationContext(), "click_startfunny", DeviceCache.getChannel(activity.getApplicationContext()));
        activity.returnToMain();
        if (checkBox.isChecked()) {
            SendFeedsActivity.sendFeeds(activity, blog);
        } else {
            com.analytics.agent.Analytics.onEvent(activity.getApplicationContext(), "click_quxiao", DeviceCache.getChannel(activity.getApplicationContext()));
        }
    }
}
