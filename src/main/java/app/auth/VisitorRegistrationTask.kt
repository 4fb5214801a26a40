package app.auth

import auth2.SessionStage
import auth2.TokenStore

/**
 * Returns the result of Providers.registerVisitor unchanged.
 */
suspend fun VisitorRegistrationTask(
    visitor: TokenStore,
    options: SessionStage
) = Providers.registerVisitor(visitor, options)
