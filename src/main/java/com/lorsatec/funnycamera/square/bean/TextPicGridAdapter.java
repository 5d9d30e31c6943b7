/*
 * Draws the picture grid with each cell also showing the poster's name, the relative time label,
 * and a badge for unhandled items. Each cell is inflated from a layout resource, and its picture
 * is resized to imageSize. The row holder keeps per-column arrays of the cell parts. Rows are
 * filled from the inherited item list with the same row-to-index math, so row r starts at item r *
 * columnCount.
 */
package com.lorsatec.funnycamera.square.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.List;

public final class TextPicGridAdapter extends PicGridAdapter
{

	public TextPicGridAdapter(Context context)
	{
		super(context);
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		TextGridViewHolder holder;
		if(view == null)
		{
			holder = new TextGridViewHolder(this);
			TextView userNames[] = new TextView[columnCount];
			TextView timeTexts[] = new TextView[columnCount];
			ImageView pictures[] = new ImageView[columnCount];
			ImageView badges[] = new ImageView[columnCount];
			View containers[] = new View[columnCount];
			holder.pictures = pictures;
			holder.timeTexts = timeTexts;
			holder.userNames = userNames;
			holder.containers = containers;
			holder.badges = badges;
			new android.widget.LinearLayout.LayoutParams(imageSize, imageSize);
			new android.widget.LinearLayout.LayoutParams(spacing, -1);
			LinearLayout layout = new LinearLayout(context);
			// The row fills the list's width and wraps its height.
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			layout.setBackgroundColor(0);
			layout.setPadding(0, 0, 0, bottomPadding);
			for(int j = 0; j < columnCount; j++)
				{
					// The click listener goes on the whole inflated cell, and the model is later
					// tagged on that same cell, so a tap anywhere in the cell opens its detail.
					View itemView = inflater.inflate(R.layout.item_square_with_text, null);
					itemView.setOnClickListener(clickListener);
					userNames[j] = (TextView)itemView.findViewById(R.id.square_item_nickname);
					timeTexts[j] = (TextView)itemView.findViewById(R.id.square_item_time);
					pictures[j] = (ImageView)itemView.findViewById(R.id.square_item_image);
					badges[j] = (ImageView)itemView.findViewById(R.id.square_item_new_icon);
					containers[j] = itemView;
					// The cast requires the picture's parent in the item layout to be a
					// LinearLayout; any other parent type throws ClassCastException.
					android.widget.LinearLayout.LayoutParams imageParams = (android.widget.LinearLayout.LayoutParams)pictures[j].getLayoutParams();
					imageParams.width = imageSize;
					imageParams.height = imageSize;
					pictures[j].setLayoutParams(imageParams);
					layout.addView(itemView);
				}

			layout.setTag(holder);
			view = layout;
		}
		else
		{
			holder = (TextGridViewHolder)view.getTag();
		}
		int index = position * columnCount;
		ImageView pictures[] = holder.pictures;
		TextView userNames[] = holder.userNames;
		TextView timeTexts[] = holder.timeTexts;
		View containers[] = holder.containers;
		ImageView badges[] = holder.badges;
		int count = items.size();
		for(int column = 0; column < columnCount; column++)
			{
				// Hidden cells still take up space, so the other cells keep their positions. Their
				// old tag is left in place.
				if(index >= count)
				{
					containers[column].setVisibility(View.INVISIBLE);
				}
				else
				{
					List list = items;
					int next = index + 1;
					PicDetailModel model = (PicDetailModel)list.get(index);
					// Clearing the bitmap and restoring the loading background makes a recycled
					// cell start blank before the new picture loads.
					pictures[column].setImageBitmap(null);
					pictures[column].setBackgroundResource(R.drawable.image_loading);
					containers[column].setTag(model);
					containers[column].setVisibility(View.VISIBLE);
					userNames[column].setText(model.getUser().getName());
					timeTexts[column].setText(model.getTimeText());
					// The badge shows only while the handled value is zero.
					if(model.isHandled())
						badges[column].setVisibility(View.INVISIBLE);
					else
						badges[column].setVisibility(View.VISIBLE);
					// URLs follow the parent's rule: those starting with http go to load, others
					// go to display, and an empty URL leaves the picture blank.
					String url = model.getFunnyPicUrl();
					if(url != null && !url.equals(""))
						if(url.startsWith("http"))
						{
							imageLoader.load(url, pictures[column]);
							index = next;
						}
						else
						{
							this.imageLoader.display(url, pictures[column]);
							index = next;
						}
					else
					{
						index = next;
					}
				}
			}

		return view;
	}
}
