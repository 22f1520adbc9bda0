/*
 * Base RxJava observer: each value goes to an overridable onSuccess, and any error becomes a short
 * toast whose text is picked by the exception's type. The Disposable from onSubscribe is kept for
 * subclasses; completion does nothing.
 */
package app.init

import app.errors.ErrorMessages
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * Hands each value to onSuccess and shows a failure as one of the ErrorMessages texts.
 */
abstract class BaseObserver<T> : Observer<T> {
    protected var disposable: Disposable? = null

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    open fun onSuccess(t: T?) {}

    override fun onError(e: Throwable) {
        // An unreachable host or refused connection, parse failures, HTTP error statuses and
        // timeouts each map to their own text; every other throwable falls to UNKNOWN_ERROR.
        val msg = when (e) {
            is ConnectException, is UnknownHostException -> ErrorMessages.CONNECTION_ERROR
            is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> ErrorMessages.DATA_PARSE_ERROR
            is HttpException -> ErrorMessages.NETWORK_ISSUE
            is SocketTimeoutException -> ErrorMessages.CONNECT_TIMEOUT
            else -> ErrorMessages.UNKNOWN_ERROR
        }
        ToastUtils.showShort(msg)
    }

    override fun onComplete() {}
}
