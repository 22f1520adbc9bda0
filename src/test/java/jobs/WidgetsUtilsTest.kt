/*
 * Checks custom views by rendering them with native graphics and reading pixels, and checks
 * helpers by their returned values. render lays a view out at a given size and draws it into an
 * ARGB bitmap, and callers measure first when the view's own size matters. The view tests cover
 * glyph-tight text measuring, the gauge's coloured quarters, looping in the vertical layout
 * manager and the countdown button's saved state through TimeStore. The last two tests cover
 * dates, bitmap crop and save, dp conversion, file writes, the hide-input rule and the texts and
 * colours derived from a record's fourth field.
 */
package jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.R as AppR
import app.loading.core.BitmapUtils
import app.loading.core.DateUtils
import app.loading.core.DisplayUtils
import app.ui.gauge.MatureGaugeView
import app.widget.text.NoPaddingTextView
import com.mobile.base.app.cache.TimeStore
import com.zaldetia.sdk.myview.utils.LooperVerticalLayoutManager
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.dealString
import com.zaldetia.tobaccoidentification.utils.format2Bit
import com.zaldetia.tobaccoidentification.utils.getExplain
import com.zaldetia.tobaccoidentification.utils.getMatureColor
import com.zaldetia.tobaccoidentification.utils.getPickUpDate
import com.zaldetia.tobaccoidentification.utils.getTipText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testutil.TestSupport
import widget.countdown.CountdownButton
import java.io.File
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.sin

/** Widgets and utilities. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsUtilsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Calls layout without measure, so the given width and height are used directly, whatever the
     * view would measure itself to.
     */
    private fun render(v: View, w: Int, h: Int) =
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { v.layout(0, 0, w, h); v.draw(Canvas(it)) }

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun noPaddingTextMeasuresToGlyphBoundsAndDrawsEdgeToEdge() {
        // The view with removeDefaultPadding set to true is compared with a plain view that has no
        // attributes.
        val attrs = Robolectric.buildAttributeSet().addAttribute(AppR.attr.removeDefaultPadding, "true").build()
        // UNSPECIFIED in both directions lets each view choose its own size, so measuredWidth and
        // measuredHeight reflect the padding rule alone.
        val any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        val (tight, plain) = listOf(NoPaddingTextView(app, attrs), NoPaddingTextView(app)).onEach {
            it.text = "烟叶Ag"
            it.textSize = 30f
            it.setTextColor(Color.BLACK)
            it.measure(any, any)
        }
        // Indices 0 to 4 cover all four characters of "烟叶Ag", so the bounds include the descender
        // of g.
        val bounds = Rect().also { tight.paint.getTextBounds("烟叶Ag", 0, 4, it) }
        assertEquals(bounds.width() to bounds.height(), tight.measuredWidth to tight.measuredHeight)
        assertTrue(plain.measuredHeight > tight.measuredHeight)
        val bmp = render(tight, tight.measuredWidth, tight.measuredHeight)
        // A row has ink if any pixel in it is non-transparent. Ink in both the top and bottom rows
        // shows the glyphs touch both edges, with no padding left.
        val ink = { y: Int -> (0 until bmp.width).any { Color.alpha(bmp.getPixel(it, y)) > 0 } }
        assertTrue(ink(0) && ink(bmp.height - 1))
    }

    @Test
    fun gaugeColoursOneQuarterPerMatureType() {
        for (type in 1..4) {
            val bmp = render(MatureGaugeView(app).apply { setMatureType(type) }, 200, 200)
            val coloured = (0..3).map {
                // Samples four points 85 px from the centre (100, 100), at 45°, 135°, 225° and
                // 315° clockwise from the top. For example, it = 0 gives x = 100 + 85·sin45° ≈ 160
                // and y = 100 − 85·cos45° ≈ 39, in the upper right quarter.
                val angle = Math.toRadians(45.0 + 90 * it)
                bmp.getPixel((100 + 85 * sin(angle)).toInt(), (100 - 85 * cos(angle)).toInt()) != Color.parseColor("#B7B7B7")
            }
            // Mature type n colours the first n quarters clockwise and leaves the rest #B7B7B7.
            // For example, type 2 gives [true, true, false, false].
            assertEquals((0..3).map { it < type }, coloured)
        }
    }

    @Test
    fun looperListWrapsToFirstItemOnlyWhenEnabledAndEmptiesWhenCleared() {
        // The adapter reads this variable on every call, so setting it to 0 later empties the list
        // without a new adapter.
        var count = 3
        fun RecyclerView.layOut() = apply {
            // The list is 250 px high and each item is 100 px, so three items fill 300 px and only
            // 2.5 of them fit on screen.
            measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY))
            layout(0, 0, 100, 250)
        }
        fun listAfterScroll(looper: Boolean) = RecyclerView(app).apply {
            layoutManager = LooperVerticalLayoutManager().apply { setLooperEnable(looper) }
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = count
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(app).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
            }
            layOut()
            repeat(2) { scrollBy(0, 100) }
        }
        fun RecyclerView.positions() = (0 until childCount).map { getChildAdapterPosition(getChildAt(it)) }
        val looping = listAfterScroll(true)
        // With looping on, item 0 wraps in after item 2 once the scroll passes the top.
        assertEquals(listOf(1, 2, 0), looping.positions())
        // Without looping, the 300 px of content in a 250 px view can scroll only 50 px, so item 0
        // stays partly visible and the order is unchanged.
        assertEquals(listOf(0, 1, 2), listAfterScroll(false).positions())
        count = 0
        looping.adapter!!.notifyDataSetChanged()
        // After the count drops to 0, a fresh layout pass leaves no children, even with looping
        // on.
        assertEquals(0, looping.layOut().childCount)
    }

    @Test
    fun countdownShowsSecondsAndRestoresSavedTime() {
        val button = CountdownButton(app)
        button.performClick()
        // A click starts the countdown at 60 seconds and disables the button until it ends.
        assertEquals("60秒后重新获取", button.text.toString())
        assertFalse(button.isEnabled)
        button.saveState()
        val restored = CountdownButton(app).apply { restoreState(null) }
        // restoreState picks up the countdown that saveState stored. Either 59 or 60 is accepted,
        // because a second boundary may pass in between.
        assertTrue(restored.text.matches(Regex("(59|60)秒后重新获取")))
        TestSupport.waitFor { restored.text.toString() == "59秒后重新获取" }
        assertFalse(restored.isEnabled)
        // Restoring consumed the saved times, so a second restore would find nothing.
        assertTrue(TimeStore.savedTimes.isEmpty())
        restored.saveState()
        // A saved entry with time 1000, stamped 5000 ms in the past, counts as run out. The button
        // comes back idle, with its default text and enabled.
        TimeStore.savedTimes = hashMapOf("time" to 1000L, "ctime" to System.currentTimeMillis() - 5000)
        val expired = CountdownButton(app).apply { restoreState(null) }
        assertEquals("获取验证码" to true, expired.text.toString() to expired.isEnabled)
        // Cleared so later tests don't restore this entry.
        TimeStore.savedTimes = null
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    fun datesBitmapsDisplayAndFiles() {
        // Calendar months start at 0, so 4 is May. clear() first zeroes every field that set
        // doesn't touch.
        val calendar = Calendar.getInstance().apply { clear(); set(2021, 4, 6, 7, 8, 9); set(Calendar.MILLISECOND, 12) }
        // Milliseconds are written as four digits, so 12 becomes "0012".
        assertEquals("2021-05-06 07:08:09:0012", DateUtils.formatMillis(calendar.time))
        calendar.set(2021, 4, 6, 0, 0, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // A date without a time parses to local midnight of that day.
        assertEquals(calendar.timeInMillis, DateUtils.parseToMillis("2021-05-06"))
        val day = DateUtils.parseToMillis(DateUtils.getCurrentDate()) - DateUtils.parseToMillis(DateUtils.getDateOffset(-1))
        // Today minus yesterday is allowed 23 to 25 hours, so a daylight-saving change between the
        // two days still passes.
        assertTrue(day in 23 * 3600_000L..25 * 3600_000L)

        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Overwrites columns 100 to 199 with blue, leaving the left half red.
        photo.setPixels(IntArray(100 * 100) { Color.BLUE }, 0, 100, 100, 0, 100, 100)
        val crop = BitmapUtils.cropBitmap(photo, 100, 50, Rect(50, 10, 100, 40))
        // The numbers match scaling the rect from the 100×50 frame to the 200×100 photo, which is
        // 2× each way. x 50..100 becomes 100..200 and y 10..40 becomes 20..80, giving 100×60, with
        // the top-left pixel in the blue half.
        assertEquals(listOf(100, 60, Color.BLUE), listOf(crop.width, crop.height, crop.getPixel(0, 0)))
        val saved = File(BitmapUtils.saveBitmap(app, crop))
        // The returned path must lie in a folder named crop, and the file must be non-empty.
        assertEquals("crop", saved.parentFile!!.name)
        assertTrue(saved.length() > 0)

        RuntimeEnvironment.setQualifiers("+420dpi")
        // At 420 dpi the density is 2.625, so 3 dp is 7.875 px, which gives 8, and 2 dp is 5.25
        // px, which gives 5. The result is rounded to the nearest pixel, not truncated.
        assertEquals(8 to 5, DisplayUtils.dpToPx(app, 3f) to DisplayUtils.dpToPx(app, 2f))

        // Deleted first, because saveData appends and the file may hold lines from an earlier run.
        File(app.getExternalFilesDir(""), "data.txt").delete()
        CommonUtil.saveData("a")
        CommonUtil.saveData("b")
        // Each saveData call appends its text followed by CRLF.
        assertEquals("a\r\nb\r\n", File(app.getExternalFilesDir(""), "data.txt").readText())
        CommonUtil.saveRecorder("old")
        CommonUtil.saveRecorder("new")
        // saveRecorder replaces the file's content instead of appending to it.
        assertEquals("new", CommonUtil.getTxtRecorderFile().readText())
    }

    @Test
    fun hideInputRuleAndRecordTexts() {
        // The EditText occupies x 0..100 and y 0..50.
        val edit = EditText(app).apply { layout(0, 0, 100, 50) }
        fun hide(x: Float, y: Float, v: View = edit) =
            CommonUtil.isShouldHideInput(v, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // Only the interior point (50, 25) keeps the keyboard. Points on the left edge, the right
        // edge or the bottom edge hide it, and a non-EditText view gives false.
        assertEquals(listOf(false, true, true, true, false),
            listOf(hide(50f, 25f), hide(0f, 25f), hide(100f, 25f), hide(50f, 50f), hide(5f, 5f, View(app))))

        // Only the fourth argument differs between the five records built below, taking the values
        // "1" to "5".
        fun bo(v: String) = RecognizeBO("1", "p", "d", v, null, null, "c", "p", null, "w", null, "t", null)
        val levels = listOf("1", "2", "3", "4", "5").map { bo(it) }
        // Pick-up days by level: 7, 3, 0 and 0, and "--" for level 5.
        assertEquals(listOf("7", "3", "0", "0", "--"), levels.map { it.getPickUpDate() })
        // Only level 4 has an explanation.
        assertEquals(listOf("", "", "", "推荐在高温区进行烘烤", ""), levels.map { it.getExplain() })
        // Levels 1 to 4 map to colours m1 to m4, and level 5 falls back to black.
        assertEquals(listOf(R.color.m1, R.color.m2, R.color.m3, R.color.m4, R.color.black).map { app.getColor(it) },
            levels.map { it.getMatureColor(app) })
        val tips = levels.take(3).map { t ->
            val s = t.getTipText()
            // single() requires exactly one coloured span in each tip.
            val span = s.getSpans(0, s.length, ForegroundColorSpan::class.java).single()
            listOf(s.toString(), s.substring(s.getSpanStart(span), s.getSpanEnd(span)), span.foregroundColor)
        }
        assertEquals(listOf("建议养熟后后采收", "养熟后", Color.parseColor("#FF8F3E")), tips[1])
        assertEquals(listOf("建议当天采收", "当天", Color.parseColor("#FF0000")), tips[2])
        // Level 1 gives the same tip text, span and colour as level 2.
        assertEquals(tips[0], tips[1])
        assertEquals(listOf("- -", "- -", "a"), listOf(null, "", "a").map { it.dealString() })
        // Values are multiplied by 100 and trailing zeros are dropped, so 0.1234 gives "12.3" and
        // 0.5 gives "50".
        assertEquals(listOf("12.3", "50"), listOf(0.1234f, 0.5f).map { it.format2Bit() })
    }
}
