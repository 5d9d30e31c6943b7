/*
 * Color drawable that carries a weakly held ImageDownloadTask, which getTask hands back while it
 * is still reachable.
 */
package com.lorsatec.funnycamera.pendant.image;

import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

final class DownloadedDrawable extends ColorDrawable {

    public final ImageDownloadTask getTask() {
        return (ImageDownloadTask) taskRef.get();
    }

    private WeakReference taskRef;

}
