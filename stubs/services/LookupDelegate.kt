// Stands in for an unidentified library class: the owner of two suspend functions whose state the
// merged services.LookupContinuation (lookup) and services.ResultContinuation (resolve) hold while
// they wait; each continuation calls the function again, with itself, to resume it.
package services

interface LookupDelegate {
    suspend fun lookup(key: String?, argument: Any?): Any?

    suspend fun resolve(key: String?, argument: Any?): Any?
}
