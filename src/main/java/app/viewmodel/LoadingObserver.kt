/*
 * Provides a base observer that unwraps BaseBO replies. A retCode of 200 passes data to onResult,
 * and any other code passes retMsg to onFailure. Unless quiet is set, it posts a loading event on
 * subscribe and a hide event after onNext or onError.
 */
package app.viewmodel

import app.event2.LoadingEvent
import app.init.BaseObserver
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.utils.post
import io.reactivex.disposables.Disposable

/**
 * @description 通用加载接口
 */
abstract class LoadingObserver<T, V>(private val message: String = "请稍等...", private
 val quiet: Boolean = false) : BaseObserver<T>() {

    /**
     * 结果返回
     * @param t
     */
    abstract fun onResult(t: V)
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        if (!quiet) LoadingEvent(true, message).post()
    }

    override fun onSuccess(t: T?) {}

    override fun onNext(t: T) {
        // A value that is not a BaseBO reaches neither onResult nor onFailure, but the hide event
        // is still posted.
        if (t is BaseBO<*>) {
            if (t.retCode == 200) {
                onResult(t.data as V)
            } else {
                onFailure(t.retMsg)
            }
        }
        if (!quiet) LoadingEvent(false).post()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        if (!quiet) LoadingEvent(false).post()
    }

    // 错误返回
    abstract fun onFailure(msg: String)
}
