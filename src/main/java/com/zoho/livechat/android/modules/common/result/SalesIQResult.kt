package com.zoho.livechat.android.modules.common.result

class SalesIQResult<T> {
    class Error
}
