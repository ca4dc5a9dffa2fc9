package com.belronor.android.framework.app.location;

/**
 * A place found by the location search.
 */
public class Location
{
	private final String mName;
	private final double mLatitude;
	private final double mLongitude;

	public Location(String name, double latitude, double longitude)
	{
		mName = name;
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * @return latitude and longitude, in that order
	 */
	public double[] getGeoPoint()
	{
		// Returns a new array on each call, so changing it never alters this location.
		return new double[] {mLatitude, mLongitude};
	}

	/**
	 * The name is what location lists show.
	 */
	@Override
	public String toString()
	{
		return mName;
	}
}
