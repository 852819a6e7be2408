/*
 * Adapts an RxJava stream into two callbacks: values go to next, and failures go to error as a
 * category code plus a fixed user-facing text. RxJava calls onSubscribe first, which stores the
 * Disposable that dispose() and the guard in onNext read. Once either the stream or this observer
 * is disposed, further values are dropped. onError derives the code and the text from two parallel
 * type checks on the same throwable, and HttpException defers to the status helpers.
 * registerLifeCycleSupervisor tags the observer and adds it to a DisposableBase list so its owner
 * can cancel it.
 */
package com.quariza.baselib.http.net

import android.accounts.NetworkErrorException
import android.net.ParseException
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.quariza.baselib.entity.base.BaseResponseBean
import retrofit2.HttpException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException

open class ErrorConsumerObserver<T>(
    var error : (errorType :Int,msg:String) -> Unit,
    var next : (next : T) -> Unit
    ) : Observer<T> {

    /**
     * Set by dispose() so that incoming values are ignored from that point on, whatever the
     * Disposable reports.
     */
    private var isDisposed = false

    private var mDisposable : Disposable? =null

    private var mTag : String? = ""
    var tag : String?
        get() {
            return mTag
        }
        set(value) {
        }

    var disposable : Disposable?
        get(){
            return mDisposable
        }
        set(value) {
        }

    fun dispose(){
        isDisposed = true
        disposable?.let {
            if (!disposable!!.isDisposed) {
                disposable?.dispose()
            }
        }
    }

    override fun onNext(o: T & Any) {
        if(disposable?.isDisposed!! || isDisposed)return
        // A BaseResponseBean reaches next unguarded, so an exception thrown there propagates; for
        // any other value, such an exception is turned into error(-1, ...) instead.
        if(o is BaseResponseBean<*>){
            next(o)
        }else{
            try{
                next(o)
            }catch (e:Exception){
                error(-1,"服务器开小差了")
            }
        }


    }

    override fun onComplete() {
        if(disposable?.isDisposed!! || isDisposed)return
    }

    override fun onSubscribe(d: Disposable) {
        mDisposable = d
    }

    override fun onError(e: Throwable) {

        // Example: a SocketTimeoutException yields code 1 with the network text, while a
        // ConnectException yields code 0 with the connection-failed text.
        error(getErrorCode(e),handleResponseError(e))
    }

    fun getErrorCode(e: Throwable): Int {
        // Throwable types not listed here fall through to else and get category 1.
        return when (e) {
            is UnknownHostException -> BErrorType.TYPE_NETWORKERROR.code
            is SocketTimeoutException -> BErrorType.TYPE_TIMEOUTORERROR.code
            is HttpException -> getStatusCode(e)
            is JsonParseException,is ParseException,is JSONException,is JsonIOException -> {
                // Parse failures print their stack trace and are counted as category 1.
                e.printStackTrace()
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
            is NetworkErrorException -> BErrorType.TYPE_NETWORKERROR.code
            is ConnectException -> BErrorType.TYPE_NETWORKERROR.code
            is java.net.SocketException -> BErrorType.TYPE_NETWORKERROR.code
            else -> BErrorType.TYPE_TIMEOUTORERROR.code
        }
    }

    fun handleResponseError(e: Throwable): String {
        // Throwables that match no branch keep this default text.
        var msg = "未知错误"
        when (e) {
            is UnknownHostException -> msg = "网络好像出现了问题"
            is SocketTimeoutException -> msg = "网络好像出现了问题"
            is HttpException -> {
                msg = convertStatusCode(e)
            }
            is JsonParseException,is ParseException,is JSONException,is JsonIOException -> {
                msg = "服务器开小差了"
            }
            is NetworkErrorException -> msg = "网络好像出现了问题"
            is ConnectException -> msg = "服务器连接失败"
            is java.net.SocketException -> msg = "网络好像出现了问题"
        }
        return msg
    }


    private fun getStatusCode(httpException:HttpException): Int {
        // Every branch yields category 1, so for example status 404 and status 401 report the same
        // code.
        return when {
            httpException.code() >= 500 -> {
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
            httpException.code() == 404 -> {
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
            httpException.code() == 403 -> {
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
            httpException.code() == 307 -> {
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
            else -> {
                BErrorType.TYPE_TIMEOUTORERROR.code
            }
        }
    }

    private fun convertStatusCode(httpException:HttpException): String {
        // Statuses 307, 403, 404 and anything 500 or above share one fixed text; a status such as
        // 401 reaches else.
        return when {
            httpException.code() >= 500 -> {
                 "服务器开小差了"
            }
            httpException.code() == 404 -> {
                 "服务器开小差了"
            }
            httpException.code() == 403 -> {
                 "服务器开小差了"
            }
            httpException.code() == 307 -> {
                 "服务器开小差了"
            }
            else -> {
                // Statuses not listed above take their message from message() instead of a fixed text.
                httpException.message()
            }
        }
    }

    /**
     * Stores the tag and appends this observer to base's list, returning this for chaining;
     * calling it twice adds the same observer twice.
     */
    public fun registerLifeCycleSupervisor(tag : String?,base : DisposableBase):ErrorConsumerObserver<T>{
        this.mTag = tag
        base.disposibles.add(this)
        return this
    }


}
