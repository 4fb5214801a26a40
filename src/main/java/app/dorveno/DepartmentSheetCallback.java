/*
 * Callback for the department bottom sheet, where kind 0 runs on show and any other kind on
 * dismiss. Each logs the event and sets the dropdown layout's end icon to one of two drawables,
 * and dismiss also clears the dropdown's focus first.
 */
package app.dorveno;

import com.zoho.livechat.android.utils.LiveChatUtil;

import kotlin.jvm.functions.Function0;

public final class DepartmentSheetCallback implements Function0 {
    public final DropdownFieldHolder sheet;

    public final int kind;

    public DepartmentSheetCallback(DropdownFieldHolder dropdownFieldHolder, int i) {
        kind = i;
        sheet = dropdownFieldHolder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                LiveChatUtil.log("showDepartmentBottomSheet onShow");
                sheet.layout.setEndIconDrawable(2131165346);
                return null;
            default:
                DropdownFieldHolder s = sheet;
                s.dropdown.clearFocus();
                LiveChatUtil.log("showDepartmentBottomSheet onDismiss");
                s.layout.setEndIconDrawable(2131165345);
                return null;
        }
    }
}
