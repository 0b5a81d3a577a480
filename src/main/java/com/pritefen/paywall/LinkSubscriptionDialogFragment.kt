/*
 * Builds an alert dialog that explains how to link a subscription to an account. It shows HTML
 * text with a web link, then a help sentence whose phone number is a tappable span that opens the
 * dialer. onCreateDialog inflates the layout and fills one TextView through toSpannedHtml. It then
 * appends the span and adds an OK button, and dialNumber is the span's click target.
 */
package com.pritefen.paywall

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class LinkSubscriptionDialogFragment : DialogFragment() {
    /**
     * ACTION_DIAL only prefills the dialer. resolveActivity skips the launch when no app handles
     * the intent, and a detached fragment with a null activity does nothing.
     */
    fun dialNumber(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phone")
        }
        activity?.packageManager?.let { packageManager ->
            intent.resolveActivity(packageManager)?.also {
                startActivity(intent)
            }
        }
    }

    /**
     * API 24+ needs the flags overload, and FROM_HTML_MODE_LEGACY keeps the pre-24 block spacing.
     * The annotation hides the deprecation of the single-argument call.
     */
    @Suppress("deprecation")
    fun toSpannedHtml(source: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = LayoutInflater.from(context)
        // The parent is null because the dialog supplies the container once setView runs.
        val dialogLayout: View = inflater.inflate(R.layout.link_subs_dialog, null)

        val kcsPhoneNumber = "012 – 345 6789"

        val content = """
            <h1>Abonnement koppelen</h1> We helpen je graag met het koppelen van je abonnement aan je account.<h3> Heb je een abonnement op de Krant?</h3> Via <a href=https://myaccount.publisher.example>onze website</a> kan je jouw abonneenummer koppelen aan je profiel. Je vindt je abonneenummer in de brieven of e-mails die je krijgt van de Krant over je abonnement.<p>
        """.trimIndent()

        val textView = dialogLayout.findViewById<TextView>(R.id.link_subs_content)
        textView.text = toSpannedHtml(content)
        // Without LinkMovementMethod, neither the anchor nor the phone span below reacts to taps.
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()

        val subText =
            "Hulp nodig? Onze klantenservice helpt je graag verder via $kcsPhoneNumber en is bereikbaar op werkdagen van 08:00 tot 18:00 en op zaterdag van 08:00 tot 13:00."
        val spannableString = SpannableStringBuilder(subText)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                dialNumber(kcsPhoneNumber)
            }
        }
        // subText contains kcsPhoneNumber by construction, so indexOf is never -1 and the span
        // covers exactly the number's characters.
        spannableString.setSpan(
            clickableSpan,
            subText.indexOf(kcsPhoneNumber),
            subText.indexOf(kcsPhoneNumber) + kcsPhoneNumber.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // append keeps both this span and the HTML text set above.
        textView.append(spannableString)

        builder.setView(dialogLayout)
        // A null listener still dismisses the dialog when OK is tapped.
        builder.setPositiveButton(android.R.string.ok, null )
        return builder.create()
    }
}
