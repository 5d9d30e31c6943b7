package com.lorsatec.funnycamera;

import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;
import com.lorsatec.funnycamera.textpendant.style.PendantGridAdapter;

import java.util.Vector;

final class PendantSelectionListener implements PendantListener {
	
	final TextEditActivity activity;
    private final PendantGridAdapter controller;
    PendantSelectionListener(TextEditActivity activity, PendantGridAdapter controller) {
    	this.activity = activity;
        this.controller = controller;
    }

    @Override
	public final void onPendantAdded(Pendant pendant) {
        // Only tab code 4, or tab code 0 with super class 3, is added to the grid. With a null
        // controller, nothing is added or removed.
        int id = pendant.getTabCode();
        if(id != 0)
        {
        	if(id == 4 && controller != null) {
        		// 选项卡代码为4的饰品
	            controller.addItem(pendant);
        	}
        	return;
        }
    	// Only tab code 0 reaches this point, because nonzero codes return above.
    	if (id == 0 &&  pendant.getSuperClassId() == 3 && controller != null) {
    		// 选项卡代码为0且上级类别为3的饰品
            controller.addItem(pendant);
        }
    }

    @Override
	public final void onPendantsRemoved(Vector pendants) {
        if (controller != null) {
            controller.removeItems(pendants);
        }
    }
}
