/*
 * Caches a row's name view so that recycled rows skip findViewById.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.widget.TextView;

final class FriendViewHolder {

	final FriendSelectAdapter adapter;

	FriendViewHolder(FriendSelectAdapter adapter) {
        this.adapter = adapter;
    }

	public TextView nameView;
}
