/*
 * Binds a Vector of CategoryItem rows to a list that uses two row layouts. Rows with isChild set
 * get the header layout, which shows a name and a count; all other rows get the plain layout,
 * which shows only the name. getItemViewType and getViewTypeCount keep each layout recycled only
 * into rows of the same type, so a recycled view's holder always matches its row. Each row's view
 * is built once and keeps a CategoryViewHolder in its tag.
 */
package com.lorsatec.funnycamera.pendantmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.Vector;

final class CategoryPendantAdapter extends BaseAdapter {

	final CategoryPendantActivity activity;
	private LayoutInflater inflater = null;
	private Vector items = null;
	boolean alternate=false;
	
	public CategoryPendantAdapter(CategoryPendantActivity activity, Context context, 
			Vector items) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		
		// The id is just the position, because the Vector holds no stable row ids.
		return position;
	}
	
	@Override
	public final int getItemViewType(int position){
		
		// Type 1 matches the header branch in getView; getViewTypeCount must stay 2 so that both
		// values are valid.
		if(((CategoryItem)items.elementAt(position)).isChild){
			return 1;
		}else{
			return 0;
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View itemView = null;

		final int type = getItemViewType(position);
		CategoryViewHolder holder = null;

		if (convertView == null) {

			holder = new CategoryViewHolder(this);

			if(type == 1){
				
				itemView = inflater.inflate(R.layout.category_header, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.nameText);
				holder.countView = (TextView)itemView.findViewById(R.id.countText);
				// The toggle flips only when a new header view is inflated, so a recycled header
				// keeps the background it got at inflation.
				if(alternate){
					itemView.setBackgroundResource(R.drawable.bgtwo);
					alternate=false;
				}else{
					itemView.setBackgroundResource(R.drawable.bgtwo_secondary);
					alternate=true;
				}
				
				
			}else{
				itemView = inflater.inflate(R.layout.category_item, null);
				holder.nameView = (TextView)itemView.findViewById(R.id.nameText);
			}

			itemView.setTag(holder);

		} else {
			holder = (CategoryViewHolder) convertView.getTag();
		}

		final CategoryItem item = (CategoryItem)items.elementAt(position);
		holder.nameView.setText(item.name);
		
		// Only header holders set countView, so plain rows skip this. A count of 12 shows as "12"
		// followed by the items string.
		if(holder.countView != null){
			holder.countView.setText(item.count + activity.getResources().getString(R.string.items));
		}
		
		// A recycled view is returned as is, with its texts rebound above.
		return convertView == null ? itemView : convertView;
	}
	
	@Override
	public final int getViewTypeCount(){
		return 2;
	}
}
