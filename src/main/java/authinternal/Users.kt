/*
 * A user identified only by uid, and a pending second-factor sign-in for one.
 */
package authinternal

import authcore.MultiFactorResolver

class User(val uid: String)

/** A pending second-factor sign-in of [user] on the app named [appName]. */
class MultiFactorResolverImpl(val appName: String, val session: Any?, val user: User) : MultiFactorResolver()
