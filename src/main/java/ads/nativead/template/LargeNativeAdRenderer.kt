/*
 * Renders the large native ad template: a freshly inflated NativeAdView is filled with the icon,
 * main media, headline, body and a call-to-action label from a Google Mobile Ads NativeAd. The
 * main media slot prefers video, then the ad's first image, and hides both when neither exists.
 * Text colour follows an optional theme entry in args. The call-to-action label falls back to the
 * advertiser name. Every asset view is registered before setNativeAd binds the ad, and no state
 * survives between calls.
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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdRendererFactory
import unnamed.ImageProcessor

class LargeNativeAdRenderer(private val context: Context): NativeAdRendererFactory.Renderer {

    /**
     * Returns a new, unattached NativeAdView on each call, because each call inflates and binds
     * afresh.
     */
    @SuppressLint("MissingInflatedId")
    override fun render(nativeAd: NativeAd, args: Map<String, Any?>?): NativeAdView {
        val adView =
            LayoutInflater.from(context).inflate(R.layout.native_ad_large, null) as NativeAdView
        // With a non-null args map lacking "theme", the value is null and the text becomes white;
        // only a null map or the exact string "THEME.light" gives black.
        val theme = if (args != null) args["theme"] else "THEME.light"
        adView.apply {
            val nativeIcon = findViewById<ImageView>(R.id.ad_icon)
            val nativeHeadLine = findViewById<TextView>(R.id.ad_headline)
            val nativeBody = findViewById<TextView>(R.id.ad_body)
            val nativeImage = findViewById<ImageView>(R.id.ad_image)
            val nativeFullImageContainer = this.findViewById<FrameLayout>(R.id.ad_image_container)
            val nativeFullVideo = this.findViewById<MediaView>(R.id.ad_media)
            val nativeCallToAction = findViewById<TextView>(R.id.ad_call_to_action)

            val nativeMediaContent = nativeAd.mediaContent
            val nativeAdIcon = nativeAd.icon
            // Only the first image is used. An empty image list gives null here, which leads to
            // the no-media branch below.
            val nativeAdImage = nativeAd.images.takeIf { it.isNotEmpty() }?.let { nativeAd.images.first() }
            if (nativeAdIcon != null) {
                nativeIcon.visibility = View.VISIBLE
                nativeFullImageContainer.visibility = View.VISIBLE
                // These sizes are pixels, giving a 150 by 150 px icon.
                nativeIcon.layoutParams.height = 150
                nativeIcon.layoutParams.width = 150

                nativeIcon.setImageDrawable(
                    ImageProcessor.processBitmap(ImageProcessor.drawableToBitmap(nativeAdIcon.drawable!!), 20)
                        .let { BitmapDrawable(resources, it) })
            } else {
                // Zero size collapses the slot, since INVISIBLE alone would keep its space.
                nativeIcon.layoutParams.height = 0
                nativeIcon.layoutParams.width = 0
                nativeIcon.visibility = View.INVISIBLE
            }

            when {
                // Video wins over images: an ad with both shows only the MediaView and hides the
                // ImageView. The == true check turns a null mediaContent into false.
                nativeMediaContent?.hasVideoContent() == true -> {
                    nativeFullVideo.visibility = View.VISIBLE
                    nativeImage.visibility = View.INVISIBLE
                    nativeFullVideo.setMediaContent(nativeMediaContent)
                }
                // Reached only when there is no video. The first image's drawable is shown as is,
                // without the processing applied to the icon.
                nativeAdImage != null -> {
                    nativeImage.visibility = View.VISIBLE
                    nativeFullVideo.visibility = View.INVISIBLE
                    nativeImage.setImageDrawable(nativeAdImage.drawable)
                }
                else -> {
                    nativeImage.visibility = View.INVISIBLE
                    nativeFullVideo.visibility = View.INVISIBLE
                }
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

            // imageView and mediaView are registered even when the branch above has hidden them.
            adView.iconView = nativeIcon
            adView.imageView = nativeImage
            adView.headlineView = nativeHeadLine
            adView.bodyView = nativeBody
            adView.mediaView = nativeFullVideo
            adView.callToActionView = nativeCallToAction

            when {
                // Only null triggers the fallback, so an empty call-to-action string still wins
                // over the advertiser. The first two branches do not set VISIBLE, so the label
                // keeps its inflated visibility.
                nativeAd.callToAction != null -> {
                    nativeCallToAction.text = nativeAd.callToAction
                }
                nativeAd.advertiser != null -> {
                    nativeCallToAction.text = nativeAd.advertiser
                }
                else -> nativeCallToAction.visibility = View.INVISIBLE
            }

            // Binding comes after all asset views are assigned, so the ad is attached to them.
            adView.setNativeAd(nativeAd)
        }
        return adView
    }
}
