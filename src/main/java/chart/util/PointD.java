/*
 * A pooled point with double coordinates: obtain takes an instance from the shared pool and sets
 * both values, and newInstance gives the pool fresh points.
 */
package chart.util;

/**
 * This class represents a point in a two-dimensional coordinate system (x-axis
 * and y-axis). The coordinates are <double>.
 */
public class PointD extends AreaInfo.Poolable
{
	public double pointX;
	public double pointY;

	public static PointD obtain(double pointX, double pointY)
	{
		PointD result = pool.get();
		result.pointX = pointX;
		result.pointY = pointY;
		return result;
	}

	public static AreaInfo<PointD> pool = AreaInfo.create(64, new PointD(0, 0));

	/**
	 * Must stay after the pool field, because reading pool by its simple name before its
	 * declaration is an illegal forward reference.
	 */
	static
	{
		pool.setReplenishPercentage(0.5f);
	}

	@Override
	public AreaInfo.Poolable newInstance()
	{
		return new PointD(0, 0);
	}

	public PointD(double x, double y)
	{
		this.pointX = x;
		this.pointY = y;
	}

	@Override
	public String toString()
	{
		return "MPPointD, x: " + pointX + ", y: " + pointY;
	}
}
