package launcher

import events.LauncherRequest

/**
 * Hands the request to the common repository reached through LauncherHelper's repositories.
 */
private suspend fun launcherStateCheckTask(request: LauncherRequest) {
    LauncherHelper.repositories.value.commonRepository.handleRequest(request)
}
