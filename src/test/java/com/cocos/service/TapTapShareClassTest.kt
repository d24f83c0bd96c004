/*
 * Runs the Cocos AppActivity under Robolectric against a local TapSdkServer and checks what
 * TapTapShareClass, TestUnio and SDKWrapper send to the script side. Each test points the SDK at
 * the server through a system property, catches every JsbBridge callback as a name and value pair
 * in events, and starts signed out. The login outcome for the next call is staged with
 * TapTapLogin.handAccount or UnionFcmSDK.handPlayer. After each test the activity is destroyed and
 * then the server stopped.
 */
package com.cocos.service

import android.content.Intent
import android.net.Uri
import com.cocos.game.AppActivity
import com.cocos.game.TestUnio
import com.cocos.lib.JsbBridge
import com.m3839.sdk.single.UnionFcmSDK
import com.m3839.sdk.single.UnionFcmUser
import com.taptap.sdk.core.TapTapSdkTest.Companion.DATA
import com.taptap.sdk.core.TapTapSdkTest.Companion.waitFor
import com.taptap.sdk.core.internal.TapGatekeeperManager
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.server.TapSdkServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class TapTapShareClassTest {
    private val server = TapSdkServer(DATA)
    private lateinit var controller: ActivityController<AppActivity>
    private val events = mutableListOf<Pair<String, String>>()
    private val account = TapTapAccount("ann", "https://a/avatar.png", "open-1", "union-1", "token")

    @Before
    fun start() {
        // start returns the server's URL, which is published as a system property before the
        // activity is built.
        System.setProperty("taptap.server.url", server.start())
        JsbBridge.setCallback { name, value -> events.add(name to value) }
        TapTapLogin.logout()
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
    }

    @After
    fun stop() {
        controller.destroy()
        server.stop()
    }

    @Test
    fun startHandsTheActivityToTheBridge() {
        assertSame(controller.get(), SDKWrapper.shared().activity)
    }

    @Test
    fun tapInitSignsInAndStartsCompliance() {
        // false stages a successful sign-in, and true, used in the next test, stages a cancel.
        TapTapLogin.handAccount(account, false)
        // With "1", the player info JSON is sent ahead of the login messages, and the client id is
        // kept in TapTapKit.
        TapTapShareClass.tapInit("known", "token", "1")
        assertEquals(listOf(
            "taptapPlayerInfo" to """{"nickname":"ann","avatar":"https://a/avatar.png","openId":"open-1"}""",
            "taptapLoginOk" to "登录成功开启监听",
            "taptapLoginOk" to "可以正常进入游戏"), events)
        assertEquals("known", TapTapKit.clientId)

        events.clear()
        // With the player already signed in, the call with "0" sends a different first message and
        // no player info.
        TapTapShareClass.tapInit("known", "token", "0")
        assertEquals(listOf("taptapLoginOk" to "玩家已经登录", "taptapLoginOk" to "可以正常进入游戏"), events)

        events.clear()
        TapTapLogin.handAccount(TapTapAccount("a \"b\" \\c", "", "open-2", "union-2", "token"), false)
        TapTapShareClass.tapInit("known", "token", "1")
        // Quotes and backslashes in the nickname are escaped, so the payload still parses as JSON
        // and returns the name intact.
        assertEquals("a \"b\" \\c", JSONObject(events[0].second).getString("nickname"))
    }

    @Test
    fun tapInitReportsFailureAndCancel() {
        // A null account is reported as a failure and a cancelled one as a cancel, one event each.
        TapTapLogin.handAccount(null, false)
        TapTapShareClass.tapInit("known", "token", "0")
        TapTapLogin.handAccount(account, true)
        TapTapShareClass.tapInit("known", "token", "0")
        assertEquals(listOf("taptapLoginShiBai" to "玩家登陆失败", "taptapLoginQuXiao" to "玩家取消登录"), events)
    }

    @Test
    fun shareStartsAtTheGatekeepersShareUrl() {
        TapTapShareClass.tapInit("known", "token", "0")
        // The test waits until the gatekeeper holds app id 7 for the known client before sharing.
        waitFor { TapGatekeeperManager.tapGatekeeper.appId == 7 }
        // Share returns 0 here. Hashtags go through as one string, while footer images are split
        // on semicolons and the empty piece is dropped.
        assertEquals(0, TapTapShareClass.Share("t", "c", "7", "g", "h1,h2", "a;;b"))
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Uri.parse("taptap://share"), intent.data)
        assertEquals("t", intent.getStringExtra("title"))
        assertEquals("h1,h2", intent.getStringExtra("hashtag_ids"))
        assertEquals(listOf(Uri.parse("a"), Uri.parse("b")), intent.getParcelableArrayListExtra("footer_image_urls", Uri::class.java))

        TapTapShareClass.tapInit("stranger", "token", "0")
        waitFor { TapGatekeeperManager.tapGatekeeper.appId == null }
        // An unknown client leaves no gatekeeper app id, and Share then returns non-zero.
        assertNotEquals(0, TapTapShareClass.Share("t", "c", "7", "g", "h", "a"))
    }

    @Test
    fun playTimeLoginSendsThePlayerOrTheFailure() {
        UnionFcmSDK.handPlayer(UnionFcmUser("bo", "2", "u-9"))
        TestUnio.tapInit("game-1", "token", "0")
        // An empty game id fails with code 1001 and the message shown below.
        TestUnio.tapInit("", "token", "0")
        assertEquals(listOf(
            "taptapPlayerInfo" to """{"nickname":"bo","type":"2","userId":"u-9"}""",
            "taptapLoginOk" to "可以正常进入游戏",
            "taptapLoginShiBai" to "失败原因code = 1001,message = game id is empty"), events)

        UnionFcmSDK.handPlayer(UnionFcmUser("b\"o\\", "2", "u-9"))
        TestUnio.tapInit("game-1", "token", "0")
        // events[3] is the player info sent by this third call.
        assertEquals("b\"o\\", JSONObject(events[3].second).getString("nickname"))
    }

    @Test
    fun closeAppDoesNothingWithoutAnActivity() {
        // Fully destroying the activity clears SDKWrapper's reference, and closeApp is then called
        // with none set.
        controller.pause().stop().destroy()
        assertNull(SDKWrapper.shared().activity)
        TapTapShareClass.closeApp()
        // A fresh controller gives the @After destroy a live activity to tear down.
        controller = Robolectric.buildActivity(AppActivity::class.java).setup()
    }
}
