// Stand-in for the ad network's banner size; it carries no size since the stand-in banner shows
// nothing.
package com.google.ads;

public class AdSize
{
	public static final AdSize BANNER = new AdSize();
}
