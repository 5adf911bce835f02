/*
 * Renders the small native ad template: the icon, headline, body and a call-to-action label are
 * filled from a Google Mobile Ads NativeAd into a freshly inflated NativeAdView. Each asset is
 * shown when present and hidden otherwise. Text colour depends on the theme entry in args. The
 * label shows the call to action, or else the advertiser. The asset views are registered with the
 * NativeAdView before setNativeAd binds the ad, and nothing is kept between calls.
 */
package ads.nativead.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdRendererFactory
import unnamed.ImageProcessor

class SmallNativeAdRenderer(private val context: Context) :
    NativeAdRendererFactory.Renderer {

    @SuppressLint("MissingInflatedId")
    override fun render(nativeAd: NativeAd, args: Map<String, Any?>?): NativeAdView {
        val adView =
            LayoutInflater.from(context).inflate(R.layout.native_ad_small, null) as NativeAdView
        // For example, args = mapOf("theme" to "THEME.dark") gives white text, and so does a map
        // with no "theme" key; only a null map or "THEME.light" gives black.
        val theme = if (args != null) args["theme"] else "THEME.light"
        adView.apply {
            val nativeIcon = this.findViewById<ImageView>(R.id.ad_icon)
            val nativeHeadLine = this.findViewById<TextView>(R.id.ad_headline)
            val nativeBody = this.findViewById<TextView>(R.id.ad_body)
            val nativeFullImageContainer = this.findViewById<FrameLayout>(R.id.ad_image_container)
            val nativeCallToAction = this.findViewById<TextView>(R.id.ad_call_to_action)
            val nativeAdIcon = nativeAd.icon

            if (nativeAdIcon != null) {
                nativeIcon.visibility = View.VISIBLE
                // The image container is made visible only here; the else branch leaves it in its
                // inflated state.
                nativeFullImageContainer.visibility = View.VISIBLE
                // These values are pixels, fixing the icon at 150 by 150 px.
                nativeIcon.layoutParams.height = 150
                nativeIcon.layoutParams.width = 150

                nativeIcon.setImageDrawable(
                    ImageProcessor.processBitmap(ImageProcessor.drawableToBitmap(nativeAdIcon.drawable!!), 20)
                        .let { BitmapDrawable(resources, it) })
            } else {
                // INVISIBLE keeps layout space, so the zero size below collapses the slot.
                nativeIcon.visibility = View.INVISIBLE
                nativeIcon.layoutParams.height = 0
                nativeIcon.layoutParams.width = 0
            }


            val nativeAdHeadLine = nativeAd.headline

            if (!nativeAdHeadLine.isNullOrEmpty()) {
                nativeHeadLine.visibility = View.VISIBLE
                nativeHeadLine.text = nativeAd.headline
                nativeHeadLine.setTextColor(Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                ))
            }else {
                nativeHeadLine.visibility = View.INVISIBLE
            }

            val nativeAdBody = nativeAd.body

            if (!nativeAdBody.isNullOrEmpty()) {
                nativeBody.visibility = View.VISIBLE
                nativeBody.text = nativeAd.body
                nativeBody.setTextColor(Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                ))
            }else {
                nativeBody.visibility = View.INVISIBLE
            }

            // The views are registered before the label text is decided; all of these calls
            // precede setNativeAd, which binds the ad to them.
            setIconView(nativeIcon)
            setHeadlineView(nativeHeadLine)
            setBodyView(nativeBody)
            setCallToActionView(nativeCallToAction)

            when {
                // Only a null call to action falls back to the advertiser, so an empty string is
                // shown as an empty label. When text is set, visibility stays as inflated.
                nativeAd.callToAction != null -> {
                    nativeCallToAction.text = nativeAd.callToAction
                }
                nativeAd.advertiser != null -> {
                    nativeCallToAction.text = nativeAd.advertiser
                }
                else -> nativeCallToAction.visibility = View.INVISIBLE
            }
            setNativeAd(nativeAd)
        }
        return adView
    }

}
