package com.lorsatec.funnycamera.pendantmarket.view;

import android.graphics.Bitmap;

final class AdImageLoadListener extends com.b.a.a.a.a_2 {

	final AdBar bar;
	
	AdImageLoadListener(AdBar bar){
		this.bar = bar;
	}

	@Override
	public final void a(Bitmap b) {
		// Only a non-null bitmap shows the bar; a null one leaves it as it is.
		if(b != null){
			bar.handler.sendEmptyMessage(0);
		}
		super.a(b);
	}   
}
