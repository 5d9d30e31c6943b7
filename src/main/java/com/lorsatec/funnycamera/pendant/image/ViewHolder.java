/*
 * Holds a grid cell's title and image views, stored as the cell's tag for reuse.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
    public TextView title;
    public ImageView image;
}
