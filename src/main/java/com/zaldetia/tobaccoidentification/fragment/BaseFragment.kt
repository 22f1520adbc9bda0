/*
 * Base fragment that calls initView once its view exists, and loadData on each resume and each
 * time the pager shows the page. The context from onAttach is kept for subclasses.
 */
package com.zaldetia.tobaccoidentification.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * base fragment: initView once the view exists, loadData each time the page comes to the front
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach; reading it earlier throws.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * The pager resumes all its pages together and tells the one it brings to the front here.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check skips a hint that arrives before the view exists; onResume loads then
        // instead.
        if (isVisibleToUser && view != null) loadData()
    }

    abstract fun initView()

    abstract fun loadData()
}
