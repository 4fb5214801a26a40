package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import formusecases.FormStateStore
import formusecases.SyncBrandStatusUseCase
import formusecases.SyncFormUseCase
import repository.CommonRepository
import storage.UserStorage

/**
 * Builds the pre-chat form view model's dependencies for its lazies, the one that [kind] names:
 * 1 the store of the availability a failure revealed, 8 the availability refresh of a feature,
 * 9 the form sync. The view model's other lazies are read only by its start, send and leave
 * message steps (app.mivovan); until those name what they read, their kinds build nothing and
 * reading one fails with that said.
 */
internal class DependencyProvider(private val model: DorveNoFormViewModel, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> FormStateStore()
        8 -> SyncBrandStatusUseCase(UserStorage(DorveNoFormViewModel.getApplication(model)))
        9 -> SyncFormUseCase(CommonRepository())
        else -> throw IllegalStateException("no dependency of the pre-chat form view model is known for kind $kind")
    }
}
