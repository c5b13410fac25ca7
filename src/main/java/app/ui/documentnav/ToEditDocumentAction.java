/*
 * Describes a navigation to the document edit screen with two optional arguments, isUpdate and
 * contentDocText, which chained setters put into a map. getArguments fills absent values with
 * false and null, so the receiver always gets both keys. equals and hashCode read the map through
 * the getters.
 */
package app.ui.documentnav;

import android.os.Bundle;

import fr.ixneria.dmp.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ToEditDocumentAction implements NavDirections {
    public final HashMap arguments;

    /**
     * Both constructors start with an empty map, and nothing is set until a setter is called.
     */
    public ToEditDocumentAction(EmptyNavArgs args) {
        this.arguments = new HashMap();
    }

    public ToEditDocumentAction() {
        this.arguments = new HashMap();
    }

    @Override
    public Bundle getArguments() {
        Bundle __outBundle = new Bundle();
        __outBundle.putBoolean("isUpdate", this.arguments.containsKey("isUpdate") ? ((Boolean) this.arguments.get("isUpdate")).booleanValue() : false);
        __outBundle.putString("contentDocText", this.arguments.containsKey("contentDocText") ? (String) this.arguments.get("contentDocText") : null);
        return __outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.toEditDocument;
    }

    /**
     * Returns this so calls can be chained, as in new
     * ToEditDocumentAction().setIsUpdate(true).setContentDocText(text).
     */
    public ToEditDocumentAction setIsUpdate(boolean isUpdate) {
        this.arguments.put("isUpdate", isUpdate);
        return this;
    }

    /**
     * Passing null stores a present key with a null value, which equals treats differently from an
     * absent key.
     */
    public ToEditDocumentAction setContentDocText(String contentDocText) {
        this.arguments.put("contentDocText", contentDocText);
        return this;
    }

    public boolean getIsUpdate() {
        // A missing flag reads as false, the same value getArguments writes for it.
        return this.arguments.containsKey("isUpdate") ? ((Boolean) this.arguments.get("isUpdate")).booleanValue() : false;
    }

    public String getContentDocText() {
        return (String) this.arguments.get("contentDocText");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ToEditDocumentAction.class != object.getClass()) {
            return false;
        }
        ToEditDocumentAction that = (ToEditDocumentAction) object;
        // Key presence counts here. An action given setIsUpdate(false) is not equal to one that
        // was never given it, although both getters return false.
        if (this.arguments.containsKey("isUpdate") != that.arguments.containsKey("isUpdate") || getIsUpdate() != that.getIsUpdate() || this.arguments.containsKey("contentDocText") != that.arguments.containsKey("contentDocText")) {
            return false;
        }
        if (getContentDocText() != null) {
            return getContentDocText().equals(that.getContentDocText());
        }
        if (that.getContentDocText() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With nothing set the result is 31 * (31 * 31 + 0) = 29791 plus the constant. With
        // isUpdate true and no text it is 31 * (31 * 32) = 30752 plus the constant.
        return (31 * ((31 * (31 + (getIsUpdate() ? 1 : 0))) + (getContentDocText() != null ? getContentDocText().hashCode() : 0))) + 2131231513;
    }

    @Override
    public String toString() {
        return "ToEditDocument(actionId=" + R.id.toEditDocument + "){isUpdate=" + getIsUpdate() + ", contentDocText=" + getContentDocText() + "}";
    }
}
