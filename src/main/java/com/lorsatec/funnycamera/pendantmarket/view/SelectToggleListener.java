/*
 * Flips the selection of a pendant row's button. It is built with the row's state at bind time. On
 * click it removes the id from the adapter's selected map if the row was selected, or adds the id
 * and pendant if not, then refreshes the list.
 */
package com.lorsatec.funnycamera.pendantmarket.view;

import android.view.View;

import com.lorsatec.funnycamera.pendant.model.Pendant;

final class SelectToggleListener implements View.OnClickListener
{
    private final String key;
    private final boolean selected;
    private final Pendant pendant;
    SelectToggleListener( PendantAdapter adapter,final boolean seleted,final String key,final Pendant pendant) {
        this.adapter=adapter;
        this.selected=seleted;
        this.key=key;
        this.pendant=pendant;
    }
    public final void onClick(View view) {
        if(selected) {
            adapter.selected.remove(key);
            adapter.notifyDataSetChanged();
        }else{
            adapter.selected.put(key,pendant);
            adapter.notifyDataSetChanged();
        }
    }
    final PendantAdapter adapter;
}
