package com.zaldetia.tobaccoidentification.view

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.zaldetia.tobaccoidentification.kmg.R
import kotlinx.android.synthetic.main.dlg_select_share.*

class SelectShareDlg(context: Context) : CenterPopupView(context){

    // With no callback, taps do nothing. Neither handler dismisses the dialog, so the callback
    // must close it if needed.
    var callback: SelectType?=null
    override fun onCreate() {
        super.onCreate()
        share_app.setOnClickListener {
            callback?.onShareApp()
        }
        share_xcx.setOnClickListener {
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
