/*
 * One entry in EditHistory: a list of layer wrappers. clone builds a new snapshot with cloned
 * wrappers, so a list handed out can change without touching the stored one.
 */
package com.lorsatec.funnycamera.pendant.edit;

import java.util.ArrayList;

public final class LayerSnapshot {
	private ArrayList layers;

	public LayerSnapshot(){
	}

	@SuppressWarnings("unchecked")
	private LayerSnapshot(LayerSnapshot source){
		layers = new ArrayList();
		// A snapshot whose list is null clones to one with an empty list.
		if(source.layers != null){
			int count = source.layers.size();
			for(int index = 0; index < count; index++){
				LayerWrapper layer = (LayerWrapper) ((LayerWrapper)source.layers.get(index)).clone();
				layers.add(layer);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public final ArrayList getLayers() {
		return layers;
	}

	@SuppressWarnings("rawtypes")
	public final void setLayers(ArrayList layers) {
		this.layers = layers;
	}

	@Override
	public final Object clone(){
		return new LayerSnapshot(this);
	}
}
