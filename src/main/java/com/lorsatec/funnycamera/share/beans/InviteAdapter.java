/*
 * Shows each element of the statuses Vector as text in a share_status_record row, reusing
 * convertView when one is given. A null Vector is replaced with an empty one.
 */
package com.lorsatec.funnycamera.share.beans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;

import java.util.Vector;

/**
 * The shared statuses, one text row each; no statuses gives an empty list.
 */
public final class InviteAdapter extends BaseAdapter {

	private final Context context;
	private final Vector statuses;

	public InviteAdapter(Context context, Vector statuses) {
		this.context = context;
		this.statuses = statuses != null ? statuses : new Vector();
	}

	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return statuses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				R.layout.share_status_record, parent, false);
		((TextView) v.findViewById(R.id.share_record_content)).setText(String.valueOf(statuses.get(position)));
		return v;
	}
}
