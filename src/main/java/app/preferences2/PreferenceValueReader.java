/*
 * Returns the current chat session registry's storedValue as a SalesIQResult through
 * DimenUtils.toChatResult; a Throwable raised while reaching the registry becomes a
 * Result.Failure, which is logged with LiveChatUtil.log before conversion.
 */
package app.preferences2;

import preferences.CommonPreferencesRepository;
import app.state.ChatSessionState;

import com.zoho.livechat.android.utils.LiveChatUtil;

import chatsession.ChatSessionRegistry;
import results.CoroutineUtils;
import kotlin.Result;
import dimens.DimenUtils;
import kotlin.jvm.internal.Intrinsics;
import com.zoho.livechat.android.modules.common.result.SalesIQResult;

public final class PreferenceValueReader {
    public final CommonPreferencesRepository commonPreferences;

    public PreferenceValueReader(CommonPreferencesRepository commonPreferencesRepository) {
        Intrinsics.checkNotNullParameter(commonPreferencesRepository, "commonPreferencesRepository");
        this.commonPreferences = commonPreferencesRepository;
    }

    public final SalesIQResult readPreferenceValue() {
        Object value;
        // A null repository field throws here, before the try, so that case is not converted into
        // a failure.
        commonPreferences.getClass();
        try {
            ChatSessionState chatSessionState = ChatSessionState.instance;
            value = ChatSessionRegistry.current().storedValue;
        } catch (Throwable th) {
            value = CoroutineUtils.createFailure(th);
        }
        // A stored value passes through as it is; only a caught error is a Failure and gets
        // logged.
        Throwable throwable = value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
        if (throwable != null) {
            LiveChatUtil.log(throwable);
        }
        return DimenUtils.toChatResult(value);
    }
}
