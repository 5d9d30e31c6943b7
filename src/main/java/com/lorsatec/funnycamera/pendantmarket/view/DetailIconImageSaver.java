/*
 * Receives a downloaded bitmap for PendantDownloadListener and writes it with a new
 * BitmapFileManager built on the adapter's context. Only after save returns does it register the
 * listener's pendant as downloaded with the adapter.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

/**
 * Saves each received bitmap to the path fixed at construction, then adds the pendant.
 */
final class DetailIconImageSaver extends com.daltarix.BitmapCallback {

	final PendantDownloadListener owner;
	private final String path;
	
	DetailIconImageSaver(PendantDownloadListener owner, final String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void onBitmap(Bitmap b) {

		final com.daltarix.BitmapFileManager manager = new com.daltarix.BitmapFileManager(owner.owner.adapter.context);
		manager.save(b, path);
		owner.owner.adapter.addDownloaded(owner.pendant);
	}   
}
