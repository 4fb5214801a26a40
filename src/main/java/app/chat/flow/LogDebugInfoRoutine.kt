/*
 * Passes the given debug info object to the view model's logging repository and suspends until
 * that call returns.
 */
package app.chat.flow

import coreentities.DebugInfoData as DebugLogger
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel

class LogDebugInfoRoutine(
    private val viewModel: ChatViewModel,
    private val logger: DebugLogger,
) {
    suspend fun invoke() {
        viewModel.logDebugInfo.repository.logDebugInfo(logger)
    }
}
