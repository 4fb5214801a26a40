/*
 * On first creation, puts a ChatFragment into android.R.id.content. Later, it routes the activity
 * result for request code 0 to that fragment through ChatCallbacks. The fragment is always found
 * again by its container id, so the result reaches whichever instance the fragment manager
 * currently holds.
 */
package com.zoho.livechat.android.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import app.chat.ui.ChatCallbacks
import app.chat.ui.ChatFragment

/**
 * The SDK's chat screen. Callers start it with the chat in the intent extras ("chid",
 * "acknowledgement_key", "is_from_start_chat", "is_triggered_chat", "initiate_trigger_api",
 * "department_name", "mode" ...), and the screen's content is its chat fragment.
 */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view (android.R.id.content) is the container of the chat fragment,
        // which takes this intent's extras as its arguments.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            // Created only when the container is empty, so a recreated activity keeps the fragment
            // that was restored.
            val fragment = ChatFragment()
            fragment.arguments = intent.extras
            // commitNow adds the fragment synchronously, so it is in place before onCreate
            // returns.
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }

    /**
     * The file chooser that AttachmentPickerHandler opens answers here (it asks with request code
     * 0): the picked file goes to the chat fragment (ChatCallbacks kind 0), which shows and sends it.
     */
    @Deprecated("Answers the file chooser that AttachmentPickerHandler starts with startActivityForResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing fragment, or one of another type, gives null, and the result is then not
        // forwarded.
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? ChatFragment
        // Results with any other request code go only to super.
        if (requestCode == 0 && fragment != null) {
            ChatCallbacks(0, fragment).onActivityResult(ActivityResult(resultCode, data))
        }
    }

    companion object {
        /** Read (and its value left unused) by TaskRunnable before it reports the chat view open. */
        @JvmField
        var W: Int = 0
    }
}
