/*
 * Holds only the pick callback; whoever shows the sheet must set it first, since reading an unset
 * lateinit property throws.
 */
package app.departments

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.livechat.android.modules.core.domain.entities.Channel

/**
 * The bottom sheet a visitor picks a department in. [onDepartmentSelected] gets the picked
 * department and the action that closes the sheet once the pick is handled.
 */
class DepartmentSelector : BottomSheetDialogFragment() {

    lateinit var onDepartmentSelected: (Channel.Department, () -> Any?) -> Unit
}
