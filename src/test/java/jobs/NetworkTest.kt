/*
 * Checks the HTTP stack and the loading overlay. RetrofitFacade builds clients against
 * TestSupport's server. LoadingObserver subscribers turn each response or error into a result or a
 * message and post LoadingEvents to EventBus. BaseActivity draws the LoadingView for its view
 * model. The Events subscriber registered in setUp records every LoadingEvent, so each test can
 * assert the exact sequence of show and hide events.
 */
package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseActivity
import app.base.BaseViewModel
import app.errors.ErrorMessages
import app.event2.LoadingEvent
import app.http.RetrofitFacade
import app.loading.LoadingView
import app.rx.applyIoMainSchedulers
import app.viewmodel.LoadingObserver
import com.google.gson.JsonParseException
import com.zaldetia.tobaccoidentification.model.BaseBO
import com.zaldetia.tobaccoidentification.model.IAPI
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.HttpException
import retrofit2.Response
import testutil.TestSupport
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/** Network layer, and the loading overlay for MVVM screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NetworkTest {
    class Events {
        val seen = mutableListOf<LoadingEvent>()

        @Subscribe
        fun on(e: LoadingEvent) {
            seen += e
        }
    }

    /**
     * The message is posted with the show event. With quiet true, onError posts no LoadingEvent at
     * all: the error test makes six errors but sees only five hide events.
     */
    class Obs<T>(quiet: Boolean) : LoadingObserver<BaseBO<T>, T>("稍等", quiet) {
        var result: Any? = null
        override fun onResult(t: T) { result = t }
        override fun onFailure(msg: String) { result = msg }
    }

    /**
     * Minimal concrete BaseActivity, so the loading overlay can be built without any screen
     * content.
     */
    class LoadingActivity : BaseActivity<BaseViewModel>() {
        override fun obtainViewModel() = BaseViewModel(application)
    }

    private val events = Events()

    @Before
    fun setUp() {
        TestSupport.reset()
        EventBus.getDefault().register(events)
    }

    @Test
    fun retrofitSendsHeadersAndObserverSplitsOnRetCode() {
        val base = TestSupport.server.baseUrl()
        // With an empty base URL createDefaultRetrofit returns null. After createRetrofit with a
        // real base, the default uses that base, so createRetrofit also records it.
        RetrofitFacade.setBaseUrl("")
        assertNull(RetrofitFacade.createDefaultRetrofit())
        val retrofit = RetrofitFacade.createRetrofit(base, headers = hashMapOf("X-App" to "kmg"))
        val default = RetrofitFacade.createDefaultRetrofit()!!
        assertEquals(base, default.baseUrl().toString())
        // one HTTP cache for every client: OkHttp allows one per directory
        assertSame((retrofit.callFactory() as OkHttpClient).cache(), (default.callFactory() as OkHttpClient).cache())
        var sent: Request? = null
        // Copy of the client with a network interceptor that captures the request as sent, after
        // the application interceptors have added the headers.
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addNetworkInterceptor { sent = it.request(); it.proceed(it.request()) }.build()
        val api = retrofit.newBuilder().client(client).build().create(IAPI::class.java)
        val admin = Obs<Boolean>(false)
        // applyIoMainSchedulers runs the call off the main thread, so the result has to be
        // awaited.
        api.isAdmin(TestSupport.ADMIN).applyIoMainSchedulers().subscribe(admin)
        TestSupport.waitFor { admin.result != null }
        assertEquals(true, admin.result)
        assertEquals("kmg", sent!!.header("X-App"))
        // A successful call yields exactly one show event carrying the observer's message, then
        // one hide event.
        assertEquals(listOf(LoadingEvent(true, "稍等"), LoadingEvent(false)), events.seen)
    }

    @Test
    fun errorsShowTheirMessageAndHideLoading() {
        val obs = Obs<Any>(false)
        // A 500 response wrapped as retrofit's HttpException, which is expected to map to the
        // network-issue message.
        val http = HttpException(Response.error<Any>(500, ResponseBody.create(MediaType.get("text/plain"), "")))
        for ((e, msg) in listOf(
            ConnectException() to ErrorMessages.CONNECTION_ERROR,
            SocketTimeoutException() to ErrorMessages.CONNECT_TIMEOUT,
            JsonParseException("x") to ErrorMessages.DATA_PARSE_ERROR,
            http to ErrorMessages.NETWORK_ISSUE,
            IllegalStateException() to ErrorMessages.UNKNOWN_ERROR
        )) {
            // onError is called directly, without subscribing. Each call still toasts the mapped
            // message and posts one hide event.
            obs.onError(e)
            assertEquals(msg, TestSupport.latestToast())
        }
        Obs<Any>(true).onError(IllegalStateException())
        assertEquals(List(5) { LoadingEvent(false) }, events.seen)
    }

    @Test
    fun viewModelPostsShowMessageThenHideAfterHalfASecondAndHideLoadingHidesAtOnce() {
        val activity = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        val vm = activity.viewModel!!
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        fun shown() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<LoadingView>().single()
        // Both paths, an explicit showLoading and a message posted to messageData, show the
        // overlay with that text and hide it after 500 ms.
        for ((post, msg) in listOf<Pair<() -> Unit, String>>({ vm.showLoading("加载中") } to "加载中", { vm.messageData.postValue("完成") } to "完成")) {
            post()
            ShadowLooper.idleMainLooper()
            assertEquals(View.VISIBLE, shown().visibility)
            assertEquals(msg, shown().findViewById<TextView>(app.R.id.msg_tv).text.toString())
            // Advances the main looper clock by 500 ms, which runs the delayed hide.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertEquals(View.GONE, shown().visibility)
        }
        // hideLoading hides at once, with no clock advance.
        vm.showLoading("加载中")
        ShadowLooper.idleMainLooper()
        vm.hideLoading()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, shown().visibility)
    }
}
