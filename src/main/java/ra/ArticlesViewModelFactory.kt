/*
 * Creates an ArticlesViewModel on request and seeds its category and department ids from
 * defaultArgs. defaultArgs must be set before create is called for the ids to be filled.
 */
package ra

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistry
import com.zoho.livechat.android.modules.knowledgebase.ui.viewmodels.ArticlesViewModel

/**
 * Makes the articles screen's view model. The screen hands over its saved state registry,
 * lifecycle and arguments (app.knowledgebase.FragmentLazyValue); the view model starts from the
 * arguments' category and department.
 */
class ArticlesViewModelFactory : ViewModelProvider.Factory {
    @JvmField
    var savedStateRegistry: SavedStateRegistry? = null

    @JvmField
    var lifecycle: Lifecycle? = null

    @JvmField
    var defaultArgs: Bundle? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new view model is made on every call, whichever modelClass is requested.
        val viewModel = ArticlesViewModel()
        // Missing arguments, or a missing key, leave the id null.
        viewModel.categoryId = defaultArgs?.getString("category_id")
        viewModel.departmentId = defaultArgs?.getString("department_id")
        // Generics are erased, so this cast succeeds whatever T is.
        return viewModel as T
    }
}
