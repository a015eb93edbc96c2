// Stand-in for AdMob's AdView (an ad service, not rebuilt here): an empty View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
	public AdView( Context context )
	{
		super( context );
	}

	public void setAdUnitId( String adUnitId ) {}

	public void setAdSize( AdSize adSize ) {}

	/**
	 * Loads nothing here, unlike AdMob's, which requests an ad.
	 */
	public void loadAd( AdRequest adRequest ) {}

	public void resume( ) {}

	public void pause( ) {}

	public void destroy( ) {}
}
