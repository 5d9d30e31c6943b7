/*
 * Starts a pendant download from a row's download button. It swaps the button for a progress bar
 * at 0 and registers a PendingDownload under the pendant id. It then requests the icon and the
 * full image with no target view. IconImageSaver saves the icon to iconPath and then calls
 * addDownloaded. PendantDownloadCallback handles the image for pendantPath and this row.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.view.View;

import com.lorsatec.funnycamera.pendant.model.Pendant;

final class PendantDownloadStarter implements android.view.View.OnClickListener {

	final PendantListAdapter adapter;
	/**
	 * The holder and position are the ones captured when the row was bound; they are passed
	 * unchanged to PendantDownloadCallback.
	 */
	private final PendantDownloadHolder holder;
	private final String iconUrl;
	private final String previewUrl;
	private final String pendantPath;
	private final int position;
	final Pendant pendant;
	private final String iconPath;
	
	PendantDownloadStarter(PendantListAdapter adapter, final PendantDownloadHolder holder, 
			final String iconUrl, final String previewUrl, final String pendantPath, 
			final int position, final Pendant pendant, final String iconPath) {
		this.adapter = adapter;
		this.holder = holder;
		this.iconUrl = iconUrl;
		this.previewUrl = previewUrl;
		this.pendantPath = pendantPath;
		this.position = position;
		this.pendant = pendant;
		this.iconPath = iconPath;
	}
	
	@Override
	public final void onClick(View v) {

		holder.actionButton.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.setProgress(0);
		// Registered before the requests: an image already in memory is handed back at once, and
		// its callback drops this entry again.
		final PendingDownload download = new PendingDownload(adapter);
		download.pendantId = pendant.getId();
		adapter.downloads.put(pendant.getId(), download);
		adapter.imageLoader.displayWithListener(iconUrl, null, new IconImageSaver(this, iconPath));
		adapter.imageLoader.displayWithListener(previewUrl, null, new PendantDownloadCallback(adapter, pendantPath, position, holder));
	}
}
