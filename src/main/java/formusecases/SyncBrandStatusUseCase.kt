package formusecases

import app.embed.AppSettings
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import features.FeatureType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage.UserStorage

/**
 * Syncs the brand's availability status into the user storage. The chat screen's view model only
 * builds it; the sync call is added with its caller.
 */
class SyncBrandStatusUseCase(val brandRepository: UserStorage) {

    /**
     * Fetches the brand's availability for the features and stores it: a chat's is its
     * departments' status, fetched as init fetches it and stored where the callers'
     * getAppStatus(department) reads it. The server lists no call status, so a call has none to sync.
     */
    suspend fun execute(features: Array<FeatureType>): SalesIQResult<Unit> =
        if (FeatureType.Chat in features) withContext(Dispatchers.IO) { AppSettings.syncDepartments() } else SalesIQResult(Unit)

    /** The same sync for a list of features (AppStatusCoroutine). */
    suspend fun syncFeatures(features: List<FeatureType>): SalesIQResult<Unit> = execute(features.toTypedArray())
}
