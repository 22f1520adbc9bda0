/*
 * A text view that can shrink to the exact ink bounds of its text. When the removeDefaultPadding
 * attribute is set, measuring replaces the normal size with the width and height of the text
 * bounds. Drawing always bypasses the superclass and draws the string itself, so the glyphs sit at
 * the top-left corner. measureText fills the shared textBounds rectangle and drawText reads and
 * shifts it, so the measurement state lives in that field.
 */
package app.widget.text

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.R

/**
 * <p>文字去掉上下padding的TextView.</p>
 */
class NoPaddingTextView : AppCompatTextView {
    private val paint: TextPaint = getPaint()
    /**
     * Reused across measuring and drawing; each measureText call overwrites it.
     */
    private val textBounds: Rect = Rect()
    private var removeDefaultPadding = false
    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        readAttributes(context!!, attrs)
    }

    private fun readAttributes(
        context: Context,
        attrs: AttributeSet?
    ) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.NoPaddingTextView)
        removeDefaultPadding = arr.getBoolean(
            R.styleable.NoPaddingTextView_removeDefaultPadding, false
        )
        arr.recycle()
    }

    private fun measureText(): String {
        val text = text.toString()
        val textLength = text.length
        paint.getTextBounds(text, 0, textLength, textBounds)
        // For empty text the right edge is set equal to the left, so the measured width is zero.
        if (textLength == 0) {
            textBounds.right = textBounds.left
        }
        return text
    }

    override fun onDraw(canvas: Canvas) {
        drawText(canvas)
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (removeDefaultPadding) {
            measureText()
            // Top is negative above the baseline, so -top + bottom is the full ink height; for
            // example, top -20 and bottom 5 give 25.
            setMeasuredDimension(
                textBounds.right - textBounds.left,
                -textBounds.top + textBounds.bottom
            )
        }
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    private fun drawText(canvas: Canvas) {
        val text = measureText()
        val left = textBounds.left
        var bottom = textBounds.bottom
        // Moving the rectangle to the origin makes bottomDelta equal to -top, the distance from
        // the top edge down to the baseline.
        textBounds.offset(-left, -textBounds.top)
        val bottomDelta = textBounds.bottom - bottom
        paint.isAntiAlias = true
        paint.color = currentTextColor
        // Drawing at x = -left and y = -top puts the ink's top-left corner at the view origin; for
        // example, left 2 and top -20 draw at (-2, 20).
        canvas.drawText(
            text, -left.toFloat(), bottomDelta.toFloat(),
            paint
        )
    }
}
