/*
 * A Fragment that drives one pass through the pre-chat form. onCreate reads its arguments and the
 * host's extras, finds the chat by chid and picks the first availability status; onViewCreated
 * wires the views, creates fieldsAdapter and hands the build to a background task, which later
 * calls showFields or submitWithoutForm. State shared with those helpers lives in public fields:
 * selectedDepartment, availabilityStatus, formRows and isStartingChat. The views exist only after
 * onViewCreated, so the methods that touch them return early before it; openChat and close end the
 * form.
 */
package app.dorveno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.availability.AvailabilityStatus;
import app.background.tasks.BackgroundTask;
import app.embed.ChatHelper;
import app.ui.viewer.ViewClickListener;
import formusecases.GetFormUseCase;
import repository.CommonRepository;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.livechat.android.R;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.modules.common.domain.entities.Form;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;
import com.zoho.livechat.android.modules.conversations.ui.viewmodels.DorveNoFormViewModel;
import com.zoho.livechat.android.modules.core.domain.entities.Channel;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.utils.LiveChatUtil;

import formusecases.GetFormUseCase;
import repository.CommonRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.media.MediaType;
import app.mivovan.DorveNoSubmitCoroutineKt;
import app.preferences.PreferenceKey;
import app.scopes.ChatStateHub;
import app.trigger2.PreferenceReader;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

/**
 * The pre-chat form screen: the fields of the portal's form (name, email, phone, campaign,
 * department, question, consent) that a visitor fills before a chat or call starts. It is shown by
 * the pre-chat form activity, or inline over the chat screen (argument is_inline_form, see
 * ViewClickListener kind 10). The field list is built off the main thread by BackgroundTask kind 6
 * for the selected department; the start-chat callbacks are ChatStateHandler, a department picked
 * in the dropdown goes through ChatActionHandler kind 0.
 */
public final class ChatFormController extends Fragment {

    /** What a row of the form list asks for; each row pairs its type with its form message. */
    public enum FieldType {
        Name,
        Email,
        Phone,
        Campaign,
        Department,
        Message,
        ChatConsent
    }

    /** Main-thread handler the background form build posts its results to. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** This fragment's own arguments (chid, question, is_inline_form); empty when none were set. */
    public Bundle formArguments;

    /** The host activity's extras (can_finish_activity_on_call, ...); null when it has none. */
    public Bundle inputArgs;

    /** The chat the form is filled for, looked up by the chid argument; null for a new chat. */
    public SalesIQChat chat;

    /** True when the form was opened for a call rather than a chat. */
    public boolean isCallMode;

    /**
     * Got from ViewModelProvider(this), so it is scoped to this fragment and survives
     * configuration changes.
     */
    public DorveNoFormViewModel dorveNoFormViewModel;

    /** The status the form is currently loaded for. */
    public AvailabilityStatus availabilityStatus;

    /** The statuses whose form is already at hand, so switching to them needs no form check. */
    public final List<AvailabilityStatus> supportedStatuses = new ArrayList<>();

    /**
     * Null until a pick through selectDepartment; leaveMessage reads its id and name and needs it
     * set.
     */
    public Channel.Department selectedDepartment;

    /** The form's name, email and phone questions, once the form build met them. */
    public Form.Message nameMessage;
    public Form.Message emailMessage;
    public Form.Message phoneMessage;

    /** The question the visitor typed in the message field; null until something was typed. */
    public String inputText;

    /** True from the start button's submit until the start-chat callback comes back. */
    public boolean isStartingChat;

    /**
     * Set in onViewCreated and null before it, which is why the view methods check them first.
     */
    public View statusContainer;
    public TextView statusTextView;
    public Button startButton;

    private View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments become an empty bundle, so later reads need no null check.
        formArguments = getArguments() != null ? getArguments() : new Bundle();
        FragmentActivity activity = getActivity();
        inputArgs = activity != null && activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        // Call mode comes only from the host's extras, never from the fragment's arguments.
        isCallMode = inputArgs != null && inputArgs.getBoolean("requested_for_call_type_chat");
        // The fragment's chid wins and the host's chid is only the default, e.g. no chid argument
        // and a host chid "x" looks up "x".
        String chid = formArguments.getString("chid", inputArgs != null ? inputArgs.getString("chid") : null);
        chat = chid != null ? LiveChatUtil.getChat(chid) : null;
        dorveNoFormViewModel = new ViewModelProvider(this).get(DorveNoFormViewModel.class);
        // Until a department is chosen the form is loaded for "online" when any department is.
        boolean anyOnline = false;
        for (Channel.Department department : filterDepartments(allDepartments(), chat)) {
            // Example: departments A offline and B online give anyOnline true, so Online
            // (CallOnline in call mode); with no departments it stays false and the status is the
            // offline one.
            anyOnline |= department.isOnline();
        }
        availabilityStatus = availabilityStatusFor(anyOnline);
        // The starting status counts as one whose form is at hand.
        supportedStatuses.add(availabilityStatus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.chat_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.chat_form_close).setOnClickListener(new ViewClickListener(1, this));
        statusContainer = view.findViewById(R.id.chat_form_status);
        statusTextView = view.findViewById(R.id.chat_form_status_text);
        startButton = view.findViewById(R.id.chat_form_start);
        progressView = view.findViewById(R.id.chat_form_progress);
        RecyclerView fields = view.findViewById(R.id.chat_form_fields);
        fields.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter exists before the build is submitted, so showFields can hand it the rows
        // when they arrive.
        fieldsAdapter = new FormFieldsAdapter(this);
        fields.setAdapter(fieldsAdapter);
        // 16dp between rows, e.g. 48px at density 3.
        fields.addItemDecoration(new TopSpacingDecoration((int) (16 * view.getResources().getDisplayMetrics().density)));
        updateFormFields();
        // Disables the start button until refresh ends the loading.
        setLoading(true);
        // The field list is built for the department known so far (null before a choice) and the
        // question passed in, if any; the build wires the start button and posts the rows.
        LiveChatUtil.submitTaskToExecutorServiceSafely(new BackgroundTask(this, selectedDepartment, formArguments.getString("question", null), 6));
    }

    /** True while the form is on screen in a live activity, so callbacks may still touch it. */
    public boolean isActive() {
        Activity activity = getActivity();
        // A callback running after the fragment left, or while the activity finishes, gets false
        // and must not touch views.
        return isAdded() && activity != null && !activity.isFinishing();
    }

    /** The rows the form build posted (BackgroundTask kind 6): field type paired with its message. */
    public final ArrayList<Object> formRows = new ArrayList<>();

    /** The stored form for the status that goes with a department's online state. */
    public SalesIQResult<Form> formFor(boolean online) {
        // A new repository and use case per call. Example: in call mode formFor(false) reads the
        // CallOffline form.
        return new GetFormUseCase(new CommonRepository()).invoke(availabilityStatusFor(online));
    }

    /** The stored form for the status the form is loaded for now. */
    public SalesIQResult<Form> getDefaultForm() {
        return new GetFormUseCase(new CommonRepository()).invoke(availabilityStatus);
    }

    /** The form's field rows on screen, with the values typed into them. */
    public FormFieldsAdapter fieldsAdapter;

    /** Takes the rows of a finished form build; the form is ready to use with them. */
    public void showFields(List<?> rows) {
        formRows.clear();
        // Rows are kept even without an adapter, since leaveMessage submits a copy of formRows.
        formRows.addAll(rows);
        if (fieldsAdapter != null) {
            fieldsAdapter.setRows(rows);
        }
        // refresh ends the loading state and re-applies the start button rules.
        refresh();
    }

    /**
     * Checks the fields before a submit: each one that must be filled and is not shows its error.
     * The visitor's name and email, once given, are kept as the visitor's.
     */
    public boolean validateFields() {
        // A failed check returns false before any value is stored.
        if (fieldsAdapter == null || !fieldsAdapter.validate()) {
            return fieldsAdapter == null;
        }
        String name = fieldsAdapter.values.get(FieldType.Name);
        if (name != null && !name.trim().isEmpty()) {
            // Stored trimmed, e.g. "  x " is kept as "x"; a blank value leaves the stored one
            // alone.
            PreferenceReader.putStringPreference(PreferenceKey.VisitorName, name.trim()).commit(false);
        }
        String email = fieldsAdapter.values.get(FieldType.Email);
        if (email != null && !email.trim().isEmpty()) {
            PreferenceReader.putStringPreference(PreferenceKey.VisitorEmail, email.trim()).commit(false);
        }
        return true;
    }

    /**
     * Leaves the question in the chosen offline department (the form's leave-a-message button):
     * a chat is made for it under a fresh acknowledgement key and the pre-chat form's submit step
     * (dorveno_submitCoroutine) leaves it at the server as a missed conversation; onResult gets
     * the stored chat, or null when it was not left.
     */
    public void leaveMessage(String question, Function1<Object, Unit> onResult) {
        // A random UUID, so each left message gets a key of its own; it fills both of the first
        // two constructor arguments.
        String key = UUID.randomUUID().toString();
        SalesIQChat missed = new SalesIQChat(key, key, LiveChatUtil.getAnnonID(), System.currentTimeMillis(), 3, SalesIQChat.a_2.Chat);
        // selectedDepartment must be set here; the chat takes its id and name.
        missed.setDeptid(selectedDepartment.getId());
        missed.setDepartmentName(selectedDepartment.getName());
        missed.setQuestion(question);
        // The application context outlives this fragment, which the launched work may do.
        Context context = requireContext().getApplicationContext();
        // A copy, so a later showFields can't change the rows being submitted.
        List<Object> rows = new ArrayList<>(formRows);
        Function1<Object, Unit> onFailure = error -> {
            // Failure reports null to onResult on the main thread through handler.
            handler.post(() -> onResult.invoke(null));
            return Unit.INSTANCE;
        };
        // Launched in ChatStateHub.messagesState rather than a scope of this fragment, so leaving
        // the form doesn't stop it.
        BuildersKt.launch(ChatStateHub.messagesState, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DorveNoSubmitCoroutineKt.dorveno_submitCoroutine(missed, null, dorveNoFormViewModel,
                        MediaType.Chat, onResult, rows, context, onFailure, continuation));
    }

    /** The context to read resources with; null once the fragment is detached. */
    public Context currentContext() {
        return getContext();
    }

    /** The status that goes with a department's online state, for a call or a chat form. */
    public AvailabilityStatus availabilityStatusFor(boolean online) {
        if (isCallMode) {
            // Example: online true in call mode gives CallOnline; online false outside it gives
            // Offline.
            return online ? AvailabilityStatus.CallOnline : AvailabilityStatus.CallOffline;
        }
        return online ? AvailabilityStatus.Online : AvailabilityStatus.Offline;
    }

    /** The portal's departments as last stored. */
    public List<Channel.Department> allDepartments() {
        return ChatHelper.getDepartments();
    }

    /**
     * The departments the visitor may choose from for this chat: those with an id, since a
     * department is looked up and started by its id.
     */
    public List<Channel.Department> filterDepartments(List<Channel.Department> departments, SalesIQChat forChat) {
        List<Channel.Department> result = new ArrayList<>();
        for (Channel.Department department : departments) {
            // Example: three departments, one with a null id, leave two.
            if (department.getId() != null) {
                result.add(department);
            }
        }
        return result;
    }

    /** Takes the department picked in the dropdown: it shows in the field and clears its error. */
    public void selectDepartment(DropdownFieldHolder holder, Channel.Department department) {
        selectedDepartment = department;
        holder.dropdown.setText(department.getName(), false);
        // The field's error from an earlier failed check goes away with the pick.
        holder.layout.setError(null);
        // Only the button label is refreshed; availabilityStatus is not changed by the pick here.
        updateFormFields();
    }

    /**
     * A tap on a field whose input has focus: for the department dropdown this opens the sheet of
     * departments; a pick goes through ChatActionHandler kind 0, which closes the sheet when done.
     */
    public void onFieldAction(DropdownFieldHolder holder) {
        Context context = getContext();
        // Once the fragment is detached there is no context, and no sheet opens.
        if (context == null) {
            return;
        }
        // names is built from this same list in order, so a tapped position picks the matching
        // department.
        List<Channel.Department> departments = filterDepartments(allDepartments(), chat);
        List<String> names = new ArrayList<>();
        for (Channel.Department department : departments) {
            names.add(department.getName());
        }
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        ChatActionHandler onPick = new ChatActionHandler(this, 0, holder);
        // ChatActionHandler gets the department and a callback that dismisses the sheet, which it
        // runs once the pick is handled.
        list.setOnItemClickListener((parent, view, position, id) -> onPick.invoke(departments.get(position), (kotlin.jvm.functions.Function0<Unit>) () -> {
            sheet.dismiss();
            return Unit.INSTANCE;
        }));
        sheet.setContentView(list);
        DepartmentSheetCallback onShow = new DepartmentSheetCallback(holder, 0);
        DepartmentSheetCallback onDismiss = new DepartmentSheetCallback(holder, 1);
        // Both listeners are set before show so the show callback is not missed.
        sheet.setOnShowListener(dialog -> onShow.invoke());
        sheet.setOnDismissListener(dialog -> onDismiss.invoke());
        sheet.show();
    }

    /** True when the typed question is missing or blank. */
    public boolean isInputInvalid() {
        // Example: "   " counts as missing, the same as null.
        return inputText == null || inputText.trim().isEmpty();
    }

    /** Shows the progress bar while the form loads or a chat starts; the start button waits. */
    public void setLoading(boolean loading) {
        // Before onViewCreated there is no progress view and the call does nothing.
        if (progressView == null) {
            return;
        }
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // While loading the button is off; when loading ends it is turned on here, and
        // refreshSubmitState may turn it off again.
        startButton.setEnabled(!loading);
    }

    /** The start button's label follows the status: start a chat or call, or leave a message. */
    public void updateFormFields() {
        if (startButton == null) {
            return;
        }
        if (availabilityStatus == AvailabilityStatus.CallOnline) {
            startButton.setText(R.string.chat_form_start_call);
        } else if (availabilityStatus == AvailabilityStatus.Online) {
            startButton.setText(R.string.chat_form_start_chat);
        } else {
            // Offline and CallOffline both land here, so any offline form offers to leave a
            // message.
            startButton.setText(R.string.chat_form_leave_message);
        }
    }

    /**
     * The start button can be used when no chat is being started and a department is chosen, or
     * there is none to choose.
     */
    public void refreshSubmitState() {
        if (startButton == null) {
            return;
        }
        // Example: no chat starting, nothing picked and two departments to pick from gives a
        // disabled button; with no departments at all it is enabled without a pick.
        startButton.setEnabled(!isStartingChat && (selectedDepartment != null || filterDepartments(allDepartments(), chat).isEmpty()));
    }

    /** The form is usable again after a chat did not start. */
    public void refreshForm() {
        // Clears the flag first, so refreshSubmitState below can enable the button again.
        isStartingChat = false;
        updateFormFields();
        refreshSubmitState();
    }

    /** Posted once the form is loaded with nothing more to build: the form is ready to use. */
    public void refresh() {
        setLoading(false);
        updateFormFields();
        // Runs last so its rule overrides the button enabled by setLoading(false).
        refreshSubmitState();
    }

    /**
     * Called by the form build when no field needs filling: the form is submitted the way the
     * start button does it, without being shown. Posted, so it runs on the main thread after the
     * build has wired the button.
     */
    public void submitWithoutForm() {
        handler.post(() -> {
            // Checked when the post runs, since the fragment may have left by then.
            if (isActive()) {
                // performClick runs the listener the build set on the button, as a tap would.
                startButton.performClick();
            }
        });
    }

    /** Opens the chat that the form started. */
    public void showChat(SalesIQChat startedChat) {
        // The started chat replaces the one from the arguments, so openChat passes its chid.
        chat = startedChat;
        openChat();
    }

    /**
     * Opens the form's chat: an inline form goes back to the chat screen under it; otherwise the
     * chat screen is started for the chat and the form's activity ends.
     */
    public void openChat() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An inline form, or any form whose host is ChatActivity, goes through close instead of
        // starting a new chat screen.
        if (formArguments.getBoolean("is_inline_form") || activity instanceof ChatActivity) {
            close();
            return;
        }
        Intent intent = new Intent(activity, ChatActivity.class);
        if (chat != null) {
            // With no chat known the chat screen starts without a chid.
            intent.putExtra("chid", chat.getChid());
        }
        activity.startActivity(intent);
        // Finishing the form's activity keeps back navigation from returning to it.
        activity.finish();
    }

    /** Leaves the form: an inline form is popped off the chat screen, otherwise its activity ends. */
    public void close() {
        if (formArguments != null && formArguments.getBoolean("is_inline_form")) {
            // Pops the last entry of the parent fragment manager's back stack.
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            // With no activity left, nothing happens.
            getActivity().finish();
        }
    }
}
