/*
 * Runs the core SDK under Robolectric against a local TapSdkServer that answers gatekeeper queries
 * from DATA and records tracked events. Before each test the server's address goes into the
 * taptap.server.url property and the process-wide gatekeeper is marked uninitialised, so each test
 * starts it anew. Asynchronous results are awaited with waitFor, and the gatekeeper's
 * SharedPreferences cache is read and written directly to check how cached JSON is loaded.
 */
package com.taptap.sdk.core

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.taptap.sdk.core.internal.TapCoreService
import com.taptap.sdk.core.internal.TapGatekeeperManager
import com.taptap.sdk.core.internal.TapTapSdkInner
import com.taptap.sdk.core.internal.bean.TapGateKeeperUrl
import com.taptap.sdk.core.internal.bean.TapGatekeeper
import com.taptap.sdk.core.internal.bean.Url
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.server.TapSdkServer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class TapTapSdkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: TapSdkServer

    @Before
    fun startServer() {
        server = TapSdkServer(DATA)
        System.setProperty("taptap.server.url", server.start())
        uninitialize()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun sdkStartQueriesTheGatekeeperAndRegistersTheCoreService() {
        TapTapSdk.init(context, TapTapSdkOptions("known", "token", 0))
        // The gatekeeper fills in later, so run the main looper until app id 7 from DATA appears.
        waitFor { TapGatekeeperManager.tapGatekeeper.appId == 7 }
        assertTrue(TapGatekeeperManager.isAutoEventEnable())
        assertFalse(TapGatekeeperManager.isHeartbeatEnable())
        // The answer is also cached as JSON, where the share uri from DATA shows up.
        assertTrue(cached().contains("taptap://share"))
        // TapTapKit.execute reaches the same answers by service name and method name.
        assertEquals(7, TapTapKit.execute("TapTapCore", "getAppId", emptyMap()))
        assertEquals("taptap://share", TapTapKit.execute("TapTapCore", "getShareUrl", mapOf("type" to "uri")))
    }

    @Test
    fun gatekeeperStartsFromTheCacheAndFollowsTheServer() {
        TapGatekeeperManager.initialize(context)
        // With nothing cached, both switches read as on.
        assertTrue(TapGatekeeperManager.isAutoEventEnable() && TapGatekeeperManager.isHeartbeatEnable())

        cache("""{"switch":{"heartbeat":true}}""")
        // Once JSON is cached, a switch missing from it reads as off.
        restart()
        assertFalse(TapGatekeeperManager.isAutoEventEnable())
        assertTrue(TapGatekeeperManager.isHeartbeatEnable())

        // After JSON that fails to parse, auto events still read as off.
        cache("{broken")
        restart()
        assertFalse(TapGatekeeperManager.isAutoEventEnable())

        // A cached literal null reads like no cache at all: auto events are on again.
        cache("null")
        restart()
        assertTrue(TapGatekeeperManager.isAutoEventEnable())

        TapTapSdkInner.applicationContext = context
        // The query needs the application context and a client id; "stranger" is no key in DATA.
        TapTapKit.init(context, "stranger")
        val ran = AtomicBoolean()
        TapGatekeeperManager.queryGatekeeper { ran.set(true) }
        waitFor { ran.get() }
        // The rejected query leaves an empty TapGatekeeper, caches "{}" and shows a toast; with
        // that empty gatekeeper both switches read off, unlike the start with nothing cached.
        assertEquals(TapGatekeeper(), TapGatekeeperManager.tapGatekeeper)
        assertEquals("{}", cached())
        assertEquals("Invalid client id", ShadowToast.getTextOfLatestToast())
        assertFalse(TapGatekeeperManager.isAutoEventEnable() || TapGatekeeperManager.isHeartbeatEnable())

        server.stop()
        TapTapKit.init(context, "known")
        ran.set(false)
        TapGatekeeperManager.queryGatekeeper { ran.set(true) }
        val end = System.currentTimeMillis() + 1500
        // Only spins the main looper for 1.5 seconds, giving a late callback the chance to run
        // before checking that it never did.
        waitFor { System.currentTimeMillis() > end }
        assertFalse(ran.get())
        assertEquals(TapGatekeeper(), TapGatekeeperManager.tapGatekeeper)
    }

    @Test
    fun coreServiceAnswersUrlsByTypeAndParsesOptions() {
        val service = TapCoreService()
        // Url takes the webview, browser and uri links in that order, as the suffixes checked
        // below show.
        fun url(name: String) = Url("$name-webview", "$name-browser", "$name-uri")
        TapGatekeeperManager.tapGatekeeper =
            TapGatekeeper(urls = TapGateKeeperUrl(url("achievement"), url("share"), url("review")), appId = 3)
        for (method in listOf("getShareUrl" to "share", "getAchievementUrl" to "achievement", "getReviewUrl" to "review")) {
            assertEquals("${method.second}-webview", service.execute(context, method.first, mapOf("type" to "webview")))
            assertEquals("${method.second}-uri", service.execute(context, method.first, mapOf("type" to "uri")))
            // Any type other than webview or uri gets the browser link.
            assertEquals("${method.second}-browser", service.execute(context, method.first, mapOf("type" to "other")))
        }
        assertEquals(3, service.execute(context, "getAppId", emptyMap()))
        assertNull(service.execute(context, "unknown", emptyMap()))
        TapGatekeeperManager.tapGatekeeper = TapGatekeeper()
        // Without urls, and with no type given, the answer is null.
        assertNull(service.execute(context, "getShareUrl", emptyMap()))

        assertNull(service.parseOptionFromString("  "))
        // Options come from snake_case keys: client_id, client_token and region.
        val options = service.parseOptionFromString("""{"client_id":"c","client_token":"t","region":1}""") as TapTapSdkOptions
        assertEquals("c", options.clientId)
        assertEquals(1, options.region)
    }

    @Test
    fun purchaseReachesTheServerAsOneEvent() {
        TapTapKit.init(context, "known")
        val event = TapTapPurchasedEvent("order-1", "gem", 600, "CNY")
        assertNull(TapCoreService().execute(context, "trackPaymentPurchase", mapOf("purchase" to event)))
        waitFor { server.events.isNotEmpty() }
        // single() also fails if more than one event arrived.
        val body = server.events.single()["body"]!!.jsonObject
        assertEquals("tap_payment_purchase", body["event"]!!.jsonPrimitive.content)
        val properties = body["properties"]!!.jsonObject
        assertEquals("order-1", properties["order_id"]!!.jsonPrimitive.content)
        assertEquals("gem", properties["product_id"]!!.jsonPrimitive.content)
        // jsonPrimitive.content gives "600" whether the amount was sent as a number or a string.
        assertEquals("600", properties["amount"]!!.jsonPrimitive.content)
        assertEquals("CNY", properties["currency_type"]!!.jsonPrimitive.content)
    }

    private fun prefs() = context.getSharedPreferences("com.taptap.sdk.GATEKEEPER_SETTING", Context.MODE_PRIVATE)

    private fun cached() = prefs().getString("key_gatekeeper", "")!!

    /**
     * commit() writes synchronously, so a restart right after sees the value.
     */
    private fun cache(json: String) = prefs().edit().putString("key_gatekeeper", json).commit()

    /** The gatekeeper is process-wide; this lets it initialise afresh. */
    private fun uninitialize() =
        (TapGatekeeperManager::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
            .get(null) as AtomicBoolean).set(false)

    private fun restart() {
        uninitialize()
        // Resetting first makes initialize read the cache again.
        TapGatekeeperManager.initialize(context)
    }

    companion object {
        /**
         * Gatekeeper answers keyed by client id; only "known" has one.
         */
        const val DATA = """{"known":{"switch":{"auto_event":true,"heartbeat":false},
            "urls":{"rep_share_url":{"uri":"taptap://share"}},"taptap_app_id":7}}"""

        /** Runs the main looper until [done], for at most ten seconds. */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done()) {
                // The deadline is checked before each wait, so a condition that never holds fails
                // the test instead of hanging it.
                assertTrue("timed out", System.currentTimeMillis() < end)
                // Runs tasks posted to the main looper so their callbacks fire; the sleep gives
                // other threads time between checks.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
    }
}
