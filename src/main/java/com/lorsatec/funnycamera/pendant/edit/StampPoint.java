/*
 * One stamp's center and scale, tied to the StampLayer that holds it; the copying constructor
 * rebinds a stamp to a new owner when that layer is copied.
 */
package com.lorsatec.funnycamera.pendant.edit;

public final class StampPoint
{
	final StampLayer owner;
	float x;
	float y;
	float scale;

	public StampPoint(StampLayer owner, float x, float y, float scale )
	{
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.scale = scale;
	}

	public StampPoint(StampLayer owner, StampPoint source )
	{
		this.owner = owner;
		this.scale = source.scale;
		this.x = source.x;
		this.y = source.y;
	}

	@Override
	protected final Object clone()
	{
		return new StampPoint(this.owner, this);
	}
}
