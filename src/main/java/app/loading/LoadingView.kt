/*
 * Vertical, centered LinearLayout that inflates default_loading_view into itself and switches only
 * its own visibility between VISIBLE and GONE.
 */
package app.loading

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R

class LoadingView(context: Context) : LinearLayout(context) {
    private val root: View

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        root = LayoutInflater.from(context).inflate(R.layout.default_loading_view, this, true)
    }

    fun showMessage(s: String? = null) {
        // A null argument keeps the previous text and only makes the view visible again.
        if (s != null) {
            val view = root.findViewById<TextView>(R.id.msg_tv)
            view.text = s
        }
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
