/*
 * Shows a photo fitted to the screen and lets the user place, drag, pinch-scale, rotate, duplicate
 * and delete overlay layers on it, with undo and redo. The layer list and the edit history come
 * from getInstance and are not owned by this view: setSourceBitmap, clearPendants and rotateBy90
 * empty them. pendantBitmap caches the photo plus every layer except the last one while a layer is
 * selected, and draw paints that cache and then the selected layer on top. Touches either feed
 * points to the selected layer (mode 2) or move, scale and rotate it, and mode changes go to
 * messageHandler as message codes. setSourceBitmap must run first, because it sets the display
 * size and the bitmaps that drawing, centering and export rely on, and setMessageHandler must run
 * before any touch or edit sends a mode.
 */
package com.lorsatec.funnycamera.pendant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.edit.BaseLayer;
import com.lorsatec.funnycamera.pendant.edit.EditHistory;
import com.lorsatec.funnycamera.pendant.edit.EditMode;
import com.lorsatec.funnycamera.pendant.edit.ImageLayer;
import com.lorsatec.funnycamera.pendant.edit.LayerManager;
import com.lorsatec.funnycamera.pendant.edit.LayerWrapper;
import com.lorsatec.funnycamera.pendant.edit.TextPendant;
import com.lorsatec.funnycamera.pendant.model.Pendant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 功能:处理图像和挂件的容器
 */
public class PendantEditView extends ImageView {

	/**
	 * The photo alone at display size; pendantBitmap below is the composite cache that
	 * redrawBitmap rebuilds from it.
	 */
	Bitmap baseBitmap;
	Bitmap pendantBitmap;
	/**
	 * Index into the shared layer list, or -1 for no selection; it is taken from the index that
	 * add or bringToFront returns.
	 */
	int selectedIndex;
	/**
	 * Width and height of the scaled photo in pixels, set by setSourceBitmap; used to center new
	 * pendants and as the reference size for export scaling.
	 */
	private int displayWidth;
	private int displayHeight;
	/**
	 * 1, 3 and 4 mark a selected image, stamp or other layer; 2 routes touches into addPoint; 0
	 * means nothing is selected.
	 */
	private int mode=0;//用户操作模式
	private int touchCount=0;
	/**
	 * Grows by 90 on each rotateBy90 call and is never reduced; getImageRotation reports it modulo
	 * 360.
	 */
	private int rotation=0;
	private Handler messageHandler;
	/**
	 * Two-finger gesture state: the first pointer (downX/downY), the second pointer, their
	 * midpoint, and the last distance and angle in degrees between them. Each move event is
	 * compared against these values and then updates them.
	 */
	float downX;

	float downY;
	float secondX;
	float secondY;
	float midX;
	float midY;
	float spanDistance;
	float spanAngle;
	/**
	 * Previous position of a single-finger drag; each move translates by the difference from it.
	 */
	float lastX;
	float lastY;
	/**
	 * Set when a press lands on or keeps a selection, or when a drag moves; on finger-up it causes
	 * a single history save for the gesture.
	 */
	private boolean moved;
	private int pressCount=0;
	private int pressFlag=0;
	private long downTime=0;
	/**
	 * Stamp size passed to addPoint on every mode-2 touch.
	 */
	float stampScale = 0.5f;
	/**
	 * False until the first point of a mode-2 stroke is added, so addPoint can tell a new stroke
	 * from a continuing one.
	 */
	boolean touchStarted;
	/**
	 * Last position for the drag path used when the platform level is below 7.
	 */
	float lastTouchX = 0;
	float lastTouchY = 0;
	EditHistory historyStack = EditHistory.getInstance();
	ImageCache bitmapLoader  = new ImageCache(getContext());
	LayerManager pendantList = LayerManager.getInstance();
	TouchMode touchMode = TouchMode.NONE;
	
	/**
	 * Path of original.jpg written by scaleAndSaveOriginal; null until that runs.
	 */
	private  String resultPath = null;
	boolean enabled = true;
	/**
	 * Receives message 1000000 when a tap hits a corner of a text layer.
	 */
	private Handler clickHandler = null;
	public PendantEditView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		selectedIndex = -1;
	}
	
	public PendantEditView(Context context)
	{
		super(context);
		selectedIndex = -1;
	}


	/**
	 * Records the mode and posts it as an empty message whose what field is the mode;
	 * messageHandler must be set first.
	 */
	private void sendModeMessage(int mode)
	{
		this.mode=mode;
		messageHandler.sendEmptyMessage(mode);
	}

	public final int getDisplayHeight()
	{
		return displayHeight;
	}

	public final int getDisplayWidth()
	{
		return displayWidth;
	}
	//获取结果图存储路径
	private static String saveBitmap(Bitmap outputBitmap) {
		// Writes JPEG quality 80 to digufunny/result.jpg, making the folder when it is missing. The
		// path is assigned before the stream opens, so it is returned even if opening fails.
		File dir = new File(Environment.getExternalStorageDirectory(),
				"digufunny/");
		dir.mkdirs();
		String path = null;
		try {
			String fname = "result.jpg";
			dir = new File(dir, fname);
			path = dir.getAbsolutePath();
			FileOutputStream fos;
			fos = new FileOutputStream(path);
			outputBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

	//缩放照片并保存原图
	public final Bitmap scaleAndSaveOriginal(Bitmap source, int maxEdge) {
		// The factor makes the longer display edge equal maxEdge: a 600x800 display with maxEdge
		// 1600 gives 2.0 and a 1200x1600 output. The source is stretched to the display's aspect,
		// not its own.
		float scaleFactor = 0;
		int maxDimension = Math.max(displayWidth, displayHeight);
		scaleFactor = (float) maxEdge / maxDimension;
		int newWidth = (int) (displayWidth * scaleFactor);
		int newHeight = (int) (displayHeight * scaleFactor);

		Bitmap bitmap = null;
		
		try
		{
			bitmap=Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
			FileOutputStream fos = null;
			try {
				File dir = new File(Environment.getExternalStorageDirectory(),"digufunny/");
				dir.mkdirs();
				String fname = "original.jpg";
				dir = new File(dir, fname);
				resultPath = dir.getAbsolutePath();
				fos = new FileOutputStream(resultPath);
				// original.jpg is written before any layer is drawn, so it holds the photo without
				// pendants.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if(pendantList!=null)
			{
				ArrayList<LayerWrapper> layerWrappers = pendantList.getLayers();
				int size=layerWrappers.size();
				for(int i=0;i<size;i++)
				{
				LayerWrapper wrapper = layerWrappers.get(i);
				// Layer coordinates are in display pixels, so the same factor maps them onto the
				// larger bitmap.
				wrapper.drawOn(bitmap, scaleFactor, scaleFactor);
				}
			}
		}
		catch(Exception e)
		{
			// Returns whatever has been built so far: null if scaling failed, otherwise the bitmap
			// with the layers drawn before the failure.
			return bitmap;
		}
		return bitmap;
	}

	//旋转到指定角度
	public final void rotateSelected(int percent) {
		// percent is 0..100 and maps to an absolute angle: 0 gives 180, 50 gives 0, 100 gives 180.
		// Integer division truncates, so 33 gives 298. The rotation is applied as a difference
		// from the current angle. Nothing happens when no layer is selected.
		if(selectedIndex>=0)
		{
		BaseLayer transform = pendantList.getLayer(selectedIndex).getLayer();
		float oldTheta = transform.getRotation();
		transform.rotate(((percent * 360 / 100) + 180) % 360 - oldTheta);
		postInvalidate();
		}
	}


	public final void setSourceBitmap(Bitmap source, DisplayMetrics metric) {
		if (pendantList != null)
		{
			// A new photo starts with no layers and an empty history.
			this.pendantList.getLayers().clear();
			
		}
		if(historyStack!=null)
		{
			this.historyStack.clear();
		}
		// Runs before the new size is computed, so it repaints the old cache from the old base
		// with the layer list already cleared.
		redrawBitmap();
		postInvalidate();
		displayWidth = (int) (metric.widthPixels - this.getResources()
				.getDimension(R.dimen.pendantEditView_marginLeft)- this.getResources()
				.getDimension(R.dimen.pendantEditView_marginRight));
		displayHeight = (int) (metric.heightPixels - this.getResources()
				.getDimension(R.dimen.pendantEditView_marginTopBottom) * 2.0F);
		// The photo is fitted inside the screen minus the margins. Example: a 680x1160 area and a
		// 2000x1500 photo give min(0.34, 0.773) = 0.34, and 680x510 pixels after truncation.
		float scaleFactor = Math.min((float) displayWidth
				/ source.getWidth(), (float) displayHeight / source.getHeight()) ;
		displayWidth = (int) (source.getWidth() * scaleFactor);
		displayHeight = (int) (source.getHeight() * scaleFactor);
		Bitmap scaled = Bitmap.createBitmap(displayWidth, displayHeight,
				Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		// Recomputed from the truncated sizes so the matrix fills the new bitmap exactly.
		float scaleWidth=(float) displayWidth/source.getWidth();
		float scaleHeight=(float) displayHeight/source.getHeight();
		matrix.postScale(scaleWidth,scaleHeight);
		Canvas canvas = new Canvas(scaled);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawBitmap(source, matrix, paint);
		// Detaches the old drawable before it is replaced and its bitmap is recycled below.
		if(this.getDrawable()!=null)
		{
		this.getDrawable().setCallback(null);
		}
		this.setImageBitmap(scaled);
		postInvalidate();
		// Old bitmaps are recycled only after setImageBitmap has switched the view to the new one.
		if (baseBitmap != null && !baseBitmap.isRecycled()) {
			baseBitmap.recycle();
		}
		baseBitmap = scaled;
		if (pendantBitmap != null && !pendantBitmap.isRecycled()) {
			pendantBitmap.recycle();
		}	
		pendantBitmap = Bitmap.createBitmap(baseBitmap);
		postInvalidate();
	}

	private void redrawBitmap() {
		int width = this.getWidth();
		int height = this.getHeight();
		// Does nothing until setSourceBitmap has created the cache.
		if(pendantBitmap!=null)
		{
		Canvas pendantCanvas = new Canvas(pendantBitmap);
		// The base is painted first, which wipes any layers painted earlier.
		pendantCanvas.drawBitmap(baseBitmap, 0, 0, null);
		ArrayList<LayerWrapper> layerWrappers = pendantList.getLayers();
		int size =layerWrappers.size();
		// 选中的挂件不画入合成图
		if (selectedIndex != -1)
		{			
			// The last layer is left out while something is selected, because draw paints the
			// selected layer separately on top.
			size--;
		}
		for (int i = 0; i < size;i++) {
			LayerWrapper wrapper = layerWrappers.get(i);
			wrapper.draw(pendantCanvas);
		}
	}
	}

	//添加挂件	
	public final void addPendant(Pendant toAdd)
	{
				System.gc();
				String path="";
				try
				{
			    path=toAdd.getId();
				LayerWrapper pendantHolder = new LayerWrapper();
				ImageCache bitmapCache=new ImageCache(getContext());
				ImageLayer layer = new ImageLayer(
						toAdd, bitmapCache);
				layer.setStage(toAdd);
				// Centers the new layer: a 680x510 display and a 200x100 layer give (240, 205).
				float x = (displayWidth - layer.getBaseWidth()) / 2.0f;
				float y = (displayHeight - layer.getBaseHeight()) / 2.0f;

				layer.translate((int) x, (int) y);
				pendantHolder.setLayer(layer);
				// The new layer becomes the selection, so redrawBitmap leaves it out of the cache.
				selectedIndex = pendantList.add(pendantHolder);

				historyStack.save();
				redrawBitmap();

				postInvalidate();
			
				}catch(Exception e)
				{
					// On failure the pendant id and the exception go to Analytics; the view keeps
					// whatever state was reached.
					Analytics.onEvent(getContext(), "message_error", "添加挂件失败\r\n==\r\n==\r\n"+path+"\r\n"+e.toString());
				}
	}
	
	//添加或替换图层
	public final void applyTransform(BaseLayer transform, boolean isNew) {
		LayerWrapper pendantHolder = null;
		// With no selection there is nothing to replace, so the layer is always added as new.
		if (selectedIndex >= 0) {
			pendantHolder = pendantList.getLayer(selectedIndex);
		} else {
			isNew = true;
		}
		if (isNew) {
			pendantHolder = new LayerWrapper();
			pendantHolder.setLayer(transform);
			selectedIndex = pendantList.add(pendantHolder);
			// A newly added layer is announced as mode 4.
			mode = 4;
			sendModeMessage(mode);
		} else {
			// Swaps the layer held by the selected wrapper, keeping its place in the list.
			pendantHolder.setLayer(transform);
		}
		// History is saved after the change, as in addPendant and duplicateSelected.
		historyStack.save();
		redrawBitmap();
		postInvalidate();
	}

	public final void setScale(int percent) {
		// percent 0..100 maps linearly from min to max width. The factor is relative to the base
		// width, so the scale is absolute. Example: min 50, max 250, percent 25 gives width 100;
		// with base width 200 the factor is 0.5.
		if(selectedIndex>=0)
		{
		BaseLayer transform = pendantList.getLayer(selectedIndex).getLayer();
		float minScale = transform.getMinWidth();
		float maxScale = transform.getMaxWidth();
		float width = minScale + ((maxScale - minScale) * percent) / 100;
		float scaleFactor = width / transform.getBaseWidth();	
		transform.scale(scaleFactor);
		postInvalidate();
	}
	}

	/**
	 * After this the view cannot draw its bitmaps until setSourceBitmap supplies new ones.
	 */
	public final void recycleBitmaps()
	{
		if(baseBitmap!=null)
		{
		baseBitmap.recycle();
		}
		if(pendantBitmap!=null)
		{
		pendantBitmap.recycle();
		}
		
	}
	//设置模式
	public final void setMode(int mode) {
		// Unlike sendModeMessage, this does not notify messageHandler.
		this.mode=mode;
	}
	
	
	//复制
	public final void duplicateSelected() {
		// Needs a selection, and the cast means the selected layer must be an image layer.
		LayerWrapper pendantHolder = new LayerWrapper();
		ImageLayer layer = (ImageLayer) ((ImageLayer) pendantList.getLayer(selectedIndex)
				.getLayer()).copy();
		// The copy is offset 75 pixels right and down, and it becomes the selection.
		layer.translate(75, 75);
		pendantHolder.setLayer(layer);
		selectedIndex = pendantList.add(pendantHolder);
		redrawBitmap();
		historyStack.save();
		postInvalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Draws the cache at the origin with an identity matrix; modes 1, 3 and 4 use render for
		// the selected layer and mode 2 uses draw.
		Matrix m = new Matrix();
		canvas.drawBitmap(pendantBitmap, m, null);
		if (selectedIndex != -1) {
			LayerWrapper wrapper = pendantList.getLayer(selectedIndex);			
			if (mode == 1) {
				wrapper.render(canvas);
			} else if (mode == 2) {
				wrapper.draw(canvas);
			} else if (mode == 3) {
				wrapper.render(canvas);
			} else if (mode == 4) {
				wrapper.render(canvas);
			}

		}
	}

	//清理 
	public final void clearPendants() {
		// Clears the shared list in place rather than replacing it.
		pendantList.getLayers().clear();
		selectedIndex = -1;
		historyStack.clear();
		redrawBitmap();
		postInvalidate();
	}


	//删除
	public final void deleteSelected() {
		if (selectedIndex != -1) {
			// Unlike the add paths, the snapshot here is taken before the layer is removed.
			historyStack.save();
			pendantList.removeLayer(selectedIndex);
			selectedIndex = -1;
			mode = 0;
			sendModeMessage(0);
			postInvalidate();
		}
	}
	
	/**
	 * Unfocuses every layer, and rebuilding the cache with no selection paints the formerly
	 * selected layer into it.
	 */
	private void clearSelection() {
		selectedIndex = -1;
		ArrayList<LayerWrapper> pendantHolders = pendantList.getLayers();
		for (LayerWrapper wrapper : pendantHolders) {
			wrapper.setFocused(false);
		}
		redrawBitmap();
		postInvalidate();
	}
	/**
	 * Always returns true, so the view consumes every touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In mode 2 touches only add points to the selected layer; nothing is moved or selected.
		if (mode == 2)
		{
			if (selectedIndex >= 0) {
				boolean redraw = false;
				float x = event.getX();
				float y = event.getY();
				LayerWrapper wrapper = pendantList.getLayer(selectedIndex);
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					redraw = wrapper.addPoint(new PointF(x, y), stampScale,
							touchStarted);
					touchStarted = true;
					break;
				case MotionEvent.ACTION_MOVE:
					redraw = wrapper.addPoint(new PointF(x, y), stampScale,
							touchStarted);
					break;
				case MotionEvent.ACTION_UP:
					touchStarted = false;
					break;
				}
				if (redraw) {
					postInvalidate();
				}
			}
		} else
		{
		// Platform level 7 and above gets the multi-touch path; lower levels get the single-drag
		// path further below.
		int sdk=new Integer(Build.VERSION.SDK).intValue();
		if(sdk>=7)
		{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			//按下，记录xy坐标（单点）
			lastX = event.getX();
			downX=lastX;
			lastY = event.getY();
			downY=lastY;
			//判断是否按在挂件上
			int hit=pendantList.findLayerAt((int)lastX, (int)lastY);
			if(hit>=0)
			{
				moved=true;
				//将选中挂件置顶
					selectedIndex = pendantList.bringToFront(hit);
					if(pendantList.getLayer(selectedIndex).isImageLayer())
					{
					sendModeMessage(1);
					}else if(pendantList.getLayer(selectedIndex).isStampLayer())
					{
					sendModeMessage(3);
					}
					else if(pendantList.getLayer(selectedIndex).isOtherLayer())
					{
					sendModeMessage(4);
					}
					LayerWrapper wrapper = getSelected();
					if (wrapper != null) {
					wrapper.setFocused(true);
					wrapper.setMode(EditMode.NORMAL);
					}
			redrawBitmap();
			}else if(selectedIndex>=0)
			{
				moved=true;
				if(pendantList.getLayer(selectedIndex).isImageLayer())
				{
				sendModeMessage(1);
				}else if(pendantList.getLayer(selectedIndex).isStampLayer())
				{
				sendModeMessage(3);
				}else if(pendantList.getLayer(selectedIndex).isOtherLayer())
				{
				sendModeMessage(4);
				}
				redrawBitmap();
			}
			LayerWrapper wrapper = getSelected();
			if (wrapper != null) {
				wrapper.setFocused(true);
				wrapper.setMode(EditMode.NORMAL);
			}
			postInvalidate();
			break;
		case MotionEvent.ACTION_UP:
						
			//执行UP判定
			int hit_UP=pendantList.findLayerAt((int)downX, (int)downY);
			float dx=Math.abs(event.getX()-downX);//dx为在X轴上按下到弹起移动的绝对值
			float dy=Math.abs(event.getY()-downY);//dy为在Y轴上按下到弹起移动的绝对值
	        long pressTime=event.getEventTime()-event.getDownTime();        
	        //1)tap empty space up 
	        if(dx<20&&dy<20&&pressTime<500&&hit_UP==-1)
	        {
	        	clearSelection();
	        	 sendModeMessage(0);	        	 
	        	 // Resets the two-finger state after a tap on empty space.
	        	 downX=0;
        		 downY=0;
        		 secondX=0;
        		 secondY=0;
                 midX=0;
                 midY=0;
                 spanDistance=0;
                 spanAngle=0;
	        }
	        //2)tap pendant up 
	        if(dx<20&&dy<20&&pressTime<500&&hit_UP!=-1)
	        {
	        LayerWrapper wid1=pendantList.getLayer(hit_UP);
	        wid1.setMode(EditMode.STATIC);
	        // A tap on a corner of a text layer stores a copy of the selected layer as the
	        // TextPendant instance and notifies clickHandler.
	        if(wid1.getLayer() instanceof TextPendant)
	        {
	        	if(wid1.isCornerHit((int)downX, (int)downY))
	        	{
	        		TextPendant.setInstance((TextPendant) getSelected().getLayer().copy());
	        	if(clickHandler!=null)
	        		clickHandler.sendEmptyMessage(1000000);
	        	}
	        }
	        }		
			//记录有移动操作，save undo 栈
			LayerWrapper wrapper1 = getSelected();
			if (wrapper1 != null) {
			wrapper1.setMode(EditMode.STATIC);
			}	
			// One history snapshot is saved per gesture, however many move events it had.
			if(moved)
			{
				moved=false;
				historyStack.save();
			}	
			postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			//从down进行判定
			if(selectedIndex!=-1)
			{
                wrapper = getSelected();
                int pointerCount=event.getPointerCount();
           if(pointerCount==1) {
				
				moved=true;
				float currentX = event.getX();
				float currentY = event.getY();
				// Deltas are truncated toward zero, and lastX/lastY take the exact position, so
				// any fraction of a pixel is dropped on each event.
				int deltaX = (int) (currentX - lastX);
				int deltaY = (int) (currentY - lastY);
				BaseLayer transform = this.pendantList
						.getLayer(selectedIndex).getLayer();
				transform.translate(deltaX, deltaY);
				wrapper = this.pendantList
						.getLayer(selectedIndex);
				lastX = event.getX();
				lastY = event.getY();
				}
			else if(pointerCount==2)
			{
			//双指
				
				  moved=true;
			        float centerX=(event.getX(0) + event.getX(1)) / 2;
	                float centerY=(event.getY(0) + event.getY(1)) / 2;
	                // The layer follows the midpoint of the two fingers, measured from the
	                // midpoint of the previous event.
	                int deltt_X = (int)(centerX-midX);
	                int deltt_Y = (int)(centerY-midY);
	                // len1 is how far pointer 0 moved since the previous event (downX/downY hold
	                // its last position); len2 is pointer 1's distance from that same point.
	                // Translation happens only when both exceed 10 pixels.
	                float len1=(float) Math.sqrt((event.getX(0)-downX)*(event.getX(0)-downX)+(event.getY(0)-downY)*(event.getY(0)-downY));
	                float len2=(float) Math.sqrt((event.getX(1)-downX)*(event.getX(1)-downX)+(event.getY(1)-downY)*(event.getY(1)-downY));
	                if(len1> 10&&len2 > 10){
	                BaseLayer transform = this.pendantList
					.getLayer(selectedIndex).getLayer();
			transform.translate(deltt_X, deltt_Y);
			wrapper = this.pendantList
					.getLayer(selectedIndex);
	                }
	                	midX=centerX;
	                	midY=centerY;
	                float realDistance=(float) Math.sqrt((event.getX(1) - event.getX(0)) *( event.getX(1) - event.getX(0)) + (event.getY(1) - event.getY(0)) *(event.getY(1) - event.getY(0)));
	                // atan gives -90..90 degrees, so the change is folded into the same range to
	                // avoid a 180-degree jump: previous 85, now -88 gives -173, then 7.
	                float angle=(float) (Math.atan((event.getY(1) - event.getY(0))/(event.getX(1)-event.getX(0)))*180/Math.PI);
	                float departdegree = angle - spanAngle;
	                if(departdegree > 90){
				        departdegree -= 180;
				}
				else if(departdegree < -90){
				        departdegree += 180;
				}
	                wrapper = this.pendantList.getLayer(selectedIndex);
	                // Stamp layers are moved but not scaled or rotated.
	                if(wrapper.isImageLayer()||wrapper.isOtherLayer())
	                {
	                BaseLayer transform1=wrapper.getLayer();
					// Scaling is relative per event: a span growing from 200 to 220 pixels scales
					// by 1.1.
					float scaleFactor=realDistance/spanDistance;
					transform1.scale(scaleFactor);
					transform1.rotate(departdegree);
					}
	                // Stores this event's geometry as the baseline for the next move.
	                spanDistance=realDistance;
	                spanAngle=angle;
	                downX=event.getX(0);
	                downY=event.getY(0);
	                secondX=event.getX(1);
	                secondY=event.getY(1);
		
			}
		if(wrapper!=null)
		{
		// Marks the layer as being moved until finger-up sets it back to STATIC.
		wrapper.setMode(EditMode.MOVE);
		}
		postInvalidate();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the single-finger drag resumes from the other finger's last
			// recorded position.
			lastX=secondX;
			lastY=secondY;
			
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Records the starting midpoint, distance and angle of the two fingers for the pinch.
			downX=event.getX(0);
			downY=event.getY(0);
			midX=(downX+secondX)/2;
			midY=(downY+secondY)/2;
            spanDistance=(float) Math.sqrt((secondX-downX)*(secondX-downX)+(secondY-downY)*(secondY-downY));
            spanAngle=(float) (Math.atan((secondY-downY)/(secondX-downX))*180/Math.PI);
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			secondX=event.getX(1);
			secondY=event.getY(1);
			midX=(downX+secondX)/2;
			midY=(downY+secondY)/2;
            spanDistance=(float) Math.sqrt((secondX-downX)*(secondX-downX)+(secondY - downY)*(secondY - downY));
            spanAngle=(float) (Math.atan((secondY - downY)/(secondX -downX))*180/Math.PI);
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			lastX=downX;
			lastY=downY;
			break;
		default:
			break;
		
		}
		}else
		{
			// Older platforms get drag-only handling with no history save, pinch or tap logic.
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				touchMode = TouchMode.SINGLE;
				int hit = pendantList.findLayerAt(x, y);
				if (hit == -1) {
					clearSelection();
					sendModeMessage(0);
				}
				else
				{
					// Only image layers announce a mode here; other layer kinds keep the current
					// mode.
					selectedIndex = pendantList.bringToFront(hit);
					if(pendantList.getLayer(selectedIndex).isImageLayer())
					{
					sendModeMessage(1);
					}
					redrawBitmap();
				}
				lastTouchX = x;
				lastTouchY = y;				
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == TouchMode.SINGLE) {
					if (selectedIndex != -1) {
						int deltaX = (int) (x - lastTouchX);
						int deltaY = (int) (y - lastTouchY);
						BaseLayer transform = this.pendantList
								.getLayer(selectedIndex).getLayer();
						transform.translate(deltaX, deltaY);									
					}
					postInvalidate();					
					// Updated even when nothing is selected, so a later selection does not jump.
					lastTouchX = x;
					lastTouchY = y;
				}
				break;								
			}			
		}
		
		}
		return true;
	}
	
	public final void setMessageHandler(Handler handler)
	{
		messageHandler=handler;
	}

	public final void setClickHandler(Handler handler)
	{
		clickHandler=handler;
	}
	
	public final void redo() {
		// A null result means there is nothing to restore, and the layers stay unchanged. As in
		// undo, the selection is cleared.
		ArrayList<LayerWrapper> layers = historyStack.redo();
		if (layers != null)
		{
			pendantList.setLayers(layers);
			selectedIndex = -1;
			mode=-1;
			mode = 0;
			redrawBitmap();
			postInvalidate();
		}
	}

	public final void undo() {
		// A null result means there is nothing to undo, and the layers stay unchanged.
		ArrayList<LayerWrapper> layers = historyStack.undo();
		if (layers != null)
		{
			pendantList.setLayers(layers);
			selectedIndex = -1;
			if(mode!=0)
			{
			// The handler is told about mode 0 only when the mode actually changes.
			sendModeMessage(0);
			}
			redrawBitmap();
			postInvalidate();			
		}
	}	

	public final String getResultPath()
	{
		return resultPath;
	}
	
	/**
	 * Writes original.jpg without layers and then result.jpg with them, and returns the result.jpg
	 * path.
	 */
	public final String scaleAndSave(Bitmap originalBitmap, int maxEdge) {
		return saveBitmap(scaleAndSaveOriginal(originalBitmap, maxEdge));
	}

	
	public final boolean hasPendants() {
		return pendantList.getLayers().size() > 0;
	}
		
	public final LayerWrapper getSelected() {
		return selectedIndex < 0 ? null : pendantList.getLayer(selectedIndex);
	}
	
	public final BaseLayer getSelectedTransform() {
		return selectedIndex < 0 ? null : pendantList.getLayer(
				selectedIndex).getLayer();
	}

	public final Bitmap getSelectedBitmap() {
		// Needs a selection; returns null when the selected layer has no stage.
		LayerWrapper wrapper = pendantList.getLayer(selectedIndex);
		Pendant stage = wrapper.getLayer().getStage();
		Bitmap bitmap = null;
		if (stage != null)
		{
			bitmap = bitmapLoader.loadBitmap(stage.getSmallUrl());
		}
		return bitmap;
	}

	public final void  saveHistory() 
	{
		historyStack.save();
	}
	
	/**
	 * Only the counter changes here; any layers and history are discarded, and the bitmaps are
	 * left untouched.
	 */
	public final void rotateBy90() {
		rotation = (rotation + 90);
		if(pendantList.getLayers().size()>0)
		{
			pendantList.getLayers().clear();
			historyStack.clear();
			selectedIndex = -1;
		}		
	}
	
	public final int getImageRotation() {
		// Example: five calls store 450 and report 90.
		return rotation % 360;
	}	
}
