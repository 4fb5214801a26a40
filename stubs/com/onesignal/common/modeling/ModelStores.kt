// Stand-in for OneSignal (not served): its model stores, as the project's
// app.session.SessionModelStore builds them: a simple store makes its models with the factory and
// is named for the preferences it keeps them under; a singleton store is built on such a store.
package com.onesignal.common.modeling

import prefs.PrefsStore

open class SimpleModelStore<TModel : Model>(val factory: () -> TModel, val name: String, val prefs: PrefsStore)

open class SingletonModelStore<TModel : Model>(val store: SimpleModelStore<TModel>)
