/*
 * Binds user rows in a table-like list. Rows alternate between two background colours and show a
 * sequence number starting at 1, the name and the phone. The address is built from province and
 * city, with "--" filling in whichever part is missing.
 */
package app.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO

class LoginAdapter(layoutResId: Int) : BaseQuickAdapter<LoginBO, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LoginBO) {

        // Even positions get the start colour and odd positions get the end colour, which gives
        // striped rows.
        if (helper.layoutPosition % 2 == 0) {
            helper.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.photo_btn_start_color
                )
            )
        } else {
            helper.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.photo_btn_end_color
                )
            )
        }
        // Layout positions start at zero, so the first row shows 1.
        helper.setText(R.id.sequence, (helper.layoutPosition + 1).toString())
        helper.setText(R.id.name, item.nickName)
        helper.setText(R.id.phone, item.cellPhone)
        // Null and empty values are treated alike; for example, province "A" with a null city
        // shows "A --", and with both missing a single "--" is shown.
        if (item.province.isNullOrEmpty() && item.city.isNullOrEmpty()) {
            helper.setText(R.id.address, "--")
        } else if (item.province.isNullOrEmpty()) {
            helper.setText(R.id.address, "-- ${item.city}")
        } else if (item.city.isNullOrEmpty()) {
            helper.setText(R.id.address, "${item.province} --")
        } else {
            helper.setText(R.id.address, "${item.province} ${item.city}")
        }
    }

}
