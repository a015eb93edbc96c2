// Stand-in for AdMob's AdSize (an ad service, not rebuilt here): only the banner size the notes list asks for.
package com.google.android.gms.ads;

public final class AdSize
{
	/**
	 * Carries no width or height, unlike AdMob's.
	 */
	public static final AdSize BANNER = new AdSize( );
}
