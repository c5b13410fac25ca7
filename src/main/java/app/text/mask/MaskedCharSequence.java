/*
 * Presents text as a run of asterisks of the same length, keeping the real characters only in the
 * wrapped field; sub-sequences stay masked.
 */
package app.text.mask;

public final class MaskedCharSequence implements CharSequence {

    public final CharSequence text;

    @Override
    public final int length() {
        return text.length();
    }

    public MaskedCharSequence(CharSequence text) {
        this.text = text;
    }

    @Override
    public final char charAt(int index) {
        // Every index yields '*', including one outside the wrapped text's length.
        return '*';
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new MaskedCharSequence(text.subSequence(start, end));
    }
}
