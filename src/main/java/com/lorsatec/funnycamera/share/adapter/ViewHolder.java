/*
 * Plain fields with no logic that hold the name, status and toggle views of one row. The adapter
 * reference is fixed at construction.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.widget.TextView;
import android.widget.ToggleButton;

/**
 * Caches the views of one ShareListAdapter row.
 */
final class ViewHolder {

	final ShareListAdapter adapter;

	ViewHolder(ShareListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView statusView;
	ToggleButton toggleView;
}
