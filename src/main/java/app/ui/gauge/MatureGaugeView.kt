/*
 * Draws a ring gauge whose filled arc grows clockwise from the top in quarter turns, one quarter
 * per mature level, and marks where the arc ends with a colored line and arrow from the center.
 * onDraw runs a fixed sequence of helpers. They share one Paint, resetting it each time, plus the
 * arcRect, centerPoint and tipPoint fields: the background ring computes the center, the indicator
 * line computes the tip, and the indicator arrow reads that tip. setMatureType sets the level and
 * draws the full sweep at once, while startAnim animates sweepAngle from zero up to the same
 * target.
 */
package app.ui.gauge

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zaldetia.tobaccoidentification.kmg.R

class MatureGaugeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var paint: Paint
    private lateinit var arcRect: RectF

    /**
     * Degrees clockwise from the top; setMatureType sets it to matureType * 90, and startAnim
     * steps it through the integers in between.
     */
    private var sweepAngle: Int = 0
    private var matureType: Int = 0

    private val trackColor = Color.parseColor("#B7B7B7")

    private lateinit var gradientColors: IntArray
    private lateinit var gradientPositions: FloatArray

    private val tipPoint = PointF()
    private val centerPoint = PointF()

    /**
     * Kotlin runs this block before the property initializers declared below it, such as
     * strokeWidth and outerRadius, so initViews may only use lateinit members or ones declared
     * above.
     */
    init {
        initViews()
    }

    private fun initViews() {
        paint = Paint()
        arcRect = RectF()
        gradientColors = intArrayOf(
                ContextCompat.getColor(context, R.color.green_theme_color),
                ContextCompat.getColor(context, R.color.photo_btn_start_color),
                ContextCompat.getColor(context, R.color.photo_btn_end_color),
                ContextCompat.getColor(context, R.color.yellow)
        )
        // Each color starts at an even quarter of a full turn; these positions are used as they
        // stand only when four colors are taken.
        gradientPositions = floatArrayOf(0.0f, 0.25f, 0.5f, 0.75f)
    }

    private val strokeWidth = 30.0f

    /**
     * With more than one level the stroke blends through the first matureType palette colors;
     * level 1 or lower gets a solid first color.
     */
    private fun drawProgressArc(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        if (matureType > 1) {
            val gradient = SweepGradient(canvas.width / 2.0f, canvas.height / 2.0f,
                    gradientColors.take(matureType).toIntArray(), when (matureType) {
                                2 -> {
                                    floatArrayOf(
                                            0.0f,
                                            0.5f)
                                }
                                3 -> {
                                    floatArrayOf(
                                            0.0f,
                                            0.33f,
                                            0.66f)
                                }
                                else -> {
                                    gradientPositions
                                }
                            }
            )
            val matrix = Matrix()
            // SweepGradient measures angles from the 3 o'clock direction; rotating it -90 degrees
            // about the center puts position 0 at the top, where drawArc starts.
            matrix.setRotate(-90.0f, canvas.width / 2.0f, canvas.height / 2.0f)
            gradient.setLocalMatrix(matrix)

            paint.shader = gradient
        } else {
            paint.color = gradientColors[0]
        }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // Insetting by half the 30 px stroke keeps the whole stroke inside the view's bounds.
        arcRect.left = strokeWidth / 2
        arcRect.top = strokeWidth / 2
        arcRect.right = width - strokeWidth / 2
        arcRect.bottom = height - strokeWidth / 2
        canvas.drawArc(arcRect, -90.0f, sweepAngle.toFloat(), false, paint)
    }

    private val arrowHeight = 20.0f
    /**
     * A distance in from the view's edge, 30 + 20 = 50 px, where the center and indicator lines
     * stop, leaving room for an arrow inside the ring.
     */
    private val outerRadius = strokeWidth + arrowHeight
    private val arrowWidth = 14
    /**
     * Arrows reach arrowHeight / arrowScale, about 18.2 px, past a line's end, so a tip at 50 px
     * lands near 31.8 px from the edge, just inside the 30 px stroke.
     */
    private val arrowScale = 1.1f

    /**
     * Draws a dark triangle with a 14 px base at y = 50 pointing up to y ≈ 31.8, capping the
     * center line at the arc's start.
     */
    private fun drawBottomArrow(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#424242")
        paint.style = Paint.Style.FILL

        val path = Path()
        path.moveTo(centerPoint.x + arrowWidth / 2.0f, outerRadius)
        path.lineTo(centerPoint.x, outerRadius - arrowHeight / arrowScale)
        path.lineTo(centerPoint.x - arrowWidth / 2.0f, outerRadius)
        path.close()
        canvas.drawPath(path, paint)
    }

    /**
     * A fixed vertical line from the center up to outerRadius, the same at every level.
     */
    private fun drawCenterLine(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#424242")
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = arrowWidth.toFloat()
        canvas.drawLine(centerPoint.x, centerPoint.y, centerPoint.x, outerRadius, paint)
    }

    /**
     * Sets tipPoint, which drawIndicatorArrow reads afterwards, so the two must run in this order.
     */
    private fun drawIndicatorLine(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        // Index matureType - 1 maps levels 1 to 4 onto the palette, matching the last color of the
        // progress gradient.
        paint.color = gradientColors[matureType - 1]
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = arrowWidth.toFloat()
        var startX: Float = centerPoint.x
        val startY: Float = centerPoint.y

        // The line runs from the center towards the quarter of the ring the sweep ends at
        when {
            sweepAngle <= 90 -> {
                // Starting half the 14 px stroke to the left lets this horizontal line cover the
                // full width of the vertical center line where they meet; in a 200 px view the tip
                // sits at x = 200 - 50 = 150.
                startX -= (arrowWidth / 2.0f)
                tipPoint.x = centerPoint.x * 2 - outerRadius
                tipPoint.y = centerPoint.y
            }
            sweepAngle == 180 -> {
                tipPoint.x = centerPoint.x
                tipPoint.y = centerPoint.y * 2 - outerRadius
            }
            sweepAngle == 270 -> {
                // Mirrors the 90-degree case: the line starts half a stroke right and ends 50 px
                // in from the left edge.
                startX += (arrowWidth / 2.0f)
                tipPoint.x = outerRadius
                tipPoint.y = centerPoint.y
            }
            else -> {
                // Any other angle, including 360 and the in-between values startAnim produces,
                // points the line straight up.
                tipPoint.x = centerPoint.x
                tipPoint.y = outerRadius
            }
        }
        canvas.drawLine(startX, startY, tipPoint.x, tipPoint.y, paint)
    }

    /**
     * The direction comes from matureType, not sweepAngle: 1 points right, 2 down, 3 left and 4
     * up. Any other level leaves the path empty, and during startAnim the arrow already faces its
     * final way while the line follows the current sweep.
     */
    private fun drawIndicatorArrow(canvas: Canvas) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = gradientColors[matureType - 1]
        paint.style = Paint.Style.FILL
        val path = Path()

        if (matureType == 1) {
            path.moveTo(tipPoint.x, tipPoint.y - (arrowWidth / 2.0f))
            path.lineTo(tipPoint.x + arrowHeight / arrowScale, tipPoint.y)
            path.lineTo(tipPoint.x, tipPoint.y + (arrowWidth / 2.0f))
            path.close()
        } else if (matureType == 3) {
            path.moveTo(tipPoint.x, tipPoint.y - (arrowWidth / 2.0f))
            path.lineTo(tipPoint.x - arrowHeight / arrowScale, tipPoint.y)
            path.lineTo(tipPoint.x, tipPoint.y + (arrowWidth / 2.0f))
            path.close()
        } else if (matureType == 2) {
            path.moveTo(tipPoint.x + (arrowWidth / 2.0f), tipPoint.y)
            path.lineTo(tipPoint.x, tipPoint.y + arrowHeight / arrowScale)
            path.lineTo(tipPoint.x - (arrowWidth / 2.0f), tipPoint.y)
            path.close()
        } else if (matureType == 4) {
            path.moveTo(tipPoint.x + (arrowWidth / 2.0f), tipPoint.y)
            path.lineTo(tipPoint.x, tipPoint.y - arrowHeight / arrowScale)
            path.lineTo(tipPoint.x - (arrowWidth / 2.0f), tipPoint.y)
            path.close()
        }
        canvas.drawPath(path, paint)
    }

    /**
     * The order matters: the background ring sets centerPoint before anything reads it, later
     * shapes paint over earlier ones, and the indicator line must precede its arrow.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawBackgroundRing(canvas)
        canvas?.apply {
            drawProgressArc(this)
            drawCenterLine(this)
            drawIndicatorLine(this)
            drawBottomArrow(this)
            drawIndicatorArrow(this)
        }
    }

    fun setMatureType(matureType: Int) {
        this.matureType = matureType
        // Level 3, for example, gives a 270-degree sweep ending at the left of the ring, shown at
        // once without animation.
        sweepAngle = matureType * 90
        invalidate()
    }

    /**
     * Grows the arc from the top to its full sweep over the given number of seconds.
     */
    fun startAnim(seconds: Long) {
        // The target is read from matureType, so setMatureType must come first; at level 2 over 3
        // seconds the sweep runs 0 to 180 in 3000 ms, redrawing on each frame.
        val target = matureType * 90
        ValueAnimator.ofInt(0, target).apply {
            duration = seconds * 1000
            addUpdateListener {
                sweepAngle = it.animatedValue as Int
                invalidate()
            }
        }.start()
    }

    private fun drawBackgroundRing(canvas: Canvas?) {
        paint.reset()
        paint.isAntiAlias = true
        paint.color = trackColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // Recomputed from the current size on every draw, so the other helpers see the right
        // center after a resize.
        centerPoint.x = (width / 2.0f)
        centerPoint.y = height / 2.0f
        arcRect.left = strokeWidth / 2
        arcRect.top = strokeWidth / 2
        arcRect.right = width - strokeWidth / 2
        arcRect.bottom = height - strokeWidth / 2
        canvas?.drawArc(arcRect, 0.0f, 360.0f, false, paint)
    }
}
