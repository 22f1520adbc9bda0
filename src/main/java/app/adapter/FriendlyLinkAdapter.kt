/*
 * Binds each friendly-link entry to a list row: it sets the title and tints the row's card with
 * one of four fixed colours chosen by row position, so the colours repeat every four rows.
 */
package app.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.FriendlyLinkBO

class FriendlyLinkAdapter(layoutResId: Int) : BaseQuickAdapter<FriendlyLinkBO, BaseViewHolder>(layoutResId) {

    /**
     * 四种背景颜色
     */
    private val bgColors = arrayListOf(
        Color.parseColor("#1cd68b"),
        Color.parseColor("#ffa926"),
        Color.parseColor("#fe7d38"),
        Color.parseColor("#39b3fc")
    )

    /**
     * Returns the adapter's own list rather than a new one, so a caller that edits it changes the
     * row colours.
     */
    fun getBgColors(): ArrayList<Int> {
        return bgColors
    }

    override fun convert(helper: BaseViewHolder, item: FriendlyLinkBO) {
        helper.setText(R.id.item_friendly_link_title_tv, item.title)
        val cardView = helper.getView<CardView>(R.id.item_friendly_link_cardview)
        // The position modulo the palette size cycles the colours; for example, row 5 gives 5 % 4
        // = 1, the second colour.
        val color = bgColors[helper.layoutPosition % bgColors.size]
        cardView.setCardBackgroundColor(color)
    }

}
