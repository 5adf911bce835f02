// Stand-in for the Google Mobile Ads SDK's MediaContent: only the member this library calls.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
