/*
 * Queries a remote location search service over HTTP and turns its XML answer into Location
 * objects. searchLocation builds the URL, opens the connection and hands the stream to
 * parseLocations. I/O failures surface as ConnectionException, malformed answers as
 * XmlParseException, and the connection is disconnected on success or failure.
 */
package com.belronor.android.framework.app.location;

import android.util.Xml;

import com.belronor.android.framework.app.settings.SettingsManager;
import com.belronor.android.framework.exception.ConnectionException;
import com.belronor.android.framework.exception.XmlParseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the location search service for the places whose name matches a query. The service
 * answers {@code <locations><location name="..." lat="..." lon="..."/>...</locations>}.
 */
public class LocationSearchProvider
{
	public List<Location> searchLocation(String query, SettingsManager settingsManager)
			throws ConnectionException, XmlParseException
	{
		HttpURLConnection connection = null;
		try
		{
			// The base URL is read from settings on each call, so a changed setting applies to the
			// next search; e.g. the query new york is sent as ?q=new+york.
			URL url = new URL(settingsManager.getLocationSearchUrl() + "?q=" + URLEncoder.encode(query, "UTF-8"));
			connection = (HttpURLConnection) url.openConnection();
			return parseLocations(connection.getInputStream());
		}
		catch (IOException e)
		{
			// Also covers a malformed URL and read errors raised while parseLocations consumes the
			// stream.
			throw new ConnectionException(e);
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	private List<Location> parseLocations(InputStream in) throws IOException, XmlParseException
	{
		List<Location> locations = new ArrayList<Location>();
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "locations");
			while (parser.nextTag() == XmlPullParser.START_TAG)
			{
				parser.require(XmlPullParser.START_TAG, null, "location");
				locations.add(new Location(parser.getAttributeValue(null, "name"),
						Double.parseDouble(parser.getAttributeValue(null, "lat")),
						Double.parseDouble(parser.getAttributeValue(null, "lon"))));
				// Moves to this empty element's end tag, so the loop's next nextTag reaches either
				// the next location or the closing locations tag, which ends the loop.
				parser.nextTag();
			}
		}
		catch (XmlPullParserException e)
		{
			throw new XmlParseException(e);
		}
		catch (RuntimeException e)
		{
			// A location without its name or a number
			throw new XmlParseException(e);
		}
		return locations;
	}
}
