/*
 * Binds each recognition record to a row: a thumbnail that opens a full-screen viewer, the
 * predicted value coloured by maturity, a tip, an optional roasting-curve image and weather text.
 * Rows are recycled, so each branch resets the visibility and click listener that the other branch
 * may have set, and the background alternates by position. Both viewers are built on every tap
 * with the image loader and opened through XPopup.
 */
package app.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.XPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.ImageLoader
import com.zaldetia.tobaccoidentification.utils.dealString
import com.zaldetia.tobaccoidentification.utils.getExplain
import com.zaldetia.tobaccoidentification.utils.getMatureColor
import com.zaldetia.tobaccoidentification.utils.getTipText
import com.zaldetia.tobaccoidentification.view.CustomImageViewerPopup
import com.zaldetia.tobaccoidentification.view.RecommendedCurveImageViewerPopup

class RecordAdapter(layoutResId: Int) : BaseQuickAdapter<RecognizeBO, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: RecognizeBO) {

        val resultImage = helper.getView<ImageView>(R.id.pre_small_iv)
        // The listener is reassigned on every bind, so the popup shows the current item's category
        // and image; a null image URL is passed on as an empty string.
        resultImage.setOnClickListener {
            val imageViewerPopup = CustomImageViewerPopup(mContext)
            imageViewerPopup.setKindTxt(item.category)

            imageViewerPopup.isShowSaveButton(false)
            imageViewerPopup.setSingleSrcView(resultImage, item.imageUrl?:"")
            imageViewerPopup.setXPopupImageLoader(ImageLoader())
            XPopup.Builder(mContext)
                .asCustom(imageViewerPopup)
                .show()
        }

        CommonUtil.displayImageToList(resultImage, item.imageUrl)
        val resultTV = helper.getView<TextView>(R.id.result_tv)
        resultTV.text = item.predictValueText
        resultTV.setTextColor(item.getMatureColor(resultTV.context))


        val tipsTV = helper.getView<TextView>(R.id.tip_tv)
        tipsTV.text = item.getTipText()
        tipsTV.setTextColor(ContextCompat.getColor(mContext, R.color.label_text_color))

        val roastProcessImage = helper.getView<ImageView>(R.id.roast_process_iv)
        val roastProcessTV = helper.getView<TextView>(R.id.roast_process_tv)
        // A null curve URL becomes empty, so both null and empty select the text branch.
        val recommendUrl = item.qxImageUrl ?: ""
        if (recommendUrl.isNotEmpty()) {
            roastProcessTV.visibility = View.GONE
            roastProcessImage.visibility = View.VISIBLE
            roastProcessImage.setOnClickListener {
                val imageViewerPopup = RecommendedCurveImageViewerPopup(mContext)

                imageViewerPopup.setRecommendTv(item.getExplain())

                imageViewerPopup.isShowSaveButton(false)
                imageViewerPopup.setSingleSrcView(roastProcessImage, recommendUrl)
                imageViewerPopup.setXPopupImageLoader(ImageLoader())
                XPopup.Builder(mContext)
                    .asCustom(imageViewerPopup)
                    .show()
            }
            CommonUtil.displayImageToOrigin(roastProcessImage, recommendUrl)
        } else {
            //暂无推荐曲线
            roastProcessImage.visibility = View.GONE
            // Clearing the listener stops a recycled row from opening the curve of an earlier
            // item.
            roastProcessImage.setOnClickListener(null)
            roastProcessTV.visibility = View.VISIBLE
            roastProcessTV.text = "无烘烤工艺曲线"
            roastProcessTV.setTextColor(ContextCompat.getColor(mContext, R.color.label_text_color))
        }

        val weatherTV = helper.getView<TextView>(R.id.weather_tv)
        weatherTV.text = item.weather.dealString()
        weatherTV.setTextColor(ContextCompat.getColor(mContext, R.color.label_text_color))

        // Odd positions get the translucent green and even positions a fully transparent colour,
        // which also replaces any green left on a recycled view.
        if (helper.layoutPosition % 2 == 1) {
            helper.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_alpha11))
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        }
    }
}
