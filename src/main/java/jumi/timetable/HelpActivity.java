/*
 * Shows the help_txt string resource as an HTML page in the help layout's WebView, passing it as
 * UTF-8 data rather than a URL.
 */
package jumi.timetable;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the how-to text.
 */
public class HelpActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadData(getString(R.string.help_txt), "text/html", "utf-8");
	}
}
