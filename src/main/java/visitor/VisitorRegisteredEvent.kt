package visitor

/** Posted once a visitor has been registered (again) under the app's user id. */
data class VisitorRegisteredEvent(val uniqueVisitorId: String?)
