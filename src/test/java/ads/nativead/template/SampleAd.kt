/*
 * Supplies a test NativeAd whose getters return public mutable fields, so a test can null, empty
 * or replace any asset with apply before rendering.
 */
package ads.nativead.template

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd

/** The ad the tests and the example hand in, as the SDK would: every asset can be changed. */
class SampleAd : NativeAd() {
    /**
     * Defaults: a 96x96 red icon, one 640x360 blue image, no media content and no advertiser.
     */
    var iconImage: Image? = Picture(Color.RED, 96, 96)
    var headlineText: String? = "Fresh coffee, delivered"
    var bodyText: String? = "Beans roasted this week, at your door by morning."
    var imageList: List<Image> = listOf(Picture(Color.BLUE, 640, 360))
    var media: MediaContent? = null
    var callToActionText: String? = "Order now"
    var advertiserText: String? = null

    override fun getIcon() = iconImage
    override fun getHeadline() = headlineText
    override fun getBody() = bodyText
    override fun getImages() = imageList
    override fun getMediaContent() = media
    override fun getCallToAction() = callToActionText
    override fun getAdvertiser() = advertiserText

    /** A solid placeholder picture of one colour. */
    class Picture(color: Int, width: Int, height: Int) : Image() {
        /**
         * The bitmap is filled once and the same drawable is returned on every call, which lets
         * tests compare it with assertSame.
         */
        private val picture = BitmapDrawable(Resources.getSystem(),
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) })

        override fun getDrawable() = picture
    }
}
