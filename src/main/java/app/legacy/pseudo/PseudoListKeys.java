package app.legacy.pseudo;

import fr.ixneria.dmp.security.SecureSharedPref;

/**
 * The pseudos that older versions stored one by one: their names are listed, comma separated,
 * under "PseudoListKey" in the secure preferences, and each name keys its login.
 */
public final class PseudoListKeys {

    public static final String PSEUDO_LIST_KEY = "PseudoListKey";

    /**
     * Empty when there is no secure store yet or nothing was stored by an older version.
     */
    public String[] getKeys() {
        SecureSharedPref preferences = SecureSharedPref.getInstance();
        String list = preferences == null ? "" : preferences.get(PSEUDO_LIST_KEY, "");
        if (list == null || list.isEmpty()) {
            return new String[0];
        }
        return list.split(",");
    }
}
