package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

/**
 * Hands each received bitmap, with the icon path fixed when the download starts, to a new manager.
 */
final class IconImageSaver extends com.b.a.a.a.a_2 {

	final PendantDownloadStarter owner;
	private final String path;
	
	IconImageSaver(PendantDownloadStarter owner, final String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void a(Bitmap b) {

		final com.b.a.a.a.j manager = new com.b.a.a.a.j(owner.adapter.context);
		manager.a(b, path);
	}
}
