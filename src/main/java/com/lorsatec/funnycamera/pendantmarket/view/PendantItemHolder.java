/*
 * Caches the title, button, container, thumbnail and type icon of one PendantAdapter row; it is
 * stored as the row view's tag so recycled rows skip view lookups.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class PendantItemHolder
{
    public TextView title;
    public Button actionButton;
    public View container;
    public ImageView image;
    public ImageView typeIcon;

    PendantItemHolder(final PendantAdapter adapter) {
        this.adapter = adapter;
    }

    final PendantAdapter adapter;
}
