/*
 * Caches the subviews of one download list row, including its progress bar and status text, so
 * PendantListAdapter can reuse recycled rows; it also holds that adapter.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class PendantDownloadHolder
{
    public TextView title;
    public Button actionButton;
    public ProgressBar progressBar;
    public TextView statusText;
    public View container;
    public ImageView image;
    public ImageView typeIcon;
    PendantDownloadHolder(final PendantListAdapter adapter) {
        market = adapter;
    }

    final PendantListAdapter market;
}
