package com.lorsatec.funnycamera.square.bean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Arrays indexed by column, built once per row and reused when the row view is recycled.
 */
final class TextGridViewHolder
{
	ImageView pictures[];
	TextView timeTexts[];
	TextView userNames[];
	View containers[];
	ImageView badges[];
	final TextPicGridAdapter adapter;

	TextGridViewHolder(TextPicGridAdapter adapter)
	{
		this.adapter = adapter;
	}
}
