/*
 * Persists saved locations as one newline-terminated, tab-separated string under a single
 * preferences key. addLocation appends a line to that string, and getLocations splits it back into
 * Location objects in insertion order.
 */
package com.belronor.android.framework.app.location;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved locations, kept in order, one "name TAB latitude TAB longitude" line each.
 */
public class LocationManager
{
	private static final String KEY_LOCATIONS = "locations";

	private final SharedPreferences mPreferences;

	public LocationManager(Context context)
	{
		mPreferences = context.getSharedPreferences("locations", Context.MODE_PRIVATE);
	}

	public void addLocation(Location location)
	{
		double[] point = location.getGeoPoint();
		// Names must not contain a tab or newline, since those separate fields and lines; e.g.
		// Oslo at 59.9, 10.7 becomes "Oslo\t59.9\t10.7\n".
		String line = location.getName() + "\t" + point[0] + "\t" + point[1] + "\n";
		// Reads the whole string, appends and writes it back with a synchronous commit; adding the
		// same location twice stores it twice.
		mPreferences.edit().putString(KEY_LOCATIONS, mPreferences.getString(KEY_LOCATIONS, "") + line).commit();
	}

	public List<Location> getLocations()
	{
		List<Location> locations = new ArrayList<Location>();
		for (String line : mPreferences.getString(KEY_LOCATIONS, "").split("\n"))
		{
			// Skips the single empty piece that splitting an empty store yields.
			if (line.length() > 0)
			{
				String[] fields = line.split("\t");
				locations.add(new Location(fields[0], Double.parseDouble(fields[1]), Double.parseDouble(fields[2])));
			}
		}
		return locations;
	}
}
