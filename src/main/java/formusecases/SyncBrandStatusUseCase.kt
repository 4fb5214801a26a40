package formusecases

import storage.UserStorage

/**
 * Syncs the brand's availability status into the user storage. The chat screen's view model only
 * builds it; the sync call is added with its caller.
 */
class SyncBrandStatusUseCase(val brandRepository: UserStorage)
