/*
 * Wraps a Material TextInputLayout as a form field whose behaviour is set by an integer dataType
 * read from XML attributes. That type picks a default character limit, a validation Pattern, a
 * format helper message and a mismatch message. Its helper line shows an "optional" note, info
 * text or a red message. The helper text color stays as the last setter left it until another
 * setter changes it. Text is read and written through the wrapped EditText, and each accessor
 * returns an empty string when none is attached.
 */
package fr.ixneria.dmp.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import fr.ixneria.dmp.commons.utils.FormUtils;

import java.util.regex.Pattern;

import kotlin.text.Regex;

public final class FormTextInputLayout extends TextInputLayout {

    /**
     * Selects the defaults used by getMaxChar, getValidatorPattern, getDefaultHelperText and
     * getNotMatchingErrorText; 0 is the attribute default.
     */
    public int dataType;

    /**
     * Together with showOptionalHelper, decides whether the helper shows the "optional" text.
     */
    public boolean mandatory;

    /**
     * A value of zero or less means getMaxChar falls back to a default chosen by dataType.
     */
    public int maxChar;

    public boolean validateOnLeave;

    public boolean mustMatchPrevious;

    /**
     * When non-null, showFormatError shows this instead of getDefaultHelperText.
     */
    public String customErrorText;

    public String maxCharError;

    public boolean showOptionalHelper;

    static {
        // Creates one Companion at class load; the instance is not stored anywhere.
        new Companion();
    }

    public final int getDataType() {
        return dataType;
    }

    /**
     * Changing the type does not refresh any helper or error text already shown.
     */
    public final void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Does not update the helper line; call refreshOptionalHelper afterwards to show or clear the
     * optional note.
     */
    public final void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public final int getMaxChar() {
        // A positive explicit maxChar always wins: maxChar 20 with dataType 5 returns 20, while
        // maxChar 0 with dataType 5 returns 15.
        int max = maxChar;
        if (max <= 0) {
            // Default limit depending on the data type
            switch (dataType) {
                case 1:
                    max = 80;
                    break;
                case 2:
                case 3:
                case 6:
                    max = 10;
                    break;
                case 5:
                    max = 15;
                    break;
                case 7:
                case 8:
                case 9:
                    max = 38;
                    break;
                case 11:
                    max = 8;
                    break;
                case 12:
                    max = 6;
                    break;
                default:
                    // Types with no listed default, including 0, 4, 10 and 13, return 0.
                    max = 0;
                    break;
            }
        }
        return max;
    }

    public final void setMaxChar(int maxChar) {
        this.maxChar = maxChar;
    }

    /**
     * Choix de la "technique" de validation
     */
    @org.jetbrains.annotations.Nullable()
    public final Pattern getValidatorPattern() {
        // Stays null for types 0, 1, 7, 8, 9 and any unlisted value, so callers must handle a
        // field with no pattern.
        Pattern pattern = null;
        switch (dataType) {
            case 2:
                pattern = FormUtils.Companion.getCELL_PHONE();
                break;
            case 3:
                pattern = FormUtils.Companion.getLANDLINE_PHONE();
                break;
            case 4:
                pattern = Patterns.EMAIL_ADDRESS;
                break;
            case 5:
                pattern = FormUtils.Companion.getPSEUDO_TEXT();
                break;
            case 6:
                pattern = FormUtils.Companion.getZIP_CODE();
                break;
            case 10:
                pattern = FormUtils.Companion.getPASSWORD();
                break;
            case 11:
                pattern = FormUtils.Companion.getLOGIN_REGEXP();
                break;
            case 12:
                pattern = FormUtils.Companion.getOTP_REGEXP();
                break;
            case 13:
                pattern = FormUtils.Companion.getPS_REGEXP();
                break;
            default:
                break;
        }
        return pattern;
    }

    public final java.lang.String getDefaultHelperText() {
        int type = dataType;
        String text;
        // The nested checks act as one switch. Types 2, 3, 4, 5, 10, 11 and 12 each get their own
        // string, and every other type gets the generic invalid-format message. This includes type
        // 13, even though it has a pattern.
        if (type != 2) {
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        switch (type) {
                            case 10:
                                text = getResources().getString(fr.ixneria.dmp.R.string.helper_password);
                                break;
                            case 11:
                                text = getResources().getString(fr.ixneria.dmp.R.string.login_helper);
                                break;
                            case 12:
                                text = getResources().getString(fr.ixneria.dmp.R.string.error_otpsend_formatting);
                                break;
                            default:
                                text = getResources().getString(fr.ixneria.dmp.R.string.validator_invalid_format);
                                break;
                        }
                    } else {
                        text = getResources().getString(fr.ixneria.dmp.R.string.error_pseudo_formatting);
                    }
                } else {
                    text = getResources().getString(fr.ixneria.dmp.R.string.email_helper);
                }
            } else {
                text = getResources().getString(fr.ixneria.dmp.R.string.landline_phone_helper);
            }
        } else {
            text = getResources().getString(fr.ixneria.dmp.R.string.mobile_phone_helper);
        }
        return text;
    }

    /**
     * Resets the helper color to the body color before setting the text. Otherwise a red color
     * left by setErrorHelperColored would carry over.
     */
    public final void setOptionalHelper() {
        Context context = getContext();
        if (context != null) {
            ColorStateList list = ColorStateList.valueOf(ContextCompat.getColor(context, fr.ixneria.dmp.R.color.body));
            setHelperTextColor(list);
        }
        setHelperText(getResources().getString(fr.ixneria.dmp.R.string.optionnel));
    }

    /**
     * Only the two constructors that take an AttributeSet call this, so a field built from a
     * Context alone keeps the Java defaults: dataType 0, maxChar 0, and mandatory and
     * showOptionalHelper false.
     */
    public final void initVariables(android.content.Context context, android.util.AttributeSet attrs) {
        // Attribute indices follow the FormTextInputLayout styleable
        TypedArray array = context.obtainStyledAttributes(attrs, fr.ixneria.dmp.R.styleable.FormTextInputLayout);
        dataType = array.getInt(fr.ixneria.dmp.R.styleable.FormTextInputLayout_dataType, 0);
        // Fields are mandatory unless the layout says otherwise, and the optional note is shown by
        // default for non-mandatory ones.
        mandatory = array.getBoolean(fr.ixneria.dmp.R.styleable.FormTextInputLayout_mandatory, true);
        customErrorText = array.getString(fr.ixneria.dmp.R.styleable.FormTextInputLayout_customErrorText);
        maxChar = array.getInt(fr.ixneria.dmp.R.styleable.FormTextInputLayout_maxChar, 0);
        maxCharError = array.getString(fr.ixneria.dmp.R.styleable.FormTextInputLayout_maxCharError);
        validateOnLeave = array.getBoolean(fr.ixneria.dmp.R.styleable.FormTextInputLayout_validateOnLeave, false);
        mustMatchPrevious = array.getBoolean(fr.ixneria.dmp.R.styleable.FormTextInputLayout_mustMatchPrevious, false);
        // Stores the attribute in the field and keeps a local copy for the check below.
        boolean showOptional = showOptionalHelper = array.getBoolean(fr.ixneria.dmp.R.styleable.FormTextInputLayout_showOptionalHelper, true);
        if (!mandatory && showOptional) {
            setOptionalHelper();
        }
        // Recycling must come after all reads, since the TypedArray cannot be used once it is
        // recycled.
        array.recycle();
    }

    public final java.lang.String getNotMatchingErrorText() {
        int type = dataType;
        String text;
        // Types 2 and 3 share one phone message, 4 and 10 have their own, and every other type
        // gets the generic invalid-format text.
        if (type != 2 && type != 3) {
            if (type != 4) {
                if (type != 10) {
                    text = getResources().getString(fr.ixneria.dmp.R.string.validator_invalid_format);
                } else {
                    text = getResources().getString(fr.ixneria.dmp.R.string.error_managepassword_confirm);
                }
            } else {
                text = getResources().getString(fr.ixneria.dmp.R.string.email_different);
            }
        } else {
            text = getResources().getString(fr.ixneria.dmp.R.string.phone_different);
        }
        return text;
    }

    public final java.lang.String getText() {
        String result;
        // Returns an empty string when no EditText is attached; otherwise it converts the current
        // content with String.valueOf.
        if (getEditText() == null) {
            result = "";
        } else {
            EditText editText = getEditText();
            result = String.valueOf(editText != null ? editText.getText() : null);
        }
        return result;
    }

    public final void refreshOptionalHelper() {
        // Reapplies the rule from initVariables after mandatory or showOptionalHelper changed: it
        // shows the optional note when the field is not mandatory and the note is enabled, and
        // otherwise clears the helper.
        if (!mandatory && showOptionalHelper) {
            setOptionalHelper();
        } else {
            setHelperText("");
        }
    }

    public final java.lang.String getTextWithoutSpaces() {
        EditText editText = getEditText();
        String result = "";
        if (editText != null) {
            EditText current = getEditText();
            String raw = String.valueOf(current != null ? current.getText() : null);
            // Removes every whitespace run, so a field holding "06 12 34" yields "061234".
            result = new Regex("\\s+").replace(raw, "");
        }
        return result;
    }

    public final void setText(@org.jetbrains.annotations.Nullable()
    java.lang.String text) {
        EditText editText = getEditText();
        // Without an attached EditText the call is silently ignored.
        if (editText != null) {
            editText.setText(text);
        }
    }

    public final void showFormatError() {
        String error = customErrorText;
        // The format error goes through setErrorHelper, so any helper text is cleared first.
        setErrorHelper(error == null ? getDefaultHelperText() : error);
    }

    public final void setErrorHelper(java.lang.CharSequence helper) {
        // Clears the helper before raising the error, so the error message takes the place of the
        // helper line under the field.
        setHelperText("");
        setError(helper);
    }

    /**
     * Shows the message as red helper text rather than through the error state. The red color
     * persists for later setHelperText calls until setInfoHelper or setOptionalHelper restores the
     * body color.
     */
    public final void setErrorHelperColored(java.lang.CharSequence helper) {
        Context context = getContext();
        if (context != null) {
            ColorStateList list = ColorStateList.valueOf(ContextCompat.getColor(context, fr.ixneria.dmp.R.color.dmp_red));
            setHelperTextColor(list);
        }
        setHelperText(helper);
    }

    public final void setInfoHelper(java.lang.CharSequence helper) {
        Context context = getContext();
        if (context != null) {
            ColorStateList list = ColorStateList.valueOf(ContextCompat.getColor(context, fr.ixneria.dmp.R.color.body));
            setHelperTextColor(list);
        }
        setHelperText(helper);
    }

    public final void setShowOptionalHelper(boolean showOptionalHelper) {
        this.showOptionalHelper = showOptionalHelper;
    }

    /**
     * After reading attributes, sets the helper color to the body color and the error color to
     * red. This runs after initVariables, so any optional note set there also ends up in the body
     * color.
     */
    public FormTextInputLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        initVariables(context, attrs);
        ColorStateList helperColor = ColorStateList.valueOf(ContextCompat.getColor(context, fr.ixneria.dmp.R.color.body));
        ColorStateList errorColor = ColorStateList.valueOf(ContextCompat.getColor(context, fr.ixneria.dmp.R.color.dmp_red));
        setHelperTextColor(helperColor);
        setErrorTextColor(errorColor);
    }

    /**
     * Reads the same attributes but leaves the helper and error colors to the theme or style.
     */
    public FormTextInputLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVariables(context, attrs);
    }

    /**
     * Skips initVariables, so no XML attributes are applied and the Java field defaults stay in
     * place.
     */
    public FormTextInputLayout(android.content.Context context) {
        super(context);
    }

    /**
     * Keep tells the shrinker to keep this empty nested class, which the static initializer
     * instantiates.
     */
    @Keep
    public static final class Companion {

        public Companion() {
        }
    }
}
