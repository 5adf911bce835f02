/*
 * Renders the media native ad template: a NativeAdView centred on the ad's video or first image,
 * with the icon, headline, body and call-to-action around it. All ad fields are read into locals
 * up front, and each view is then filled or hidden, with text colour taken from an optional theme
 * in args. Once the views are filled, all six asset views are registered and setNativeAd is called
 * last. Unlike the other templates, the call-to-action has no advertiser fallback and the icon is
 * larger.
 */
package ads.nativead.template

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdRendererFactory
import unnamed.ImageProcessor

class MediaNativeAdRenderer(private val context: Context) :
    NativeAdRendererFactory.Renderer {
    @SuppressLint("MissingInflatedId")
    override fun render(nativeAd: NativeAd, args: Map<String, Any?>?): NativeAdView {
        val adView =
            LayoutInflater.from(context).inflate(R.layout.native_ad_media, null) as NativeAdView
        // The theme is null when args exist without a "theme" key, which falls to white text; a
        // null args map gives the light theme and black text.
        val theme = if (args != null) args["theme"] else "THEME.light"
        adView.apply {
            val nativeIcon = findViewById<ImageView>(R.id.ad_icon)
            val nativeHeadLine = findViewById<TextView>(R.id.ad_headline)
            val nativeBody = findViewById<TextView>(R.id.ad_body)
            val nativeImage = findViewById<ImageView>(R.id.ad_media_image)
            val nativeFullVideo = this.findViewById<MediaView>(R.id.ad_media)
            val nativeCallToAction = findViewById<TextView>(R.id.ad_call_to_action)

            val nativeAdIcon = nativeAd.icon
            val nativeMediaContent = nativeAd.mediaContent
            // An empty image list yields null, so the media branch below hides both views unless
            // there is video.
            val nativeAdImage = nativeAd.images.takeIf { it.isNotEmpty() }?.let { nativeAd.images.first() }
            val nativeAdHeadLine = nativeAd.headline
            val nativeAdBody = nativeAd.body
            val callToAction = nativeAd.callToAction

            if (nativeAdIcon != null) {
                nativeIcon.visibility = View.VISIBLE
                // Pixel units give a 170 px square, larger than the 150 px used by the other
                // templates.
                nativeIcon.layoutParams.height = 170
                nativeIcon.layoutParams.width = 170

                nativeIcon.setImageDrawable(
                    ImageProcessor.processBitmap(ImageProcessor.drawableToBitmap(nativeAdIcon.drawable!!), 20)
                        .let { BitmapDrawable(resources, it) })
            } else {
                // Setting the size to zero removes the space that INVISIBLE would otherwise keep.
                nativeIcon.visibility = View.INVISIBLE
                nativeIcon.layoutParams.height = 0
                nativeIcon.layoutParams.width = 0
            }


            when {
                // Video takes priority over the first image. A null mediaContent compares as not
                // true, which moves on to the image check.
                nativeMediaContent?.hasVideoContent() == true -> {
                    nativeFullVideo.visibility = View.VISIBLE
                    nativeImage.visibility = View.INVISIBLE
                    nativeFullVideo.setMediaContent(nativeMediaContent)
                }
                nativeAdImage != null -> {
                    nativeFullVideo.visibility = View.INVISIBLE
                    nativeImage.visibility = View.VISIBLE
                    nativeImage.setImageDrawable(nativeAdImage.drawable)
                }
                else -> {
                    nativeFullVideo.visibility = View.INVISIBLE
                    nativeImage.visibility = View.INVISIBLE
                }
            }

            // Both null and empty text hide the label, so there is no fallback to the advertiser
            // here.
            if (!callToAction.isNullOrEmpty()) {
                nativeCallToAction.visibility = View.VISIBLE
                nativeCallToAction.text = callToAction
            }else {
                nativeCallToAction.visibility = View.INVISIBLE
            }

            // The captured local is used for the text, so the value shown is the one that passed
            // the emptiness check.
            if (!nativeAdHeadLine.isNullOrEmpty()) {
                nativeHeadLine.visibility = View.VISIBLE
                nativeHeadLine.text = nativeAdHeadLine
                nativeHeadLine.setTextColor(Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                ))
            }else {
                nativeHeadLine.visibility = View.INVISIBLE
            }

            if (!nativeAdBody.isNullOrEmpty()) {
                nativeBody.visibility = View.VISIBLE
                nativeBody.text = nativeAdBody
                nativeBody.setTextColor(Color.parseColor(
                    if (theme == "THEME.light") "#000000" else "#ffffff"
                ))
            }else {
                nativeBody.visibility = View.INVISIBLE
            }

            // Hidden views are registered too, and setNativeAd comes last so the ad binds to all
            // of them.
            setIconView(nativeIcon)
            setHeadlineView(nativeHeadLine)
            setBodyView(nativeBody)
            setImageView(nativeImage)
            setMediaView(nativeFullVideo)
            setCallToActionView(nativeCallToAction)
            setNativeAd(nativeAd)
        }
        return adView
    }
}
