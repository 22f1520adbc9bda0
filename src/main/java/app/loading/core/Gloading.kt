/*
 * A process-wide default holds one Adapter. wrap binds a Holder to an activity's content frame.
 * Every status call asks the adapter for a view for that status and message, swaps it in above the
 * content and keeps it for reuse next time. initDefault must run before getDefault, which
 * otherwise throws on the unset lateinit.
 */
package app.loading.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Shows status views from an Adapter on top of an activity's content.
 */
class Gloading private constructor(private val adapter: Adapter) {

    /**
     * convertView is the Holder's previous view, null the first time; returning another view makes
     * the Holder drop the old one.
     */
    interface Adapter {
        fun getView(holder: Holder, convertView: View?, status: Int, msg: String): View
    }

    fun wrap(activity: Activity): Holder = Holder(adapter, activity, activity.findViewById<ViewGroup>(android.R.id.content))

    class Holder internal constructor(private val adapter: Adapter, val context: Context, private val wrapper: ViewGroup) {
        private var statusView: View? = null

        fun showLoading(msg: String) = show(STATUS_LOADING, msg)

        fun showToast(msg: String) = show(STATUS_TOAST, msg)

        fun showMessage(msg: String) = show(STATUS_MESSAGE, msg)

        // Hiding is one more status: whatever view the adapter returns for STATUS_HIDE is still
        // added.
        fun hideLoading() = show(STATUS_HIDE, "")

        /**
         * The adapter gets the previous view back to reuse; the result is put on top of the content.
         */
        private fun show(status: Int, msg: String) {
            val view = adapter.getView(this, statusView, status, msg)
            if (view !== statusView) statusView?.let { wrapper.removeView(it) }
            statusView = view
            // setContentView empties the content frame, so a reused view may need adding again.
            if (view.parent == null) wrapper.addView(view) else view.bringToFront()
        }
    }

    companion object {
        const val STATUS_HIDE = 0
        const val STATUS_LOADING = 1
        const val STATUS_TOAST = 2
        const val STATUS_MESSAGE = 3
        private lateinit var default: Gloading

        fun initDefault(adapter: Adapter) {
            default = Gloading(adapter)
        }

        fun getDefault(): Gloading = default
    }
}
