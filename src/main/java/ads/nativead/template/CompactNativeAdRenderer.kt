/*
 * Builds a compact native ad view by inflating a layout and filling it with the icon, headline and
 * body of a Google Mobile Ads NativeAd. Each asset view is shown with content when the ad has that
 * asset, and hidden otherwise. Text colour comes from an optional theme entry in the args map. The
 * asset views are then registered with the NativeAdView and the ad is bound last. Nothing is kept
 * between calls, and each call returns a new view with no parent.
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

class CompactNativeAdRenderer(private val context: Context) :
    NativeAdRendererFactory.Renderer {
    @SuppressLint("MissingInflatedId")
    override fun render(nativeAd: NativeAd, args: Map<String, Any?>?): NativeAdView {

        // Passing null as the parent returns an unattached view, so the layout params on the
        // layout's root element are not applied until the view is added to a container.
        val adView =
            LayoutInflater.from(context).inflate(R.layout.native_ad_compact, null) as NativeAdView

        // A null args map means the light theme. A map without a "theme" key gives null, which is
        // not equal to "THEME.light" and so selects white text; for example, emptyMap() renders a
        // white headline and body.
        val theme = if (args != null) args["theme"] else "THEME.light"
        adView.apply {
            val nativeIcon = this.findViewById<ImageView>(R.id.ad_icon)
            val nativeHeadLine = this.findViewById<TextView>(R.id.ad_headline)
            val nativeBody = this.findViewById<TextView>(R.id.ad_body)
            val nativeFullImageContainer = this.findViewById<FrameLayout>(R.id.ad_image_container)

            val nativeAdIcon = nativeAd.icon

            if (nativeAdIcon != null) {
                nativeIcon.visibility = View.VISIBLE
                nativeFullImageContainer.visibility = View.VISIBLE
                // Layout params are in pixels, so the icon is fixed at 150 by 150 px whatever the
                // screen density.
                nativeIcon.layoutParams.height = 150
                nativeIcon.layoutParams.width = 150

                nativeIcon.setImageDrawable(
                    ImageProcessor.processBitmap(ImageProcessor.drawableToBitmap(nativeAdIcon.drawable!!), 20)
                        .let { BitmapDrawable(resources, it) })
            }else {
                // INVISIBLE still reserves space, so the size is also set to zero to collapse the
                // icon slot.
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

            // These views are registered before setNativeAd so the ad is bound with them. Only the
            // icon, headline and body are registered here.
            setIconView(nativeIcon)
            setHeadlineView(nativeHeadLine)
            setBodyView(nativeBody)
            setNativeAd(nativeAd)
        }
        return adView
    }

}
