/*
 * Runs a collection screen where the user photographs a plant, picks a kind and part, fills in
 * location and weather, and submits them through CollectViewModel. Camera results, location
 * updates and camera requests arrive as EventBus events; the fragment registers for them in
 * onActivityCreated and unregisters in onDestroyView. The view model is created only in
 * onActivityCreated, and its LiveData are then observed against the view lifecycle. Recognition
 * results are stored in the local database, posted as events and followed by a page switch.
 * Submitting needs a picture in submitPic, which only a camera result sets.
 */
package com.zaldetia.tobaccoidentification.fragment

import android.Manifest
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BasePopupView
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.PhotoActivity
import app.adapter.PlantPicAdapter
import com.zaldetia.tobaccoidentification.base.BaseApp
import app.event2.CameraResultEvent
import com.zaldetia.tobaccoidentification.common.LocationEvent
import app.event2.RecognizeResultEvent
import com.zaldetia.tobaccoidentification.common.StartCameraEvent
import app.event2.SwitchPageEvent
import app.ui.binding.FragmentCollectBinding
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.model.PlantResultBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import com.zaldetia.tobaccoidentification.utils.PhotoUtil
import com.zaldetia.tobaccoidentification.utils.fromJson
import com.zaldetia.tobaccoidentification.utils.post
import com.zaldetia.tobaccoidentification.utils.registerEventBus
import com.zaldetia.tobaccoidentification.utils.unregisterEventBus
import app.viewmodel.CollectViewModel
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap

/**
 * 采集页
 */
class CollectFragment : BaseFragment() {


    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var viewBinding : FragmentCollectBinding
    /**
     * True only between onActivityCreated and onDestroyView, so loadData never touches the
     * lateinit viewModel before it is assigned.
     */
    private var viewModelInit = false
    /**
     * 拿到上传需要的参数 调用接口进行上传
     */
    private fun submit(map : HashMap<String,String>){
        viewModel.getYanCaoChengShuDuInfo(map)
    }

    companion object{
        fun newInstance() : CollectFragment{
            return CollectFragment()
        }
    }

    /**
     * Set after the first LocationEvent and never reset, so later events and recreated views do
     * not auto-fill the location again.
     */
    private var initLocation = false



    /**
     * 图片适配器
     */
    private val picAdapter by lazy {
        PlantPicAdapter(R.layout.item_pic)
    }


    private fun checkPermissionAndTakePhoto(){
        // If rxPermissions is null, no request is made and nothing happens. Otherwise a single
        // boolean arrives, true only when both camera and storage were granted.
        PhotoUtil.rxPermissions?.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe {
            if (it){
                context?.apply {
                    startActivity(PhotoActivity.getIntent(this))
                }
            }else{
                ToastUtils.showShort("拍照或存储权限未开启，请到权限管理中设置")
            }
        }
    }

    /**
     * 要提交的图片对象
     */
    private var submitPic : PlantResultBO ?= null

    /**
     * Read and parsed on each use, so a login saved after this page opened is seen here.
     */
    private val userInfo: LoginBO?
        get() {
            // A missing or empty stored string yields null, which callers treat as "not logged
            // in".
            val info = SPUtils.getInstance().getString("user_info")
            return if (info != null && info.isNotEmpty()) {
                info.fromJson(LoginBO::class.java)
            } else {
                null
            }
        }

    private fun subscribe(){
        viewModel.weatherLiveData.observe(viewLifecycleOwner, {
            // The temperature is combined with the type of the first forecast entry. For example,
            // wendu 25 and type X display as "25度 X". An empty forecast list would fail at index
            // 0.
            viewBinding.weatherEdt.setText("${it.wendu}度 ${it.forecast[0].type}")
        })

        viewModel.recognizeList.observe(viewLifecycleOwner, {
            // Each record in the list is inserted separately on the io scheduler. The observer
            // runs again for every new list the view model posts.
            Flowable.fromIterable(it)
                .subscribeOn(Schedulers.io())
                .subscribe { bo ->
                    dao.insertRecorder(bo)
                }
        })

        viewModel.recognizeLiveData.observe(viewLifecycleOwner,{
            // The result is broadcast first, then page 2 is selected, and then the user's check
            // info is reloaded.
            RecognizeResultEvent(it).post()
            SwitchPageEvent(2).post()
            loadData()
        })


    }


    private val dao by lazy {
        AppDatabase.getDatabase(mContext).recognizeDao()
    }

    override fun initView() {
        OverScrollDecoratorHelper.setUpOverScroll(viewBinding.pageLy)
        viewBinding.titleTv.apply {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            // Pushes the title below the status bar by exactly the status bar height.
            params.topMargin = BarUtils.getStatusBarHeight()
            layoutParams = params
            text = "采集"

        }

        viewBinding.picRv.apply {
            // Pictures are laid out in a three-column grid, although getCameraResult only ever
            // supplies a single item.
            layoutManager = GridLayoutManager(mContext,3)
            adapter = picAdapter
        }

        picAdapter.setOnItemClickListener(object : com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: com.chad.library.adapter.base.BaseQuickAdapter<Any, com.chad.library.adapter.base.BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // A fresh flag is captured per click. Confirm or cancel sets it before the dismiss
                // callback reads it.
                var needRetake = false
                com.lxj.xpopup.XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(false)
                    .autoDismiss(true)
                    .setPopupCallback(object : com.lxj.xpopup.interfaces.SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView?) {
                            super.onDismiss(popupView)
                            if (needRetake){
                                //重新拍照
                                checkPermissionAndTakePhoto()
                            }else{
                                // Cancelling brings back the preview layer that getCameraResult
                                // hides.
                                viewBinding.preLy.visibility = View.VISIBLE
                            }
                        }
                    })
                    .asConfirm("","是否需要重新拍照?","取消","确定",object : com.lxj.xpopup.interfaces.OnConfirmListener{
                        override fun onConfirm() {
                            needRetake = true
                        }
                    },object : com.lxj.xpopup.interfaces.OnCancelListener{
                        override fun onCancel() {
                            needRetake = false
                        }
                    },false).show()
            }
        })

        // A touch outside either spinner closes it.
        viewBinding.kindSp.setOnSpinnerOutsideTouchListener { view, motionEvent ->
            viewBinding.kindSp.dismiss()
        }

        viewBinding.partSp.setOnSpinnerOutsideTouchListener { view, motionEvent ->
            viewBinding.partSp.dismiss()
        }


        viewBinding.locationBtn.setOnClickListener {
            // Address and city are read from BaseApp at click time. Without a network the address
            // is still filled in, but no weather is requested.
            viewBinding.locationEdt.setText(BaseApp.locationAddress)
            if (NetworkUtils.isConnected()){
                viewModel.getWeatherInfo(BaseApp.locationCity)
            }else{
                ToastUtils.showShort("没有网络连接")
            }

        }

        viewBinding.submitBtn.setOnClickListener {
            // Copied to a local because a property with a getter cannot be smart-cast after the null
            // check.
            val userInfo = userInfo
            if (userInfo != null) {
                // Fields are checked in order: kind, part, location, weather, then picture. The
                // first empty one shows a toast and stops the submit, so at most one message
                // appears per tap.
                val submitMap = HashMap<String, String>()
                submitMap["cellPhone"] = userInfo.cellPhone
                submitMap["location"] = BaseApp.locationLngLat
                val kind = viewBinding.kindSp.text.toString().trim()
                if (kind.isEmpty()){
                    ToastUtils.showShort("请选择品种")
                    return@setOnClickListener
                }else{
                    submitMap["category"] = kind
                }
                val part = viewBinding.partSp.text.toString().trim()
                if (part.isEmpty()){
                    ToastUtils.showShort("请选择部位")
                    return@setOnClickListener
                }else{
                    submitMap["part"] = part
                }
                val location = viewBinding.locationEdt.text.toString().trim()
                if (location.isEmpty()){
                    ToastUtils.showShort("请填写位置")
                    return@setOnClickListener
                }else{
                    submitMap["cityName"] = location
                }
                val weather = viewBinding.weatherEdt.text.toString().trim()
                if (weather.isEmpty()){
                    ToastUtils.showShort("请填写天气")
                    return@setOnClickListener
                }else{

                    submitMap["weather"] = weather
                }
                //来自评估结果的参数
                val temp = submitPic
                // realPath and imageUrl are taken from the latest camera result, and the request
                // is sent only when such a result exists.
                if (temp != null){
                    submitMap["realPath"] = temp.realPath
                    submitMap["imageUrl"] = temp.imageUrl
                    submit(submitMap)
                }else{
                    ToastUtils.showShort("没有选择图片")
                }
            } else {
                ToastUtils.showShort("没有用户数据")
                // When the fragment is detached, context is null and no login screen opens.
                context?.apply {
                    startActivity(LoginActivity.getIntent(this))
                }
            }
        }


        viewBinding.photoBtn.setOnClickListener {
            checkPermissionAndTakePhoto()
        }
        val startColor = ContextCompat.getColor(mContext, R.color.m1)
        val midColor = ContextCompat.getColor(mContext, R.color.m4)
        val endColor = ContextCompat.getColor(
            mContext,
            R.color.photo_btn_end_color
        )
        // The gradient runs vertically from y = 0 to textSize times the character count. For
        // example, a 40px size with 4 characters ends at 160px, with the mid color at 80px. CLAMP
        // keeps the end color below that point.
        val linearGradient = LinearGradient(
            0f, 0f,0f, viewBinding.bigTitleTv.paint.textSize * viewBinding.bigTitleTv.text.length,
            intArrayOf(startColor, midColor, endColor), floatArrayOf(0f, 0.5f,1.0f), Shader.TileMode.CLAMP
        )
        viewBinding.bigTitleTv.paint.shader = linearGradient
        // Forces a redraw so the new shader is applied to the text already shown.
        viewBinding.bigTitleTv.invalidate()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLocation(event: LocationEvent){
        if (!initLocation){
            // Reuses the location button's handler, so the first location event fills in the
            // address and fetches the weather in one step.
            viewBinding.locationBtn.performClick()
            initLocation = true
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startCamera(event: StartCameraEvent){
        checkPermissionAndTakePhoto()
    }

    private lateinit var viewModel : CollectViewModel

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCameraResult(
        event: CameraResultEvent
    ) {
        // Hides the preview layer and replaces the adapter's data with a one-item list, so a new
        // photo always replaces the previous one.
        viewBinding.preLy.visibility = View.GONE
        submitPic = event.resultBO
        picAdapter.setNewData(mutableListOf(submitPic))
    }


    /**
     * Fetches the check info for the saved user's cellPhone, or opens login when no user is
     * stored. Calls made before the view model exists do nothing.
     */
    override fun loadData() {
        if (viewModelInit){
            val info = userInfo
            if (info != null) {
                viewModel.getUserCheckInfo(info.cellPhone)
            } else {
                context?.apply {
                    startActivity(LoginActivity.getIntent(this))
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registration happens before the view model exists. An event that arrives early reaches
        // only handlers that use the binding and the adapter, not viewModel.
        registerEventBus()
        viewModel = ViewModelProviders.of(this).get(CollectViewModel::class.java)
        subscribe()
        viewModelInit = true
        // This first load runs only after the observers are attached, so its results reach
        // subscribe's handlers.
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentCollectBinding.inflate(inflater,container,false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onActivityCreated. Clearing the flag stops later
        // loadData calls from using a view model whose observers are gone.
        unregisterEventBus()
        viewModelInit = false
    }
}
