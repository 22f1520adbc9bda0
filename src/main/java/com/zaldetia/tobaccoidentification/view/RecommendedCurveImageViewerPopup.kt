/*
 * Image-viewer popup using its own layout, which adds a tip text that hides itself when the tip is
 * empty.
 */
package com.zaldetia.tobaccoidentification.view

import android.content.Context
import com.lxj.xpopup.core.ImageViewerPopupView
import com.zaldetia.tobaccoidentification.kmg.R
import android.widget.TextView

class RecommendedCurveImageViewerPopup(context: Context) : ImageViewerPopupView(context) {

    fun setRecommendTv(tip: String) {
        // Throws if the layout holding recommend_tv is not yet inflated.
        val recommendTv = findViewById<TextView>(R.id.recommend_tv)!!
        recommendTv.text = tip
        recommendTv.visibility = if (tip.isNotEmpty()) VISIBLE else GONE
    }

    override fun getImplLayoutId(): Int {
        return R.layout.recommended_curve_image_view_popup
    }

}
