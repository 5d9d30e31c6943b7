/*
 * Holds the single ordered list of LayerWrappers, where later entries count as on top: findLayerAt
 * searches from the end and bringToFront moves an entry to the end. copyLayers gives EditHistory a
 * deep copy to store, and setLayers replaces the whole list, for example with one that undo or
 * redo returns.
 */
package com.lorsatec.funnycamera.pendant.edit;

import java.util.ArrayList;

public final class LayerManager {
	private static LayerManager instance;

	@SuppressWarnings("rawtypes")
	private ArrayList layers = new ArrayList();

	private LayerManager() {
	}

	public static LayerManager getInstance(){
		if(instance == null){
			instance = new LayerManager();
		}

		return instance;
	}

	public int findLayerAt(int x, int y){
		// Searches from the last entry, so the topmost of several overlapping layers wins.
		for(int index = layers.size() - 1; index >= 0; index--){
			LayerWrapper layer = (LayerWrapper) layers.get(index);
			if(layer.contains(x, y)){
				return index;
			}
		}

		return -1;
	}

	@SuppressWarnings("unchecked")
	public int add(LayerWrapper pane) {
		layers.add(pane);
		return layers.size() - 1;
	}

	public LayerWrapper getLayer(int index) {
		// An out-of-range index yields a new empty wrapper whose layer is null, not a null
		// reference.
		return index >= layers.size() || index < 0 ? new LayerWrapper()
				: (LayerWrapper) layers.get(index);
	}

	@SuppressWarnings("unchecked")
	public ArrayList getLayers() {
		// Returns the live list, so changes to it alter the manager's state directly.
		return layers;
	}

	@SuppressWarnings("rawtypes")
	public void setLayers(ArrayList layers) {
		this.layers = layers;
	}

	@SuppressWarnings("unchecked")
	public int bringToFront(int index){
		if(index >= layers.size() || index < 0){
			// An out-of-range index leaves the list unchanged and returns 0.
			return 0;
		}

		LayerWrapper layer = (LayerWrapper) layers.get(index);
		layers.remove(index);
		layers.add(layer);

		return layers.size() - 1;
	}

	@SuppressWarnings("unchecked")
	public ArrayList copyLayers(){
		ArrayList copy = new ArrayList();
		int size = layers.size();

		for(int i = 0; i < size; i++){
			LayerWrapper layer = (LayerWrapper) layers.get(i);
			// Each clone copies the layer through its copy method; the wrapper's mode and focus
			// are not carried over.
			copy.add(layer.clone());
		}

		return copy;
	}

	public void removeLayer(int index) {
		if (index >= layers.size() || index < 0)
			return;
		layers.remove(index);
	}

}
