/*
 * Shows work-trend entries with a scrolling single-line title and a time label.
 */
package app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.WorkTrendBO

class WorkTrendAdapter(layoutResId: Int) : BaseQuickAdapter<WorkTrendBO, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: WorkTrendBO) {

        val titleTv = helper.getView<TextView>(R.id.item_work_trend_title_tv)
        titleTv.text = item.title
        // A marquee only runs on a single-line view that is selected, so all three settings are
        // needed; without isSelected the title stays still and is cut off.
        titleTv.setSingleLine(true);
        titleTv.ellipsize = TextUtils.TruncateAt.MARQUEE;
        titleTv.isSelected = true

        helper.setText(R.id.item_work_trend_time_tv, item.time)
    }
}
