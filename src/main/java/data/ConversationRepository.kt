package data

import app.preferences.PreferenceStore

/** The conversations of the start-chat code as the SDK's preferences hold them. */
class ConversationRepository(@JvmField val preferenceStore: PreferenceStore)
