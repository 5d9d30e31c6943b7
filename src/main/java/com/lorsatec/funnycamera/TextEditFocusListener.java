/*
 * Maps selection changes of TextEditActivity's two style toggles onto its edit text: the bold view
 * sets bold and the italic view sets a shadow, each following the focus flag.
 */
package com.lorsatec.funnycamera;

import android.view.View;

import com.lorsatec.funnycamera.view.SelectionListener;

final class TextEditFocusListener implements SelectionListener {

    final TextEditActivity activity;
    TextEditFocusListener(TextEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(View view, boolean focus) {
        if (view == activity.boldView) {
            activity.editText.setBold(focus);
        } else if (view == activity.italicView) {
            activity.editText.setShadow(focus);
        }
    }
}
