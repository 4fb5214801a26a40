// Stand-in for OneSignal (not served): the name R8 gave its Model where the project's
// app.settings.SettingsModel extends it; it is the one Model.
package com.onesignal.common.modeling

typealias i_2 = Model
