package com.lorsatec.funnycamera.config;

public final class IntPair {
    Integer first;
	Integer second;

	public final Integer getFirst() {
		return first;
	}

	public final void setFirst(Integer first) {
		this.first = first;
	}

	public final Integer getSecond() {
		return second;
	}

	public final void setSecond(Integer second) {
		this.second = second;
	}	
}
