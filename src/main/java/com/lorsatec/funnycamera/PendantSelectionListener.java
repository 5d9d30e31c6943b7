package com.lorsatec.funnycamera;

import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;
import com.lorsatec.funnycamera.textpendant.style.PendantGridAdapter;

import java.util.Vector;

final class PendantSelectionListener implements PendantListener {
	
	final TextEditActivity activity;
    private final PendantGridAdapter adapter;
    PendantSelectionListener(TextEditActivity activity, PendantGridAdapter adapter) {
    	this.activity = activity;
        this.adapter = adapter;
    }

    @Override
	public final void onPendantAdded(Pendant pendant) {
        // Only tab code 4, or tab code 0 with super class 3, is added to the grid. With a null
        // adapter, nothing is added or removed.
        int tabCode = pendant.getTabCode();
        if(tabCode != 0)
        {
        	if(tabCode == 4 && adapter != null) {
        		// 选项卡代码为4的饰品
	            adapter.addItem(pendant);
        	}
        	return;
        }
    	// Only tab code 0 reaches this point, because nonzero codes return above.
    	if (tabCode == 0 &&  pendant.getSuperClassId() == 3 && adapter != null) {
    		// 选项卡代码为0且上级类别为3的饰品
            adapter.addItem(pendant);
        }
    }

    @Override
	public final void onPendantsRemoved(Vector pendants) {
        if (adapter != null) {
            adapter.removeItems(pendants);
        }
    }
}
