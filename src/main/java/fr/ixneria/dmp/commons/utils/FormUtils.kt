package fr.ixneria.dmp.commons.utils

import java.util.regex.Pattern

/**
 * The formats that the form fields check (FormTextInputLayout's data types).
 */
class FormUtils {
    companion object {
        @JvmField
        val INSTANCE = this

        /** French mobile number, 10 digits starting 06 or 07. */
        val CELL_PHONE: Pattern = Pattern.compile("^0[67][0-9]{8}$")

        /** French landline number, 10 digits. */
        val LANDLINE_PHONE: Pattern = Pattern.compile("^0[1-589][0-9]{8}$")

        /** Letters, digits, spaces and hyphens. */
        val PSEUDO_TEXT: Pattern = Pattern.compile("^[\\p{L}0-9 '-]+$")

        val ZIP_CODE: Pattern = Pattern.compile("^[0-9]{5}$")

        /** At least 8 characters with a lower-case letter, an upper-case letter and a digit. */
        val PASSWORD: Pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,}$")

        val LOGIN_REGEXP: Pattern = Pattern.compile("^[A-Za-z0-9]+$")

        /** The one-time code: 6 digits. */
        val OTP_REGEXP: Pattern = Pattern.compile("^[0-9]{6}$")

        /** A name searched among the health professionals: letters, spaces, hyphens, apostrophes. */
        val PS_REGEXP: Pattern = Pattern.compile("^[\\p{L} '-]+$")
    }
}
