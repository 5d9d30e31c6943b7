package com.lorsatec.funnycamera.pendantmarket.view;

import android.app.Dialog;
import android.view.View;

import com.lorsatec.funnycamera.pendant.model.Pendant;

/**
 * Download button of the detail dialog; the dialog is always dismissed, and a download starts only
 * if the pendant was not downloaded when the row was bound.
 */
final class PendantDownloadListener implements android.view.View.OnClickListener {

	final PendantDetailListener owner;
	private final boolean downloaded;
	private final PendantDownloadHolder holder;
	private final String iconUrl;
	private final String previewUrl;
	private final String pendantPath;
	private final int position;
	final Pendant pendant;
	private final Dialog dialog;
	private final String iconPath;
	
	PendantDownloadListener(PendantDetailListener owner, final boolean downloaded, 
			final PendantDownloadHolder holder, final String iconUrl, final String previewUrl,
			final String pendantPath, final int position, final Pendant pendant, final Dialog dialog,
			final String iconPath) {
		this.owner = owner;
		this.downloaded = downloaded;
		this.holder = holder;
		this.iconUrl = iconUrl;
		this.previewUrl = previewUrl;
		this.pendantPath = pendantPath;
		this.position = position;
		this.pendant = pendant;
		this.dialog = dialog;
		this.iconPath = iconPath;
	}
	
	@Override
	public final void onClick(View v) {

		if(!downloaded){
			holder.actionButton.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(0);
			// Registered before the requests: an image already in memory is handed back at once,
			// and its callback drops this entry again.
			final PendingDownload download = new PendingDownload(owner.adapter);
			download.pendantId = pendant.getId();
			// Registering the download makes the next bind of this row show progress instead of
			// the button.
			owner.adapter.downloads.put(pendant.getId(), download);
			// Two image requests are issued: one handled with iconPath, the other handed to
			// PendantDownloadCallback for this row.
			owner.adapter.imageLoader.displayWithListener(iconUrl, null, new DetailIconImageSaver(this, iconPath));
			owner.adapter.imageLoader.displayWithListener(previewUrl, null, new PendantDownloadCallback(owner.adapter, pendantPath, position, holder));
		}
		dialog.dismiss();
	}
}
