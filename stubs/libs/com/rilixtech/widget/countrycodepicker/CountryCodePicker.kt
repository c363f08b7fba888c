// A stand-in for the country code picker library's CountryCodePicker, written from the app's callers:
// it shows the calling code of the device's region and leaves parsing and validity to libphonenumber.
package com.rilixtech.widget.countrycodepicker

import android.content.Context
import android.telephony.TelephonyManager
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import java.util.Locale

class CountryCodePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private val util = PhoneNumberUtil.getInstance()
    private val region: String = deviceRegion(context)
    private val countryCode: Int = util.getCountryCodeForRegion(region)
    private var phoneView: TextView? = null

    init {
        text = if (countryCode > 0) "+$countryCode" else "+"
    }

    /** The field whose text is the national part of the number (null unlinks it). */
    fun registerPhoneNumberTextView(textView: TextView?) {
        phoneView = textView
    }

    /** The full number in E.164 ("+20100..."); unparsable text gives "+<code><digits>". */
    val number: String
        get() = parsed()?.let { util.format(it, PhoneNumberUtil.PhoneNumberFormat.E164) }
            ?: "+" + (if (countryCode > 0) "$countryCode" else "") + phoneText().filter { it.isDigit() }

    /** True when the registered field holds a valid number for the shown region. */
    val isValid: Boolean
        get() = parsed()?.let { util.isValidNumber(it) } ?: false

    private fun phoneText(): String = phoneView?.text?.toString()?.trim().orEmpty()

    private fun parsed(): Phonenumber.PhoneNumber? = try {
        phoneText().takeIf { it.isNotEmpty() }?.let { util.parse(it, region) }
    } catch (e: NumberParseException) {
        null
    }

    private fun deviceRegion(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val candidates = listOf(
            { telephony?.networkCountryIso }, { telephony?.simCountryIso }, { Locale.getDefault().country }
        )
        return candidates.mapNotNull { runCatching(it).getOrNull()?.uppercase(Locale.ROOT) }
            .firstOrNull { it in util.supportedRegions } ?: "ZZ"
    }
}
