/*
 * Keeps a linear undo/redo list of layer snapshots taken from the single LayerManager. save copies
 * the current layers, drops any snapshots after index, appends the copy and advances index. undo
 * and redo move index and return a fresh clone of that snapshot's layers for the caller to
 * install. Listeners hear each change as (index, count). The singleton is created lazily without
 * synchronization.
 */
package com.lorsatec.funnycamera.pendant.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class EditHistory {
	private static EditHistory instance;

	private ArrayList snapshots = new ArrayList();
	/**
	 * Position of the current snapshot in snapshots; -1 means before the first one.
	 */
	private int index = -1;

	private LayerManager layerManager = LayerManager.getInstance();

	@SuppressWarnings("unchecked")
	private Vector listeners = new Vector();

	private EditHistory(){
	}

	public static EditHistory getInstance(){
		if (instance == null){
			instance = new EditHistory();
		}

		return instance;
	}

	@SuppressWarnings("unchecked")
	public void save(){
		LayerSnapshot snapshot = new LayerSnapshot();
		snapshot.setLayers(layerManager.copyLayers());
		int count = snapshots.size();
		// Drops the redo branch. For example, with 5 snapshots and index 2 after two undos,
		// indices 4 and 3 are removed, then the append leaves 4 snapshots with index 3.
		if (index < count - 1){
			for (int i = count - 1; i > index; i-- ){
				if (i < 0){
					break;
				}

				snapshots.remove(i);
			}
		}

		snapshots.add(snapshot);
		index++;
		Iterator<HistoryListener> iter = listeners.iterator();
		while(iter.hasNext()){
			HistoryListener listener = iter.next();
			if(listener != null){
				listener.onHistoryChanged(index, snapshots.size());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void addListener(HistoryListener listener){
		listeners.add(listener);
	}

	public void removeListener(HistoryListener listener){
		listeners.remove(listener);
	}

	public void clear(){
		index = -1;
		snapshots.clear();

		Iterator<HistoryListener> iter = listeners.iterator();
		while(iter.hasNext()){
			HistoryListener listener = iter.next();
			if(listener != null){
				listener.onHistoryChanged(index, snapshots.size());
			}
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList redo(){
		// At the newest snapshot the step fails the range check and is undone below. For example,
		// with 3 snapshots and index 2, index becomes 3 and drops back to 2, and the call returns
		// null without notifying listeners.
		index++;
		int size = snapshots.size();
		if (index < size && index >= 0){
			LayerSnapshot snapshot = (LayerSnapshot) snapshots.get(index);

			Iterator<HistoryListener> iter = listeners.iterator();
			while(iter.hasNext()){
				HistoryListener listener = iter.next();
				if(listener != null){
					listener.onHistoryChanged(index, size);
				}
			}

			// Cloning the snapshot means later edits to the returned layers leave the stored
			// history intact.
			return ((LayerSnapshot)snapshot.clone()).getLayers();
		}

		if (index >= 0){
			index--;
		} else{
			index = 0;
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public ArrayList undo(){
		ArrayList layers;
		// Stepping back past the first snapshot returns an empty list, and the index stops at -1.
		// Listeners are told in either case.
		index = Math.max(index - 1, -1);
		int size = snapshots.size();
		if (index < 0 || index >= size){
			layers = new ArrayList();
		} else{
			LayerSnapshot snapshot = (LayerSnapshot) snapshots.get(index);
			layers = ((LayerSnapshot)snapshot.clone()).getLayers();
		}

		Iterator<HistoryListener> iter = listeners.iterator();
		while(iter.hasNext()){
			HistoryListener listener = iter.next();
			if(listener != null){
				listener.onHistoryChanged(index, snapshots.size());
			}
		}

		return layers;
	}
}
