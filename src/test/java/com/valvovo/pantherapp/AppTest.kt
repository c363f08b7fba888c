package com.valvovo.pantherapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiStandIn
import com.valvovo.pantherapp.domain.authentication.login.LoginRequest
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Base of the tests: a fresh API stand-in per test with the app pointed at it, the seeded
 * channels' logins, and waits for the app's requests to come back to the main thread.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var api: ApiStandIn
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferencesManager(app)

    @Before
    fun startApi() {
        api = ApiStandIn.start()
        System.setProperty("pantherapp.baseUrl", api.baseUrl)
    }

    @After
    fun stopApi() = api.stop()

    /** Logs a seeded channel in through the app's own repo and stores it as the app does. */
    fun login(mobile: String = SARA, password: String = PASSWORD): UserModel = runBlocking {
        val user = AuthenticationRepo().login("en", LoginRequest(identify_id = mobile, password = password)).responseBody!!
        prefs.saveUser(user)
        prefs.setLoginStatus(true)
        user
    }

    /**
     * Subscribes a seeded channel through the app's subscription screen. There is no Play Store
     * here, so this test code gives the billing's "paid" answer (the success callback that
     * SubscriptionManager calls once a purchase is acknowledged), then logs in again so the stored
     * user carries the subscription.
     */
    fun subscribe(mobile: String = SARA, packagePosition: Int = 0): UserModel {
        login(mobile)
        val screen = launch(SubscriptionActivity::class.java)
        waitFor { screen.presenter!!.packages.isNotEmpty() }
        screen.onItemClick(packagePosition)
        screen.presenter!!.onSubscriptionSuccess()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        return login(mobile)
    }

    fun <A : Activity> launch(type: Class<A>, intent: Intent = Intent(app, type)): A =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Runs the main looper until the condition holds (requests answer on OkHttp's thread). */
    fun waitFor(condition: () -> Boolean): Boolean = loop(10_000, condition)

    /** Lets the app's pending requests come back (about three seconds). */
    fun idle() {
        loop(3_000) { false }
    }

    private fun loop(millis: Long, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            // The phone's clock moves on with ours, so animations and delayed work run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15))
            if (condition()) return true
            Thread.sleep(15)
        }
        return false
    }

    /** Every text shown on the activity's screen, snack bars included. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun waitForText(activity: Activity, text: String) = waitFor { texts(activity).any { it.contains(text) } }

    fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    companion object {
        const val SARA = "+12015550001"
        const val OMAR = "+12015550002"
        const val LINA = "+12015550003"
        const val PASSWORD = "secret12"
    }
}
