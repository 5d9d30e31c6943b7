package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

/**
 * Hands each received bitmap, with the path fixed at construction, to a new manager.
 */
final class PendantImageSaver extends com.b.a.a.a.a_2 {

	final PendantDownloadListener owner;
	private final String path;
	
	PendantImageSaver(PendantDownloadListener owner, final String path) {
		this.owner = owner;
		this.path = path;
	}
	
	@Override
	public final void a(Bitmap b) {

		final com.b.a.a.a.j manager = new com.b.a.a.a.j(owner.owner.adapter.context);
		manager.a(b, path);	
	}   
}
