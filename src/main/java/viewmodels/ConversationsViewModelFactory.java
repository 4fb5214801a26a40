package viewmodels;

/**
 * The factory the start-chat code makes, once the conversations repository exists, for the
 * conversations view model; no caller asks it for a model yet.
 */
public final class ConversationsViewModelFactory {
}
