/*
 * Keeps one row's image views so a recycled row skips rebuilding them.
 */
package com.lorsatec.funnycamera.square.bean;

import android.widget.ImageView;

final class GridViewHolder
{

	ImageView images[];
	final PicGridAdapter adapter;

	GridViewHolder(PicGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
