/*
 * Shows each plant result as a thumbnail with a delete button. The button is always made visible
 * and registered for child clicks, so the adapter's item-child-click listener receives the tap
 * rather than this class.
 */
package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.PlantResultBO
import com.zaldetia.tobaccoidentification.utils.CommonUtil

class PlantPicAdapter(layoutResId: Int) : BaseQuickAdapter<PlantResultBO, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: PlantResultBO) {

        val imageView = helper.getView<ImageView>(R.id.item_pic_iv)
        CommonUtil.displayImageToList(imageView, item.imageUrl)
        helper.setVisible(R.id.item_pic_delete_btn, true)
        helper.addOnClickListener(R.id.item_pic_delete_btn)
    }
}
