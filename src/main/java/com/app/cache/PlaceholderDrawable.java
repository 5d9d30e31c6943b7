package com.app.cache;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.b.a.c.a.QueuedTask;

import java.lang.ref.WeakReference;

/**
 * A placeholder Drawable hold showed as default status.
 * 任务持有队列任务的引用图, 显示至ImageView中
 */
final class PlaceholderDrawable extends ColorDrawable {
    /**
     * Weak so the view's drawable does not keep a finished task alive; getTask may return null.
     */
    private final WeakReference taskRef;

    /**
     * 队列任务的构造器
     * @param task 图片耗时任务
     */
    public PlaceholderDrawable(QueuedTask task) {
        // Transparent so the view shows nothing until the bitmap arrives.
        super(Color.TRANSPARENT);
        taskRef = new WeakReference<QueuedTask>(task);
    }

    public final QueuedTask getTask() {
        return (QueuedTask)taskRef.get();
    }
}
