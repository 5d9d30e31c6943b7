/*
 * Turns size changes into messages for TextEditActivity's handler. A taller-than-wide size sends 0
 * to hide the tabs, a wider size sends 1 as described below, and a square size sends nothing.
 */
package com.lorsatec.funnycamera;

import com.lorsatec.funnycamera.pendant.view.SizeListener;

final class TextEditScrollListener implements SizeListener {

    final TextEditActivity activity;
    TextEditScrollListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        if (height > width) {
            activity.messageHandler.sendEmptyMessage(0);
        } else if (height < width) {
            if (activity.screenHeight == 0) {
                activity.messageHandler.sendEmptyMessage(1);
            } else if (width > activity.screenHeight * 4 / 5) {
                activity.messageHandler.sendEmptyMessage(1);
            }
        }
    }
}
