/*
 * Robolectric tests that run each of the four template renderers on a SampleAd and check the
 * resulting NativeAdView: texts, text colours, icon size and rounding, which media slot is
 * visible, and which views are registered with the ad view. Each test builds a fresh SampleAd,
 * changes one asset through apply, renders it and reads views back by id, so only the renderer
 * list is shared between tests.
 */
package ads.nativead.template

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes bitmaps hold real drawn pixels, which the getPixel checks on the
 * rounded icon rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NativeAdRendererTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Tests index this list, so its order is fixed: 0 compact, 1 small, 2 large, 3 media.
     */
    private val renderers = listOf(CompactNativeAdRenderer(context), SmallNativeAdRenderer(context),
        LargeNativeAdRenderer(context), MediaNativeAdRenderer(context))

    private fun NativeAdView.image(id: Int) = findViewById<ImageView>(id)
    private fun NativeAdView.text(id: Int) = findViewById<TextView>(id)

    // The icon is rounded and sized, the texts are black, and the views are registered.
    private fun assertFilled(view: NativeAdView, iconSize: Int) {
        val icon = view.image(R.id.ad_icon)
        assertEquals(iconSize, icon.layoutParams.width)
        assertEquals(iconSize, icon.layoutParams.height)
        val bitmap = (icon.drawable as BitmapDrawable).bitmap
        // The sample icon is 96x96 red, so after rounding its corner pixel must be fully
        // transparent while 48,48, its centre, stays opaque red.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
        assertEquals(Color.RED, bitmap.getPixel(48, 48))
        assertEquals("Fresh coffee, delivered", view.text(R.id.ad_headline).text.toString())
        assertEquals(Color.BLACK, view.text(R.id.ad_headline).currentTextColor)
        assertEquals(Color.BLACK, view.text(R.id.ad_body).currentTextColor)
        assertEquals("Beans roasted this week, at your door by morning.", view.text(R.id.ad_body).text.toString())
        assertSame(icon, view.iconView)
        assertSame(view.text(R.id.ad_headline), view.headlineView)
        assertSame(view.text(R.id.ad_body), view.bodyView)
    }

    @Test
    fun compactFillsIconHeadlineAndBody() {
        assertFilled(CompactNativeAdRenderer(context).render(SampleAd(), null), 150)
    }

    @Test
    fun smallAddsTheCallToActionLabel() {
        val view = SmallNativeAdRenderer(context).render(SampleAd(), null)
        assertFilled(view, 150)
        assertEquals("Order now", view.text(R.id.ad_call_to_action).text.toString())
        assertSame(view.text(R.id.ad_call_to_action), view.callToActionView)
    }

    @Test
    fun largeShowsTheImageInTheMediaSlot() {
        val ad = SampleAd()
        val view = LargeNativeAdRenderer(context).render(ad, null)
        assertFilled(view, 150)
        // The image slot must hold the ad's own drawable object, not a processed copy such as the
        // icon gets.
        assertSame(ad.imageList[0].drawable, view.image(R.id.ad_image).drawable)
        // The sample has no media content by default, so the video slot stays hidden.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.ad_media).visibility)
        assertSame(view.image(R.id.ad_image), view.imageView)
        assertSame(view.findViewById<View>(R.id.ad_media), view.mediaView)
        assertSame(view.text(R.id.ad_call_to_action), view.callToActionView)
        assertEquals("Order now", view.text(R.id.ad_call_to_action).text.toString())
    }

    @Test
    fun mediaShowsLargerIconImageAndCallToAction() {
        val ad = SampleAd()
        val view = MediaNativeAdRenderer(context).render(ad, null)
        assertFilled(view, 170)
        assertSame(ad.imageList[0].drawable, view.image(R.id.ad_media_image).drawable)
        assertEquals(View.VISIBLE, view.text(R.id.ad_call_to_action).visibility)
        assertEquals("Order now", view.text(R.id.ad_call_to_action).text.toString())
    }

    @Test
    fun onlyNullArgsOrTheLightThemeGiveBlackText() {
        // Cases: null args give black, an empty map gives white, and a theme entry of THEME.light
        // gives black again.
        for ((args, colour) in listOf(null to Color.BLACK, emptyMap<String, Any?>() to Color.WHITE,
                mapOf("theme" to "THEME.light") to Color.BLACK)) {
            renderers.forEach { assertEquals(colour, it.render(SampleAd(), args).text(R.id.ad_headline).currentTextColor) }
        }
    }

    @Test
    fun aMissingIconCollapsesToNothing() {
        for (renderer in renderers) {
            // Setting iconImage to null makes getIcon return null, and every template must then
            // hide the icon and shrink its layout size to 0 by 0.
            val icon = renderer.render(SampleAd().apply { iconImage = null }, null).image(R.id.ad_icon)
            assertEquals(View.INVISIBLE, icon.visibility)
            assertEquals(0, icon.layoutParams.width)
            assertEquals(0, icon.layoutParams.height)
        }
    }

    @Test
    fun mediaSlotPrefersVideoThenTheFirstImage() {
        // A second, green image is appended so the check can see that the first image wins.
        val second = SampleAd.Picture(Color.GREEN, 10, 10)
        for ((renderer, imageId) in listOf(renderers[2] to R.id.ad_image, renderers[3] to R.id.ad_media_image)) {
            // MediaContent has one method, so this lambda is its hasVideoContent; true means
            // video, which must show ad_media and hide the image.
            val video = renderer.render(SampleAd().apply { media = MediaContent { true } }, null)
            assertEquals(View.VISIBLE, video.findViewById<View>(R.id.ad_media).visibility)
            assertEquals(View.INVISIBLE, video.image(imageId).visibility)

            val ad = SampleAd().apply { media = MediaContent { false }; imageList = imageList + second }
            val still = renderer.render(ad, null)
            assertEquals(View.VISIBLE, still.image(imageId).visibility)
            assertSame(ad.imageList[0].drawable, still.image(imageId).drawable)
            assertEquals(View.INVISIBLE, still.findViewById<View>(R.id.ad_media).visibility)

            // Here media stays null and the image list is empty, so both slots must be hidden.
            val neither = renderer.render(SampleAd().apply { imageList = emptyList() }, null)
            assertEquals(View.INVISIBLE, neither.image(imageId).visibility)
            assertEquals(View.INVISIBLE, neither.findViewById<View>(R.id.ad_media).visibility)
        }
    }

    @Test
    fun labelFallsBackToTheAdvertiserThenHides() {
        // subList(1, 3) takes indices 1 and 2, the small and large renderers.
        for (renderer in renderers.subList(1, 3)) {
            val advertiser = renderer.render(SampleAd().apply { callToActionText = null; advertiserText = "Roastery" }, null)
            assertEquals("Roastery", advertiser.text(R.id.ad_call_to_action).text.toString())
            // With call to action and advertiser both null, the label is hidden rather than left
            // empty.
            val neither = renderer.render(SampleAd().apply { callToActionText = null }, null)
            assertEquals(View.INVISIBLE, neither.text(R.id.ad_call_to_action).visibility)
        }
    }

    @Test
    fun mediaHidesAnEmptyCallToAction() {
        // An empty string, not only null, must hide the media template's call to action.
        val view = renderers[3].render(SampleAd().apply { callToActionText = "" }, null)
        assertEquals(View.INVISIBLE, view.text(R.id.ad_call_to_action).visibility)
    }
}
