/*
 * Hosts one form fragment as the whole screen and passes it the launching intent's extras
 * unchanged.
 */
package com.zoho.livechat.android.modules.common.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dorveno.ChatFormController

/**
 * The SDK's pre-chat form screen, opened by the home screen's new chat (DorveNoLaunchCoroutine)
 * and call (ChatCreationCoroutine) with the chat's placeholder id ("chid"), its acknowledgement
 * key and the call flags in the extras; its content is the form fragment, which reads them.
 */
class PreChatFormActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the manager has already restored the fragment into
        // android.R.id.content, so a second one is not added; commitNow attaches it before
        // onCreate returns.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val fragment = ChatFormController()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
