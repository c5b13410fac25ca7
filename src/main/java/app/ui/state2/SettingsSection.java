/*
 * Pairs each constant with an R.string resource id for its title, exposed both as a public field
 * and through a getter.
 */
package app.ui.state2;

import fr.ixneria.dmp.R;

public enum SettingsSection {
    SETTING_INFO(R.string.setting_info),
    SETTING_CONTACTS(R.string.setting_personne),
    SETTING_ACCESS_RIGHTS(R.string.setting_access_rights),
    SETTING_CNX(R.string.setting_cnx),
    SETTING_CGU(R.string.setting_cgu_list),
    SETTING_FAQ(R.string.setting_faq_list),
    SETTING_CLOSE(R.string.setting_desactiver);

    /**
     * Holds a resource id rather than text, so it must be resolved through Android resources
     * before it is shown.
     */
    public final int displayTitle;

    SettingsSection(int displayTitle) {
        this.displayTitle = displayTitle;
    }

    public final int getDisplayTitle() {
        return displayTitle;
    }
}
