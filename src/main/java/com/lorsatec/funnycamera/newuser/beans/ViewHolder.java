/*
 * Caches one grid row's image views, kept on the row's tag for reuse.
 */
package com.lorsatec.funnycamera.newuser.beans;

import android.widget.ImageView;

final class ViewHolder {

	final PhotoListAdapter adapter;
	ImageView[] imageViews;

	ViewHolder(PhotoListAdapter photoListAdapter) {
		adapter = photoListAdapter;
	}
}
