/*
 * Shows a web page whose URL arrives in the PARAM_WEB_PAGE_URL intent extra, with JavaScript and
 * zoom on and password and form-data saving off. onCreate sets up the WebView and its client,
 * wires the close button, then loads the URL. Back steps through the WebView's history and
 * finishes the activity only when there is nothing left to go back to, while the close button
 * finishes at once.
 */
package com.belronor.android.weather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.whbq.android.weather.R;
import com.belronor.android.framework.app.settings.AppConfigInfo;
import com.belronor.android.framework.app.ui.navigation.DefaultNavigator;
import com.belronor.android.framework.app.ui.navigation.Navigator;

public class WebPageActivity extends WeatherAppFragmentActivity
{

    public static final String PARAM_WEB_PAGE_URL = "web_page_url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        initHtmlContent();
        initBackButton();
        loadConfiguredUrl();
    }

    @Override
    protected int getContentViewLayoutId()
    {
        return R.layout.activity_web_page;
    }

    @Override
    protected Navigator createNavigator()
    {
        return new DefaultNavigator(this);
    }

    @Override
    public int getScreenId()
    {
        return 1023;
    }

    @Override
    public void onBackPressed()
    {
        if (!goBack())
        {
            finish();
        }
    }
    
    /**
     * Protected so a subclass can change the close button's label; by default it reads
     * R.string.later.
     */
    protected String getCloseButtonText()
    {
        return getString(R.string.later);
    }

    /**
     * Initialization of the HTML content in the Web page activity (here
     * Javascript is enabled).
     */

    private void initHtmlContent()
    {
        webView = (WebView) this.findViewById(R.id.activity_web_page_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Installing a WebViewClient keeps followed links loading inside this WebView.
        setConfiguredWebViewClient();
    }

    /**
     * Initialization of the Back button of the Web page activity.
     */

    private void initBackButton()
    {
        TextView backButton = (TextView) this.findViewById(R.id.activity_web_page_close);
        backButton.setText(getCloseButtonText());
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void setConfiguredWebViewClient()
    {
        webView.setWebViewClient(new BackButtonManagerWebViewClient());
    }

    private void loadConfiguredUrl()
    {
        webView.loadUrl(getUrlToLoad());
    }

    /**
     * We will look at the intent parameters here.
     */
    private String getUrlToLoad()
    {
        // Without the extra, finish is requested and the method returns null.
        String urlToLoad = null;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(PARAM_WEB_PAGE_URL))
        {
            urlToLoad = intent.getStringExtra(PARAM_WEB_PAGE_URL);
        }
        else
        {
            finish();
        }
        return urlToLoad;
    }

    private boolean goBack()
    {
        boolean wentBackInHistory = false;
        // Returns false when there is no history, so onBackPressed falls through to finish.
        if (webView.canGoBack())
        {
            webView.goBack();
            wentBackInHistory = true;
        }
        return wentBackInHistory;
    }

    /**
     * Attached by setConfiguredWebViewClient before the first load, so each link the page follows
     * passes through it.
     */
    protected class BackButtonManagerWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            /**
             * Logs the current history depth in debug builds; loading
             * always continues in the web view.
             */
            WebBackForwardList history = view.copyBackForwardList();
            // The index is zero-based within the copied history; for example, it is 2 after
            // following two links from the first page.
            int currentLinkDepth = history.getCurrentIndex();
            if (AppConfigInfo.DEBUG)
            {
                Log.d(mTag, "shouldOverrideUrlLoading: depth = " + currentLinkDepth + "; url = " + url + "; size = "
                        + history.getSize());
            }
            return false;
        }
    }
}
