/*
 * Shows or hides the tab area of TextEditActivity on the thread that created this handler. Message
 * 0 hides the view flipper and passes 640 by 75 to ScreenUtil.scaleView for the second layout.
 * Message 1 shows it again with 640 by 494; other codes are ignored.
 */
package com.lorsatec.funnycamera;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.lorsatec.funnycamera.layout.ScreenUtil;

final class TextEditHandler extends Handler {

    final TextEditActivity activity;
    TextEditHandler(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
        	// 隐藏选项卡
        	activity.viewFlipper.setVisibility(View.GONE);
        	LinearLayout layout = (LinearLayout)activity.findViewById(R.id.secondLayout);
        	ScreenUtil.scaleView(activity.getApplicationContext(), layout, 640.0, 75.0);
            break;
        case 1:
        	// 显示选项卡系统
        	activity.viewFlipper.setVisibility(View.VISIBLE);
        	layout = (LinearLayout)activity.findViewById(R.id.secondLayout);
        	ScreenUtil.scaleView(activity.getApplicationContext(), layout, 640.0, 494.0);
            break;
        }
    }
}
