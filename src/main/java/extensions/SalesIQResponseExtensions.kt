package extensions

import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse

/** A failure whose answer carried no error body (nor an exception): its error response is empty. */
fun SalesIQResponse.Companion.emptyErrorResponse(): SalesIQResponse =
    SalesIQResponse(
        isSuccess = false,
        error = SalesIQResponse.Error(SalesIQResponse.Error.ErrorResponse(null), null),
    )
