/*
 * Adapter that shows Pendants from a map keyed by id, with the last inserted item at position 0.
 * getCount pads the grid with empty cells: at least 30 cells, and above 30 the count is rounded up
 * to a multiple of 5. Padding cells show a blank title and no image. Thumbnails load synchronously
 * through ImageCache.displayImage, and addItem and removeItems notify the list after each change.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatec.funnycamera.R;
import com.lorsatec.funnycamera.pendant.model.Pendant;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class PendantAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected LinkedHashMap items;
    protected int layoutRes;
    protected ImageCache imageCache;
    protected int paddingCount = 0;
    /**
     * Starts true and is only ever set to true, so every add and remove notifies the list.
     */
    private boolean dirty = true;

    public PendantAdapter(Context context, LinkedHashMap items) {
        this.context = context;
        this.layoutRes = R.layout.pendant_list_item;
        this.items = items;

        imageCache = new ImageCache(context);
    }

    /**
     * True for real items; padding positions return false.
     */
    public boolean isValidPosition(int position) {
        return position < items.size();
    }

    /**
     * Returns false only when the map is null. An existing id has its value replaced, and in an
     * insertion-ordered map it keeps its old position.
     */
    public final boolean addItem(Pendant item) {
        boolean flag = false;
        if (items != null) {
            items.put(item.getId(), item);
            if (dirty)
                notifyDataSetChanged();
            flag = true;
        }
        return flag;
    }

    //移除items中的值
    public final boolean removeItems(Vector ids) {
        boolean flag = false;
        for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
            String id = (String) iterator.next();
            if (items != null && items.remove(id) != null) {
                if (dirty)
                    notifyDataSetChanged();
                flag = true;
            }
        }
        return flag;
    }

    public Pendant getItemAt(int position) {
        Pendant item = null;
        int size = items.size();
        if (position < size) {
            // Reverses the index so the newest item comes first. Example: size 5 and position 0
            // read key index 4.
            String id = items.keySet().toArray()[size - position - 1].toString();
            item = (Pendant) items.get(id);
        }
        return item;
    }

    @Override
    public int getCount() {
        // Examples: 12 items give 30 cells with 18 padding; 32 give padding 5 - 2 = 3 and 35
        // cells; 35 give 35 cells with no padding; exactly 30 give 30 cells.
        int count = 30;
        int size = items.size();
        if (size < 30) {
            paddingCount = count - size;
        } else if (size != 30) {
            paddingCount = 5 - ((size % 5 == 0) ? 5 : size % 5);
            count = paddingCount + size;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;
        int size = items.size();
        if (position < size) {
            String id = items.keySet().toArray()[size - position - 1].toString();
            item = items.get(id);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    //getView做了优化
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        ViewHolder viewHolder;
        // A new cell is inflated only when there is no recycled view; its child views are cached
        // in a ViewHolder stored as the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            currentView = inflater.inflate(layoutRes, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) currentView.findViewById(R.id.pendant_item_image);
            viewHolder.title = (TextView) currentView.findViewById(R.id.pendant_item_title);
            currentView.setTag(viewHolder);
        } else {
            currentView = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //当每行图片个数为奇数/偶数时图片背景不同
        if (position % 2 == 0) {
            currentView.setBackgroundResource(R.drawable.pendant_list_even_color);
        } else {
            currentView.setBackgroundResource(R.drawable.pendant_list_odd_color);
        }
        //绘制图片及图片名称
        int size = items.size();
        if (position < size) {
            String id = items.keySet().toArray()[size - position - 1].toString();
            Pendant pendant = (Pendant) items.get(id);
            viewHolder.title.setText(pendant.getName());
            imageCache.displayImage(pendant.getSmallUrl(), viewHolder.image);
        } else {
            viewHolder.title.setText("");
            viewHolder.image.setImageDrawable(null);
        }

        return currentView;
    }

    //当添加或者删除Item时调用此函数刷新列表
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        dirty = true;
    }
}
