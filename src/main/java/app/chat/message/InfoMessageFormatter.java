/*
 * Builds the display text for a chat info message. It resolves the message's mode string to a
 * `Mode` entry and picks a localized string resource for that mode; for media messages it also
 * picks by operation and media type. The resource is filled with trimmed user names and the
 * formatted server time, then turned into a `Spannable` through `TextSanitizer`. Names placed into
 * the text are collected so that, when `z2` is set, their first occurrence can be bolded. Invite
 * messages take their own path and can carry a clickable link. The method returns null when the
 * info, mode, chosen text or conversion is missing.
 */
package app.chat.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.Spanned;
import android.graphics.Typeface;

import com.zoho.livechat.android.modules.messages.domain.entities.Message;

import java.util.ArrayList;
import java.util.Iterator;

import results.CoroutineUtils;
import format.DebugFlags;
import text.TextSanitizer;
import app.sender.AttachmentInfo;
import strings.StringUtil;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class InfoMessageFormatter {
    public static final InfoMessageFormatter INSTANCE = new InfoMessageFormatter();

    /**
     * `num` equal to 2 is the only value that lets Invite use the screen-share operation, `z`
     * allows the Invite link span, and `z2` turns on name bolding.
     */
    public static final Spannable formatInfoMessage(Context context, Integer num, Message message, boolean z, boolean z2) {
        String name;
        String name3;
        String screenShareDuration;
        String name2;
        Message.InfoMessage infoMessage = message.getInfoMessage();
        if (infoMessage == null) {
            return null;
        }
        // This trimmed name from the user list is used only by AddSupportRepresentative; most
        // other modes use the operation user's name below.
        Message.User userList = infoMessage.getUserList();
        if (userList != null && (name2 = userList.getName()) != null) {
            name = StringsKt.trim(name2).toString();
        } else {
            name = null;
        }
        Message.User operationUser = infoMessage.getOperationUser();
        if (operationUser != null && (name2 = operationUser.getName()) != null) {
            name3 = StringsKt.trim(name2).toString();
        } else {
            name3 = null;
        }
        // Collects every name inserted into the text so the bolding pass can find it; entries may
        // be null.
        ArrayList arrayList = new ArrayList();
        String mode = infoMessage.getMode();
        if (mode == null) {
            return null;
        }
        // Modes match case-insensitively, with underscores ignored
        String modeKey = StringsKt.replace(mode, "_", "", false);
        Message.InfoMessage.Mode mode2 = null;
        Iterator modes = Message.InfoMessage.Mode.getEntries().iterator();
        while (modes.hasNext()) {
            Message.InfoMessage.Mode candidate = (Message.InfoMessage.Mode) modes.next();
            String value = candidate.getValue();
            // The first entry in `getEntries` order that matches wins. Either the raw value equals
            // the stripped key, or both match with underscores removed, so a mode text "a_b" gives
            // the key "ab" and matches a value "A_B" or "ab".
            if (value.equalsIgnoreCase(modeKey) || StringsKt.replace(value, "_", "", false).equalsIgnoreCase(StringsKt.replace(modeKey, "_", "", false))) {
                mode2 = candidate;
                break;
            }
        }
        // An unrecognised mode string produces no text at all.
        if (mode2 == null) {
            return null;
        }
        Message.InfoMessage.Operation operation = null;
        String str2 = null;
        // Each `Mode` entry needs a case; an entry without one reaches the default branch and
        // throws `NoWhenBranchMatchedException`.
        switch (mode2) {
            case AddSupportRepresentative:
                arrayList.add(name);
                str2 = context.getString(2131820775, name, DebugFlags.formatTime(message.getServerTime()));
                break;
            case AcceptTransfer:
                // A non-empty conference transfer message makes the server's `getTransferMessage`
                // text appear as is, with no names to bold; if that text is null the method
                // returns null further down.
                String transferMessageIfConfEnabled = infoMessage.getTransferMessageIfConfEnabled();
                if (transferMessageIfConfEnabled != null && transferMessageIfConfEnabled.length() != 0) {
                    str2 = infoMessage.getTransferMessage();
                    break;
                } else {
                    arrayList.add(name3);
                    str2 = context.getString(2131820777, name3);
                    break;
                }
            case AcceptForward:
                arrayList.add(name3);
                str2 = context.getString(2131820770, name3);
                break;
            case ForwardSupport:
                arrayList.add(name3);
                str2 = context.getString(2131820773, name3);
                break;
            case JoinSupport:
                arrayList.add(name3);
                str2 = context.getString(2131820775, name3, DebugFlags.formatTime(message.getServerTime()));
                break;
            case ReOpen:
                str2 = context.getString(2131820776);
                break;
            case EndChat:
            case ChatClosed:
                arrayList.add(name3);
                str2 = context.getString(2131821128, name3, DebugFlags.formatTime(message.getServerTime()));
                break;
            case MissedChat:
            case ChatMissed:
            case BotTransferMissed:
                str2 = context.getString(2131820774);
                break;
            case ChatMonitorJoin:
                arrayList.add(name3);
                str2 = context.getString(2131820775, name3, DebugFlags.formatTime(message.getServerTime()));
                break;
            // If the transfer target has no name, `str2` stays null and the whole call returns
            // null.
            case Transfer:
                Message.User transferTo = infoMessage.getTransferTo();
                if (transferTo != null) {
                    name2 = transferTo.getName();
                } else {
                    name2 = null;
                }
                if (name2 != null) {
                    TextSanitizer textSanitizer = TextSanitizer.getInstance();
                    // Both names are escaped and then sanitized before formatting; a null
                    // operation-user name goes to `sanitize` as null.
                    String escapedName = name3 != null ? CoroutineUtils.escape(name3) : null;
                    Object[] objArr = new Object[2];
                    objArr[0] = textSanitizer.sanitize(escapedName, null, true);
                    SpannableStringBuilder transferName = (SpannableStringBuilder) TextSanitizer.getInstance().sanitize(CoroutineUtils.escape(name2), null, true);
                    objArr[1] = transferName;
                    arrayList.add(name3);
                    arrayList.add(transferName.toString());
                    // `getString` formats its arguments into a plain String, so any styling on the
                    // sanitized spannables does not carry into the result.
                    str2 = context.getString(2131820771, objArr);
                    break;
                }
                break;
            case Invite:
                // The holder is filled with the start or join URL and later handed to
                // `InfoLinkSpan` kind 0, which reads it on click.
                Ref.ObjectRef chatHolder = new Ref.ObjectRef();
                screenShareDuration = null;
                if (infoMessage.getOperation() != null && num != null && num.intValue() == 2) {
                    operation = infoMessage.getOperation();
                }
                if (operation != null) {
                    switch (operation) {
                        case ScreenShareRequest:
                            chatHolder.element = infoMessage.getStartUrl();
                            // Despite its name, `screenShareDuration` holds the action label text
                            // that gets appended to the invite message.
                            screenShareDuration = context.getString(2131820869);
                            break;
                        case ScreenShareJoinRequest:
                            chatHolder.element = infoMessage.getJoinUrl();
                            screenShareDuration = context.getString(2131820868);
                            break;
                        default:
                            break;
                    }
                }
                // An empty label keeps the format argument non-null and makes the label take no
                // length in the span arithmetic below.
                if (screenShareDuration == null) {
                    screenShareDuration = "";
                }
                arrayList.add(name3);
                String string = context.getString(2131820867, name3, screenShareDuration);
                // Invite returns straight from this branch, so the bolding pass at the end never
                // runs for it and `z2` has no effect here.
                SpannableStringBuilder spannableString = TextSanitizer.getInstance().toSpannable(new AttachmentInfo(string, StringUtil.normalize(string)));
                if (spannableString == null) {
                    return null;
                }
                SpannableString valueOf = SpannableString.valueOf(spannableString);
                if (valueOf == null) {
                    return null;
                }
                // The link runs from (text length − label length + 2) to the end. For a
                // 40-character text with a 10-character label, the span covers 32 to 40.
                if (z && chatHolder.element != null) {
                    // Link the trailing action label
                    valueOf.setSpan(new InfoLinkSpan(chatHolder, context, 0), (valueOf.length() - screenShareDuration.length()) + 2, valueOf.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return valueOf;
            case Media:
                Message.InfoMessage.Media media = infoMessage.getMedia();
                // `z3` starts as the media's visitor-access flag; the CallMissed path below
                // recomputes it.
                boolean z3 = CoroutineUtils.hasVisitorAccess(media != null ? media.getVisitorAccess() : null);
                Message.InfoMessage.Media media2 = infoMessage.getMedia();
                Message.User mediaOperationUser;
                if (media2 != null && (mediaOperationUser = media2.getOperationUser()) != null) {
                    name2 = mediaOperationUser.getName();
                } else {
                    name2 = null;
                }
                Message.InfoMessage.Operation operation2 = infoMessage.getOperation();
                if (operation2 != null) {
                    switch (operation2) {
                        case CallReject:
                            // With visitor access, the name becomes the fixed resource string
                            // 2131820814. For Audio it is added to the list twice, and both
                            // entries bold the same first occurrence.
                            if (z3) {
                                name2 = context.getString(2131820814);
                                arrayList.add(name2);
                            }
                            Message.InfoMessage.Media media3 = infoMessage.getMedia();
                            Message.InfoMessage.Media.Type type = media3 != null ? media3.getType() : null;
                            if (type == Message.InfoMessage.Media.Type.Audio) {
                                arrayList.add(name2);
                                if (z3) {
                                    str2 = context.getResources().getString(2131821126, name2, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                } else {
                                    str2 = context.getResources().getString(2131821127, name2);
                                    break;
                                }
                            } else if (type == Message.InfoMessage.Media.Type.ScreenShare) {
                                if (z3) {
                                    str2 = context.getResources().getString(2131821137, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                } else {
                                    arrayList.add(name2);
                                    str2 = context.getResources().getString(2131821138, name2);
                                    break;
                                }
                            } else if (type == Message.InfoMessage.Media.Type.ScreenShareRequest) {
                                if (z3) {
                                    str2 = context.getResources().getString(2131821132, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                } else {
                                    arrayList.add(name2);
                                    str2 = context.getResources().getString(2131821133, name2);
                                    break;
                                }
                            } else {
                                break;
                            }
                        case CallCancel:
                        case CallMissed:
                            if (infoMessage.getOperation() == Message.InfoMessage.Operation.CallMissed) {
                                // A missed call counts as the visitor's own only when the caller is not a visitor id
                                boolean z4 = false;
                                if (!z3) {
                                    Message.InfoMessage.Media media4 = infoMessage.getMedia();
                                    if (media4 != null) {
                                        Message.User operationUser2 = media4.getOperationUser();
                                        String operatorId;
                                        if (operationUser2 != null && (operatorId = operationUser2.getId()) != null && !StringsKt.contains(operatorId, "$", false)) {
                                            z4 = true;
                                        }
                                    }
                                }
                                // For CallMissed, visitor access forces `z3` to false. Without
                                // access, `z3` becomes true only when the caller id lacks "$": id
                                // "abc" gives true, and "a$b" or a missing id gives false.
                                z3 = z4;
                            }
                            // The literal "User" replaces an empty or null name only when `z3` is
                            // false; a true `z3` always uses the resource string instead.
                            if (z3) {
                                name2 = context.getString(2131820814);
                            } else if (TextUtils.isEmpty(name2)) {
                                name2 = "User";
                            }
                            Message.InfoMessage.Operation operation3 = infoMessage.getOperation();
                            // The CallCancel path adds the name for every media type. The
                            // CallMissed path adds it only for Audio, because the screen-share
                            // variants format only the time.
                            if (operation3 != Message.InfoMessage.Operation.CallMissed) {
                                if (operation3 == Message.InfoMessage.Operation.CallCancel) {
                                    arrayList.add(name2);
                                    Message.InfoMessage.Media media5 = infoMessage.getMedia();
                                    Message.InfoMessage.Media.Type type2 = media5 != null ? media5.getType() : null;
                                    if (type2 == Message.InfoMessage.Media.Type.Audio) {
                                        str2 = context.getResources().getString(2131821119, name2, DebugFlags.formatTime(message.getServerTime()));
                                        break;
                                    } else if (type2 == Message.InfoMessage.Media.Type.ScreenShare) {
                                        str2 = context.getResources().getString(2131821134, name2, DebugFlags.formatTime(message.getServerTime()));
                                        break;
                                    } else if (type2 == Message.InfoMessage.Media.Type.ScreenShareRequest) {
                                        str2 = context.getResources().getString(2131821129, name2, DebugFlags.formatTime(message.getServerTime()));
                                        break;
                                    }
                                }
                            } else {
                                Message.InfoMessage.Media media6 = infoMessage.getMedia();
                                Message.InfoMessage.Media.Type type3 = media6 != null ? media6.getType() : null;
                                if (type3 == Message.InfoMessage.Media.Type.Audio) {
                                    arrayList.add(name2);
                                    str2 = context.getResources().getString(2131821124, name2, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                } else if (type3 == Message.InfoMessage.Media.Type.ScreenShare) {
                                    str2 = context.getResources().getString(2131821136, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                } else if (type3 == Message.InfoMessage.Media.Type.ScreenShareRequest) {
                                    str2 = context.getResources().getString(2131821131, DebugFlags.formatTime(message.getServerTime()));
                                    break;
                                }
                            }
                            // Media types not matched above, or an operation that is neither
                            // missed nor cancel, leave `str2` null.
                            break;
                        case ConvertChat:
                            arrayList.add(name2);
                            str2 = context.getResources().getString(2131821120, name2);
                            break;
                        case MonitorConversationJoin:
                            arrayList.add(name2);
                            str2 = context.getResources().getString(2131821125, name2, DebugFlags.formatTime(message.getServerTime()));
                            break;
                        case MonitorEnd:
                            arrayList.add(name2);
                            str2 = context.getResources().getString(2131821123, name2, DebugFlags.formatTime(message.getServerTime()));
                            break;
                        case MonitorJoin:
                            arrayList.add(name2);
                            str2 = context.getResources().getString(2131821122, name2, DebugFlags.formatTime(message.getServerTime()));
                            break;
                        // CallEnd always uses the fixed resource name. `getMedia()` is called
                        // again without a null check, so a null media here throws
                        // `NullPointerException` when a type matched, which requires the media
                        // anyway.
                        case CallEnd:
                            name2 = context.getString(2131820814);
                            Message.InfoMessage.Media media7 = infoMessage.getMedia();
                            Message.InfoMessage.Media.Type type4 = media7 != null ? media7.getType() : null;
                            if (type4 == Message.InfoMessage.Media.Type.Audio) {
                                // The Audio text uses the time and the call duration but no name,
                                // so nothing is added for bolding.
                                str2 = context.getResources().getString(2131821121, DebugFlags.formatTime(message.getServerTime()), infoMessage.getMedia().getDuration());
                                break;
                            } else if (type4 == Message.InfoMessage.Media.Type.ScreenShare) {
                                arrayList.add(name2);
                                str2 = context.getResources().getString(2131821135, name2, infoMessage.getMedia().getDuration());
                                break;
                            } else if (type4 == Message.InfoMessage.Media.Type.ScreenShareRequest) {
                                arrayList.add(name2);
                                str2 = context.getResources().getString(2131821130, name2, infoMessage.getMedia().getDuration());
                                break;
                            }
                            break;
                        // The remaining operations produce no text, and neither does a null
                        // operation.
                        default:
                            break;
                    }
                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Each branch that leaves `str2` null ends here with no text.
        if (str2 == null) {
            return null;
        }
        // The sanitizer receives both the raw text and its normalized form.
        Spannable spannableString3 = TextSanitizer.getInstance().toSpannable(new AttachmentInfo(str2, StringUtil.normalize(str2)));
        if (spannableString3 == null) {
            return null;
        }
        // Each recorded name is matched case-sensitively at its first occurrence only. In "Ann
        // joined at 10:05" the name "Ann" is bolded over 0 to 3. A null name becomes "", which
        // matches at 0 and gives a zero-length span there.
        if (z2) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                String str3 = (String) it.next();
                if (str3 == null) {
                    str3 = "";
                }
                Object styleSpan = new StyleSpan(Typeface.BOLD);
                int nameStart = StringsKt.indexOf(spannableString3, str3, 0, false);
                if (nameStart >= 0) {
                    spannableString3.setSpan(styleSpan, nameStart, nameStart + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString3;
    }
}
