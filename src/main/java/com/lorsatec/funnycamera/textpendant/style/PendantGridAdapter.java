/*
 * Feeds a grid with one fixed leading cell, then the pendants from the inherited items map in
 * reverse insertion order, then blank padding cells. getCount sets the padding and the index of
 * the leading cell, getItemAt and isValidPosition map a grid position to a map entry, and getView
 * draws the leading cell, a pendant thumbnail loaded from its small URL, or an empty cell.
 */
package com.lorsatec.funnycamera.textpendant.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.image.PendantAdapter;
import com.lorsatec.funnycamera.pendant.image.ViewHolder;
import com.lorsatec.funnycamera.pendant.model.Pendant;

import java.util.LinkedHashMap;

public final class PendantGridAdapter extends PendantAdapter {

	/**
	 * Grid position of the leading cell; getCount resets it to 0.
	 */
	private int addItemIndex;
	
	public PendantGridAdapter(Context context, LinkedHashMap items) {
		super(context, items);
	}
	
	@Override
	public final boolean isValidPosition(int position) {
		// Position 0 is the leading cell, so only positions 1 through items.size() hold pendants.
		if (position == 0)
			return false;
		return position <= items.size() ? true : false;
	}
	
	@Override
	public final Pendant getItemAt(int position) {
		Pendant itemValue = null;
		int itemCount = items.size();
		if (position != addItemIndex && position <= itemCount) {
			// Positions count back from the newest entry: with 3 items, position 1 reads key index
			// 2 and position 3 reads key index 0.
			String key = items.keySet().toArray()[itemCount - position]
					.toString();
			itemValue = (Pendant) items.get(key);
		}
		return itemValue;
	}
	
	public final boolean isAddItem(int position) {
		return position == this.addItemIndex ? true : false;
	}
	
	@Override
	public final int getCount() {
		int totalSize = 0;
		addItemIndex = 0;
		
		int itemCount = items.size();
		// 少于30个的情况
		if (itemCount < 30) {
			// Fewer than 30 items still fill 30 cells: 12 items give 1 leading cell, 12 pendants
			// and 17 padding cells.
			paddingCount = 30 - itemCount - 1;
			totalSize = 30;
		} else if (itemCount == 30) {
			paddingCount = 4;
			totalSize = 35;
		} else {
			// Above 30 items the total is rounded up to a multiple of 5: 33 items give (33+1)%5=4,
			// so padding 1 and total 35; 34 items give mod 0, taken as 5, so padding 0 and total
			// 35.
			int mod = (itemCount + 1) % 5;
			mod = mod == 0 ? 5 : mod;
			paddingCount = 5 - mod;
			totalSize = itemCount + 1 + paddingCount;
		}
		return totalSize;
	}
	
	@Override
	public final Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutRes, null);

			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Backgrounds alternate by position parity.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.gridview_item_sel);
		} else {
			convertView.setBackgroundResource(R.drawable.gridview_item_sel1);
		}

		// 显示图像
		int itemCount = items.size();
		if (position == 0) {
			holder.image.setImageResource(R.drawable.select_mode_text);
			holder.title.setText(R.string.default_filename);
			holder.title.setTextColor(context.getResources().getColor(R.color.overlay_white));
		} else if (position <= itemCount) {
			String key = items.keySet().toArray()[itemCount - position]
					.toString();
			Pendant p = (Pendant) items.get(key);
			holder.title.setText(p.getName());
			
			imageCache.displayImage(p.getSmallUrl(), holder.image);
		} else {
			// A recycled view may still show a pendant, so padding cells clear both the text and
			// the image.
			holder.title.setText("");
			holder.image.setImageDrawable(null);
		}
		return convertView;
	}
}
