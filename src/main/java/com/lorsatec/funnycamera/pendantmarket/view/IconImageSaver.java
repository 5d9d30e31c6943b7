package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

/**
 * Hands each received bitmap, with the icon path fixed when the download starts, to a new manager.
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
