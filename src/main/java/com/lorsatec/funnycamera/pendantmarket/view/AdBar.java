/*
 * Shows a single ad from AdCache as a slide-in bar with an image and a close button. init must run
 * after the child views exist, because it finds them and gets the image loader and the cache. It
 * loads an ad at once if the cache is ready; otherwise AdLoadListener calls loadAd later. loadAd
 * has the handler show the bar right away and again when AdImageLoadListener receives a bitmap.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.ads.AdCache;
import com.lorsatec.funnycamera.ads.AdItem;

public class AdBar extends RelativeLayout {

	/**
	 * Created with the view, so it posts to the looper of the thread that constructs the bar.
	 */
	Handler handler = new AdHandler(this);
	private Animation showAnimation, hideAnimation;
	OnClickListener clickListener = new AdClickListener(this);
	ImageView adImage;
	ImageView closeButton;
	private com.app.cache.ImageLoader imageLoader;
	private AdCache adManager;
	private AdItem ad;
	
	public AdBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdBar(Context context) {
		super(context);
	}

	final void loadAd() {

		// A null from nextAd leaves the bar hidden and requests no image.
		ad = adManager.nextAd();
		
		if(ad != null){
			imageLoader.displayWithListener(ad.getPic(), adImage, new AdImageLoadListener(this));
			handler.sendEmptyMessage(0);
		}
	}
	
	public final void hide(){
		
		startAnimation(hideAnimation);
		setVisibility(View.GONE);
	}
	
	public final void close(){
		
		// The cache is told first, then the ad is cleared, so getAd returns null afterwards.
		adManager.dismissAd(ad);
		setVisibility(View.GONE);
		ad = null;
	}
	
	public final AdItem getAd(){
		
		return ad;
	}
	
	public final void init(){
		
		showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
		hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);

		adImage = (ImageView)findViewById(R.id.adImage);
		closeButton = (ImageView)findViewById(R.id.adClose);
		adImage.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);
		
		imageLoader = com.app.cache.ImageLoader.getInstance(getContext());
		adManager = AdCache.getInstance(getContext());
		
		if(adManager.isLoaded()){
			loadAd();
		}else{
			adManager.addListener(new AdLoadListener(this));
		}
	}
	
	public final void show(){
		
		startAnimation(showAnimation);
		setVisibility(View.VISIBLE);
	}
}
