/*
 * Static access to the app's preferences through two lazily created repositories. Most readers
 * fetch a value from Preferences under the string f_2.s gives for a key, and fall back to a
 * default when the stored data is null. Writers build a PreferenceBatch whose pending map collects
 * key-to-value entries. Only putStringSet saves its own batch, so the other put methods leave
 * saving the returned batch to the caller.
 */
package app.trigger2;

import android.support.v4.media.session.f_2;

import java.util.LinkedHashMap;

import results.CoroutineUtils;
import storage.Preferences;
import editing.PreferenceBatch;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceKey;
import app.preferences2.PreferencesRepository;
import kotlin.LazyKt;

public abstract class PreferenceReader {
   /**
    * Both are resolved from RepositoryProviders on first use and then reused for every later call.
    */
   public static final Lazy commonRepositoryLazy;
   public static final Lazy preferencesRepositoryLazy;

   static {
      commonRepositoryLazy = LazyKt.lazy(RepositoryProviders.COMMON_REPOSITORY);
      preferencesRepositoryLazy = LazyKt.lazy(RepositoryProviders.PREFERENCES_REPOSITORY);
   }

   public static final PreferencesRepository getPreferencesRepository() {
      return (PreferencesRepository)preferencesRepositoryLazy.getValue();
   }

   public static final boolean readBoolean(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferencesRepository repository = getPreferencesRepository();
      // Unlike the other readers, this one reaches the common preferences through the
      // PreferencesRepository rather than through the common-repository lazy.
      PreferenceStore commonRepository = repository.commonPreferences;
      Preferences dataSource = commonRepository.getPreferences();
      String key = f_2.s(preferenceKey);
      // The boxed data, which may be null, is handed to CoroutineUtils.isTrue instead of being
      // unboxed here.
      return CoroutineUtils.isTrue((Boolean)Preferences.getBoolean(key).getData());
   }

   public static final boolean readBooleanOrDefault(PreferenceKey preferenceKey, boolean defaultValue) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceStore repository = getCommonRepository();
      Preferences dataSource = repository.getPreferences();
      String key = f_2.s(preferenceKey);
      Boolean value = (Boolean)Preferences.getBooleanOrDefault(key, defaultValue).getData();
      // Null data falls back to defaultValue rather than throwing on unboxing.
      if (value != null) {
         return value;
      }
      return defaultValue;
   }

   /** The SDK's preference store, under the name the draft load reads it by. */
   public static PreferenceStore getPreferenceStore() {
      return getCommonRepository();
   }

   public static PreferenceStore getCommonRepository() {
      return (PreferenceStore)commonRepositoryLazy.getValue();
   }

   public static final long readLongPreference(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceStore repository = getCommonRepository();
      Preferences dataSource = repository.getPreferences();
      String key = f_2.s(preferenceKey);
      Long value = (Long)Preferences.getLong(key, -1L).getData();
      // -1 means absent: it is both the default passed to the read and the value used when the
      // data comes back null, so a stored -1 cannot be told apart from no entry.
      return value != null ? value.longValue() : -1L;
   }

   public static final PreferenceBatch newPreferenceBatch() {
      PreferenceStore repository = getCommonRepository();
      Intrinsics.checkNotNullParameter(repository, "commonPreferencesRepository");
      PreferenceBatch batch = new PreferenceBatch();
      batch.repository = repository;
      // pending and values are set to the same map, so entries put through pending are the ones
      // the batch holds as its values.
      batch.pending = new LinkedHashMap();
      batch.values = batch.pending;
      return batch;
   }

   public static final String readStringPreference(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      // Passes a null default, so a missing string reads as null.
      return readStringPreferenceOrDefault(preferenceKey, (String)null);
   }

   public static final String readStringPreferenceOrDefault(PreferenceKey preferenceKey, String defaultValue) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceStore repository = getCommonRepository();
      Preferences dataSource = repository.getPreferences();
      // The key object itself is passed here, not the f_2.s string the other readers use.
      return (String)Preferences.getString(preferenceKey, defaultValue).getData();
   }

   /** {@link #readStringPreferenceOrDefault}, under the name the chat flow uses. */
   public static final String getStringPreference(PreferenceKey preferenceKey, String defaultValue) {
      return readStringPreferenceOrDefault(preferenceKey, defaultValue);
   }

   /** {@link #readBooleanOrDefault}, under the name the list rows use. */
   public static final boolean getBoolean(PreferenceKey preferenceKey, boolean defaultValue) {
      return readBooleanOrDefault(preferenceKey, defaultValue);
   }

   /** {@link #readBooleanOrDefault}, under the name the chat flow uses. */
   public static final boolean getBooleanPreferenceOrDefault(PreferenceKey preferenceKey, boolean defaultValue) {
      return readBooleanOrDefault(preferenceKey, defaultValue);
   }

   public static final PreferenceBatch putBooleanPreference(PreferenceKey preferenceKey, boolean value) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceBatch batch = newPreferenceBatch();
      Boolean boxed = value;
      ((LinkedHashMap)batch.pending).put(preferenceKey, boxed);
      return batch;
   }

   public static final PreferenceBatch putStringPreference(PreferenceKey preferenceKey, String value) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceBatch batch = newPreferenceBatch();
      // Goes through the batch's putString rather than the pending map directly, and this batch is
      // likewise returned unsaved.
      batch.putString(preferenceKey, value);
      return batch;
   }

   public static final void removePreference(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceStore repository = getCommonRepository();
      Preferences dataSource = repository.getPreferences();
      String key = f_2.s(preferenceKey);
      // Removal goes straight to Preferences, with no batch to save afterwards.
      Preferences.remove(key);
   }

   /**
    * Whether a value is stored under the key's string form (an explicit false counts as stored).
    */
   public static final boolean contains(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      // Reads Preferences directly, without first resolving either repository.
      return CoroutineUtils.isTrue((Boolean)Preferences.contains(f_2.s(preferenceKey)).getData());
   }

   /**
    * The string set stored under the key, as a new set the caller may change; null when none is
    * stored.
    */
   public static final java.util.HashSet<String> getStringSet(PreferenceKey preferenceKey) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      return Preferences.getStringSet(f_2.s(preferenceKey)).getData();
   }

   /**
    * Stores the set under the key, applied in the background.
    */
   public static final void putStringSet(PreferenceKey preferenceKey, java.util.Set<String> value) {
      Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
      PreferenceBatch batch = newPreferenceBatch();
      ((LinkedHashMap)batch.pending).put(preferenceKey, value);
      // Saved here with save(false), which makes this the only put method in the class that saves
      // its own batch.
      batch.save(false);
   }
}
