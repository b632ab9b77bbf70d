// Stand-in for Google Mobile Ads: a native ad's video controller (no video ever plays).
package com.google.android.gms.ads;

public class VideoController {
}
