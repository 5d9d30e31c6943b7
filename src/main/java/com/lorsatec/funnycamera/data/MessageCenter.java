/*
 * Runs one background polling thread that fetches messages through an ObtainBehaviour, decodes
 * them into a shared list and notifies each one not yet notified. Callers get the singleton with
 * getInstance, may swap the obtain and loop behaviours, and then call start. Stop ends the thread
 * and trims the list. Fetches and list edits synchronize on this object, while the thread waits on
 * a separate lock. A fetch happens only when the obtain behaviour is a RecordableObtainBehaviour
 * whose last successful fetch is old enough.
 */
package com.lorsatec.funnycamera.data;

import android.content.Context;
import android.text.TextUtils;

import com.analytics.agent.Analytics;
import com.lorsatec.funnycamera.layout.ActivityStack;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MessageCenter implements Runnable {

	private static MessageCenter instance;

	/**
	 * Each call replaces the stored context, so the polling thread uses the context of the most
	 * recent caller.
	 */
	public static MessageCenter getInstance(Context context) {
		if (instance == null) {
			synchronized (MessageCenter.class) {
				instance= new MessageCenter();
			}
		}
		instance.context = context;
		return instance;
	}

	private Context context;
	
	private Thread thread;
	
	/**
	 * Start sets this to true; while it is true, each pass fetches before it waits, so the first
	 * fetch comes right after start rather than one sleep later.
	 */
	private boolean requestFirst = false;

	private boolean running = true;
	
	private boolean messageLoopEnabled = true;

	/**
	 * The thread's timed wait uses this monitor, kept apart from this object's monitor, so start
	 * can notify the thread while a fetch holds the other one.
	 */
	private Object lock = new Object();

	private Notifier notifier = new MessageNotifier();

	/**
	 * Loops over this list lock on this MessageCenter, except getMessagesByType, which locks the
	 * Vector itself.
	 */
	private List messageList = new Vector();

	private MessageDecoder decoder = new JsonMessageDecoder();

	private ObtainBehaviour obtainBehaviour = new HttpObtainBehaviour();

	private LoopBehaviour loopBehaviour = new SlowLoopBehaviour();
	
	private MessageCenter() {
	}

	/**
	 * Returns the live list itself, which the polling thread keeps adding to.
	 */
	public final List getMessages() {
		return messageList;
	}

	/**
	 * A new loop behaviour takes effect on the thread's next pass, because the sleep time is read
	 * at the top of each loop.
	 */
	public final void setLoopBehaviour(LoopBehaviour loopBehaviour) {
		this.loopBehaviour = loopBehaviour;
	}

	public final void removeMessages(MessageType messageType) {
		synchronized (MessageCenter.this) {
			// Walks from the end, so removing an element does not shift the elements still to be
			// checked.
			for (int i = messageList.size() - 1; i >= 0; i--) {
				if (((Message) messageList.get(i)).type == messageType) {
					messageList.remove(i);
				}
			}
		}
	}

	public final void setObtainBehaviour(ObtainBehaviour obtainBehaviour) {
		this.obtainBehaviour = obtainBehaviour;
	}

	public final List getMessagesByType(MessageType type) {
		List targets = new Vector<Message>();
		// Holding the Vector's own lock keeps the polling thread's adds and removes out of this
		// loop without waiting for its fetch.
		synchronized (messageList) {
			for (Iterator iterator = messageList.iterator(); iterator.hasNext();) {
				Message message = (Message) iterator.next();
				if (message.type == type) {
					targets.add(message);
				}
			}
		}
		return targets;
	}

	public final void start() {
		// parseBoolean gives false for a missing param or for any text other than "true" in any
		// case; the thread started below then exits at once without fetching.
		messageLoopEnabled = Boolean.parseBoolean(Analytics.getParam(context, "messageloop"));
		requestFirst = true;
		if (thread == null || !thread.isAlive()) {
			running = true;
			thread = new Thread(this);
			thread.start();
		} else {
			// A live thread exists, so it is woken to fetch now instead of at the end of its
			// wait.
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	/**
	 * Interrupting the thread cuts its wait short, and clearing running ends its loop once the
	 * loop condition is checked.
	 */
	public final void stop() {
		if (thread == null) {
			running = false;
		} else {
			try {
				Thread closeThread = thread;
				thread = null;
				if (closeThread != null) {
					closeThread.interrupt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			running = false;
		}
		synchronized (MessageCenter.this) {
			int size = messageList.size();
			// Keeps only the last 10 entries, which are the latest added: with 15 entries, size
			// becomes 5 and indices 4 down to 0 are removed.
			if (size > 10) {
				size = size - 10;
				for (int i = size - 1; i >= 0; i--) {
					messageList.remove(i);
				}
			}
		}
	}

	private void fetchAndNotify() {
		long minInterval;
		// The minimum gap since the last successful fetch is 2 minutes while any activity is on
		// the stack, and 2 hours otherwise.
		if(ActivityStack.size()>0){
			minInterval = 2 * 60 * 1000l;
		}else{
			minInterval = 2 * 60 * 60 * 1000l;
		}
		synchronized (MessageCenter.this) {
			// With any other obtain behaviour, this method does nothing.
			if(obtainBehaviour instanceof RecordableObtainBehaviour){
				long timenow = System.currentTimeMillis();
				// recordTime starts at 0, so the first check sees a huge elapsed value and
				// fetches. It advances only on a non-empty response, so a failed fetch is tried
				// again on the next pass. Example: woken after the slow loop's 2 hours with an
				// activity open, elapsed is about 120 minutes, which meets the 2-minute minimum.
				long elapsed = timenow - ((RecordableObtainBehaviour)obtainBehaviour).recordTime;
				System.out.println("=============elapsed"+elapsed/(60*1000));
				if(elapsed >= minInterval){
					String response = obtainBehaviour.obtain(context);
					// An empty response skips decoding, but messages already in the list are still
					// checked below.
					if (!TextUtils.isEmpty(response)) {
						decoder.decode(response, messageList);
					}
					if (messageList.size() > 0) {
						Message message = null;
						for (Iterator iterator = messageList.iterator(); iterator.hasNext();) {
							message = (Message) iterator.next();
							// notifyMessage sets notified, so each message is shown only once.
							if (!message.notified) {
								notifier.notifyMessage(context, message);
							}
						}
					}
				
				}
			}
			
		}
	}

	@Override
	public void run() {
		// Ends when stop() clears running or start() read messageLoopEnabled as false.
		while (running && messageLoopEnabled) {
			// The sleep time is read on each pass, so a new loop behaviour applies from the next
			// wait.
			long sleepTime = loopBehaviour.getSleepTime();
			System.out.println("run " + Thread.currentThread().getId() + " ; sleep time" + sleepTime);
			if (requestFirst) {
				fetchAndNotify();
				try {
					synchronized (lock) {
						// The wait ends early when start calls notifyAll or stop interrupts. The
						// interrupt is swallowed, and the loop condition decides whether to go on.
						lock.wait(sleepTime);
					}
				} catch (InterruptedException e) {

				}
			} else {
				try {
					synchronized (lock) {
						lock.wait(sleepTime);
					}
				} catch (InterruptedException e) {

				}
				fetchAndNotify();
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MessageCenter [");
		builder.append("\n");
		builder.append("\t");
		builder.append("context=");
		builder.append(context);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("decoder=");
		builder.append(decoder);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("loopBehaviour=");
		builder.append(loopBehaviour);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("messageList=");
		builder.append(messageList);
		for (Iterator ms = messageList.iterator(); ms.hasNext();) {
			Message m = (Message) ms.next();
			builder.append("\r\n");
			builder.append(m.toString());
		}
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("notifier=");
		builder.append(notifier);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("obtainBehaviour=");
		builder.append(obtainBehaviour);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("requestFirst=");
		builder.append(requestFirst);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("run=");
		builder.append(running);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("thread=");
		builder.append(thread);
		builder.append(", ");
		builder.append("\n");
		builder.append("\t");
		builder.append("messageLoopEnabled=");
		builder.append(messageLoopEnabled);
		builder.append("\n");
		builder.append("]");
		return builder.toString();
	}

}
