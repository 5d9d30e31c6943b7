package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

/**
 * Saves each received bitmap to the icon path fixed when the download starts, then adds the pendant.
 */
final class IconImageSaver extends com.daltarix.BitmapCallback {

	final PendantDownloadStarter owner;
	private final String path;
	
	IconImageSaver(PendantDownloadStarter owner, final String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void onBitmap(Bitmap b) {

		final com.daltarix.BitmapFileManager manager = new com.daltarix.BitmapFileManager(owner.adapter.context);
		manager.save(b, path);
		owner.adapter.addDownloaded(owner.pendant);
	}
}
