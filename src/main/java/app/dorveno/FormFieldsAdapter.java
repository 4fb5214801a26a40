/*
 * Shows the pre-chat form as a list. Each row pairs a field type with the form message that
 * describes it. Text edits go into `values`, except the question, which the form reads itself, and
 * the checkbox sets `consentGiven`. `validate` marks what is missing in `errors` and rebinds every
 * row, and `onBindViewHolder` turns `errors` into the shown error text. `setRows` replaces the
 * rows but keeps the typed values, the consent and the errors from before.
 */
package app.dorveno;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.modules.common.domain.entities.Form;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pre-chat form's fields (ChatFormController): one row per form row that the form build
 * posted (a field type paired with its form message). Name, email, phone and campaign are text
 * fields whose values the form keeps; the question goes to the form's input through
 * InputTextWatcher; the department opens the form's department sheet; the consent is a checkbox.
 * A field's error shows until it is edited again.
 */
public final class FormFieldsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ChatFormController form;
    /**
     * Every element must be a `Pair` whose first item is a `FieldType`, with a `Form.Message` or
     * null as its second item. `typeAt` and `messageAt` cast to these types, so any other element
     * throws `ClassCastException`.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    /** The typed value of each text field. */
    public final Map<ChatFormController.FieldType, String> values = new EnumMap<>(ChatFormController.FieldType.class);
    /** The fields that were found missing at the last submit, shown with their error. */
    private final Set<ChatFormController.FieldType> errors = EnumSet.noneOf(ChatFormController.FieldType.class);
    /**
     * Set only by the checkbox's listener. Neither `setRows` nor `validate` resets it.
     */
    public boolean consentGiven;

    public FormFieldsAdapter(ChatFormController form) {
        this.form = form;
    }

    /** Takes the rows of a form build; rows that stay are kept as they are (ItemDiffCallback). */
    public void setRows(List<?> newRows) {
        // The old rows are copied before the list is cleared, so the diff can compare them with
        // the new ones.
        ArrayList<Object> old = new ArrayList<>(rows);
        rows.clear();
        rows.addAll(newRows);
        // The diff gets its own snapshot of the new rows, so later changes to `rows` can't change
        // what it compares.
        DiffUtil.calculateDiff(new ItemDiffCallback(old, new ArrayList<>(rows))).dispatchUpdatesTo(this);
    }

    private ChatFormController.FieldType typeAt(int position) {
        return (ChatFormController.FieldType) ((Pair<?, ?>) rows.get(position)).first;
    }

    private Form.Message messageAt(int position) {
        return (Form.Message) ((Pair<?, ?>) rows.get(position)).second;
    }

    /**
     * Marks each field that must be filled and is not (a text field that is not skippable, the
     * question, a department when there is a choice, the consent) and shows its error; true when
     * none is missing.
     */
    public boolean validate() {
        // Clearing first means a field that has been filled since the last submit loses its error.
        // A field that is still empty gets it again.
        errors.clear();
        for (int i = 0; i < rows.size(); i++) {
            ChatFormController.FieldType type = typeAt(i);
            Form.Message message = messageAt(i);
            boolean missing;
            switch (type) {
                case Message:
                    // Whether the question counts as missing is up to the form, because this
                    // adapter never stores the question's text.
                    missing = form.isInputInvalid();
                    break;
                case Department:
                    missing = form.selectedDepartment == null;
                    break;
                case ChatConsent:
                    missing = !consentGiven;
                    break;
                default:
                    String value = values.get(type);
                    // A field is skippable only when its message and that message's meta both
                    // exist and the meta says so. A row with no message is required.
                    boolean skippable = message != null && message.getMeta() != null && message.getMeta().isSkippable();
                    // A value that is only whitespace counts as empty. For example, "  " trims to
                    // "", so a required name typed as two spaces is still missing.
                    missing = !skippable && (value == null || value.trim().isEmpty());
                    break;
            }
            if (missing) {
                errors.add(type);
            }
        }
        // Every row is rebound, because any row's error may have appeared or gone.
        notifyDataSetChanged();
        return errors.isEmpty();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal is the view type, and `onCreateViewHolder` maps it back through
        // `values()`. Rows of one field type therefore share holders, and a consent row never gets
        // a text field's holder.
        return typeAt(position).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ChatFormController.FieldType type = ChatFormController.FieldType.values()[viewType];
        // Converts 16 dp to pixels. At density 2.0 that gives 32 px, used on the left and right
        // only.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        if (type == ChatFormController.FieldType.ChatConsent) {
            LinearLayout row = new LinearLayout(context);
            row.setPadding(padding, 0, padding, 0);
            CheckBoxItemHolder holder = new CheckBoxItemHolder(row);
            holder.checkBox = new AppCompatCheckBox(context);
            holder.checkBox.setId(R.id.prechat_form_consent);
            holder.label = new TextView(context);
            holder.label.setText(R.string.prechat_form_consent);
            row.addView(holder.checkBox);
            row.addView(holder.label);
            // Checking the box only records the consent. The checkbox's error stays until the next
            // `validate` or rebind.
            holder.checkBox.setOnCheckedChangeListener((button, checked) -> consentGiven = checked);
            return holder;
        }
        TextInputLayout layout = new TextInputLayout(context);
        layout.setPadding(padding, 0, padding, 0);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == ChatFormController.FieldType.Department) {
            DropdownFieldHolder holder = new DropdownFieldHolder(layout);
            holder.layout = layout;
            holder.dropdown = new MaterialAutoCompleteTextView(layout.getContext());
            holder.dropdown.setId(R.id.prechat_form_department);
            // With no input type and no focus, a tap doesn't bring up the keyboard. It reaches the
            // click listener, which hands the holder to the form.
            holder.dropdown.setInputType(InputType.TYPE_NULL);
            holder.dropdown.setFocusable(false);
            holder.dropdown.setOnClickListener(view -> form.onFieldAction(holder));
            layout.addView(holder.dropdown);
            return holder;
        }
        TextInputEditText input = new TextInputEditText(layout.getContext());
        layout.addView(input);
        RecyclerView.ViewHolder holder;
        if (type == ChatFormController.FieldType.Message) {
            ErrorFieldHolder fieldHolder = new ErrorFieldHolder(layout);
            fieldHolder.input = input;
            fieldHolder.layout = layout;
            input.setId(R.id.prechat_form_question);
            // The question's text goes to the form through `InputTextWatcher`, and its own watcher
            // clears the error as the visitor types.
            input.addTextChangedListener(new InputTextWatcher(form, 0, fieldHolder));
            input.addTextChangedListener(new ErrorClearWatcherThree(fieldHolder));
            holder = fieldHolder;
        } else if (type == ChatFormController.FieldType.Name) {
            TextFieldHolder fieldHolder = new TextFieldHolder(layout);
            fieldHolder.input = input;
            fieldHolder.layout = layout;
            input.setId(R.id.prechat_form_name);
            input.addTextChangedListener(new ErrorClearWatcherTwo(fieldHolder));
            holder = fieldHolder;
        } else {
            ErrorInputHolder fieldHolder = new ErrorInputHolder(layout);
            fieldHolder.input = input;
            fieldHolder.layout = layout;
            input.setId(type == ChatFormController.FieldType.Email ? R.id.prechat_form_email
                    : type == ChatFormController.FieldType.Phone ? R.id.prechat_form_phone : R.id.prechat_form_campaign);
            input.setInputType(type == ChatFormController.FieldType.Email ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT
                    : type == ChatFormController.FieldType.Phone ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
            input.addTextChangedListener(new ErrorClearWatcher(fieldHolder));
            holder = fieldHolder;
        }
        // The question is left out here, so `values` only ever holds name, email, phone and
        // campaign.
        if (type != ChatFormController.FieldType.Message) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change is stored, including the empty string when the field is
                    // cleared, so `validate` sees the text as it is now.
                    values.put(type, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatFormController.FieldType type = typeAt(position);
        Form.Message message = messageAt(position);
        boolean missing = errors.contains(type);
        // One message, "required", is used for every missing field.
        String error = holder.itemView.getContext().getString(R.string.prechat_form_field_required);
        if (holder instanceof CheckBoxItemHolder) {
            ((CheckBoxItemHolder) holder).label.setError(missing ? error : null);
            return;
        }
        TextInputLayout layout = (TextInputLayout) holder.itemView;
        // The hint is the input card's placeholder when the meta has one. Otherwise it is the
        // message's text, or null when the row has no message.
        String hint = message != null && message.getMeta() != null && message.getMeta().getInputCard() != null
                && message.getMeta().getInputCard().getPlaceholder() != null
                ? message.getMeta().getInputCard().getPlaceholder() : message != null ? message.getText() : null;
        if (type == ChatFormController.FieldType.Message) {
            // The question always shows its fixed hint, whatever the message says, and its holder
            // shows or hides the error itself.
            layout.setHint(R.string.prechat_form_question);
            ((ErrorFieldHolder) holder).showError(missing);
            return;
        }
        if (type == ChatFormController.FieldType.Department) {
            layout.setHint(R.string.prechat_form_department);
            DropdownFieldHolder dropdownHolder = (DropdownFieldHolder) holder;
            // Passing false sets the text without filtering, so no suggestion list opens. The
            // field shows empty until a department is selected.
            dropdownHolder.dropdown.setText(form.selectedDepartment != null ? form.selectedDepartment.getName() : null, false);
        } else {
            layout.setHint(hint);
        }
        layout.setError(missing ? error : null);
    }
}
