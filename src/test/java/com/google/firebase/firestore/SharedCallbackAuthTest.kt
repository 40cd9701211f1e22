/*
 * Tests SharedCallback, a single class whose integer selector chooses between auth, App Check,
 * multi-factor, WebView, key-event and token-fetch behaviours. Each test builds the real target,
 * wraps it with a selector, and calls the matching entry point: handle, onMessage, reply or then.
 * It then checks what reached the target or the recorded replies. The shared App Check instance
 * runs tasks inline, stores tokens in preferences, and schedules refreshes through a
 * RefreshManager whose clock is fixed at 100_000 ms, so refresh delays can be checked by advancing
 * the main looper.
 */
package com.google.firebase.firestore

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import org.robolectric.RuntimeEnvironment
import appcheck.DefaultAppCheck
import appcheck.DefaultAppCheckToken
import appcheck.RefreshManager
import appcheck.StoredToken
import appcheck.TokenRefresher
import appcheck.TokenResult
import appcheck.TokenStorage
import appcheckplugin.EventSink
import appcheckplugin.TokenChangeListener
import authinternal.MultiFactorResolverImpl
import authinternal.User
import callables.TokenFetcher
import clock.Clock
import com.google.firebase.auth.FirebaseAuth
import credentials.AppCheckCredentialsProvider
import credentials.AuthCredentialsProvider
import firebaseapp.App
import io.flutter.plugins.firebase.auth.PhoneAssertion
import keyevents.KeyEventResponder
import messages.MessageReply
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedCallbackAuthTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * Every MessageReply.send lands here in call order.
     */
    private val replies = ArrayList<Any?>()
    private val reply = object : MessageReply { override fun send(reply: Any?) { replies.add(reply) } }
    private var refreshes = 0
    /**
     * Counts the refreshes that fire on the main looper; the fixed clock makes the delay before
     * each one predictable.
     */
    private val manager = RefreshManager(TokenRefresher(Handler(Looper.getMainLooper())) { refreshes++ }, object : Clock {
        override fun getTime() = 100_000L
    })
    /**
     * The executor runs each task immediately on the calling thread.
     */
    private val appCheck = DefaultAppCheck(TokenStorage(context, "e2"), { it.run() }, manager)

    @Test
    fun appCheckProviderListensToAppCheck() {
        val provider = AppCheckCredentialsProvider()
        // Selector 16 attaches the provider as a token listener of the App Check that the deferred
        // handle yields. A handle yielding null detaches it again.
        SharedCallback(provider, 16).handle { appCheck }
        assertSame(appCheck, provider.internalAppCheck)
        assertEquals(listOf(provider.tokenListener), appCheck.tokenListeners)
        SharedCallback(provider, 16).handle { null }
        assertNull(provider.internalAppCheck)
    }

    @Test
    fun authProviderFollowsSignedInUser() {
        val auth = FirebaseAuth.getInstance(App.getInstance("e2-auth"))
        auth.signIn(User("u1"))
        val provider = AuthCredentialsProvider()
        // Selector 0 attaches the auth provider, which reads the current user and then follows
        // later sign-ins.
        SharedCallback(provider, 0).handle { auth }
        assertEquals("u1", provider.currentUser)
        assertTrue(auth.t().active)
        auth.signIn(User("u2"))
        assertEquals("u2", provider.currentUser)
    }

    @Test
    fun secondFactorSignInRepliesWithUser() {
        io.flutter.plugins.firebase.auth.MultiFactorRegistry.c["r1"] = MultiFactorResolverImpl("e2-mfa", "session", User("u9"))
        // Selector 27 looks up resolver r1 and signs in with the phone assertion. An unknown id
        // replies with an error triple instead.
        SharedCallback(null, 27).onMessage(arrayListOf("r1", PhoneAssertion("id", "123"), null), reply)
        SharedCallback(null, 27).onMessage(arrayListOf("none", null, null), reply)
        // The successful sign-in replies only after the looper runs, so the error from the second
        // call sits first in the list.
        idle()
        assertEquals(listOf(mapOf("uid" to "u9", "appName" to "e2-mfa")), replies[1])
        assertEquals(listOf("unknown", "Resolver not found", null), replies[0])
        assertEquals("u9", FirebaseAuth.getInstance(App.getInstance("e2-mfa")).currentUser!!.uid)
    }

    @Test
    fun customViewHiddenRepliesOrWrapsError() {
        // Selector 0 on onMessage invokes the custom-view callback. Success replies with a list
        // holding null, and a throw replies with the exception's toString.
        SharedCallback(null, 0).onMessage(listOf(WebChromeClient.CustomViewCallback {}), reply)
        SharedCallback(null, 0).onMessage(listOf(WebChromeClient.CustomViewCallback { throw IllegalStateException("x") }), reply)
        assertEquals(listOf(null), replies[0])
        assertEquals("java.lang.IllegalStateException: x", (replies[1] as List<*>)[0])
    }

    @Test
    fun unhandledKeyEventGoesBackToView() {
        val seen = ArrayList<KeyEvent>()
        val view = View(context).apply { setOnKeyListener { _, _, e -> seen.add(e) } }
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)
        val responder = SharedCallback(SharedCallback(KeyEventResponder(view, event), 0), 0)
        responder.reset()
        // A handled reply consumes the event, while an empty object or null sends it back to the
        // view, which is why the view sees it twice.
        responder.reply(JSONObject("{\"handled\":true}"))
        responder.reply(JSONObject("{}"))
        responder.reply(null)
        assertEquals(listOf(event, event), seen)
    }

    @Test
    fun senderTokenIsFetchedOnFetcherExecutor() {
        // Selector 10 fetches on the given executor, which here runs inline. The same sender id
        // gives equal results, and another id gives a different one.
        val fetcher = SharedCallback(TokenFetcher { it.run() }, 10)
        val first = fetcher.then("s1" as Any?).result
        assertEquals(first, fetcher.then("s1" as Any?).result)
        assertNotEquals(first, fetcher.then("s2" as Any?).result)
    }

    @Test
    fun newTokenIsStoredCachedScheduledAndAnnounced() {
        val events = ArrayList<Any?>()
        appCheck.tokenChangeListeners.add(TokenChangeListener(object : EventSink { override fun success(event: Any?) { events.add(event) } }))
        val results = ArrayList<Any?>()
        appCheck.addTokenListener { results.add(it) }
        val token = DefaultAppCheckToken("raw", 1_000L, 400_000L)
        // Busy-waits until the read of the stored token has completed, before the new token is
        // handed over.
        while (!appCheck.storedTokenTask.isComplete) Thread.sleep(1)
        // Selector 11 stores, caches and announces the token, then returns it as the task result.
        assertSame(token, SharedCallback(appCheck, 11).then(token as Any?).result)
        assertSame(token, appCheck.cachedToken)
        assertEquals(341_000L, manager.nextRefreshTimeMillis)
        assertEquals(listOf(mapOf("token" to "raw")), events)
        assertEquals("raw", (results.single() as TokenResult).token)
        assertTrue("raw" in (appCheck.storage.preferences.get() as SharedPreferences).all.toString())
        // The clock reads 100_000 and the refresh time is 341_000, so the delay is 241_000 ms. At
        // 240_999 ms nothing has run, and one more millisecond fires the refresh.
        idle(240_999)
        assertEquals(0, refreshes)
        idle(1)
        assertEquals(1, refreshes)
        val jwt = "h.eyJpYXQiOjEwLCJleHAiOjcwfQ.s"
        // Handing over a StoredToken built from the JWT moves the refresh time to 10_000 and
        // announces the JWT string.
        SharedCallback(appCheck, 11).then(StoredToken(jwt, 0, 0) as Any?)
        assertEquals(listOf(10_000L, jwt), listOf(manager.nextRefreshTimeMillis, (events.last() as Map<*, *>)["token"]))
    }
}
