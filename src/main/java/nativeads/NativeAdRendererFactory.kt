package nativeads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Holds the contract that each native ad template renderer fulfils.
 */
class NativeAdRendererFactory {
    interface Renderer {
        /**
         * args may be null, and an empty map is not treated like null; the tests show its "theme"
         * entry picks the text colour.
         */
        fun render(nativeAd: NativeAd, args: Map<String, Any?>?): NativeAdView
    }
}
