/*
 * Renders the same SampleAd through the four templates with the light theme, measures and lays out
 * each view at the configured screen width, draws it into a bitmap and saves it as PNG. It then
 * prints a tree of the view's children that have ids, with their visibility and content.
 */
package ads.nativead.template

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's example: does an app's part, rendering one sample ad through each template and
 * writing each view, at a phone's width on white, to target/native_ad_<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class RenderExample {
    @Test
    fun renderSampleAd() {
        val context = RuntimeEnvironment.getApplication()
        val renderers = mapOf("compact" to CompactNativeAdRenderer(context), "small" to SmallNativeAdRenderer(context),
            "large" to LargeNativeAdRenderer(context), "media" to MediaNativeAdRenderer(context))
        // The qualifiers give a 360 dp wide xxhdpi screen, so at density 3 this is 1080 px.
        val width = context.resources.displayMetrics.widthPixels
        for ((name, renderer) in renderers) {
            val view = renderer.render(SampleAd(), mapOf("theme" to "THEME.light"))
            view.setBackgroundColor(Color.WHITE)
            // Width is exact and height unspecified, so each view takes its natural height for
            // that width.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Layout must follow measure and come before draw; without it the children keep zero
            // bounds and nothing is drawn.
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The relative path resolves against the test's working directory, and the target
            // folder must already exist for the stream to open.
            val file = File("target/native_ad_$name.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("$name -> $file (${bitmap.width}x${bitmap.height})")
            describe(view)
        }
    }

    private fun describe(view: View) {
        // Only views with an id are printed, but the walk still descends into groups without one.
        if (view.id != View.NO_ID) {
            val shown = if (view.visibility == View.VISIBLE) "shows" else "hidden"
            val what = when (view) {
                is TextView -> "\"${view.text}\""
                is ImageView -> view.drawable?.let { "${it.intrinsicWidth}x${it.intrinsicHeight} image" } ?: "no image"
                else -> ""
            }
            println("  ${view.resources.getResourceEntryName(view.id)}: $shown $what")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i))
    }
}
