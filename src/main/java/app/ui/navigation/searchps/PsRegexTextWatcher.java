/*
 * Limits an EditText to text that matches the pattern from FormUtils, a lone "*", or nothing, and
 * undoes any other edit by restoring the last accepted text. lastValidText starts empty, is the
 * only state, and is updated on each accepted edit.
 */
package app.ui.navigation.searchps;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.commons.utils.FormUtils;

import java.util.regex.Pattern;

public final class PsRegexTextWatcher implements TextWatcher {
    @NonNull
    public final EditText editText;

    @NonNull
    public final Pattern pattern;

    @NonNull
    public String lastValidText;

    public PsRegexTextWatcher(@NonNull final EditText editText) {
        this.editText = editText;
        this.pattern = FormUtils.INSTANCE.getPS_REGEXP();
        this.lastValidText = "";
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Détache l'écouteur pour ne pas être rappelé par le setText ci-dessous
        editText.removeTextChangedListener(this);
        // Example: after "ab" has been accepted, an edit that gives a non-matching text resets the
        // field to "ab" with the cursor at 2.
        if (pattern.matcher(s).matches() || Intrinsics.areEqual(s.toString(), "*") || s.length() == 0) {
            lastValidText = s.toString();
        } else {
            editText.setText(lastValidText);
            editText.setSelection(lastValidText.length());
        }
        // The listener is reattached in both branches, so the next edit is checked again.
        editText.addTextChangedListener(this);
    }
}
