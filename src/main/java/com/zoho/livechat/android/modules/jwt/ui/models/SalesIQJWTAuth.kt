package com.zoho.livechat.android.modules.jwt.ui.models

import auth2.TokenStore

/**
 * The visitor's JWT authentication: its token is the JWT that the app gave. The SDK stores it
 * (Providers.storeSalesIQAuth), logs the visitor in and refreshes the session with it.
 */
class SalesIQJWTAuth : TokenStore()
