// Stand-in for the Google Mobile Ads SDK's NativeAd. It loads no ads: the app hands a subclass in.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.MediaContent;
import java.util.List;

public abstract class NativeAd {
    public abstract Image getIcon();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract List<Image> getImages();

    public abstract MediaContent getMediaContent();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
