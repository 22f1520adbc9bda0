/*
 * Supplies the status view for the loading holder. It reuses the given convertView or builds a new
 * LoadingView, then either shows the message and schedules a hide 500 ms later, or hides the view
 * at once. The same view instance is returned in every branch.
 */
package app.loading

import android.view.View
import app.loading.core.Gloading
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DefaultLoadingAdapter : Gloading.Adapter {
    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int, msg: String): View {
        // A non-null convertView must be a LoadingView, or the cast throws ClassCastException.
        val loadingView = if (convertView == null) LoadingView(holder.context) else convertView as LoadingView

        // Statuses 1 to 3 show the message briefly, every other status hides the view
        when (status) {
            Gloading.STATUS_LOADING -> {
                loadingView.showMessage(msg)
                // Emits once after 500 ms on the Android main thread, so hide() touches the view
                // on the UI thread.
                Flowable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            loadingView.hide()
                        }
            }
            Gloading.STATUS_TOAST -> {
                loadingView.showMessage(msg)
                Flowable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            loadingView.hide()
                        }
            }
            Gloading.STATUS_MESSAGE -> {
                loadingView.showMessage(msg)
                Flowable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe {
                            loadingView.hide()
                        }
            }
            else -> loadingView.hide()
        }

        return loadingView
    }

}
