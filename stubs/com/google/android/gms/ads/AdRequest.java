// Stand-in for AdMob's AdRequest (an ad service, not rebuilt here): an empty request, sent nowhere.
package com.google.android.gms.ads;

public final class AdRequest
{
	public static final class Builder
	{
		public AdRequest build( )
		{
			return new AdRequest( );
		}
	}
}
