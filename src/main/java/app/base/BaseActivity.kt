/*
 * Base screen that gets its view model from the subclass hook and wraps itself with the default
 * loading holder. It then relays the view model's show, hide and message LiveData to that holder
 * while the activity's lifecycle allows delivery.
 */
package app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.loading.core.Gloading

open abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {
    var viewModel: VM? = null
    private var holder: Gloading.Holder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before subscribe(). A null result means no event is ever forwarded.
        viewModel = obtainViewModel()
        holder = Gloading.getDefault().wrap(this)
        subscribe()
    }

    // Forwards the view model's loading and message events to the loading holder
    private fun subscribe() {
        viewModel?.let {
            it.showLoadingData.observe(this, Observer {
                holder?.showLoading(it)
            })
            it.hideLoadingData.observe(this, Observer {
                holder?.hideLoading()
            })
            it.messageData.observe(this, Observer {
                holder?.showMessage(it)
            })
        }
    }

    abstract fun obtainViewModel(): VM?
}
