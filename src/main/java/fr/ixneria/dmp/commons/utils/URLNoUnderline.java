/*
 * Draws URL links without an underline. stripUnderlines rebuilds a TextView's text so that each
 * URLSpan becomes a URLNoUnderline over the same range, and that span keeps the link styling but
 * turns the underline off.
 */
package fr.ixneria.dmp.commons.utils;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class URLNoUnderline extends URLSpan {
    public static final Companion Companion = new Companion(null);

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent call sets the link colour and turns the underline on, so the flag must be
        // cleared after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public URLNoUnderline(String url) {
        super(url);
    }

    public static void stripUnderlines(TextView textView) {
        Companion.stripUnderlines(textView);
    }

    @Keep
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Replaces every URLSpan of the text with one drawn without underline
        public final void stripUnderlines(TextView textView) {
            CharSequence s = textView.getText();
            SpannableString spanned = new SpannableString(s);
            // The spans are collected into an array first, so removing and re-adding them in the
            // loop does not disturb the walk; start and end are read before removal.
            URLSpan[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
            for (URLSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                spanned.removeSpan(span);
                span = new URLNoUnderline(span.getURL());
                spanned.setSpan(span, start, end, 0);
            }
            textView.setText(spanned);
        }
    }
}
