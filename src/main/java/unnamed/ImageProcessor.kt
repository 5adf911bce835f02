package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * Turns ad drawables into bitmaps and rounds their corners.
 */
object ImageProcessor {

    // A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size.
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Hands back the drawable's own bitmap, not a copy, so changes to the result show in the
        // drawable.
        if (drawable is BitmapDrawable) return drawable.bitmap
        // A drawable with no intrinsic size reports -1, and createBitmap throws for a width or
        // height below 1.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    // Returns a copy with corners rounded to `radius` pixels, transparent outside them.
    fun processBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val bounds = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // The input bitmap is only read through the shader. For example, radius 20 on a 60x60
        // bitmap leaves pixel (0,0) transparent, while radius 0 keeps square corners.
        Canvas(output).drawRoundRect(bounds, radius.toFloat(), radius.toFloat(), paint)
        return output
    }
}
