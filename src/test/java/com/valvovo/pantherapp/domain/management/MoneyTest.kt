/*
 * Tests the money and subscription screens: my subscription before and after a package is bought,
 * changing packages, showing the balance, and requesting a payout. Tests call subscribe with a
 * package position and read expected values such as the end date and the credit from the store, so
 * the checks follow whatever the store computes. The payout test sends three requests in order on
 * one screen. The second spends the credit, which makes the third fail.
 */
package com.valvovo.pantherapp.domain.management

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.management.balance.AccountBalanceActivity
import com.valvovo.pantherapp.domain.management.balance.MoneyTransferActivity
import com.valvovo.pantherapp.domain.management.mysubscription.MySubscriptionActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MoneyTest : AppTest() {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun account(screen: Activity) = screen.findViewById<EditText>(R.id.etPayPalAccount)

    @Test
    fun `my subscription shows the server's refusal, then the current package`() {
        login()
        val none = launch(MySubscriptionActivity::class.java)
        // With no package, the server refuses and its message is shown.
        assertTrue(waitForText(none, "You have no package yet"))

        subscribe(SARA, packagePosition = 1)
        val mine = launch(MySubscriptionActivity::class.java)
        // Formats the stored end date the way the screen is expected to show it.
        val end = api.read { store -> java.text.SimpleDateFormat("yyyy-MM-dd").format(store.byMobile(SARA)!!.packageEnd) }
        assertTrue(waitForText(mine, "Plus"))
        // Plus allows 20 followings and SARA follows one channel.
        listOf("Price: 10", "19", end).forEach { assertTrue(it, texts(mine).contains(it)) }
    }

    @Test
    fun `change package opens the packages from my subscription and returns there`() {
        subscribe()
        val mine = launch(MySubscriptionActivity::class.java)
        assertTrue(waitForText(mine, "Basic"))
        // Starts are recorded app-wide: drop the one subscribe() left.
        while (nextStarted(mine) != null) continue
        mine.click(R.id.btnUpdatePackage)
        val intent = nextStarted(mine)!!
        assertEquals(SubscriptionActivity::class.java.name, intent.component!!.className)
        val packages = launch(SubscriptionActivity::class.java, intent)
        packages.click(R.id.tvSkip)
        // Coming from my subscription, skip only closes the screen and starts nothing.
        assertTrue(packages.isFinishing)
        assertNull(nextStarted(packages))
        // Without coming from my subscription, skip goes on to the main screen instead.
        val fromStart = launch(SubscriptionActivity::class.java)
        fromStart.click(R.id.tvSkip)
        assertEquals(MainActivity::class.java.name, nextStarted(fromStart)?.component?.className)

        // Position 2 changes the package, and a freshly launched screen must show the new one.
        subscribe(SARA, packagePosition = 2)
        val changed = launch(MySubscriptionActivity::class.java)
        assertTrue(waitForText(changed, "Pro"))
    }

    @Test
    fun `account balance shows the credit and opens the money transfer`() {
        login()
        // The expected credit is computed by the store rather than fixed.
        val credit = api.read { it.credit(it.byMobile(SARA)!!) }
        val balance = launch(AccountBalanceActivity::class.java)
        assertTrue(waitForText(balance, "Your balance: $credit"))
        balance.click(R.id.withDrawBalance)
        assertEquals(MoneyTransferActivity::class.java.name, nextStarted(balance)?.component?.className)
    }

    @Test
    fun `money transfer needs an account, sends the credit, then shows the server's refusal`() {
        val sara = login()
        val credit = api.read { it.credit(it.byMobile(SARA)!!) }
        val screen = launch(MoneyTransferActivity::class.java)
        // An account of only spaces counts as missing.
        account(screen).setText("  ")
        screen.click(R.id.requestYourMoney)
        assertTrue(waitForText(screen, "Please enter your PayPal account"))
        // A request refused on screen records no payout.
        assertTrue(api.read { it.payouts.isEmpty() })

        account(screen).setText("sara@example.com")
        screen.click(R.id.requestYourMoney)
        assertTrue(waitForText(screen, "Your request was submitted successfully"))
        // A successful request clears the field.
        assertEquals("", account(screen).text.toString())
        val payout = api.read { it.payouts.single() }
        // The single payout carries the user id, the typed account and the whole credit.
        assertEquals(listOf(sara.id, "sara@example.com", credit), listOf(payout.userId, payout.paypal, payout.amount))

        account(screen).setText("sara@example.com")
        screen.click(R.id.requestYourMoney)
        // The whole credit was paid out, so the server refuses a second request.
        assertTrue(waitForText(screen, "You have no credit to transfer"))
        // A refusal keeps both the typed account and the screen.
        assertEquals("sara@example.com", account(screen).text.toString())
        assertFalse(screen.isFinishing)
    }
}
