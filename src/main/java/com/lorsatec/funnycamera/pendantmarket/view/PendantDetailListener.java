/*
 * Opens a fullscreen detail dialog when a pendant row is tapped. The dialog shows the preview
 * image, name, file size and download count, with a close button and a download button. Every
 * value the download needs is captured when the row is bound and handed on to
 * PendantDownloadListener. That listener starts the same icon and image requests as the row's own
 * download button, unless the row counted as downloaded.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.model.Pendant;

final class PendantDetailListener implements View.OnClickListener {

	final PendantListAdapter adapter;
	private final String previewUrl;
	private final Pendant pendant;
	/**
	 * A snapshot from getView: true when a download was running, or the pack store held the
	 * pendant, at the time the row was bound.
	 */
	private final boolean downloaded;
	private final PendantDownloadHolder holder;
	private final String iconUrl;
	private final String pendantPath;
	private final int position;
	private final String iconPath;
	
	PendantDetailListener(PendantListAdapter adapter, final String previewUrl, final Pendant pendant, final boolean downloaded,
			final PendantDownloadHolder holder, final String iconUrl, final String pendantPath, final int position, final String iconPath) {
		this.adapter = adapter;
		this.previewUrl = previewUrl;
		this.pendant = pendant;
		this.downloaded = downloaded;
		this.holder = holder;
		this.iconUrl = iconUrl;
		this.pendantPath = pendantPath;
		this.position = position;
		this.iconPath = iconPath;
	}
	
	@Override
	public final void onClick(View v) {
		
		// A new dialog is built on each click, so every tap makes its own.
		final Dialog dialog = new Dialog(adapter.context, R.style.Dialog_Fullscreen);
		dialog.setContentView(R.layout.pendant_detail);
		final ImageView previewImage = (ImageView) dialog.findViewById(R.id.detail_preview);
		adapter.imageLoader.load(previewUrl, previewImage);
		final TextView nameText = (TextView) dialog.findViewById(R.id.detail_name);
		nameText.setText(pendant.getName());
		// The size gets a k suffix, so 120 shows as "120k" after the size label.
		final String size = pendant.getFileSize() + "k";
		final TextView sizeText = (TextView) dialog.findViewById(R.id.detail_size);
		sizeText.setText(adapter.resources.getString(R.string.size) + size);
		final TextView downloadsText = (TextView) dialog.findViewById(R.id.detail_downloads);
		downloadsText.setText(adapter.resources.getString(R.string.downloaded) + pendant.getDownloadCount());
		final Button closeButton = (Button) dialog.findViewById(R.id.detail_close);
		closeButton.setOnClickListener(new PendantDetailDismissListener(this, dialog));
		final Button downloadButton = (Button) dialog.findViewById(R.id.detail_download);
		// The download listener also dismisses this dialog after it runs.
		downloadButton.setOnClickListener(new PendantDownloadListener(this, downloaded, holder, iconUrl, previewUrl, pendantPath, position, pendant, dialog, iconPath));
		
		if(adapter.context != null){
			dialog.show();
		}
	}
}
