/*
 * List adapter over an insertion-ordered map of pendants that shows the most recently inserted
 * entry first: row i shows the entry at index size-1-i. Each row shows the pendant's thumbnail
 * through an ImageCache, a type icon chosen by its tab code, and a toggle button. A click on that
 * button makes SelectToggleListener add or remove the pendant's id in the selected map and refresh
 * the list, which swaps the button between download and undo. removeSelected then deletes the
 * selected keys from the pendant map.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.image.ImageCache;
import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public final class PendantAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    PendantManager repository;
    ImageCache imageLoader;
    /**
     * Held by reference, not copied, so removeSelected also changes the caller's map; its
     * iteration order fixes the row order.
     */
    private LinkedHashMap pendants;
    /**
     * Maps the pendant id, as a string, to its Pendant for each row toggled on; a row counts as
     * selected when its id is a key here.
     */
    HashMap selected;
    Resources resources;

    public PendantAdapter( Context context,LinkedHashMap p) {
        selected=new HashMap();
        resources = context.getResources();
        pendants=p;
        inflater = LayoutInflater.from(context);
        repository=PendantManager.getInstance(context);
        imageLoader=new ImageCache(context);
    }

    /**
     * Returns a new Vector of the selected map's keys in that map's hash order; it is empty when
     * nothing is selected.
     */
    public final Vector getSelectedKeys() {
        Vector keys = new Vector();
        String v;
        Iterator i$ = selected.keySet().iterator();
        do
        {
            if(!i$.hasNext())
            {
                return keys;
            }
            v = (String)i$.next();
            keys.add(v);
        }while(true);
    }
    public final void removeSelected() {
        Vector keys = getSelectedKeys();
        String v;
        // Removes each selected key from the pendant map, and a key the map lacks is simply
        // skipped by remove; the selected map keeps its entries.
        for (Iterator i$ = keys.iterator(); i$.hasNext();pendants.remove(v)){
            v = (String)i$.next();
        }
        // Redraws the rows so the list matches the smaller map.
        notifyDataSetChanged();
    }
    public final int getCount()
    {
        return pendants.size();
    }

    public final Object getItem(int i)
    {
        // Reversed lookup: with 3 entries, i=0 returns the third inserted entry and i=2 the first;
        // an i outside 0..2 returns null.
        int count=pendants.size();
        if(i<0||i>=count){
            return null;
        }
        // same reversed order as getView
        String key=pendants.keySet().toArray()[count-i-1].toString();
        return pendants.get(key);
    }

    /**
     * The position itself serves as the id, so ids shift when entries are removed.
     */
    public final long getItemId(int i)
    {
        return i;
    }

    public final View getView(final int position, View view, ViewGroup viewgroup)
    {
        PendantItemHolder holder;
        String id;
        boolean isSelected;
        int count;
        String key;
        Pendant pendant;
        String smallUrl;
        // A row is inflated only when no recycled view is passed in; the holder stored as the
        // view's tag lets reuse skip findViewById.
        if(view == null)
        {
            view = inflater.inflate(R.layout.imageitem, null);
            holder = new PendantItemHolder(this);
            holder.title = (TextView)view.findViewById(R.id.more_title);
            holder.typeIcon = (ImageView)view.findViewById(R.id.type_icon);
            holder.actionButton = (Button)view.findViewById(R.id.more_action);
            holder.image = (ImageView)view.findViewById(R.id.more_image);
            holder.container = view.findViewById(R.id.more_container);
            view.setTag(holder);
        } else
        {
            holder = (PendantItemHolder)view.getTag();
        }
        // Set again on every call because a recycled view still carries the listener it was given
        // before.
        holder.container.setOnClickListener(new NoopClickListener(this));
        count=pendants.size();
        // Position 0 takes the newest key; with count 5, position 1 reads key index 3.
        key=pendants.keySet().toArray()[count-position-1].toString();
        pendant=(Pendant)pendants.get(key);
        smallUrl=pendant.getSmallUrl();
        holder.title.setText((new StringBuilder()).append(pendant.getDownloadCount()).append(" 下载").toString());

        // View.GONE, so the count row takes no space.
        holder.title.setVisibility(View.GONE);
        imageLoader.displayImage(smallUrl, holder.image);
        // The id is turned into a string so it matches the keys that SelectToggleListener puts
        // into the selected map from this same value.
        id=(new StringBuilder()).append(pendant.getId()).toString();
        if(selected.get(id)==null){
            isSelected=false;
        }else {
            isSelected=true;
        }
        // A selected row shows the undo label on the delete background; any other row shows the
        // green download button.
        if (isSelected) {
            holder.actionButton.setBackgroundResource(R.drawable.ic_deletebg);
            holder.actionButton.setText(resources.getString(R.string.ic_undo));
        }
        else {
            holder.actionButton.setBackgroundResource(R.drawable.download_button_green);
            holder.actionButton.setText(resources.getString(R.string.download));
        }
        // Tab codes 1, 2 and 4 pick the hot, new and VIP icons. Any other code clears the icon a
        // recycled row may still show.
        int tabCode=pendant.getTabCode();
        if(tabCode==1){
            holder.typeIcon.setImageResource(R.drawable.type_hot);
        }else if(tabCode==2){
            holder.typeIcon.setImageResource(R.drawable.type_new);
        } else if(tabCode==4){
            holder.typeIcon.setImageResource(R.drawable.type_vip);
        } else {
            holder.typeIcon.setImageDrawable(null);
        }

        // A new listener captures this row's current state, and the notifyDataSetChanged that its
        // click triggers rebuilds the listener with the flipped state.
        holder.actionButton.setOnClickListener(new SelectToggleListener(this,isSelected,id,pendant));

        return view;
    }
}
