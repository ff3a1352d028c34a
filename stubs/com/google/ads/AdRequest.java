// Stand-in for the ad network's ad request; it holds nothing and is never sent.
package com.google.ads;

public class AdRequest
{
}
