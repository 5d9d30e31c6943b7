/*
 * Shows a market page of pendants as rows with a thumbnail, download count, type badge and
 * download control. Each row's state comes from two places. One is the downloads map of
 * PendingDownload entries, which the download listeners fill and their callbacks drop. The other
 * is the PendantManager pack store of finished pendants. Download clicks go to
 * PendantDownloadStarter and row clicks to PendantDetailListener. The icon saver ends in
 * addDownloaded, which stores the pendant with local paths and refreshes the rows.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PendantListAdapter extends BaseAdapter {
	
	/**
	 * Row i is the i-th key in the map's insertion order.
	 */
	LinkedHashMap pendants;
	/**
	 * Maps a pendant id to the PendingDownload in progress. An entry here makes getView show the
	 * progress bar with that download's progress.
	 */
	ConcurrentHashMap downloads = new ConcurrentHashMap();
	
	/**
	 * Root for downloaded files: each pendant gets a folder named by its id, holding pendant.png
	 * and icon.png.
	 */
	static final String storageDir = Environment.getExternalStorageDirectory() + File.separator + "digufunny" + File.separator;
	
	com.app.cache.ImageLoader imageLoader;
	private LayoutInflater inflater;
	PendantManager packStore;
	Context context;
	Resources resources;
	boolean showDownloadTips = true;
	boolean loading = false;
	/**
	 * While true, getView skips the thumbnail load, so a recycled row keeps the image it showed
	 * last.
	 */
	private boolean imagesPaused = false;
	
	public PendantListAdapter(Context context, LinkedHashMap pendants){
		
		this.resources = context.getResources();
		this.pendants = pendants;
		this.inflater = LayoutInflater.from(context);
		packStore = PendantManager.getInstance(context);
		imageLoader = com.app.cache.ImageLoader.getInstance(context);
		this.context = context;
		
		final SharedPreferences prefs = context.getSharedPreferences("digufunny", Context.MODE_PRIVATE);
		
		// Tips stay on unless the preference holds exactly "true"; a missing preference reads as
		// "" and keeps them on.
		if (prefs.getString("downloadtips", "").equals("true")) {
			showDownloadTips = false;
		}
	}
	
	public final void addPendants(LinkedHashMap map){
		
		// A key already present gets its pendant replaced but keeps its row position, because
		// LinkedHashMap order follows first insertion.
		pendants.putAll(map);
		notifyDataSetChanged();
	}
	
	/**
	 * The icon and the image of a download are saved by two callbacks in either order. The icon's
	 * calls this after its save, so the pendant is added even when the image landed first; the
	 * pack store takes it only once both files exist.
	 */
	final void addDownloaded(Pendant pendant) {
		// These are the same pendantFile and iconFile paths that getView gives the download
		// callbacks, so the stored pendant points at the saved files.
		String bigUrl = PendantListAdapter.storageDir + pendant.getId() + File.separator + "pendant.png";
		String smallUrl = PendantListAdapter.storageDir + pendant.getId() + File.separator + "icon.png";
		Pendant p = pendant.copy();
		p.setBigUrl(bigUrl);
		p.setSmallUrl(smallUrl);
		packStore.addPendant(p);
		// Rebinding the rows lets a finished row switch to the downloaded status once the pack
		// store holds its id.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return pendants.size();
	}

	@Override
	public final Object getItem(int i) {
		
		// Turns the key set into an array on every call, so the cost grows with the number of
		// pendants.
		final String key = pendants.keySet().toArray()[i].toString();
		return pendants.get(key);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup parent) {
		
		PendantDownloadHolder holder;
		
		// Only a new row is inflated and has its children looked up; a recycled row reuses the
		// holder in its tag.
		if(convertView == null){
			
			convertView = inflater.inflate(R.layout.pendant_download_list_item, null);
			
			holder = new PendantDownloadHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.name);
			holder.typeIcon = (ImageView)convertView.findViewById(R.id.typeIcon);
			holder.actionButton = (Button)convertView.findViewById(R.id.downloadBtn);
			holder.image = (ImageView)convertView.findViewById(R.id.imageView1);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
			holder.statusText = (TextView)convertView.findViewById(R.id.downloadStatus);
			holder.container = convertView.findViewById(R.id.downloadContainer);
			convertView.setTag(holder);
			
		}else{
			holder  = (PendantDownloadHolder)convertView.getTag();
		}
		
		final String key = pendants.keySet().toArray()[i].toString();
		final Pendant pendant = (Pendant)pendants.get(key);
		// small serves as the thumbnail and the icon download, and big as the preview and the full
		// image download.
		final String small = pendant.getSmallUrl();
		final String big = pendant.getBigUrl();
		final String pendantFile = storageDir + pendant.getId() + File.separator + "pendant.png";
		final String iconFile = storageDir + pendant.getId() + File.separator + "icon.png";
		
		// A count of 250 shows as "250 " followed by the downloads label.
		holder.title.setText(pendant.getDownloadCount() + " " + resources.getString(R.string.downloads));
	    
		if(!imagesPaused){
			imageLoader.load(small, holder.image);
		}

		// True both while a download runs and once the pack store has the pendant; either way the
		// detail dialog only closes.
		boolean downloaded = false;
		
		// An in-progress download takes priority over the stored state, so its row shows the
		// progress bar with the saved progress.
		if(downloads.get(pendant.getId()) != null){
			
			downloaded = true;
			holder.actionButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(((PendingDownload)downloads.get(pendant.getId())).progress);
			
		}else if(packStore.containsId(pendant.getId())){
		
			downloaded = true;
			holder.actionButton.setVisibility(View.GONE);
			holder.statusText.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			
		}else{
			
			// Neither downloading nor stored, so the download button is offered.
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
		}
		
		// Listeners are rebuilt on every bind, because a recycled holder now belongs to another
		// position and pendant.
		holder.container.setOnClickListener(new PendantDetailListener(this, big, pendant, downloaded, holder, small, pendantFile, i, iconFile));
		
		final int tabCode = pendant.getTabCode();
		
		// Only tab codes 1, 2 and 4 set a badge icon; any other code clears a recycled row's badge.
		if(tabCode == 1){
			
			holder.typeIcon.setImageResource(R.drawable.mark_icon);
		}
		else if(tabCode == 2){
			
			holder.typeIcon.setImageResource(R.drawable.mark_favorite);
		}
		else if(tabCode == 4){
		
			holder.typeIcon.setImageResource(R.drawable.mark_mustache);
		}
		else{
			holder.typeIcon.setImageDrawable(null);
		}
		
		// small goes in as iconUrl and big as previewUrl, in that parameter order.
		holder.actionButton.setOnClickListener(new PendantDownloadStarter(this, holder, small, big, pendantFile, i, pendant, iconFile));
		return convertView;
	}
}
