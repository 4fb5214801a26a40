/*
 * Handles a click on a consent dialog: depending on selector it either stores the consent flag and
 * resumes the waiting coroutine with TRUE, or resumes it with FALSE. The clicked button index is
 * never read, so each button needs its own listener with its own selector.
 */
package app.chat.launch;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.trigger2.PreferenceReader;
import config.AppConfig;
import app.preferences.PreferenceKey;
import kotlin.coroutines.Continuation;

public final class ChatConsentListener implements DialogInterface.OnClickListener {
   // 0: chat consent given, 1: declined, 2: call recording consent given, anything else: declined
   public final int selector;

   public final Continuation continuation;

   public ChatConsentListener(Continuation continuation, int selector) {
      this.selector = selector;
      this.continuation = continuation;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.selector) {
      case 0:
         // Case 0 writes chat_gdpr_consent with commit, which writes synchronously. If the
         // preferences or either editor is null, the write is skipped but the coroutine still
         // resumes with TRUE.
         SharedPreferences preferences = AppConfig.getPreferences();
         if (preferences != null) {
            android.content.SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
               android.content.SharedPreferences.Editor updatedEditor = editor.putBoolean("chat_gdpr_consent", true);
               if (updatedEditor != null) {
                  updatedEditor.commit();
               }
            }
         }

         this.continuation.resumeWith(Boolean.TRUE);
         break;
      case 1:
         this.continuation.resumeWith(Boolean.FALSE);
         break;
      case 2:
         PreferenceReader.putBooleanPreference(PreferenceKey.CallRecordingConsentAccepted, true).apply(false);
         this.continuation.resumeWith(Boolean.TRUE);
         break;
      default:
         this.continuation.resumeWith(Boolean.FALSE);
      }

   }
}
