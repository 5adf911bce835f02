/*
 * Checks that rounding returns a new bitmap with transparent corners, and that drawableToBitmap
 * reuses a BitmapDrawable's bitmap but draws any other drawable at its intrinsic size.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageProcessorTest {
    @Test
    fun roundsACopyAndConvertsDrawables() {
        val square = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        val rounded = ImageProcessor.processBitmap(square, 20)
        // With radius 20 on a 60x60 square, both corner pixels lie outside the arcs centred 20 px
        // in from each corner, so they are transparent while the centre stays green.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)))
        assertEquals(0, Color.alpha(rounded.getPixel(59, 59)))
        assertEquals(Color.GREEN, rounded.getPixel(30, 30))
        // The source corner is still green, so processBitmap leaves its input untouched.
        assertEquals(Color.GREEN, square.getPixel(0, 0))

        assertSame(square, ImageProcessor.drawableToBitmap(BitmapDrawable(Resources.getSystem(), square)))
        // setSize fixes the intrinsic size at 30 by 20, which becomes the bitmap's size; 15,10 is
        // its centre.
        val shape = GradientDrawable().apply { setColor(Color.BLUE); setSize(30, 20) }
        val drawn = ImageProcessor.drawableToBitmap(shape)
        assertEquals(30, drawn.width)
        assertEquals(20, drawn.height)
        assertEquals(Color.BLUE, drawn.getPixel(15, 10))
    }
}
