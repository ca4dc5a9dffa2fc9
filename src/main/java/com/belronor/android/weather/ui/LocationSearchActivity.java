/*
 * Lets the user type a place name, runs the lookup on a background AsyncTask and lists the
 * matching Location objects for picking. A search starts from the search button, the Enter key or
 * the search key. searchLocations skips a repeat of mLastRequestString; otherwise it cancels any
 * unfinished task, shows a progress dialog and starts a new LocationSearchTask, whose
 * onPostExecute fills the ListView or shows a toast. Picking a row either returns its geo point as
 * the activity result or adds it through the location manager, depending on the extra read in
 * onStart, and then finishes. Keyboard state is tracked in mVirtualKeyboardOn, and the last query
 * and adapter survive configuration changes as the non-configuration instance.
 */
package com.belronor.android.weather.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.whbq.android.weather.R;
import com.belronor.android.app.ui.ApplicationScreenDetails;
import com.belronor.android.framework.app.location.Location;
import com.belronor.android.framework.app.ui.IApplicationScreenDetails;
import com.belronor.android.framework.app.ui.dialogs.DialogBuildersFactory;
import com.belronor.android.framework.app.ui.dialogs.DialogFragmentBuilder;
import com.belronor.android.framework.app.ui.dialogs.ProgressDialogFragmentBuilder;
import com.belronor.android.framework.app.ui.navigation.DefaultNavigator;
import com.belronor.android.framework.app.ui.navigation.Navigator;
import com.belronor.android.framework.app.ui.widget.LocationSearchEditText;
import com.belronor.android.framework.exception.ConnectionException;
import com.belronor.android.framework.exception.XmlParseException;
import com.belronor.android.weather.app.WeatherApp;

import java.util.List;

/**
 * This activity responsible for locations search process
 * performing from UI 
 * 
 *
 */
public class LocationSearchActivity extends WeatherAppFragmentActivity
{	
	
   /**
    * Delay in milliseconds before the virtual keyboard is raised.
    */
	static final int VIRTUAL_KEYBOARD_SHOW_DELAY = 300;
	
	
	
	/**
	 * UI parts for location search mode
	 */
    private LocationSearchEditText mSearchBox;
    /**
     * Placeholder adapter with no items; getEmptyLocationListAdapter builds it once on first use
     * and reuses it whenever a search finds nothing.
     */
    private ListAdapter mEmptyLocationListAdapter;
    private ListView mLocationListView;
    /**
     * Created on the first empty result and reused, so repeated failed searches show the same
     * toast object.
     */
    private Toast mNoLocationFoundToast;
    private ImageButton mSearchButton;

    /**
     * Whether this activity last showed the keyboard. It is set by showVirtualKeyboard and by
     * clicks on the search box, and cleared by hideVirtualKeyboard. It decides what list touches,
     * Back and the search key do. Only this class's own calls change it; it is not read back from
     * the input method.
     */
    private boolean mVirtualKeyboardOn;
    
    private InputMethodManager mInputManager;
    
    /**
     * Instance of AsyncTask for location searching
     */
    private LocationSearchTask mLocationSearchTask;
    
    /**
     * Query text of the last search started; a matching repeat request skips the network call. A
     * search that returns nothing resets it to null so the same text can be tried again. It is
     * carried across rotation together with the adapter.
     */
    private String mLastRequestString; //Last request to search locations

	private WeatherApp mWeatherApp;

	/**
	 * Read from the "location_extorter" intent extra in onStart, and -1 when that extra is absent.
	 * Only the value 1013 makes item selection return a result instead of saving the location.
	 */
	private  int mLocationExtorter = -1;
	
	/**
	 * Location search task implementation 
	 * 
	 *
	 */
    class LocationSearchTask extends AsyncTask<String, Void, List<Location>> 
    {
    	/**
    	 * Set at the end of onPostExecute; cancelLocationSearchTaskIfRunning only cancels a task
    	 * while this is still false.
    	 */
    	private boolean isFinished;
    	
        @Override
    	protected List<Location> doInBackground(String... params)
    	{
    		// Stays null when the task was dismissed before the call, or when the provider throws
    		// ConnectionException or XmlParseException. Those exceptions are only logged, and
    		// onPostExecute treats null like an empty result.
    		List<Location> locations = null;
    		if (!isDismissed()) {
	    		try
	    		{
	       			// params[0] is the query text that searchLocations passed to execute; the
	       			// settings manager is handed to the provider along with it.
	       			locations = mWeatherApp.getLocationSearchProvider().searchLocation(params[0], mWeatherApp.getDataLayerAccessor().getSettingsManager());
	    		}
	    		catch (ConnectionException ce)
	    		{
	    			Log.e(mTag, ce.toString());
	    		}
	    		catch (XmlParseException xpe)
	    		{
	    			Log.e(mTag, xpe.toString());
	    		}
    		}

    		return locations;
    	}
         @Override
    	protected void onPostExecute(List<Location> locations)
    	{
        	// If the task reports itself dismissed, the results are dropped, but the progress
        	// dialog is still hidden and isFinished is still set below.
        	if (!isDismissed()) {
	    		// An empty or failed result shows the placeholder adapter and a centred toast, and
	    		// raises the keyboard for retyping. It also clears mLastRequestString, so the same
	    		// text is searched again rather than treated as a repeat.
	    		if ((locations == null) || locations.isEmpty())
	    		{
	    			setListAdapter(getEmptyLocationListAdapter());
	    			if(mNoLocationFoundToast == null)
	    			{
	    				mNoLocationFoundToast = Toast.makeText(LocationSearchActivity.this, R.string.cannot_found_location_mes, Toast.LENGTH_SHORT);
	    				mNoLocationFoundToast.setGravity(Gravity.CENTER, 0, 0);
	    			}
	    			mNoLocationFoundToast.show();
	    			showVirtualKeyboard();
	    			mLastRequestString = null; 
	    		}
	    		else
	    		{
					// Rows use the platform one-line layout, so each row shows the Location's
					// toString text.
					setListAdapter(new ArrayAdapter<Location>(getApplicationContext(), 
							android.R.layout.simple_list_item_1, locations));
	    		}
        	}
			hideProgressIndicator();
			isFinished = true;
    	}
         
         boolean isDismissed() {
        	 // True once cancel has been called or the current thread was interrupted; the
        	 // cancel(true) in cancelLocationSearchTaskIfRunning can cause both.
        	 return isCancelled() || Thread.currentThread().isInterrupted();
         }
         
		public boolean isFinished() {
			return isFinished;
		}
    }
    
   
    
    /**
     * Shows the virtual keyboard when run; posted with a short delay
     * from the search box setup.
     */
    class RaiseVirtualKeyboard implements Runnable
    {
        @Override
        public void run()
        {
            showVirtualKeyboard();
        }
    }    

	/**
	 * Sets the shared LOCATION_SEARCH raw name only if none is set yet, so a name assigned
	 * elsewhere is kept. The result is passed to the analytics page-open call in onResume.
	 */
	IApplicationScreenDetails getScreenDetails() {
		if (!ApplicationScreenDetails.LOCATION_SEARCH.isScreenRawNameSet()) {
			ApplicationScreenDetails.LOCATION_SEARCH.setScreenRawName("Location Search");
		}
		return ApplicationScreenDetails.LOCATION_SEARCH;
	}
	
	@Override
	public int getScreenId() {
		return 1016;
	}
	
	@Override
	protected int getContentViewLayoutId()
	{
		return R.layout.location_search_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Typed keys that no view handles start a local search, which reaches the startSearch
		// override below and so only raises the keyboard.
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);
		// Asks the system to show the keyboard when the window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mWeatherApp = (WeatherApp) getApplication();
		
		mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The back and search buttons are looked up with null checks, so a layout may leave them
		// out; the ListView below has no such check and must exist.
		View backButton = findViewById(R.id.location_search_back);
		if (backButton != null)
		{
			backButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
		
		mSearchButton = (ImageButton) findViewById(R.id.location_search_button);
		if (mSearchButton != null)
		{
			mSearchButton.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					searchLocations();
				}
			});
		}
		mLocationListView = (ListView) findViewById(R.id.new_location_list);
		mLocationListView.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// While the keyboard is marked as shown, the touch is consumed so the list neither
				// scrolls nor selects. Lifting the finger hides the keyboard, and the next touch
				// reaches the list normally.
				boolean consumed = mVirtualKeyboardOn;
				if (consumed)
				{
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						hideVirtualKeyboard();
					}
				}
				return consumed;
			}
		});
		
		mLocationListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
			{
				Location selectedLocation = (Location) mLocationListView.getItemAtPosition(position);
				if (selectedLocation != null)
				{

					// With mLocationExtorter at 1013, the chosen geo point goes back to the caller
					// under "location_lat_lng" with result code 1001, added to this activity's own
					// launch intent. Any other value stores the location through the location
					// manager.
					if (1013 == mLocationExtorter) {
			
						Intent data = LocationSearchActivity.this.getIntent();
					
						data.putExtra("location_lat_lng", selectedLocation.getGeoPoint());


						LocationSearchActivity.this.setResult(
								1001, data);
							
					}else{
					
						mWeatherApp.getDataLayerAccessor().getLocationManager().addLocation(selectedLocation);
					}
				}
				// Runs even when the row held no Location, so any tap on a row closes the screen.
				finish();
			}
		});
		
		// The list needs an adapter before setSearchBox runs, because setSearchBox calls
		// isListAdapterEmpty on it to choose between raising and hiding the keyboard.
		initiallySetLocationSearchList();
		setSearchBox(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	

	@Override
	protected void initDialogBuilders()
	{
		// Registers the progress dialog under id 10006 for this screen;
		// showProgressIndicatorDialog and hideProgressIndicator use the same id.
		mNavigator.addDialogBuilder(createProgressIndicatorDialogBuilder(),
				10006, getScreenId());
	}
	
	
	@Override
	protected void onStart()
	{
		super.onStart();
		mWeatherApp.getAnalyticsProvider().onStartSession(this);
		
		  Intent intent = getIntent();  
		  // Read in onStart rather than onCreate, so it is refreshed each time the activity
		  // becomes visible; it is used only when a row is clicked.
		  mLocationExtorter = intent.getIntExtra("location_extorter", -1);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		mWeatherApp.getAnalyticsProvider().onEndSession(this);		
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();	
		mWeatherApp.getAnalyticsProvider().onPageOpen(getScreenDetails());
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance()
	{
		// Keeps the last query and the current adapter, whether results or placeholder, across a
		// configuration change; initiallySetLocationSearchList restores them.
		return new Pair<String, ListAdapter>(mLastRequestString, mLocationListView.getAdapter());
	}

	/**
	 * Initially show the label about location search process 
	 * or locations which previously was requested by user
	 */
	private void initiallySetLocationSearchList()
	{
		Object lastStateObject = getLastCustomNonConfigurationInstance();
		// Restores only when both parts have the expected types. A first launch with no retained
		// object, or a retained pair whose query is null because a failed search cleared it, fails
		// these checks and shows the placeholder.
		if (lastStateObject != null && lastStateObject instanceof Pair<?, ?>)
		{
			@SuppressWarnings("unchecked")
			Pair<String, ListAdapter> lastState = (Pair<String, ListAdapter>) lastStateObject;
			if (null != lastState && lastState.first instanceof String && lastState.second instanceof ListAdapter)
			{
				mLastRequestString = lastState.first;
				setListAdapter(lastState.second);
				return;
			}
		}
		setListAdapter(getEmptyLocationListAdapter());
	}

	/**
	 * @return an empty list adapter in order to display a label which explains
	 * the purpose of this screen : indeed displaying a ListView with an empty
	 * adapter really is blurry.
	 */
	ListAdapter getEmptyLocationListAdapter()
	{
		
		if (mEmptyLocationListAdapter == null)
		{
			/**
			 * Then assign to the ListView an array adapter that will display an
			 * empty list.
			 */
			mEmptyLocationListAdapter = new ArrayAdapter<String>(getApplicationContext(),
					android.R.layout.simple_list_item_1);
		}
		return mEmptyLocationListAdapter;
	}
	
	private void setSearchBox(boolean isInLandscapeMode)
	{
		mSearchBox = (LocationSearchEditText) findViewById(R.id.location_search_box);
		if (mSearchBox != null)
		{
			// In landscape the separate hint label is hidden and its text moves into the search
			// box as a hint.
			if (isInLandscapeMode)
			{
				TextView searchHint = (TextView) findViewById(R.id.location_search_hint);
				if (searchHint != null)
				{
					searchHint.setVisibility(View.GONE);
				}
				mSearchBox.setHint(R.string.location_search_label);
			}
			mSearchBox.setOnKeyListener(new OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					boolean consumed = false;
					// Enter, on key release, clicks the search button so it follows the same
					// searchLocations path; if the layout has no search button, the key is left
					// unhandled.
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
					{
						if (mSearchButton != null)
						{
							mSearchButton.performClick();
							consumed = true;
						}
					}
					return consumed;
				}
			});
			mSearchBox.setOnKeyPreImeListener(new OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event)
				{
					// This runs before the input method sees the key, so Back can be intercepted
					// while the keyboard is up. On release, with no results it leaves the screen;
					// with results and the keyboard marked shown it only hides the keyboard;
					// otherwise it passes the key on. Key-down events and all other keys are not
					// consumed.
					boolean consumed = true;
					if (keyCode == KeyEvent.KEYCODE_BACK)
					{
						if (event.getAction() == KeyEvent.ACTION_UP)
						{
							if (mLocationListView.getAdapter().isEmpty())
							{
								onBackPressed();
							}
							else if (mVirtualKeyboardOn)
							{
								hideVirtualKeyboard();
							}
							else
							{
								consumed = false;
							}
						}
						else
						{
							consumed = false;
						}
					}
					else
					{
						consumed = false;
					}
					return consumed;
				}
			});
			mSearchBox.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (!hasFocus)
					{
						hideVirtualKeyboard();
					}
				}
			});
			mSearchBox.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Only marks the keyboard as shown; no showVirtualKeyboard call is made here.
					mVirtualKeyboardOn = true;
				}
			});	
			// With no results yet, the keyboard is raised by a runnable posted to the box with a
			// delay of VIRTUAL_KEYBOARD_SHOW_DELAY (300 ms). Restored results keep it hidden so
			// the list stays visible.
			if (isListAdapterEmpty())
			{
				mSearchBox.postDelayed(new RaiseVirtualKeyboard(), VIRTUAL_KEYBOARD_SHOW_DELAY);
			}
			else
			{
				hideVirtualKeyboard();
			}
		}	
	}
	
	/**
	 * Synchronized on the activity, like isListAdapterEmpty, searchLocations and the dialog
	 * helpers; every caller shown here runs on the UI thread.
	 */
	private synchronized void setListAdapter(ListAdapter listAdapter)
	{
		mLocationListView.setAdapter(listAdapter);

	}

	private synchronized boolean isListAdapterEmpty()
	{
		return mLocationListView.getAdapter().isEmpty();
	}
	
	private synchronized void searchLocations()
	{
		String searchString = null;
		if (mSearchBox != null)
		{
			searchString = mSearchBox.getText().toString();
		}

		// Empty text never starts a search; it only raises the keyboard for typing.
		if (searchString != null && !"".equals(searchString))
		{
			/**
			 * If the user asks for the same query to be redone, we only
			 * simply need to decide to either hide or show the virtual
			 * keyboard depending on the result's list, and this is a quite
			 * useful when the locations search list is displayed and the virtual
			 * keyboard is not and a user types in again a previous successful
			 * search request in order to select from the location list again.  
			 */
			if (searchString.equals(mLastRequestString))
			{
				if (isListAdapterEmpty())
				{
					showVirtualKeyboard();
				}
				else
				{
					hideVirtualKeyboard();
				}
				
			}
			else
			{
				// Order matters: record the query, hide the keyboard, cancel any unfinished
				// earlier task so a late result from it is dropped, show the progress dialog, and
				// only then start the new task.
				mLastRequestString = searchString;
				hideVirtualKeyboard();
				cancelLocationSearchTaskIfRunning();
				showProgressIndicatorDialog();
				mLocationSearchTask = new LocationSearchTask();
				mLocationSearchTask.execute(searchString);
			}

		}
		else
		{
			showVirtualKeyboard();
		}
	}
	



	private void cancelLocationSearchTaskIfRunning() {
		// A finished task is left alone; cancel(true) also interrupts the worker thread, which
		// isDismissed checks.
		if(mLocationSearchTask != null && !mLocationSearchTask.isFinished()) {
			mLocationSearchTask.cancel(true);
		}
	}
	
	@Override
	public boolean onSearchRequested()
	{
		/**
		 * The search key either runs the search or raises the virtual
		 * keyboard; the system search UI is never started.
		 */
		if (mVirtualKeyboardOn)
		{
			searchLocations();
		}
		else
		{
			showVirtualKeyboard();
		}
		// Returning false tells the framework that no system search was started.
		return false;
	}
	
	private void showVirtualKeyboard()
	{
		// Both guards make this do nothing before onCreate has found the search box or when no
		// input method service was obtained; the flag changes only when the call is made.
		if (mSearchBox != null)
		{
			if (mInputManager != null)
			{
				mSearchBox.requestFocus();
				mInputManager.showSoftInput(mSearchBox, 0);				
				mVirtualKeyboardOn = true;
			}
		}
	}
	
	
	private void hideVirtualKeyboard()
	{
		if (mSearchBox != null)
		{
			if (mInputManager != null)
			{
				// Uses the search box's window token, so it hides the keyboard for the whole
				// window whichever view holds focus.
				mInputManager.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);				
				mVirtualKeyboardOn = false;
			}
		}
	}
	
	
	private synchronized void showProgressIndicatorDialog()
	{
		mNavigator.showDialog(10006);
	}

	
	private DialogFragmentBuilder createProgressIndicatorDialogBuilder()
	{
		ProgressDialogFragmentBuilder progressDialogFragmentBuilder =
				DialogBuildersFactory.createProgressDialogFragmentBuilder(mWeatherApp,
						mNavigator, 10006);
		progressDialogFragmentBuilder.setMessage(R.string.location_search_progress_mes);
		// The user is allowed to dismiss the progress dialog.
		progressDialogFragmentBuilder.setCancelable(true);		
		return progressDialogFragmentBuilder;
	}
	
	private synchronized void hideProgressIndicator()
	{
		mNavigator.dismissDialog(10006);
	}
	
	@Override
	public void onBackPressed()
	{
		// Hides the keyboard first, then always goes on to the default Back handling.
		if (mVirtualKeyboardOn)
		{
			hideVirtualKeyboard();
		}
		super.onBackPressed();
	}

	
	@Override
	public void startSearch(String initialQuery, boolean selectInitialQuery, Bundle appSearchData, boolean globalSearch)
	{
		// Replaces the system search UI: any search request, including typed keys from the default
		// key mode, just raises the keyboard on this screen's box.
		showVirtualKeyboard();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancels an unfinished search when the activity is destroyed.
		cancelLocationSearchTaskIfRunning();
	}
	
	@Override
	protected Navigator createNavigator()
	{
		return new DefaultNavigator(this);
	}
	
	
}
