/*
 * Image-viewer popup that swaps in its own layout and shows a text label; setKindTxt binds to
 * popupImplView, so call it once that layout is inflated.
 */
package com.zaldetia.tobaccoidentification.view

import android.content.Context
import com.lxj.xpopup.core.ImageViewerPopupView
import com.zaldetia.tobaccoidentification.kmg.R
import app.ui.binding.CustomPrePicAttachInfoBinding

class CustomImageViewerPopup(context: Context) : ImageViewerPopupView(context) {

    fun setKindTxt(kind:String){
        CustomPrePicAttachInfoBinding.bind(popupImplView).kindTv.text = kind
    }

    override fun getImplLayoutId(): Int {
        return R.layout.custom_pre_pic_attach_info
    }

}
