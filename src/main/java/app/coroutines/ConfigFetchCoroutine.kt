/*
 * Wraps the service client's fetchConfig as an invokable suspend call.
 */
package app.coroutines

class ConfigFetchCoroutine(val service: ConfigService) {
    suspend operator fun invoke() = service.client.fetchConfig()
}
