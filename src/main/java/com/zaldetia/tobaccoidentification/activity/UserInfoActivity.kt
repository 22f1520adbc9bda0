/*
 * Shows a scrolling list of user entries under a title bar that sits just below the status bar.
 * onCreate inflates the binding, gets the view model, sets the content view, and then runs
 * initView, which starts observing the view model's user list and attaches the adapter. Only after
 * that does it call loadUserInfo. Each list the view model publishes replaces the adapter's data.
 * Callers open the screen with the intent from getIntent.
 */
package com.zaldetia.tobaccoidentification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import app.adapter.LoginAdapter
import app.ui.binding.UserInfoBinding
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.viewmodel.UserInfoViewModel

class UserInfoActivity: BaseActivity() {
    private lateinit var mViewBinding : UserInfoBinding
    private lateinit var viewModel : UserInfoViewModel
    private val userAdapter:LoginAdapter by lazy { LoginAdapter(R.layout.item_user_info) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = UserInfoBinding.inflate(layoutInflater)
        viewModel = ViewModelProviders.of(this)[UserInfoViewModel::class.java]
        setContentView(mViewBinding.root)
        // Sets up the observer and adapter before loading starts, so the list that loadUserInfo
        // publishes has somewhere to go.
        initView()
        viewModel.loadUserInfo()
    }

    private fun initView() {
        subscribe()
        // The title bar keeps the full width and takes titleHeight from BaseActivity. Its top
        // margin equals the status bar height, which pushes it down below the status bar.
        mViewBinding.titleLy.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight).apply {
            topMargin = BarUtils.getStatusBarHeight()
        }
        mViewBinding.titleLy.titleTv.text = getString(R.string.user_info_title)
        mViewBinding.userRv.layoutManager = LinearLayoutManager(this)
        mViewBinding.userRv.adapter = userAdapter
    }

    private fun subscribe() {
        // The observer is tied to this activity's lifecycle. Each new list replaces the adapter's
        // whole data set.
        viewModel.userList.observe(this){
            userAdapter.setNewData(it)
        }
    }

    companion object {
        fun getIntent(context: Context): Intent {
            val intent = Intent()
            intent.setClass(context, UserInfoActivity::class.java)
            return intent
        }
    }
}
