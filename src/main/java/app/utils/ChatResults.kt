package app.utils

import com.zoho.livechat.android.modules.common.result.SalesIQResult

/**
 * A Kotlin result as the SDK's result: its value as a success, its failure as a failed result
 * with the exception (Kotlin callers' form of dimens.DimenUtils.toChatResult).
 */
fun <T> Result<T>.toChatResult(): SalesIQResult<T> =
    fold(onSuccess = { SalesIQResult(it) }, onFailure = { SalesIQResult.error(it) })
