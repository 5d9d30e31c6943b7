/*
 * A single shared instance fans out picture state changes to every registered listener, under the
 * instance lock. notifyUpdated always passes true, while notifyChanged passes the given state. A
 * listener stays registered until removeListener is called with it.
 */
package com.lorsatec.funnycamera.square.bean;

import java.util.ArrayList;
import java.util.List;

public final class PicChangeNotifier
{

  private PicChangeNotifier()
  {
  }

  public static PicChangeNotifier getInstance()
  {
    return instance;
  }

  public final void notifyUpdated(int picId)
  {
    synchronized (this)
    {
      // Walking from the last listener to the first means a listener that removes itself during
      // its callback does not cause another listener to be skipped.
      for (int j = -1 + listeners.size(); j >= 0; j--)
        ((PicChangeListener)listeners.get(j)).onPicChanged(picId, true);

    }
  }

  public final void notifyChanged(int picId, boolean state)
  {
    synchronized (this)
    {
      for (int j = -1 + listeners.size(); j >= 0; j--)
        ((PicChangeListener)listeners.get(j)).onPicChanged(picId, state);

    }
  }

  public final void addListener(PicChangeListener listener)
  {
    listeners.add(listener);
  }

  public final void removeListener(PicChangeListener listener)
  {
    listeners.remove(listener);
  }

  private static PicChangeNotifier instance = new PicChangeNotifier();
  List listeners = new ArrayList();

}
