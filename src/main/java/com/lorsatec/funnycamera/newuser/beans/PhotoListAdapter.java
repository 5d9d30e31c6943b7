/*
 * Lays out a flat list of FunnyPhotoInfo entries as rows of three square thumbnails. Each adapter
 * position is one row. getView builds a row layout once and caches its image views in a ViewHolder
 * on the row's tag. On every call it fills those views from the items starting at position ×
 * columns. Image size, divider width, bottom padding and the click listener come from setters and
 * are read only when a new row is built.
 */
package com.lorsatec.funnycamera.newuser.beans;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltarix.BitmapFileManager;
import com.app.cache.ImageLoader;
import com.lorsatec.funnycamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片列表的适配器
 * 
 */
public final class PhotoListAdapter extends BaseAdapter {

	private View.OnClickListener itemClickListener;
	private ImageLoader imageLoader;
	int columns;
	List items;
	Context context;
	LayoutInflater inflater;
	int imageSize;
	int dividerWidth;
	int bottomPadding;

	/**
	 * A null list becomes an empty one, so getCount returns 0. A non-null list is kept by
	 * reference, not copied.
	 */
	public PhotoListAdapter(Context context, List items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		columns = 3;
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	/**
	 * Call the setters before the list first asks for views, because rows already built keep the
	 * sizes and listener they were built with.
	 */
	public final void setImageSize(int size) {
		this.imageSize = size;
	}

	public final void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public final void setDividerWidth(int width) {
		this.dividerWidth = width;
	}

	public final void setBottomPadding(int padding) {
		this.bottomPadding = padding;
	}

	@Override
	public final int getCount() {

		// Ceiling division of items by columns. For example, 7 items in 3 columns gives (7 + 2) /
		// 3 = 3 rows, and the last row holds one photo.
		return (items.size() + columns - 1) / columns;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {

		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			holder.imageViews = new ImageView[columns];
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
					imageSize, imageSize);
			LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
					dividerWidth,
					LinearLayout.LayoutParams.FILL_PARENT);

			int index = 0;
			LinearLayout layout = new LinearLayout(context);
			convertView = layout;
			layout.setBackgroundColor(0);
			layout.setPadding(0, 0, 0, bottomPadding);

			for (int i = 0; i < columns; ++i) {
				ImageView imageView = new ImageView(context);
				imageView.setClickable(true);
				imageView.setFocusable(true);
				// 监听
				imageView.setOnClickListener(itemClickListener);
				imageView.setBackgroundResource(R.drawable.image_loading);
				layout.addView(imageView, imageParams);
				holder.imageViews[index++] = imageView;
				// Dividers go only between images, so a row has columns images and columns − 1
				// dividers.
				if (i != columns - 1) {
					layout.addView(new View(context), dividerParams);
				}
			}
			layout.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		// Index of this row's first item; for example, row 2 starts at item 6.
		int offset = position * columns;

		// 这原始图和缩略图的处理
		ImageView imageViews[] = holder.imageViews;
		int count = items.size();
		for (int i = 0; i < columns; ++i) {
			if (offset < count) {
				// Items must be FunnyPhotoInfo or the cast throws. The entry becomes the view's
				// tag, so the shared click listener can tell which photo was tapped.
				FunnyPhotoInfo item = (FunnyPhotoInfo) items.get(offset++);
				// Cleared first so a recycled row does not keep showing the previous row's picture
				// while the new one loads.
				imageViews[i].setImageBitmap(null);
				imageViews[i].setTag(item);
				String thumbnail = item.getThumbnail();
				if (thumbnail != null && !thumbnail.equals("")) {
					// Thumbnails starting with "http" go through imageLoader. Anything else is
					// read by BitmapFileManager as an asset file.
					if (thumbnail.startsWith("http")) {
						this.imageLoader.load(thumbnail, imageViews[i]);
					} else {
						BitmapFileManager iManager = new BitmapFileManager(
								this.context);
						Bitmap bitmap = iManager.loadAsset(thumbnail);
						imageViews[i].setImageBitmap(bitmap);
					}

				}
			} else {
				// Cells past the end of the list get no tag and no image, so the click listener
				// sees null. With 7 items, two cells in the last row end up like this.
				imageViews[i].setTag(null);
				imageViews[i].setImageBitmap(null);
			}
		}
		return convertView;
	}

}
