/*
 * Hosts ArticleFragment as the whole content view and passes it this activity's intent extras
 * unchanged as its arguments.
 */
package com.zoho.livechat.android.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat.ui2.ArticleFragment

/**
 * The SDK's article screen, opened by its class name with the article's id in the "article_id"
 * extra (EmbedActions.openResource for the app's "openResource", an article card of the chat);
 * its content is the article fragment, which takes the extras as its arguments.
 */
class ArticlesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a configuration change the fragment manager restores the existing fragment, so a
        // new one is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val fragment = ArticleFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }
}
