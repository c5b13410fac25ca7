/*
 * Formatting helpers for display: a person's name, an identifier cut before its "^^^" marker, and
 * a phone number spaced into pairs.
 */
package fr.ixneria.dmp.commons.utils

import android.annotation.SuppressLint
import androidx.annotation.Keep
import core.extensions.orFalse
import java.util.Locale

class StringUtils {
    @Keep
    companion object {
        /**
         * The last name is uppercased and the first name capitalized, so "jEAN", "dupont" gives
         * "Jean DUPONT"; the final trim drops the space left when one part is null.
         */
        @SuppressLint("DefaultLocale")
        fun getFormattedFirstNameLastName(pFirstName: String?, pLastName: String?): String {
            var lastName = ""
            if (pLastName != null) {
                lastName = pLastName.uppercase(Locale.getDefault())
            }

            var firstName = ""
            if (pFirstName != null) {
                firstName = pFirstName.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() }
            }

            var fullName = "$firstName $lastName"
            // Le nom comporte l'acronym ". Assurance Maladie"
            if (fullName.uppercase(Locale.getDefault()) == ". ASSURANCE MALADIE") {
                // Alors le nom complet est le nom seul
                fullName = if (pLastName != null) {
                    // Here the result is the last name alone with its first letter capitalized, so
                    // "ASSURANCE MALADIE" becomes "Assurance maladie".
                    pLastName.lowercase(Locale.getDefault())
                        .replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() }
                } else {
                    ""
                }
            }
            return fullName.trim()
        }

        fun getFormattedIns(ins: String): String {
            return ins.substring(0, ins.indexOf("^^^"))
        }

        fun getFormattedTelNumber(telNumber: String?): String? {
            if (telNumber?.contains(".").orFalse()) {
                return telNumber?.replace(".", " ")
            }
            // Numbers of three or more characters get a space after each pair, so "0123456789"
            // becomes "01 23 45 67 89 "; null stays null.
            return if ((telNumber?.length ?: 0) <= 2) telNumber else telNumber?.replace("..".toRegex(), "$0 ")
        }
    }
}
