/*
 * Turns a parcel back into one of thirty object types, chosen by the integer given to the
 * constructor, and builds empty arrays of the matching type. newArray and createFromParcel switch
 * on the same type field with the same mapping: 0 to 28 each name one class, and every other value
 * falls to LinearLayoutManager.SavedState. Most createFromParcel branches follow one pattern: get
 * an end bound from t1_2.L, loop over int headers whose low 16 bits give a field id, fill locals,
 * call t1_2.o with that bound, then construct the object. A few branches hand the parcel to
 * constructors, and the layout branches (4, 5, 6 and default) read plain values in a fixed order.
 * The static writeToParcel writes ChatMainRunnable under the same ids that case 24 reads.
 */
package app.parcel;

import C0.ParcelObjectA;
import C0.ParcelObjectB;
import C0.ParcelObjectC;

import F3.DismissListener;
import F3.MessageActionsController;
import F3.SendClickListener;

import K3.MediaViewModel;
import K3.ResultEntry;
import K3.StatusInfo;

import L0.ParcelItemA;
import L0.ParcelItemB;

import N3.AccountRecord;
import N3.ArticleFragment;
import N3.BinderRecord;
import N3.ChatMainRunnable;
import N3.ListItem;
import N3.MessageDao;
import N3.NamedItem;
import N3.ParamsRecord;
import N3.ScrollListener;
import N3.ToggleState;

import Q3.FlagItemA;
import Q3.FlagItemB;
import Q3.IntentItem;
import Q3.LongPairItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.ArrayList;

/**
 * Holds no state beyond type, so one instance per type code can serve every read and array request
 * for that class.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Chooses the class in both switches; it is final and set only in the constructor, so an
     * instance never changes which class it produces.
     */
    public final int type;

    /**
     * There is no range check: a value outside 0 to 28, negatives included, is kept as is and
     * later selects LinearLayoutManager.SavedState.
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    // Writes the fields of a ChatMainRunnable under their field ids (10 to 15 skip id 9).
    public static void writeToParcel(ChatMainRunnable chatMainRunnable, Parcel parcel, int flags) {
        // The int kept in start has to reach v1_2.T at the end of the method; every field write
        // below sits between this call and that one.
        int start = v1_2.Q(parcel, 20293);
        // Each int field is written as a v1_2.U call with its field id and 4, followed by the raw
        // int. The same pair appears for ids 1, 2, 3, 12, 13 and 14, which case 24 reads back with
        // t1_2.A or t1_2.v.
        v1_2.U(parcel, 1, 4);
        parcel.writeInt(chatMainRunnable.version);
        v1_2.U(parcel, 2, 4);
        parcel.writeInt(chatMainRunnable.serviceId);
        v1_2.U(parcel, 3, 4);
        parcel.writeInt(chatMainRunnable.clientVersion);
        // The other fields each go through a single v1_2 call with their id. Only the calls
        // carrying Parcelable values also receive flags: scopes at 6, account at 8, and the two
        // ResultEntry arrays at 10 and 11.
        v1_2.N(parcel, 4, chatMainRunnable.packageName);
        v1_2.J(parcel, 5, chatMainRunnable.binder);
        v1_2.O(parcel, 6, chatMainRunnable.scopes, flags);
        v1_2.H(parcel, 7, chatMainRunnable.extras);
        v1_2.M(parcel, 8, chatMainRunnable.account, flags);
        // Ids 10 and 11 line up with case 24, which fills resultEntries and otherResultEntries
        // from them; swapping these two ids would swap the arrays after a round trip.
        v1_2.O(parcel, 10, chatMainRunnable.resultEntries, flags);
        v1_2.O(parcel, 11, chatMainRunnable.otherResultEntries, flags);
        v1_2.U(parcel, 12, 4);
        // Booleans go out as int 1 or 0; e.g. signInRequired true writes 1 under id 12.
        parcel.writeInt(chatMainRunnable.signInRequired ? 1 : 0);
        v1_2.U(parcel, 13, 4);
        parcel.writeInt(chatMainRunnable.requestId);
        // Converting extendedMode to 1 or 0 before its header changes nothing in the output,
        // because the header for id 14 is still written before the value.
        int extendedMode = chatMainRunnable.extendedMode ? 1 : 0;
        v1_2.U(parcel, 14, 4);
        parcel.writeInt(extendedMode);
        v1_2.N(parcel, 15, chatMainRunnable.tag);
        // Must stay the last call, since it closes the block opened by v1_2.Q with start; a field
        // written after it would fall outside that block.
        v1_2.T(parcel, start);
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ValueHolder[i];
            case 1:
                return new ParcelObjectA[i];
            case 2:
                return new ParcelObjectB[i];
            case 3:
                return new ParcelObjectC[i];
            case 4:
                return new SendClickListener[i];
            case 5:
                return new DismissListener[i];
            case 6:
                return new MessageActionsController[i];
            case 7:
                return new GoogleSignInAccount[i];
            case 8:
                return new K3.StatusInfo[i];
            case 9:
                return new ResultEntry[i];
            case 10:
                return new MediaViewModel[i];
            case 11:
                return new ParcelItemA[i];
            case 12:
                return new ParcelItemB[i];
            case 13:
                return new Scope[i];
            case 14:
                return new Status[i];
            case 15:
                return new NamedItem[i];
            case 16:
                return new ListItem[i];
            case 17:
                return new ArticleFragment[i];
            case 18:
                return new AccountRecord[i];
            case 19:
                return new BinderRecord[i];
            case 20:
                return new ToggleState[i];
            case 21:
                return new ScrollListener[i];
            case 22:
                return new MessageDao[i];
            case 23:
                return new N3.ParamsRecord[i];
            case 24:
                return new ChatMainRunnable[i];
            case 25:
                return new FlagItemA[i];
            case 26:
                return new IntentItem[i];
            case 27:
                return new FlagItemB[i];
            case 28:
                return new LongPairItem[i];
            default:
                // Every type outside 0 to 28 lands here, so no type value is rejected.
                return new LinearLayoutManager.SavedState[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads one object from the parcel's current position; the fixed-order branches leave the
        // position just after their last read.
        switch (this.type) {
            case 0: {
                // The ValueHolder constructor gets the parcel first, then value is set from
                // readValue using ValueHolder's class loader. The cast throws ClassCastException
                // if the stored value is not an Integer, while a stored null stays null.
                ValueHolder valueHolder = new ValueHolder(parcel);
                valueHolder.value = (Integer) parcel.readValue(ValueHolder.class.getClassLoader());
                return valueHolder;
            }
            // Types 1, 2, 3, 11 and 12 leave all reading to constructors that take the parcel.
            case 1:
                return new ParcelObjectA(parcel);
            case 2:
                return new ParcelObjectB(parcel);
            case 3:
                return new ParcelObjectC(parcel);
            case 4: {
                // Every default set here is overwritten by the reads below, so the result depends
                // only on the parcel, which must hold these 16 values in exactly this order.
                SendClickListener sendClickListener = new SendClickListener(0, 0);
                sendClickListener.order = 1;
                sendClickListener.flexGrow = 0.0f;
                sendClickListener.flexShrink = 1.0f;
                sendClickListener.alignSelf = -1;
                sendClickListener.flexBasisPercent = -1.0f;
                sendClickListener.minWidth = -1;
                sendClickListener.minHeight = -1;
                sendClickListener.maxWidth = 16777215;
                sendClickListener.maxHeight = 16777215;
                // The reads start only after all defaults are set, so changing a default above has
                // no effect on a parcel that holds every field.
                sendClickListener.order = parcel.readInt();
                sendClickListener.flexGrow = parcel.readFloat();
                sendClickListener.flexShrink = parcel.readFloat();
                sendClickListener.alignSelf = parcel.readInt();
                sendClickListener.flexBasisPercent = parcel.readFloat();
                sendClickListener.minWidth = parcel.readInt();
                sendClickListener.minHeight = parcel.readInt();
                sendClickListener.maxWidth = parcel.readInt();
                sendClickListener.maxHeight = parcel.readInt();
                // Any nonzero byte gives true; only 0 gives false.
                sendClickListener.wrapBefore = parcel.readByte() != 0;
                // Margins come bottom, left, right, top, then height before width; a writer has to
                // emit them in that order, or values land in the wrong fields.
                sendClickListener.bottomMargin = parcel.readInt();
                sendClickListener.leftMargin = parcel.readInt();
                sendClickListener.rightMargin = parcel.readInt();
                sendClickListener.topMargin = parcel.readInt();
                sendClickListener.height = parcel.readInt();
                sendClickListener.width = parcel.readInt();
                return sendClickListener;
            }
            case 5: {
                // This branch has the same layout as case 4 minus the leading order int, so
                // reading starts at flexGrow. minWidth and minHeight get no default here because
                // the reads below set them anyway.
                DismissListener dismissListener = new DismissListener(-2, -2);
                dismissListener.flexGrow = 0.0f;
                dismissListener.flexShrink = 1.0f;
                dismissListener.alignSelf = -1;
                dismissListener.flexBasisPercent = -1.0f;
                dismissListener.maxWidth = 16777215;
                dismissListener.maxHeight = 16777215;
                // Fifteen reads follow, so this type's stream is one int shorter than case 4's,
                // and the constructor's -2, -2 are followed by reads of height and width.
                dismissListener.flexGrow = parcel.readFloat();
                dismissListener.flexShrink = parcel.readFloat();
                dismissListener.alignSelf = parcel.readInt();
                dismissListener.flexBasisPercent = parcel.readFloat();
                dismissListener.minWidth = parcel.readInt();
                dismissListener.minHeight = parcel.readInt();
                dismissListener.maxWidth = parcel.readInt();
                dismissListener.maxHeight = parcel.readInt();
                dismissListener.wrapBefore = parcel.readByte() != 0;
                dismissListener.bottomMargin = parcel.readInt();
                dismissListener.leftMargin = parcel.readInt();
                dismissListener.rightMargin = parcel.readInt();
                dismissListener.topMargin = parcel.readInt();
                dismissListener.height = parcel.readInt();
                dismissListener.width = parcel.readInt();
                return dismissListener;
            }
            case 6: {
                // Reads two ints, anchorPosition then anchorOffset, matching the first two reads
                // of the default branch, which adds a third.
                MessageActionsController messageActionsController = new MessageActionsController();
                messageActionsController.anchorPosition = parcel.readInt();
                messageActionsController.anchorOffset = parcel.readInt();
                return messageActionsController;
            }
            case 7: {
                // end, from t1_2.L, bounds the loop below. Fields may appear in any order, and any
                // field that never appears keeps its starting value here: null for objects and 0
                // for numbers.
                int end = t1_2.L(parcel);
                ArrayList scopes = null;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                Uri photoUrl = null;
                String givenName = null;
                String familyName = null;
                long expirationTime = 0;
                int versionCode = 0;
                // The loop checks dataPosition against end before reading each header, so when the
                // position already equals end the object is built from the starting values alone.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits as the field id, so a header of
                    // 0x00080002 selects id 2; the full header is still passed on to the t1_2
                    // calls.
                    switch ((char) header) {
                        case 1:
                            versionCode = t1_2.A(parcel, header);
                            break;
                        case 2:
                            id = t1_2.k(parcel, header);
                            break;
                        case 3:
                            idToken = t1_2.k(parcel, header);
                            break;
                        case 4:
                            email = t1_2.k(parcel, header);
                            break;
                        case 5:
                            displayName = t1_2.k(parcel, header);
                            break;
                        case 6:
                            photoUrl = (Uri) t1_2.j(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            serverAuthCode = t1_2.k(parcel, header);
                            break;
                        case 8:
                            expirationTime = t1_2.C(parcel, header);
                            break;
                        case 9:
                            obfuscatedIdentifier = t1_2.k(parcel, header);
                            break;
                        case 10:
                            scopes = t1_2.m(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = t1_2.k(parcel, header);
                            break;
                        case 12:
                            familyName = t1_2.k(parcel, header);
                            break;
                        default:
                            // Ids other than 1 to 12 go, with the full header, to t1_2.G and set
                            // no local. A repeated id simply overwrites the earlier value, since
                            // each case is a plain assignment.
                            t1_2.G(parcel, header);
                            break;
                    }
                }
                // Called once with end after the loop, even when the loop read nothing.
                t1_2.o(parcel, end);
                // Arguments follow field-id order from 1 to 12, so id n maps to the nth
                // constructor parameter.
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
            }
            case 8: {
                int end = t1_2.L(parcel);
                String message = null;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                int versionCode = 0;
                // Same bounded loop as above, written as nested ifs: the innermost else handles id
                // 4, and anything other than 1 to 4 reaches t1_2.G.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    t1_2.G(parcel, header);
                                } else {
                                    message = t1_2.k(parcel, header);
                                }
                            } else {
                                pendingIntent = (PendingIntent) t1_2.j(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusCode = t1_2.A(parcel, header);
                        }
                    } else {
                        versionCode = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Constructor order is version, status code, pending intent, message, which is ids
                // 1, 2, 3, 4.
                return new StatusInfo(versionCode, statusCode, pendingIntent, message);
            }
            case 9: {
                int end = t1_2.L(parcel);
                int legacyVersion = 0;
                String name = null;
                // version starts at -1, not 0, so an entry without id 3 carries -1.
                long version = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                t1_2.G(parcel, header);
                            } else {
                                version = t1_2.C(parcel, header);
                            }
                        } else {
                            legacyVersion = t1_2.A(parcel, header);
                        }
                    } else {
                        name = t1_2.k(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Arguments come in id order 3, 1, 2: version, then name, then legacyVersion.
                return new ResultEntry(version, name, legacyVersion);
            }
            case 10: {
                int end = t1_2.L(parcel);
                int secondaryValue = 0;
                String text = null;
                int primaryValue = 0;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    t1_2.G(parcel, header);
                                } else {
                                    secondaryValue = t1_2.A(parcel, header);
                                }
                            } else {
                                primaryValue = t1_2.A(parcel, header);
                            }
                        } else {
                            text = t1_2.k(parcel, header);
                        }
                    } else {
                        enabled = t1_2.v(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Arguments come in id order 3, 4, 2, 1. For example, a stream holding only id 1
                // as true yields primary 0, secondary 0, text null, enabled true.
                return new MediaViewModel(primaryValue, secondaryValue, text, enabled);
            }
            case 11:
                return new ParcelItemA(parcel);
            case 12:
                return new ParcelItemB(parcel);
            case 13: {
                int end = t1_2.L(parcel);
                String scopeUri = null;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            t1_2.G(parcel, header);
                        } else {
                            scopeUri = t1_2.k(parcel, header);
                        }
                    } else {
                        versionCode = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Without id 2 the scope string stays null, and without id 1 the version stays 0.
                return new Scope(versionCode, scopeUri);
            }
            case 14: {
                int end = t1_2.L(parcel);
                K3.StatusInfo statusInfo = null;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                int versionCode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    t1_2.G(parcel, header);
                                } else {
                                    // Id 4 nests a K3.StatusInfo decoded through that class's
                                    // CREATOR; statusInfo stays null if id 4 never appears.
                                    statusInfo = (K3.StatusInfo) t1_2.j(parcel, header, K3.StatusInfo.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) t1_2.j(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = t1_2.k(parcel, header);
                        }
                    } else {
                        versionCode = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Arguments take ids in order 1, 2, 3, 4.
                return new Status(versionCode, statusMessage, pendingIntent, statusInfo);
            }
            case 15: {
                int end = t1_2.L(parcel);
                String name = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            t1_2.G(parcel, header);
                        } else {
                            name = t1_2.k(parcel, header);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new NamedItem(version, name);
            }
            case 16: {
                int end = t1_2.L(parcel);
                ArrayList articleFragments = null;
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            t1_2.G(parcel, header);
                        } else {
                            // The list is built with ArticleFragment.CREATOR; ArticleFragment is
                            // the class case 17 produces. Without id 2 the ListItem gets null, not
                            // an empty list.
                            articleFragments = t1_2.m(parcel, header, ArticleFragment.CREATOR);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new ListItem(version, articleFragments);
            }
            case 17: {
                int end = t1_2.L(parcel);
                int kind = 0;
                int code = 0;
                int count = 0;
                int status = 0;
                // index starts at -1 while every other number starts at 0, so a fragment lacking
                // id 9 carries index -1.
                int index = -1;
                String name = null;
                String detail = null;
                long startTime = 0;
                long endTime = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            kind = t1_2.A(parcel, header);
                            break;
                        case 2:
                            code = t1_2.A(parcel, header);
                            break;
                        case 3:
                            count = t1_2.A(parcel, header);
                            break;
                        case 4:
                            startTime = t1_2.C(parcel, header);
                            break;
                        case 5:
                            endTime = t1_2.C(parcel, header);
                            break;
                        case 6:
                            name = t1_2.k(parcel, header);
                            break;
                        case 7:
                            detail = t1_2.k(parcel, header);
                            break;
                        case 8:
                            status = t1_2.A(parcel, header);
                            break;
                        case 9:
                            index = t1_2.A(parcel, header);
                            break;
                        default:
                            t1_2.G(parcel, header);
                            break;
                    }
                }
                t1_2.o(parcel, end);
                // The two longs (ids 4 and 5) come between count and name in the argument list,
                // ahead of the strings; status and index, ids 8 and 9, come last.
                return new ArticleFragment(kind, code, count, startTime, endTime, name, detail, status, index);
            }
            case 18: {
                int end = t1_2.L(parcel);
                int version = 0;
                Account account = null;
                int mode = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    t1_2.G(parcel, header);
                                } else {
                                    // Id 4 nests a GoogleSignInAccount through its CREATOR, and
                                    // the arguments below follow ids 1 to 4.
                                    googleSignInAccount = (GoogleSignInAccount) t1_2.j(parcel, header, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                mode = t1_2.A(parcel, header);
                            }
                        } else {
                            account = (Account) t1_2.j(parcel, header, Account.CREATOR);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new AccountRecord(version, account, mode, googleSignInAccount);
            }
            case 19: {
                int end = t1_2.L(parcel);
                int version = 0;
                IBinder iBinder = null;
                K3.StatusInfo statusInfo = null;
                boolean enabled = false;
                boolean available = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        t1_2.G(parcel, header);
                                    } else {
                                        available = t1_2.v(parcel, header);
                                    }
                                } else {
                                    enabled = t1_2.v(parcel, header);
                                }
                            } else {
                                statusInfo = (K3.StatusInfo) t1_2.j(parcel, header, K3.StatusInfo.CREATOR);
                            }
                        } else {
                            // The binder for id 2 comes from t1_2.z rather than from a CREATOR,
                            // unlike the StatusInfo at id 3.
                            iBinder = t1_2.z(parcel, header);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new BinderRecord(version, iBinder, statusInfo, enabled, available);
            }
            case 20: {
                int end = t1_2.L(parcel);
                int version = 0;
                int count = 0;
                int limit = 0;
                boolean checked = false;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        t1_2.G(parcel, header);
                                    } else {
                                        limit = t1_2.A(parcel, header);
                                    }
                                } else {
                                    count = t1_2.A(parcel, header);
                                }
                            } else {
                                enabled = t1_2.v(parcel, header);
                            }
                        } else {
                            checked = t1_2.v(parcel, header);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Argument order differs from id order: version (1), count (4), limit (5), checked
                // (2), enabled (3). For example, ids 2 = true and 4 = 7 give ToggleState(0, 7, 0,
                // true, false).
                return new ToggleState(version, count, limit, checked, enabled);
            }
            case 21: {
                int end = t1_2.L(parcel);
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        t1_2.G(parcel, header);
                    } else {
                        value = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Only id 1 is stored; a stream without it gives ScrollListener(0).
                return new ScrollListener(value);
            }
            case 22: {
                int end = t1_2.L(parcel);
                ParamsRecord paramsRecord = null;
                ResultEntry[] resultEntries = null;
                int code = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    t1_2.G(parcel, header);
                                } else {
                                    // Id 4 nests a ParamsRecord, the class case 23 produces,
                                    // through ParamsRecord.CREATOR.
                                    paramsRecord = (ParamsRecord) t1_2.j(parcel, header, ParamsRecord.CREATOR);
                                }
                            } else {
                                code = t1_2.A(parcel, header);
                            }
                        } else {
                            resultEntries = (ResultEntry[]) t1_2.l(parcel, header, ResultEntry.CREATOR);
                        }
                    } else {
                        bundle = t1_2.e(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // The four values are assigned after a no-argument construction. Absent ids leave
                // bundle, resultEntries and paramsRecord null and code 0.
                MessageDao messageDao = new MessageDao();
                messageDao.bundle = bundle;
                messageDao.resultEntries = resultEntries;
                messageDao.code = code;
                messageDao.paramsRecord = paramsRecord;
                return messageDao;
            }
            case 23: {
                int end = t1_2.L(parcel);
                ToggleState toggleState = null;
                int[] ids = null;
                int[] otherIds = null;
                boolean enabled = false;
                boolean visible = false;
                int limit = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            toggleState = (ToggleState) t1_2.j(parcel, header, ToggleState.CREATOR);
                            break;
                        case 2:
                            enabled = t1_2.v(parcel, header);
                            break;
                        case 3:
                            visible = t1_2.v(parcel, header);
                            break;
                        case 4:
                            // Int arrays are read by hand: size comes from t1_2.E, and the
                            // position right after it is saved before any element is read.
                            int size = t1_2.E(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            // A nonzero size means an array follows in the field body.
                            if (size != 0) {
                                ids = parcel.createIntArray();
                                // Jumping to the saved position plus size puts the parcel at the
                                // end of this field whatever createIntArray consumed. For example,
                                // position 100 and size 12 resume reading at 112.
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            } else {
                                // A size of 0 gives null rather than an empty array, and it also
                                // overwrites an ids value set by an earlier id 4.
                                ids = null;
                                break;
                            }
                        case 5:
                            limit = t1_2.A(parcel, header);
                            break;
                        case 6:
                            int otherSize = t1_2.E(parcel, header);
                            int otherDataPosition = parcel.dataPosition();
                            if (otherSize != 0) {
                                otherIds = parcel.createIntArray();
                                // Id 6 repeats the same steps for otherIds, including the jump
                                // past the field.
                                parcel.setDataPosition(otherDataPosition + otherSize);
                                break;
                            } else {
                                otherIds = null;
                                break;
                            }
                        default:
                            t1_2.G(parcel, header);
                            break;
                    }
                }
                t1_2.o(parcel, end);
                // Arguments follow ids 1 to 6 in order.
                return new ParamsRecord(toggleState, enabled, visible, ids, limit, otherIds);
            }
            case 24: {
                int end = t1_2.L(parcel);
                // Unlike the other bounded branches, the arrays and extras start from non-null
                // defaults, so a missing id 6, 7, 10 or 11 does not leave them null.
                Scope[] scopes = ChatMainRunnable.DEFAULT_SCOPES;
                Bundle extras = new Bundle();
                ResultEntry[] resultEntries = ChatMainRunnable.DEFAULT_RESULT_ENTRIES;
                // otherResultEntries starts as the same array object as resultEntries, so without
                // ids 10 and 11 both constructor arguments are DEFAULT_RESULT_ENTRIES.
                ResultEntry[] otherResultEntries = resultEntries;
                String packageName = null;
                String tag = null;
                Account account = null;
                IBinder binder = null;
                int version = 0;
                int serviceId = 0;
                int clientVersion = 0;
                int requestId = 0;
                boolean signInRequired = false;
                boolean extendedMode = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            version = t1_2.A(parcel, header);
                            break;
                        case 2:
                            serviceId = t1_2.A(parcel, header);
                            break;
                        case 3:
                            clientVersion = t1_2.A(parcel, header);
                            break;
                        case 4:
                            packageName = t1_2.k(parcel, header);
                            break;
                        case 5:
                            binder = t1_2.z(parcel, header);
                            break;
                        case 6:
                            scopes = (Scope[]) t1_2.l(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            // extras is replaced by whatever t1_2.e gives for id 7, so the fresh
                            // Bundle created above survives only when id 7 is missing.
                            extras = t1_2.e(parcel, header);
                            break;
                        case 8:
                            account = (Account) t1_2.j(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            resultEntries = (ResultEntry[]) t1_2.l(parcel, header, ResultEntry.CREATOR);
                            break;
                        case 11:
                            otherResultEntries = (ResultEntry[]) t1_2.l(parcel, header, ResultEntry.CREATOR);
                            break;
                        case 12:
                            signInRequired = t1_2.v(parcel, header);
                            break;
                        case 13:
                            requestId = t1_2.A(parcel, header);
                            break;
                        case 14:
                            extendedMode = t1_2.v(parcel, header);
                            break;
                        case 15:
                            tag = t1_2.k(parcel, header);
                            break;
                        // Id 9 has no case and arrives here along with any unknown id.
                        default:
                            t1_2.G(parcel, header);
                            break;
                    }
                }
                t1_2.o(parcel, end);
                // Arguments follow ids 1 to 15 in order with 9 absent, the same sequence
                // writeToParcel emits.
                return new ChatMainRunnable(version, serviceId, clientVersion, packageName, binder, scopes, extras, account, resultEntries, otherResultEntries, signInRequired, requestId, extendedMode, tag);
            }
            case 25: {
                int end = t1_2.L(parcel);
                boolean enabled = false;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            t1_2.G(parcel, header);
                        } else {
                            value = t1_2.A(parcel, header);
                        }
                    } else {
                        // FlagItemA takes enabled from id 1 and value from id 2, the reverse of
                        // case 27, yet both constructors take value first.
                        enabled = t1_2.v(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new FlagItemA(value, enabled);
            }
            case 26: {
                int end = t1_2.L(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        t1_2.G(parcel, header);
                    } else {
                        pendingIntent = (PendingIntent) t1_2.j(parcel, header, PendingIntent.CREATOR);
                    }
                }
                t1_2.o(parcel, end);
                // The PendingIntent stays null if id 1 is absent; no other id is stored.
                return new IntentItem(pendingIntent);
            }
            case 27: {
                int end = t1_2.L(parcel);
                boolean enabled = false;
                int value = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            t1_2.G(parcel, header);
                        } else {
                            enabled = t1_2.v(parcel, header);
                        }
                    } else {
                        // Here id 1 is the int and id 2 the boolean, so streams for types 25 and
                        // 27 are not interchangeable.
                        value = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                return new FlagItemB(value, enabled);
            }
            case 28: {
                int end = t1_2.L(parcel);
                // start and finish are boxed Longs from t1_2.D, so each stays null unless id 3 or
                // id 4 appears, unlike the primitive longs in case 17 that default to 0.
                Long start = null;
                Long finish = null;
                int version = 0;
                int kind = 0;
                int count = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        t1_2.G(parcel, header);
                                    } else {
                                        count = t1_2.A(parcel, header);
                                    }
                                } else {
                                    finish = t1_2.D(parcel, header);
                                }
                            } else {
                                start = t1_2.D(parcel, header);
                            }
                        } else {
                            kind = t1_2.A(parcel, header);
                        }
                    } else {
                        version = t1_2.A(parcel, header);
                    }
                }
                t1_2.o(parcel, end);
                // Arguments follow ids 1 to 5.
                return new LongPairItem(version, kind, start, finish, count);
            }
            default: {
                // Reached for any type outside 0 to 28; the parcel holds three plain ints in a
                // fixed order.
                LinearLayoutManager.SavedState chatLayoutListener = new LinearLayoutManager.SavedState();
                chatLayoutListener.anchorPosition = parcel.readInt();
                chatLayoutListener.anchorOffset = parcel.readInt();
                // Only an exact 1 yields true; 0, 2 or -1 all yield false, unlike the nonzero byte
                // test in cases 4 and 5.
                chatLayoutListener.anchorLayoutFromEnd = parcel.readInt() == 1;
                return chatLayoutListener;
            }
        }
    }
}
