/*
 * Shows the user's profile page: the saved login fills the avatar and nickname, a bar chart counts
 * the locally stored recognition records by predicted label, and rows lead to sharing, support and
 * user management. setBarData reads the records off the main chain's start, groups them, and fills
 * the record-count row and the chart; recordNum is shared between that loader and
 * DataSetFormatter. The view binding must be inflated in onCreateView before initView or
 * initBarChart touch it, and the view model must be created in onActivityCreated before subscribe
 * or loadData run. Sharing goes from a type picker to a platform bottom sheet to ShareUtils, and
 * shareHandler reports each outcome as a toast.
 */
package com.zaldetia.tobaccoidentification.fragment

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.rx.applyIoMainSchedulers
import com.kennyc.bottomsheet.BottomSheetListener
import com.kennyc.bottomsheet.BottomSheetMenuDialogFragment
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SPUtils
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.zaldetia.tobaccoidentification.activity.LoginActivity
import com.zaldetia.tobaccoidentification.activity.SupportActivity
import com.zaldetia.tobaccoidentification.activity.UserInfoActivity
import app.ui.binding.MyFragmentBinding
import com.zaldetia.tobaccoidentification.kmg.R
import com.zaldetia.tobaccoidentification.model.LoginBO
import com.zaldetia.tobaccoidentification.model.RecognizeBO
import com.zaldetia.tobaccoidentification.model.ShareBean
import com.zaldetia.tobaccoidentification.model.database.AppDatabase
import com.zaldetia.tobaccoidentification.model.database.dao.RecognizeDao
import com.zaldetia.tobaccoidentification.utils.CommonUtil
import com.zaldetia.tobaccoidentification.utils.format2Bit
import com.zaldetia.tobaccoidentification.utils.transferBO
import com.zaldetia.tobaccoidentification.utils.share.ShareHandler
import com.zaldetia.tobaccoidentification.utils.share.ShareType
import com.zaldetia.tobaccoidentification.utils.share.ShareUtils
import com.zaldetia.tobaccoidentification.view.SelectShareDlg
import app.viewmodel.AdminViewModel
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable

class MyFragment : BaseFragment() {
    /**
     * Created on first access, which happens inside the map step of setBarData, not when the
     * fragment is constructed.
     */
    private val dao: RecognizeDao by lazy {
        AppDatabase.getDatabase(mContext).recognizeDao()
    }
    /**
     * Read on each use, so a login saved after this page opened is seen when it comes back.
     */
    private val userInfo: LoginBO?
        get() = SPUtils.getInstance().getString("user_info", "").transferBO(LoginBO::class.java)

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MyFragmentBinding

    private lateinit var viewModel: AdminViewModel

    companion object {
        fun newInstance() = MyFragment()
    }

    /**
     * Total record count from the last database load; DataSetFormatter divides each bar value by
     * it, so it is set before the chart data is assigned.
     */
    private var recordNum: Int = 0

    override fun initView() {
        binding.titleTv.apply {
            // New layout params replace the ones from the layout, and the top margin equals the
            // status bar height so the title starts below the status bar.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = BarUtils.getStatusBarHeight()
                leftMargin = ConvertUtils.dp2px(24f)
            }
            text = "我的"
        }
        // Without a saved login the header keeps its layout defaults and no logout handler is
        // attached; loadData then opens the login screen.
        userInfo?.run {
            avatarUrl?.also {
                CommonUtil.displayImageToList(
                    binding.headerIv,
                    it, R.drawable.header_icon
                )
            }
            binding.nickName.text = nickName
            // 注销
            binding.nickName.setOnClickListener {
                AlertDialog.Builder(requireActivity())
                    .setTitle("注销")
                    .setIcon(R.drawable.logo1)
                    .setMessage("确定注销账号？")
                    .setCancelable(true)
                    .setPositiveButton(
                        "确定"
                    ) { dialog, _ ->
                        dialog.dismiss()
                        // Overwrites the saved login under the same key that userInfo reads.
                        SPUtils.getInstance().put("user_info", "")
                        // The activity is finished and the login screen opened only while the
                        // fragment still has a context; the captured context is used for
                        // startActivity after finish.
                        context?.also {
                            activity?.finish()
                            it.startActivity(LoginActivity.getIntent(it))
                        }
                    }
                    .create()
                    .show()
            }
        }
        // The record row shows a count with no arrow; its content text is filled later by
        // setBarData.
        binding.recordLy.apply {
            title.text = "检测记录"
            root.setBackgroundColor(Color.TRANSPARENT)
            arrow.visibility = View.GONE
        }
        binding.shareLy.apply {
            root.visibility = View.VISIBLE
            title.run {
                text = resources.getString(R.string.share_title)
                setOnClickListener {
                    // Choosing a kind in the picker closes it and opens the platform sheet for
                    // that kind; the picker is shown through XPopup as a custom popup.
                    val dialog = SelectShareDlg(requireActivity())
                    dialog.callback = object : SelectShareDlg.SelectType {
                        override fun onShareApp() {
                            dialog.dismiss()
                            showShareMenu(ShareType.COMMON)
                        }

                        override fun onShareMiniProgram() {
                            dialog.dismiss()
                            showShareMenu(ShareType.XIAO_CHENG_XU)
                        }
                    }
                    XPopup.Builder(mContext)
                        .asCustom(dialog)
                        .show()
                }
            }
        }
        binding.supportLy.apply {
            title.apply {
                text = resources.getString(R.string.support_title)
                setOnClickListener { startActivity(SupportActivity.getIntent(it.context)) }
            }
        }
        binding.versionLy.apply {
            title.apply {
                text = resources.getString(R.string.version_title)
                setOnClickListener { }
            }
        }
        binding.cacheLy.apply {
            title.apply {
                text = resources.getString(R.string.cache_title)
                setOnClickListener { }
            }
            content.run {
                // The cache size is computed once, when the view is set up, from the external
                // cache directory.
                text = FileUtils.getSize(context.externalCacheDir)
            }
        }
        binding.managerLy.apply {
            title.apply {
                text = resources.getString(R.string.manger_title)
                setOnClickListener { startActivity(UserInfoActivity.getIntent(it.context)) }
            }
        }
        // Called here and again in loadData, so each load re-queries the database and redraws the
        // bars.
        initBarChart()
    }

    override fun loadData() {
        // If a login is saved, the admin check runs with its phone number and its result reaches
        // the manager row through subscribe; otherwise the login screen is opened instead.
        initBarChart()
        userInfo?.also {
            viewModel.checkAdmin(it.cellPhone)
        } ?: context?.also {
            it.startActivity(LoginActivity.getIntent(it))
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewModel is assigned here. loadData and subscribe both use it and would throw if it
        // ran before this point.
        viewModel = ViewModelProviders.of(this).get(AdminViewModel::class.java)
        viewModel.apply {
            subscribe()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Styles the chart and then starts an asynchronous load; the no-data text shows while the
     * chart has no data assigned.
     */
    private fun initBarChart() {
        binding.barChart.apply {
            description.run {
                isEnabled = false
            }
            setExtraOffsets(20f, 20f, 20f, 20f)
            setNoDataText("暂无记录，您可以采集录入")
        }
        // configure axis
        setBarAxis()
        setBarLegend()
        // sets data to be plotted
        setBarData()
    }

    private fun setBarAxis() {
        binding.barChart.apply {
            xAxis.run {
                position = XAxis.XAxisPosition.BOTTOM
                // Four labels for the bars at x = 0 to 3; XAxisFormatter turns each x value into a
                // label by index.
                setLabelCount(4)
                textSize = 12f
                yOffset = 10f
                valueFormatter = XAxisFormatter()
                setDrawGridLines(true)
                setDrawAxisLine(false)
                gridColor = Color.GRAY
                textColor = Color.GRAY
                xOffset = 0f
            }
            axisRight.run {
                isEnabled = false
            }
            axisLeft.run {
                mAxisMaximum = 1000f
                mAxisMinimum = 0f
                textSize = 12f
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                setDrawAxisLine(true)
                textColor = Color.GRAY
                setDrawGridLines(true)
            }
        }
    }

    private fun setBarLegend() {
        binding.barChart.apply {
            legend.run {
                formSize = 12f
                textSize = 15f
                setDrawInside(false)
                orientation = Legend.LegendOrientation.HORIZONTAL
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                verticalAlignment = Legend.LegendVerticalAlignment.TOP
                xOffset = 3f
                yOffset = 3f
                isEnabled = false
            }
        }
    }

    private fun setBarData() {
        val dataSets = ArrayList<IBarDataSet>()
        // just(0) only starts the chain; the emitted 0 is ignored and map returns the full record
        // list, with threading set by applyIoMainSchedulers.
        Observable.just(0).map {
            dao.getAllItems()
        }.applyIoMainSchedulers().subscribe {
            // Set first because DataSetFormatter reads it whenever bar values are drawn.
            recordNum = it.size
            binding.recordLy.content.apply {
                text = "${recordNum}条"
                setTextColor(Color.RED)
            }
            val valueList = ArrayList<BarEntry>()
            // Groups records by predictValueText, and each group's size becomes one bar. For
            // example, records labelled A, A, B give A with 2 items and B with 1. A record whose
            // text matches none of the four labels counts in recordNum but in no bar.
            val map = mutableMapOf<String, MutableList<RecognizeBO>>()
            for (item in it) {
                var plant = map[item.predictValueText]
                if (null == plant) {
                    plant = mutableListOf()
                    map[item.predictValueText] = plant
                }
                plant.add(item)
            }
            // Bar positions 0 to 3 use the same label order as XAxisFormatter.labelName; a label
            // with no records gives a bar of 0.
            valueList.add(BarEntry(0f, map["欠熟"]?.size?.toFloat() ?: 0f))
            valueList.add(BarEntry(1f, map["假熟"]?.size?.toFloat() ?: 0f))
            valueList.add(BarEntry(2f, map["成熟"]?.size?.toFloat() ?: 0f))
            valueList.add(BarEntry(3f, map["过熟"]?.size?.toFloat() ?: 0f))

            BarDataSet(valueList, "").apply {
                valueTextSize = 11f
                // One color per bar, applied in entry order.
                colors = arrayListOf(
                    ContextCompat.getColor(mContext, R.color.green_theme_color),
                    ContextCompat.getColor(mContext, R.color.photo_btn_start_color),
                    ContextCompat.getColor(mContext, R.color.photo_btn_end_color),
                    ContextCompat.getColor(mContext, R.color.orange)
                )
                // Empty bars get red value text and the rest black; counts 3, 0, 5, 0 give black,
                // red, black, red.
                setValueTextColors(arrayListOf(
                    if (valueList[0].y == 0F) Color.RED else Color.BLACK,
                    if (valueList[1].y == 0F) Color.RED else Color.BLACK,
                    if (valueList[2].y == 0F) Color.RED else Color.BLACK,
                    if (valueList[3].y == 0F) Color.RED else Color.BLACK
                ))
                dataSets.add(this)
            }
            // The chart@ label lets the inner apply reach the chart as this@chart, since inside
            // BarData.apply the receiver is the BarData.
            binding.barChart.apply chart@{

                BarData(dataSets).apply {
                    barWidth = 0.5f
                    setValueFormatter(DataSetFormatter())
                    this@chart.data = this
                }
            }
        }
    }

    /**
     * Truncates the x value to an index into labelName, so 2.7 shows the label at index 2; the
     * list order matches the entries built in setBarData.
     */
    inner class XAxisFormatter : ValueFormatter() {
        val labelName = arrayListOf("欠熟", "假熟", "成熟", "过熟")

        override fun getFormattedValue(value: Float): String {
            return labelName[value.toInt()]
        }
    }

    /**
     * Shows each bar as its count followed by its share of recordNum in parentheses. A zero count
     * shows 0.0% without dividing, which also covers recordNum being 0, since then every count is
     * 0. For example, value 3 with recordNum 12 passes 3 / 12 = 0.25 to format2Bit.
     */
    inner class DataSetFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            value.toInt().also {
                return "$it (${if (it == 0) "0.0%" else "${(value.div(recordNum)).format2Bit()}%"})"
            }
        }

    }

    private fun subscribe() {
        viewModel.apply {
            // Observed with viewLifecycleOwner so updates stop when the view is destroyed; true
            // shows the manager row and false hides it.
            getAdminState().observe(viewLifecycleOwner, {
                binding.managerLy.root.visibility = if (it) View.VISIBLE else View.GONE
            })
        }
    }


    /**
     * Passed to both ShareUtils entry points; success, error and cancel each show their own toast,
     * and the error toast includes the throwable's message.
     */
    val shareHandler: ShareHandler = object : ShareHandler() {
        override fun onComplete(bundle: Bundle, platform: SHARE_MEDIA, action: Int) {
            CommonUtil.showToast("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, throwable: Throwable) {
            CommonUtil.showToast("分享失败: ${throwable.message}")
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            CommonUtil.showToast("取消分享")
        }
    }

    /**
     * The URL is chosen by share type. A null platform, from a sheet item outside the four known
     * ids, skips sharing. COMMON goes through beginShare and XIAO_CHENG_XU through beginShareXCX,
     * both with the same ShareBean.
     */
    private fun share(shareTo: SHARE_MEDIA?, type: ShareType) {
        val shareUrl = when(type) {
            ShareType.COMMON -> "https://android.myapp.com/myapp/detail.htm?apkName=com.zaldetia.tobaccoidentification.kmg&ADTAG=mobile"
            ShareType.XIAO_CHENG_XU -> "https://wapi.example/ycsb/banbentishi"
        }
        shareTo?.also {
            val shareContent = ShareBean(
                shareTo,
                shareUrl,
                mContext.resources.getString(R.string.app_name),
                R.drawable.logo,
                "看叶识熟，让技术走近"
            )
            when(type) {
                ShareType.COMMON -> ShareUtils.beginShare(requireActivity(), shareContent, shareHandler)
                ShareType.XIAO_CHENG_XU -> ShareUtils.beginShareXCX(requireActivity(), shareContent, shareHandler)
            }
        }
    }

    /**
     * Picks the menu resource by type, shows it as a four-column grid bottom sheet in the child
     * fragment manager, and passes the chosen item's platform and the same type to share.
     */
    private fun showShareMenu(type: ShareType = ShareType.COMMON) {
        val menu = when(type) {
            ShareType.COMMON -> R.menu.share_menu
            ShareType.XIAO_CHENG_XU -> R.menu.share_xcx_menu
        }
        BottomSheetMenuDialogFragment.Builder(
            requireActivity(),
            R.style.Theme_BottomSheetMenuDialog_Custom
        ).setSheet(menu)
            .setTitle("选择要分享的平台")
            .grid().setColumnCount(4).setListener(object : BottomSheetListener {
                override fun onSheetItemSelected(bottomSheet: BottomSheetMenuDialogFragment, item: MenuItem, `object`: Any?) {
                    // Maps the four sheet item ids to platforms; any other id gives null.
                    val shareTo: SHARE_MEDIA? = when (item.itemId) {
                        R.id.wx -> SHARE_MEDIA.WEIXIN
                        R.id.wx_circle -> SHARE_MEDIA.WEIXIN_CIRCLE
                        R.id.qq -> SHARE_MEDIA.QQ
                        R.id.qq_zone -> SHARE_MEDIA.QZONE
                        else -> null
                    }
                    share(shareTo, type)
                }

                override fun onSheetShown(bottomSheet: BottomSheetMenuDialogFragment, `object`: Any?) {

                }

                override fun onSheetDismissed(bottomSheet: BottomSheetMenuDialogFragment, `object`: Any?, event: Int) {

                }
            })
            .show(childFragmentManager)
    }
}
