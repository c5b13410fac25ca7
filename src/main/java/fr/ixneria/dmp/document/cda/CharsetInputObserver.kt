package fr.ixneria.dmp.document.cda

import org.mozilla.intl.chardet.nsICharsetDetectionObserver

/** Keeps the charset that the detector reports. */
class CharsetInputObserver : nsICharsetDetectionObserver {
    var charset: String = ""

    override fun Notify(charset: String) {
        this.charset = charset
    }
}
