/*
 * Drives the location search screen under Robolectric against a local HTTP server that is launched
 * once per class as a separate JVM from stubs/LocationSearchServer.java. The search helper points
 * the settings at that server, types a query, taps search and waits for the progress dialog to
 * close, then hands back the result list. The tests check what picking a result does: it is saved
 * after the screen is recreated, it shows on the master screen, or its coordinates are returned
 * with nothing saved when a request extra is set. The last test checks the provider's exceptions
 * for a non-XML answer and for a closed port.
 */
package com.belronor.android.weather.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belronor.android.framework.app.settings.SettingsManager;
import com.belronor.android.framework.exception.*;
import com.belronor.android.weather.app.WeatherApp;
import com.sun.net.httpserver.HttpServer;
import com.whbq.android.weather.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest
{
	private static Process sServer;
	private static String sServerUrl;

	private final WeatherApp mApp = (WeatherApp) RuntimeEnvironment.getApplication();
	private final SettingsManager mSettingsManager = mApp.getDataLayerAccessor().getSettingsManager();

	@BeforeClass
	public static void startLocationSearchStandIn() throws IOException
	{
		// Runs the source file directly with the current JVM's java launcher. Port "0" lets the OS
		// choose a free port. The path is relative, so the tests must run with the project root as
		// the working directory.
		sServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LocationSearchServer.java", "0").start();
		// The server prints its address only after it starts, so reading this first line also
		// waits until it is listening.
		String line = new BufferedReader(new InputStreamReader(sServer.getInputStream())).readLine();
		sServerUrl = line.substring(line.indexOf("http://"));
	}

	@AfterClass
	public static void stopLocationSearchStandIn()
	{
		sServer.destroy();
	}

	@Test
	public void foundPlaceIsSavedAndResultsOutliveRotation() throws Exception
	{
		// setup() takes the activity through create, start and resume, so its views are ready to
		// click.
		ActivityController<LocationSearchActivity> controller = Robolectric.buildActivity(LocationSearchActivity.class).setup();
		ListView list = search(controller.get(), "spring");
		// Expects four places matching "spring" in the server's place list, in file order.
		assertEquals(4, list.getCount());
		assertEquals("Springfield, Illinois", list.getItemAtPosition(0).toString());

		// Destroys the activity and builds a new one, as rotation does. The list is fetched again
		// from the new instance, so the results must have been carried over.
		controller.recreate();
		((ListView) controller.get().findViewById(R.id.new_location_list)).performItemClick(null, 1, 1);
		// The pick at position 1 becomes the first saved location.
		assertEquals("Springfield, Massachusetts", mApp.getDataLayerAccessor().getLocationManager().getLocations().get(0).getName());
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void placePickedInTheSearchShowsOnTheMainScreen() throws Exception
	{
		ActivityController<MasterActivity> master = Robolectric.buildActivity(MasterActivity.class).setup();
		master.get().findViewById(R.id.master_add_location_button).performClick();
		// The add button starts the search screen. The intent is taken from the shadow and used to
		// launch it by hand.
		Intent searchIntent = shadowOf(master.get()).getNextStartedActivity();
		// The master screen is paused while the search runs, then resumed. Resuming is what must
		// bring the new place into its list.
		master.pause();
		search(Robolectric.buildActivity(LocationSearchActivity.class, searchIntent).setup().get(), "tokyo").performItemClick(null, 0, 0);
		master.resume();
		assertEquals("Tokyo, Japan", ((ListView) master.get().findViewById(R.id.master_location_list)).getItemAtPosition(0).toString());
	}

	@Test
	public void extorterGetsThePointBackAndNothingIsSaved() throws Exception
	{
		// With this extra set, a pick is returned to the caller instead of being stored.
		Intent intent = new Intent(mApp, LocationSearchActivity.class).putExtra("location_extorter", 1013);
		LocationSearchActivity activity = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
		search(activity, "paris").performItemClick(null, 0, 0);
		assertEquals(1001, shadowOf(activity).getResultCode());
		// A delta of 0 requires the parsed latitude and longitude to match exactly.
		assertArrayEquals(new double[] {48.8566, 2.3522}, shadowOf(activity).getResultIntent().getDoubleArrayExtra("location_lat_lng"), 0);
		assertTrue(mApp.getDataLayerAccessor().getLocationManager().getLocations().isEmpty());
	}

	@Test
	public void providerReportsAnUnreachableServiceAndAnAnswerThatIsNotItsXml() throws Exception
	{
		// Port 0 takes a free port. The handler answers every path with 200 and "<html/>", which
		// is valid HTTP but not the expected XML.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("<html/>".getBytes());
			exchange.close();
		});
		server.start();
		mSettingsManager.setLocationSearchUrl("http://localhost:" + server.getAddress().getPort() + "/");
		assertThrows(XmlParseException.class, () -> mApp.getLocationSearchProvider().searchLocation("spring", mSettingsManager));
		// stop(0) closes the port at once, so the same URL now fails to connect instead of failing
		// to parse.
		server.stop(0);
		assertThrows(ConnectionException.class, () -> mApp.getLocationSearchProvider().searchLocation("spring", mSettingsManager));
	}

	/** Searches through the screen, against the stand-in, and waits for the results under the progress dialog. */
	private ListView search(LocationSearchActivity activity, String query) throws InterruptedException
	{
		// Set before every search so that the screen queries the class-wide server.
		mSettingsManager.setLocationSearchUrl(sServerUrl);
		((EditText) activity.findViewById(R.id.location_search_box)).setText(query);
		activity.findViewById(R.id.location_search_button).performClick();
		// Runs the work posted by the click, which shows the progress dialog checked next.
		ShadowLooper.idleMainLooper();
		Dialog progressDialog = ShadowDialog.getLatestDialog();
		assertTrue(progressDialog instanceof ProgressDialog);
		// Polls at most 500 times at 10 ms each, about 5 seconds. Each pass idles the main looper
		// so the background search can deliver its result and close the dialog.
		for (int i = 0; i < 500 && progressDialog.isShowing(); i++)
		{
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// Fails if the dialog is still up once the polling time runs out.
		assertFalse(progressDialog.isShowing());
		return (ListView) activity.findViewById(R.id.new_location_list);
	}
}
