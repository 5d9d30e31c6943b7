/*
 * Click handler with an empty body; PendantAdapter attaches a new one to each row container on
 * every getView call.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.view.View;

final class NoopClickListener implements View.OnClickListener
{
    NoopClickListener(PendantAdapter adapter) {
        this.adapter=adapter;
    }
    public final void onClick(View view) {

    }
    final PendantAdapter adapter;
}
