package formusecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import features.FeatureType

import storage.UserStorage

/**
 * Syncs the brand's availability status into the user storage. The chat screen's view model only
 * builds it; the sync call is added with its caller.
 */
class SyncBrandStatusUseCase(val brandRepository: UserStorage) {

    /**
     * Fetches the brand's availability for the features and stores it. The status comes from the
     * server, and this code holds no REST call for it (app.rest.RestClient shows none), so the
     * result is a failure that says so.
     */
    suspend fun execute(features: Array<FeatureType>): SalesIQResult<Unit> =
        SalesIQResult.error(UnsupportedOperationException("no REST call for the brand status of ${features.joinToString()}"))

    /** The same sync for a list of features (AppStatusCoroutine). */
    suspend fun syncFeatures(features: List<FeatureType>): SalesIQResult<Unit> = execute(features.toTypedArray())
}
