/*
 * Shows a flat list of picture models as list rows of columnCount (three) image cells. Row r shows
 * items r*3 through r*3+2, so the last row may have empty cells. Items arrive through setItems or
 * addItems. updateItemState and markZanned find the first item with a funny picture id and refresh
 * the view. Size, spacing, padding and the click listener are read only when a row is first built,
 * so they must be set before rows are created.
 */
package com.lorsatec.funnycamera.square.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.cache.ImageLoader;
import com.daltarix.CacheConfig;
import com.lorsatec.funnycamera.R;

import java.util.ArrayList;
import java.util.List;

public class PicGridAdapter extends BaseAdapter
{

	public PicGridAdapter(Context context)
	{
		// The private constructor first sets the context, inflater, three columns and an empty
		// item list, and only then is the image loader fetched.
		this(context, (byte) 0);
		new CacheConfig();
		this.imageLoader = ImageLoader.getInstance(context);
	}

	private PicGridAdapter(Context context, byte unused)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.columnCount = 3;
		this.items = new ArrayList();
	}

	public final void setImageSize(int size)
	{
		this.imageSize = size;
	}

	/**
	 * Handling marks the match 1 and keeps it. Finishing marks it 2 and removes it, which shifts
	 * later items back one cell. No match leaves both the list and the view unchanged.
	 */
	public final void updateItemState(int funnyId, boolean isHandling)
	{
		List list;
		int j;
		int i;
		list = this.items;
		if(list == null || list.size() <= 0){
			return;
		}
		i = list.size();
		for(j = 0; j < i; j++)
			{
				PicDetailModel model = (PicDetailModel)list.get(j);
				if(model.getFunnyPicId() != funnyId)
					continue;
				if(isHandling)
					model.setHandled(1);
				else
				{
					model.setHandled(2);
					list.remove(j);
				}
				notifyDataSetChanged();
				break;
			}
		
	}

	public final void setClickListener(android.view.View.OnClickListener l)
	{
		this.clickListener = l;
	}

	/**
	 * A null list throws NullPointerException from addAll, so callers must check the parsed data
	 * first.
	 */
	public final void addItems(List list)
	{
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	public final void setSpacing(int padding)
	{
		this.spacing = padding;
	}

	/**
	 * Only a true flag changes anything, by setting the match's zan count to 1 and refreshing. A
	 * false flag stops at the match without any change.
	 */
	public final void markZanned(int id, boolean isAdd)
	{
		List list;
		int j;
		int i;
		list = this.items;
		if(list == null || list.size() <= 0){
					return;
		}
		i = list.size();
		for(j = 0; j < i; j++)
			{
				PicDetailModel model = (PicDetailModel)list.get(j);
				if(model.getFunnyPicId() != id)
					continue;
				if(isAdd)
				{
					model.markZanned();
					notifyDataSetChanged();
				}
				break;
			}
		
	}

	/**
	 * Replaces the contents of the existing list object rather than swapping in the caller's list.
	 */
	public final void setItems(List list)
	{
		this.items.clear();
		this.items.addAll(list);
		notifyDataSetChanged();
	}

	public final void setBottomPadding(int padding)
	{
		this.bottomPadding = padding;
	}

	// One row per columnCount items, rounded up
	public int getCount()
	{
		// Example: 7 items give (7 + 2) / 3 = 3 rows, and 0 items give 0 rows.
		return (items.size() + columnCount - 1) / columnCount;
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int pos)
	{
		return 0L;
	}

	public View getView(int position, View view, ViewGroup parent)
	{
		GridViewHolder holder;
		// A new row is a horizontal LinearLayout of image views, each with top and left margins of
		// spacing and a loading background. The holder is stored as the row's tag so recycled rows
		// reuse these views.
		if(view == null)
		{
			holder = new GridViewHolder(this);
			holder.images = new ImageView[columnCount];
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(imageSize, imageSize);
			params.setMargins(spacing, spacing, 0, 0);
			new android.widget.LinearLayout.LayoutParams(spacing, -1);
			LinearLayout layout = new LinearLayout(context);
			layout.setBackgroundColor(0);
			layout.setPadding(0, 0, 0, bottomPadding);
			int j = 0;
			for(int k = 0; k < columnCount; k++)
				{
					ImageView imageView = new ImageView(context);
					imageView.setClickable(true);
					imageView.setFocusable(true);
					imageView.setOnClickListener(clickListener);
					imageView.setBackgroundResource(R.drawable.image_loading);
					layout.addView(imageView, params);
					holder.images[j] = imageView;
					j++;
				}

			layout.setTag(holder);
			view = layout;
		}
		else
		{
			holder = (GridViewHolder)view.getTag();
		}
		// Example: row 2 starts at item 6.
		int index = position * columnCount;
		ImageView images[] = holder.images;
		int count = items.size();
		for(int column = 0; column < columnCount; column++)
			{
				// A cell past the end has its tag and image cleared, so PicDetailClickListener
				// ignores taps on it.
				if(index >= count)
				{
					images[column].setTag(null);
					images[column].setImageBitmap(null);
				}
				else
				{
					List list = items;
					int next = index + 1;
					PicDetailModel model = (PicDetailModel)list.get(index);
					// Clearing the old bitmap first stops a recycled cell from showing the
					// previous item while the new picture loads. The model tag is what the click
					// listener reads.
					images[column].setImageBitmap(null);
					images[column].setTag(model);
					String url = model.getFunnyPicUrl();
					// Non-empty URLs starting with http go to load, and others go to display. A
					// null or empty URL leaves the cell blank. Every branch advances index by one.
					if(url != null && !url.equals(""))
						if(url.startsWith("http"))
						{
							imageLoader.load(url, images[column]);
							index = next;
						}
						else
						{
							imageLoader.display(url, images[column]);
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

	protected android.view.View.OnClickListener clickListener;
	protected Context context;
	protected int columnCount;
	protected List items;
	protected int imageSize;
	protected ImageLoader imageLoader;
	protected LayoutInflater inflater;
	protected int spacing;
	protected int bottomPadding;
}
