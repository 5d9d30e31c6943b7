/*
 * Callbacks PendantManager fires after adding one pendant or removing ids.
 */
package com.lorsatec.funnycamera.pendant.model;

import java.util.Vector;

public interface PendantListener
{

    public abstract void onPendantAdded(Pendant pendant);

    public abstract void onPendantsRemoved(Vector vector);
}
