/*
 * Every accessor reads the same three fields under several names, so any of them can be used in
 * place of another. map and withData change only the success side and rebuild a failure around the
 * same Error.
 */
package com.zoho.livechat.android.modules.common.result

/**
 * Outcome of an SDK call (repositories, use cases): a success with its data, or a failure with
 * its [Error].
 */
class SalesIQResult<T> private constructor(
    val data: T?,
    val error: Error?,
    val isSuccess: Boolean,
) {
    /** A successful result. */
    constructor(data: T?) : this(data, null, true)

    /** A failed result. */
    constructor(error: Error) : this(null, error, false)

    val valueOrNull: T?
        get() = data

    val errorOrNull: Error?
        get() = error

    /**
     * A failure is only built through the Error constructor, so error is non-null whenever
     * isSuccess is false; map and withData rely on that.
     */
    fun isSuccessful(): Boolean = isSuccess

    fun getOrNull(): T? = data

    /** The data of a successful result; a failure throws its exception (or one with its message). */
    fun getOrThrow(): T? = if (isSuccess) data else throw (error?.exception ?: IllegalStateException(error?.message))

    fun error(): Error? = error

    /**
     * The same as error().
     */
    fun c(): Error? = error

    /** The same as [getOrNull]. */
    fun b(): T? = data

    /** The same as [getOrNull] (MessageLookupCoroutine reads the stored message by it). */
    fun value(): T? = data

    /** The same as [isSuccessful]. */
    fun d(): Boolean = isSuccess

    /** Maps the data of a successful result; a failure is passed on as it is. */
    fun <R> map(transform: (T?) -> R?): SalesIQResult<R> =
        if (isSuccess) SalesIQResult(transform(data)) else SalesIQResult(error!!)

    /** A successful result with the given data in place of this one's; a failure stays as it is. */
    fun <R> withData(data: R?): SalesIQResult<R> =
        if (isSuccess) SalesIQResult(data) else SalesIQResult(error!!)

    /** Why a call failed: an error code and message (from the server or the SDK), and the exception if one was thrown. */
    class Error(
        @JvmField val code: Int?,
        @JvmField val message: String?,
        val exception: Throwable?,
    )

    /**
     * The code stays null and the message is the exception's own, so an exception without a
     * message yields an Error whose message is null too.
     */
    companion object {
        /** A failed result for an exception. */
        @JvmStatic
        fun <T> error(exception: Throwable): SalesIQResult<T> = SalesIQResult(Error(null, exception.message, exception))
    }
}
