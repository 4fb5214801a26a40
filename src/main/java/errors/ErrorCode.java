/*
 * Turns an integer code into a fixed key plus an optional fixed message and detail, then decides
 * per code whether getMessage and getDetail return the constructor string or those fixed values.
 * The constructor passes keyFor, messageFor and detailFor into the base fields. It also keeps the
 * code and the string in its own fields, and its own message field shadows the base one.
 */
package errors;

public final class ErrorCode extends BaseError {
    public final int code;
    public final String message;

    public ErrorCode(String str, int i) {
        // For example, ErrorCode("x", 12) gets the key application_context_from_attach_info, the
        // fixed context message, and the detail "x".
        super(keyFor(i), messageFor(i), detailFor(i, str));
        this.code = i;
        this.message = str;
    }

    private static final String keyFor(int code) {
        switch (code) {
            case 1:
                return "bot_trigger_waiting_timed_out";
            case 2:
                return "device_config_exception";
            case 3:
                return "encrypted_shared_preferences_creation_failed";
            case 4:
                return "encrypted_shared_preferences_deletion_failed";
            case 5:
                return "encrypted_shared_preferences_master_key_creation_failed";
            case 6:
                return "get_messages_zldt_is_null";
            case 7:
                return "get_messages_insufficient_data";
            case 8:
                return "join_conversation_insufficient_data";
            case 9:
                return "open_conversation_insufficient_data";
            case 10:
                return "messages_sync_data_exception";
            case 11:
                return "application_context";
            case 12:
                return "application_context_from_attach_info";
            case 13:
                return "null_screen_name";
            case 14:
                return "chat_id_is_null_from_open_conversation";
            case 15:
                return "null_response_from_open_conversation";
            case 16:
                return "tried_to_create_duplicate_conversation";
            case 17:
                return "visitor_failure_guest_acknowledged";
            case 18:
                return "visitor_failure_re_registration_acknowledged";
            default:
                // Code 0, codes 19 and above, and negative codes all share this key.
                return "bot_trigger_received_after_timed_out";
        }
    }

    private static final String messageFor(int code) {
        switch (code) {
            case 3:
                return "EncryptedSharedPreferences creation failed";
            case 4:
                return "EncryptedSharedPreferences deletion failed";
            case 5:
                return "EncryptedSharedPreferences master key creation failed";
            case 11:
            case 12:
                return "Application context from MobilistenInitProvider.kt is null";
            default:
                return null;
        }
    }

    private static final String detailFor(int code, String str) {
        if (code == 12) {
            return str;
        }
        return null;
    }

    @Override
    public String getMessage() {
        // Codes 0, 1, 6 to 9 and 13 to 16 return the constructor string, and code 10 returns a
        // fixed text. All other codes return the base message from messageFor, so code 3 gives its
        // fixed text while codes 2, 17 and 18 give null.
        int i = this.code;
        if (i != 0) {
            if (i == 1) {
                return this.message;
            }
            if (i == 6) {
                return this.message;
            }
            if (i == 7) {
                return this.message;
            }
            if (i == 8) {
                return this.message;
            }
            if (i == 9) {
                return this.message;
            }
            if (i == 10) {
                return "MessagesSyncData is null on mapData of syncMessages in MessagesRepository";
            }
            if (i == 13) {
                return this.message;
            }
            if (i == 14) {
                return this.message;
            }
            if (i == 15) {
                return this.message;
            }
            if (i != 16) {
                return super.getMessage();
            }
        }
        return this.message;
    }

    @Override
    public String getDetail() {
        // Codes 2 to 5, 10 to 12, 17 and 18 return the constructor string; all other codes fall to
        // the base detail, which detailFor leaves null except for code 12, so those return null.
        int i = this.code;
        if (i == 10 || i == 11 || i == 12) {
            return this.message;
        }
        if (i == 17) {
            return this.message;
        }
        if (i == 18) {
            return this.message;
        }
        switch (i) {
            case 2:
                return this.message;
            case 3:
                return this.message;
            case 4:
                return this.message;
            case 5:
                return this.message;
            default:
                return super.getDetail();
        }
    }
}
