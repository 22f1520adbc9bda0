/*
 * Shows stored recognition records with an address and date filter, and a result panel for each
 * new recognition. Records are read from the dao into recordList. Search then filters that list by
 * the whitespace-free address text and the yyyy-MM-dd date text and shows the matches newest
 * first. EventBus events drive the rest: a result event swaps the page to a preview with gauge,
 * rotating pointer and optional curve image, and the first location event fills in the address.
 * binding and emptyView are set in onCreateView, so they must exist before initView or any handler
 * touches them.
 */
package com.zaldetia.tobaccoidentification.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.XPopup
import app.rx.applyIoMainSchedulers
import app.adapter.RecordAdapter
import com.zaldetia.tobaccoidentification.base.BaseApp
import com.zaldetia.tobaccoidentification.common.LocationEvent
import com.zaldetia.tobaccoidentification.common.StartCameraEvent
import app.event2.RecognizeResultEvent
import app.event2.SwitchPageEvent
import app.event2.VoiceEvent
import app.ui.binding.SearchFragmentBinding
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.ImageLoader
import com.zaldetia.tobaccoidentification.utils.getMatureColor
import com.zaldetia.tobaccoidentification.utils.getTipText
import com.zaldetia.tobaccoidentification.utils.post
import com.zaldetia.tobaccoidentification.utils.registerEventBus
import com.zaldetia.tobaccoidentification.utils.unregisterEventBus
import com.zaldetia.tobaccoidentification.view.CustomImageViewerPopup
import app.ui.gauge.MatureGaugeView
import app.viewmodel.DefaultViewModel
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.Observable
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFragment : BaseFragment(), DatePickerDialog.OnDateSetListener {

    /**
     * Built lazily from mContext on first use, which happens inside queryRecord's map step.
     */
    private val dao: RecognizeDao by lazy {
        AppDatabase.getDatabase(mContext).recognizeDao()
    }
    /**
     * Holds the full unfiltered result of the last query; each load clears and refills it, and the
     * search filter always reads from it rather than from the adapter.
     */
    private val recordList = arrayListOf<RecognizeBO>()
    private val recordAdapter by lazy {
        RecordAdapter(R.layout.item_record)
    }
    /**
     * Created along with the fragment and given this as its listener, so a picked date arrives in
     * onDateSet; its max date is fixed at the moment of creation.
     */
    private val datePicker = createDatePicker()
    /**
     * Stays true after the first LocationEvent, so later location updates never overwrite an
     * address the user has typed.
     */
    private var initLocation = false
    private lateinit var binding: SearchFragmentBinding
    private lateinit var emptyView: View
    private lateinit var viewModel: DefaultViewModel

    companion object {
        fun newInstance() = SearchFragment()
    }

    override fun initView() {
        with(binding.titleTv) {
            // The status-bar-height top margin keeps the title below the status bar.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = BarUtils.getStatusBarHeight()
            }
            text = "查询"
        }
        with(binding.dateTv) {
            setOnClickListener {
                showDatePicker()
            }
        }
        with(binding.locationBtn) {
            setOnClickListener {
                binding.addressEdt.setText(BaseApp.locationAddress)
            }
        }
        with(binding.searchBtn) {
            setOnClickListener {
                // queryRecord fills recordList asynchronously, so the filter below runs once the
                // stored records are read.
                queryRecord {
                    // All whitespace is removed, not just trimmed, so "Foo City " becomes
                    // "FooCity"; cityName is stripped the same way below so spacing differences do
                    // not block a match.
                    val addr = binding.addressEdt.text.toString().trim().replace("\\s+".toRegex(), "")
                    // Holds the yyyy-MM-dd text written by onDateSet, or whatever the layout shows
                    // before a pick, compared by plain equality with createDate.
                    val date = binding.dateTv.text.trim()
                    val list = arrayListOf<RecognizeBO>()
                    recordList.forEach {
                        // Both fields empty keeps every record; only a date keeps records with
                        // that createDate; only an address keeps records with that cityName; both
                        // set requires both to match. A null cityName never matches a non-empty
                        // address.
                        val condition =
                            if (!addr.isNullOrEmpty() || !date.isNullOrEmpty()) if (!date.isNullOrEmpty() && addr.isNullOrEmpty()) {
                                it.createDate == date
                            } else if (!addr.isNullOrEmpty() && date.isNullOrEmpty()) {
                                it.cityName?.replace("\\s+".toRegex(), "") == addr
                            } else {
                                it.cityName?.replace("\\s+".toRegex(), "") == addr && it.createDate == date
                            } else true
                        if (condition) {
                            list.add(it)
                        }
                    }
                    Log.e("11111111", list.size.toString())
                    // setNewData gets a sorted copy, so recordList keeps its original order for
                    // the next search.
                    recordAdapter.setNewData(list.sortedByDescending { it.createDate })
                }
            }
        }
        with(binding.recorderRv) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = recordAdapter
            OverScrollDecoratorHelper.setUpOverScroll(this, 0)
            // emptyView comes from onCreateView and shows when the filtered list is empty.
            recordAdapter.setEmptyView(emptyView)
        }


    }

    /**
     * Switches to the preview layout; detailBtn below switches back to the date, address and list
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRecognize(event: RecognizeResultEvent) {
        binding.searchPreLy.visibility = View.VISIBLE
        binding.dateAddressLy.visibility = View.GONE
        binding.listLy.visibility = View.GONE
        val bo = event.recognizeBO
        // A null curve URL counts as empty and selects the no-curve branch.
        val qxImageUrl = bo.qxImageUrl ?: ""
        with(binding.resultTv) {
            text = bo.predictValueText
            setTextColor(
                bo.getMatureColor(mContext)
            )
        }
        val view =
            LayoutInflater.from(activity).inflate(R.layout.mature_time_ly, null, false)
        // predictValue is truncated to an Int, and that one number selects the gauge type, sets
        // its animation argument and sets the pointer's angle and duration.
        val matureType = bo.predictValue.toInt()
        val matureView = view.findViewById<MatureGaugeView>(R.id.mature_time)
        matureView.setMatureType(matureType)
        matureView.startAnim(matureType.toLong())
        val circleTime = view.findViewById<View>(R.id.circle_time)
        startRotateMaturePointer(circleTime, matureType, matureType.toLong())
        binding.matureLy.run {
            // Clearing first keeps repeated results from stacking gauges in matureLy.
            removeAllViews()
            addView(view)
        }
        binding.tipTv.text = bo.getTipText()
        binding.preBigIv.setOnClickListener {
            CustomImageViewerPopup(requireContext()).run {
                setKindTxt(bo.category)
                isShowSaveButton(false)
                setSingleSrcView(binding.preBigIv, bo.imageUrl ?: "")
                setXPopupImageLoader(ImageLoader())
                XPopup.Builder(mContext).asCustom(this).show()
            }
        }
        CommonUtil.displayImageToList(binding.preBigIv, event.recognizeBO.imageUrl)
        binding.kindPartTv.text = bo.category + " " + bo.part
        if (qxImageUrl.isNotEmpty()) {
            binding.curveTv.run {
                visibility = View.VISIBLE
                text = "推荐使用的烘烤工艺"
                setOnClickListener {
                    binding.roastLine.visibility =
                        if (binding.roastLine.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
                }
            }
            // INVISIBLE keeps the image's space while hidden; curveTv's listener toggles it
            // between INVISIBLE and VISIBLE.
            binding.roastLine.run {
                visibility = View.INVISIBLE
            }
            CommonUtil.displayImageToOrigin(binding.roastLine, qxImageUrl)
        } else {
            // Without a curve the image is GONE and curveTv has no click listener, so there is
            // nothing to toggle.
            binding.roastLine.visibility = View.GONE
            binding.curveTv.run {
                visibility = View.VISIBLE
                text = "无烘烤工艺曲线"
                setOnClickListener(null)
            }
        }
        binding.continueBtn.run {
            text = "继续识别"
            setOnClickListener {
                // Back to the collect page, which opens the camera.
                SwitchPageEvent(1).post()
                StartCameraEvent().post()
            }
        }
        binding.detailBtn.run {
            text = "历史记录"
            setOnClickListener {
                binding.searchPreLy.visibility = View.GONE
                binding.dateAddressLy.visibility = View.VISIBLE
                binding.listLy.visibility = View.VISIBLE
            }
        }
        // Posts the result text for speech output.
        VoiceEvent("本次识别结果为${bo.predictValueText}").post()
    }

    override fun loadData() {
        queryRecord()
    }

    /**
     * Observable.just(0) only triggers the chain; the value is ignored, and map replaces it with
     * every row from dao.getAllItems. onLoaded runs only after recordList has been refilled, and
     * it defaults to a no-op for the initial load.
     */
    private fun queryRecord(onLoaded: () -> Unit = {}) {
        Observable.just(0)
            .map {
                return@map dao.getAllItems()
            }
            .applyIoMainSchedulers()
            .subscribe {
                recordList.apply {
                    clear()
                    addAll(it)
                }
                onLoaded()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscriptions start here and end in onDestroyView, so the handlers that touch binding
        // only run while the view exists.
        registerEventBus()
        viewModel = ViewModelProviders.of(this).get(DefaultViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        // Inflated with no parent, so the adapter can attach it as its empty view.
        emptyView = inflater.inflate(R.layout.list_empty, null)
        return binding.root
    }

    private fun showDatePicker() {
        datePicker.show(childFragmentManager, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
    }

    /**
     * 首次收到定位事件时模拟点击定位按钮，填入当前地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setLocation(event: LocationEvent) {
        if (!initLocation) {
            binding.locationBtn.performClick()
            initLocation = true
        }
    }

    private fun createDatePicker(): DatePickerDialog {
        val now = Calendar.getInstance()
        val datePicker = DatePickerDialog.newInstance(
            this,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )
        // Days after the creation date cannot be picked.
        datePicker?.setMaxDate(now)
        return datePicker
    }

    override fun onDateSet(
        view: DatePickerDialog?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int
    ) {
        // monthOfYear is zero-based, hence the +1; single-digit months and days get a leading
        // zero, so year Y with monthOfYear 2 and day 5 gives "Y-03-05", matching the format the
        // filter compares.
        val date =
            "${year}-${if ((monthOfYear + 1).toString().length == 1) {
                "0${monthOfYear + 1}"
            } else {
                (monthOfYear + 1).toString()
            }}-${if (dayOfMonth.toString().length == 1) {
                "0$dayOfMonth"
            } else {
                dayOfMonth.toString()
            }}"
        binding.dateTv.text = date
    }

    private fun startRotateMaturePointer(
        target: View,
        matureType: Int,
        timeDiff: Long
    ) {
        val from = target.rotation
        // Types 1 to 3 turn to matureType*90-24 degrees, so 2 gives 156; any other value uses -48,
        // so 4 gives 312 and 0 gives -48.
        var to =
            when (matureType) {
                1,
                2,
                3 -> {
                    matureType * 90 - 24
                }
                else -> {
                    matureType * 90 - 48
                }
            }
        val rotateAnim = ValueAnimator.ofInt(0, to).apply {
            // timeDiff is treated as seconds, so type 3 rotates over 3000 ms.
            duration = timeDiff * 1000
            addUpdateListener {
                // The angle is added to the view's rotation at the start, so the pointer turns
                // relative to its layout rotation rather than to zero.
                target.rotation = from + (it.animatedValue as Int)
            }

        }
        rotateAnim.start()
    }
}
