package app.rx

import f.a.b0
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 切换订阅线程，并在主线程接收结果。
 */
fun <T : Any> b0<T>.applyIoMainSchedulers(): b0<T> =
    subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
