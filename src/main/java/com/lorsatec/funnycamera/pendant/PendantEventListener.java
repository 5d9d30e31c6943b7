/*
 * Keeps the activity's two pendant lists in step with the pendant model: an added pendant goes to
 * one list chosen by its tab code, and removals are applied to both lists, skipping any adapter
 * not yet created.
 */
package com.lorsatec.funnycamera.pendant;

import java.util.Vector;

import com.lorsatec.funnycamera.pendant.model.Pendant;
import com.lorsatec.funnycamera.pendant.model.PendantListener;

final class PendantEventListener implements PendantListener
{
	final PendantActivity activity;

	PendantEventListener(PendantActivity a)
	{
		this.activity = a;
	}

	@Override
	public final void onPendantAdded(Pendant item) {
		// Bit 1 is tested before bit 2: tab 3 goes to the primary list only, tab 2 to the
		// secondary list, and tab 0 to the primary list only when its super class id is 1.
		int tab = item.getTabCode();
		if(tab == 0) {
			if(tab == 0 && item.getSuperClassId() == 1 && activity.primaryAdapter != null)
				activity.primaryAdapter.addItem(item);
		} else if((tab & 1) == 1) {
			if(activity.primaryAdapter != null) activity.primaryAdapter.addItem(item);
		} else if((tab & 2) == 2)
			if(activity.secondaryAdapter != null) activity.secondaryAdapter.addItem(item);	
	}

	@Override
	public final void onPendantsRemoved(Vector arg0) {
		if (activity.primaryAdapter != null)
			this.activity.primaryAdapter.removeItems(arg0);
		if (activity.secondaryAdapter != null)
			this.activity.secondaryAdapter.removeItems(arg0);
	}
}
