/*
 * List adapter for share accounts that also starts binding when a row is tapped. Authorized
 * accounts show a toggle tied to isEnabled through SyncCheckListener, and unauthorized ones show a
 * status view whose click goes to BindClickListener. bind picks a flow from the blog name string,
 * and results come back through the BindListener and BindHandler fields. progressDialog is shared
 * so those callbacks can close it. sendResultMessage posts the blog name to the handler with what
 * set to 100000.
 */
package com.lorsatec.funnycamera.share.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.DeviceCache;
import com.lorsatec.funnycamera.share.ShareInputDialog;
import com.lorsatec.funnycamera.share.model.DiguAccount;
import com.lorsatec.funnycamera.share.model.ShareAccount;
import com.lorsatec.funnycamera.share.model.WebAuthAccount;
import com.lorsatec.funnycamera.share.utils.OauthListener;

import java.util.ArrayList;

public final class ShareListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	protected Context context;
	protected ArrayList items;
	protected int layoutResId;

	protected LayoutInflater inflater;
	/**
	 * Each adapter builds its own listener and handler, and both hold this adapter.
	 */
	OauthListener listener = new BindListener(this);
	Handler handler = new BindHandler(this);
	/**
	 * Within this class, only authorize assigns it, and only for WebAuthAccount instances.
	 */
	ProgressDialog progressDialog = null;

	public ShareListAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.layoutResId = R.layout.adapter_item_sync_list;

		this.items = items;
	}

	// sina 与 qq 绑定后弹出确认框，其余直接发送结果
	final void onBindCompleted(ShareAccount account) {
		// The blog names are matched exactly and case-sensitively.
		if (!account.getBlogName().equals("sina")
				&& !account.getBlogName().equals("qq")) {
			sendResultMessage(account.getBlogName());
		} else {
			// The prompt cannot be cancelled, so the user must pick BindConfirmListener or
			// BindCancelListener to get past it.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(
							context.getResources().getString(R.string.bind_cover))
					.setCancelable(false)
					.setPositiveButton(
							context.getResources().getString(R.string.yes),
							new BindConfirmListener(this, account))
					.setNegativeButton(
							context.getResources().getString(R.string.no),
							new BindCancelListener(this, account));
			builder.create().show();
		}
	}

	/**
	 * Starts authorization and then shows a cancelable loading dialog only for WebAuthAccount;
	 * other account types get no progress dialog here.
	 */
	private void authorize(ShareAccount account) {
		account.startAuthorize(context, listener);
		if (account instanceof WebAuthAccount) {
			progressDialog = ProgressDialog.show(context,
					context.getString(R.string.start_authorized),
					context.getString(R.string.loading), true, true);
		}
	}

	void sendResultMessage(String blogName) {
		Message msg;
		msg = new Message();
		// Receivers must check what for 100000 and read the blog name from obj as a String.
		msg.what = 100000;
		msg.obj = blogName;
		handler.sendMessage(msg);
	}

	final void bind(ShareAccount account, String blogName) {
		// The event is logged with the account's own blog name, which can differ from the blogName
		// argument used for dispatch below.
		Analytics.onEvent(context, "click_sharelist_shezhi", DeviceCache.buildClickLabel(context, "click_sharelist_shezhi", account.getBlogName()));
		// Only qzone bypasses authorize, so it never gets the loading dialog; a name matching no
		// branch does nothing after the analytics event.
		if (blogName.equals("qzone")) {
			account.startAuthorize(context, listener);
		} else if (blogName.equals("qq")) {
			authorize(account);
		} else if (blogName.equals("sina")) {
			authorize(account);
		} else if (blogName.equals("renren")) {
			authorize(account);
		} else if (blogName.equals("kaixin")) {
			authorize(account);
		} else if (blogName.equals("digu")) {
			// The cast means a "digu" name paired with any other account type throws
			// ClassCastException.
			ShareInputDialog dialog = new ShareInputDialog(context,
					(DiguAccount) account, listener);
			dialog.show();
		}
	}

	public final void sortAndRefresh() {
		// Sorting is delegated to DeviceCache.sortShareList on the same list reference, and then
		// the rows are rebound.
		DeviceCache.sortShareList(items);
		notifyDataSetChanged();
	}
		
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// The cast makes a non-ShareAccount element fail here with ClassCastException.
		return (ShareAccount)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder viewHolder = null;
		// A new row caches its three views in a ViewHolder tag. A recycled row first clears the
		// toggle listener, so the setChecked below does not fire the previous row's
		// SyncCheckListener.
		if (v == null) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(layoutResId, null);
			viewHolder = new ViewHolder(this);
			items.get(position);
			viewHolder.nameView = (TextView) v.findViewById(R.id.name);
			viewHolder.statusView = (TextView) v.findViewById(R.id.bind_state);
			viewHolder.toggleView = (ToggleButton) v.findViewById(R.id.toggle_button);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
			viewHolder.toggleView.setOnCheckedChangeListener(null);
		}
		ShareAccount account = (ShareAccount)items.get(position);
				
		// getNameResId is used as a string resource id, and getIconResId as a drawable id.
		viewHolder.nameView.setText(context.getString(account.getNameResId()));
		viewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
				context.getResources().getDrawable(account.getIconResId()),
				null, null, null);
		// The listener is attached only after setChecked, so restoring the saved state is not
		// reported as a user change.
		if (account.isAuthorized()) {
			viewHolder.statusView.setVisibility(View.GONE);
			viewHolder.toggleView.setVisibility(View.VISIBLE);
			if (account.isEnabled()) {
				viewHolder.toggleView.setChecked(true);
			} else {
				viewHolder.toggleView.setChecked(false);
			}
			viewHolder.toggleView.setOnCheckedChangeListener(new SyncCheckListener(this, account));
		} else {
			// Unauthorized rows hide the toggle and attach a BindClickListener for this account to
			// the status view.
			viewHolder.toggleView.setVisibility(View.GONE);
			viewHolder.statusView.setVisibility(View.VISIBLE);
			viewHolder.statusView.setOnClickListener(new BindClickListener(this, account));
		}
		return v;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A row tap binds the account under its own blog name, whether or not it is already
		// authorized.
		ShareAccount item = (ShareAccount)getItem(position);
		bind(item, item.getBlogName());
	}
}
