/*
 * Square list of the user's own funny pictures. Besides the base list handling, it shows a hint
 * view when the adapter is empty and forwards the unhandled-picture count from each page to the
 * parent SquareActivity's badge. Its item size also subtracts the layout's side paddings. A
 * FunnyMeItemListener is registered with PicChangeNotifier from onCreate until onDestroy.
 */
package com.lorsatec.funnycamera.square;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.config.ApiConfig;
import com.lorsatec.funnycamera.square.bean.PicChangeListener;
import com.lorsatec.funnycamera.square.bean.PicChangeNotifier;

import java.util.HashMap;

/**
 * 广场我的滑稽页面
 *
 */
public class SquareFunnyMeActivity extends SquareBaseActivity{
	
	
	
	/** 
	 * 更新未处理图片的数量，并通知父页面
	 * */
	protected final void updateUnhandledCount(int count,boolean refresh){
		// The badge is updated only when this screen runs inside a SquareActivity; the count is
		// stored either way.
		if(getParent() instanceof SquareActivity){
			((SquareActivity)getParent()).updateBadge(count,refresh);
		}		
		noHandledCount = count;
	}
	
	/**
	 * Sets the fields the base onCreate reads. useTextGridAdapter selects TextPicGridAdapter.
	 */
	public SquareFunnyMeActivity(){
		//初始化url和布局所需参数
		baseUrl = ApiConfig.apiBaseUrl + "examplesns/square/funny";
		footerLayoutId = R.layout.square_bottom_morebtn_layout;
		useTextGridAdapter = true;
		contentLayoutId = R.layout.square_bottom_morebtn_mypic_layout;
		listType = "funnyme";
	}

	int lastCount = -1;
	protected View emptyView2;
	/**
	 * Stays -1 until the first page reports a count.
	 */
	int noHandledCount = -1; 
	@Override
	protected final void initViews() {
		super.initViews();
		emptyView2 = findViewById(R.id.no_hint_view);
	}
	
	/** 
	 * 在返回图片信息列表后刷新图片列表
	 *
	 * @param map 包括图片信息列表，获取到的图片信息列表的页码以及是否需要更新列表
	  * */
	@SuppressWarnings("rawtypes")
	@Override
	protected final void onDataLoaded(HashMap map) {
		super.onDataLoaded(map);
		// The map must carry "noHandledCount", because the Integer is unboxed when passed on.
		if(map!=null){
			// The check runs after the base class has added or replaced items.
			if(adapter.getCount() == 0){
				emptyView2.setVisibility(View.VISIBLE);
			}else{
				emptyView2.setVisibility(View.GONE);
			}
			//更新未处理图片的数量
			updateUnhandledCount((Integer)map.get("noHandledCount"),true);
		}
	}
	
	PicChangeListener dataListener = new FunnyMeItemListener(this);
	@Override
	protected final void computeLayoutSizes(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int widthPx = dm.widthPixels;
		int heightPx = dm.heightPixels;
		float hlPaddingPx = getResources().getDimension(R.dimen.square_photo_layout_padding_left);
		float hrPaddingPx = getResources().getDimension(R.dimen.square_photo_layout_padding_right);
		float hspacePx = getResources().getDimension(R.dimen.square_photo_spacing_small);
		
		// For example, a width of 720 px, paddings of 10 px each and 8 px spacing give (720 - 10 -
		// 10 - 16) / 3 = 228 px per item.
		int itemWidthPx = (int)((widthPx - hlPaddingPx - hrPaddingPx - 2.0f*hspacePx)/3.0f);

		itemWidth = itemWidthPx;
		horizontalSpacing = (int)hspacePx;
		verticalSpacing = (int)hspacePx;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//数据变化监听器
		PicChangeNotifier.getInstance().addListener(dataListener);
	}
	
	@Override
	protected void onDestroy() {
		// Removing the listener added in onCreate stops notifications to this destroyed screen.
		super.onDestroy();
		//移除数据变化监听器
		PicChangeNotifier.getInstance().removeListener(dataListener);
	}
}
