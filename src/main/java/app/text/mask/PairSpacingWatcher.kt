/*
 * Formats an EditText as space-separated pairs of characters, at most five pairs, after each
 * single-character insert or delete. onTextChanged strips the spaces, rebuilds the text with
 * formatPairs, writes it back and moves the cursor, detaching itself around setText so its own
 * edit does not call it again. On a delete, removeSegment also drops the character before a
 * deleted separator.
 */
package app.text.mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PairSpacingWatcher(val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (before == 0 && count == 1) {
            // une lettre a été ajoutée...

            val m = s.toString()

            if (m.isNotEmpty()) {
                val m2 = m.replace(" ", "")
                val newValue = formatPairs(m2)

                // setText fires this watcher's callbacks synchronously, so the watcher is removed
                // first to avoid re-entering onTextChanged; it is re-added below in both branches.
                editText.removeTextChangedListener(this)
                editText.setText(newValue.toString())

                // Typing at a separator index pushes the new char past a fresh space, so the
                // cursor advances two: "12" plus '3' at start 2 gives "12 3" with the cursor at 4.
                val supp = if (start == 2 || start == 5 || start == 8 || start == 11) {
                    2
                } else 1
                var pos = start + supp
                // Clamped because formatPairs drops characters past the tenth, so the rebuilt text
                // can be shorter than start plus the step.
                if (pos > editText.text.toString().length) {
                    pos = editText.text.toString().length
                }
                editText.setSelection(pos)
            } else {
                editText.removeTextChangedListener(this)
                editText.setText("")
            }

            editText.addTextChangedListener(this)
        }
        //If user is deleting the text
        if (before == 1 && count == 0) {
            // une lettre a été supprimée...

            val m = s.toString()

            if (m.isNotEmpty()) {
                var m2 = m.replace(" ", "")

                var pos = start

                // A delete at one of these indices is treated as removing a separator, so the
                // stripped char just before it goes too: "12 34" losing index 2 gives "1234",
                // removeSegment("1234", 1, 3) gives "134", shown as "13 4" with the cursor at 1.
                when (start) {
                    2 -> {
                        pos -= 1
                        m2 = removeSegment(m2, pos, m.length - 1)
                    }
                    5 -> {
                        pos -= 1
                        // Each case subtracts one per earlier space plus one more, so formatted
                        // index 5 maps to stripped index 3, the char just before that separator.
                        m2 = removeSegment(m2, start - 2, m.length - 2)
                    }
                    8 -> {
                        pos -= 1
                        m2 = removeSegment(m2, start - 3, m.length - 3)
                    }
                    11 -> {
                        pos -= 1
                        m2 = removeSegment(m2, start - 4, m.length - 4)
                    }
                    14 -> {
                        pos -= 1
                        m2 = removeSegment(m2, start - 5, m.length - 5)
                    }
                }

                val newValue = formatPairs(m2)
                editText.removeTextChangedListener(this)
                editText.setText(newValue.toString())

                if (pos > editText.text.toString().length) {
                    pos = editText.text.toString().length
                }

                editText.setSelection(pos)
            } else {
                editText.removeTextChangedListener(this)
                editText.setText("")
            }

            editText.addTextChangedListener(this)

        }
    }

    /**
     * Removes the char at start from str; when end is not past start, everything from start on is
     * dropped instead.
     */
    fun removeSegment(str: String, start: Int, end: Int): String {
        val s2 = if (end > start) str.substring(start + 1) else ""
        return str.substring(0, start) + s2
    }

    /**
     * Splits the first ten chars into two-char chunks, keeping a trailing odd one, and joins the
     * non-empty chunks with single spaces, so "1234567" becomes "12 34 56 7"; anything beyond ten
     * chars is discarded.
     */
    fun formatPairs(m2: String): StringBuffer {
        val c1: String = if (m2.length >= 2) {
            m2.substring(0, 2)
        } else {
            m2
        }

        val c2: String = if (m2.length >= 4) {
            m2.substring(2, 4)
        } else if (m2.length == 3) {
            m2.substring(2)
        } else {
            ""
        }

        val c3: String = if (m2.length >= 6) {
            m2.substring(4, 6)
        } else if (m2.length == 5) {
            m2.substring(4)
        } else {
            ""
        }

        val c4: String = if (m2.length >= 8) {
            m2.substring(6, 8)
        } else if (m2.length == 7) {
            m2.substring(6)
        } else {
            ""
        }

        val c5: String = if (m2.length >= 10) {
            m2.substring(8, 10)
        } else if (m2.length == 9) {
            m2.substring(8)
        } else {
            ""
        }

        val sf = StringBuffer()
        if (c1.isNotEmpty()) {
            sf.append(c1)
        }
        if (c2.isNotEmpty()) {
            sf.append(" ")
            sf.append(c2)
        }
        if (c3.isNotEmpty()) {
            sf.append(" ")
            sf.append(c3)
        }
        if (c4.isNotEmpty()) {
            sf.append(" ")
            sf.append(c4)
        }
        if (c5.isNotEmpty()) {
            sf.append(" ")
            sf.append(c5)
        }

        return sf
    }

    override fun afterTextChanged(s: Editable?) {

    }

}
