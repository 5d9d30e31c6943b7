/*
 * Plain holder for two corner points, (x1, y1) and (x2, y2), which PendantManager reads from and
 * writes to a pendant's two-element textArea JSON array.
 */
package com.lorsatec.funnycamera.pendant.model;

public final class TextArea {
	private int x1;
	
	private int y1;
	
	private int x2;
	
	private int y2;

	public final int getX1() {
		return x1;
	}

	public final void setX1(int x1) {
		this.x1 = x1;
	}

	public final int getY1() {
		return y1;
	}

	public final void setY1(int y1) {
		this.y1 = y1;
	}

	public final int getX2() {
		return x2;
	}

	public final void setX2(int x2) {
		this.x2 = x2;
	}

	public final int getY2() {
		return y2;
	}

	public final void setY2(int y2) {
		this.y2 = y2;
	}
}
