/*
 * Centered dialog offering two share choices, each button forwarding to the matching SelectType
 * method on callback.
 */
package com.zaldetia.tobaccoidentification.view

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.zaldetia.tobaccoidentification.kmg.R
import app.ui.binding.DlgSelectShareBinding

class SelectShareDlg(context: Context) : CenterPopupView(context){

    /**
     * While null, taps do nothing; the dialog does not dismiss itself on either tap.
     */
    var callback: SelectType?=null
    override fun onCreate() {
        super.onCreate()
        val binding = DlgSelectShareBinding.bind(popupImplView)
        binding.shareApp.setOnClickListener {
            callback?.onShareApp()
        }
        binding.shareXcx.setOnClickListener {
            callback?.onShareMiniProgram()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dlg_select_share
    }

    interface SelectType{
        fun onShareApp()
        fun onShareMiniProgram()
    }
}
