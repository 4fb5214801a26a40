// Stand-in for Firebase Analytics (not served): the kinds of consent the measurement SDK tracks.
package measurement;

/** Declaration order is the order the consent string lists each type's source in. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
