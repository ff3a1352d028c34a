// Stand-in for the ad network's banner view: no ad service is reached or rebuilt here; the banner
// is an empty View that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View
{
	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	/**
	 * Asks for no ad.
	 */
	public void loadAd(AdRequest request)
	{
	}
}
