/*
 * Two classes that only wrap a UserStorage repository; neither has any behaviour of its own.
 */
package app.brand.usecases

import storage.UserStorage

/*
 * The chat view model's use cases over its brand repository that UseCaseFactory builds (kinds 4
 * and 5); each holds the repository its calls go through.
 */

class BrandUseCase(val repository: UserStorage)

class PushRegistry(val repository: UserStorage)
