/*
 * Table of int constants named after string resources, each given a fixed literal value. Most are
 * initialized inline, while five DMP error entries get their values in the static initializer.
 */
package app.network.result;

public final class ResourceStrings {
    /**
     * Blank finals set in the static block, such as this one, are not constant variables. Other
     * classes read them at run time, which first initializes this class, and they cannot be used
     * as switch case labels or annotation values.
     */
    public static final int DMPAuthenticationError;
    /**
     * A field given a literal here is a constant variable, so javac copies its value into each
     * class that uses it; after a change those classes must be recompiled, or they keep the old
     * number.
     */
    public static final int DMPBadPassword = 2131820547;
    public static final int DMPInvalidJWTTokenError = 2131820548;
    public static final int DMPLoginPasswordOtpExpired;
    public static final int DMPOTPExpired;
    public static final int DMPPatientMajorityLocked;
    public static final int DMPSystemError;
    /**
     * From here to the end, values rise strictly in declaration order, and no two fields in the
     * class share a value. The abc_ entries run one apart with no gaps, from 2131820556 to
     * 2131820582.
     */
    public static final int abc_action_bar_home_description = 2131820556;
    public static final int abc_action_bar_up_description = 2131820557;
    public static final int abc_action_menu_overflow_description = 2131820558;
    public static final int abc_action_mode_done = 2131820559;
    public static final int abc_activity_chooser_view_see_all = 2131820560;
    public static final int abc_activitychooserview_choose_application = 2131820561;
    public static final int abc_capital_off = 2131820562;
    public static final int abc_capital_on = 2131820563;
    public static final int abc_menu_alt_shortcut_label = 2131820564;
    public static final int abc_menu_ctrl_shortcut_label = 2131820565;
    public static final int abc_menu_delete_shortcut_label = 2131820566;
    public static final int abc_menu_enter_shortcut_label = 2131820567;
    public static final int abc_menu_function_shortcut_label = 2131820568;
    public static final int abc_menu_meta_shortcut_label = 2131820569;
    public static final int abc_menu_shift_shortcut_label = 2131820570;
    public static final int abc_menu_space_shortcut_label = 2131820571;
    public static final int abc_menu_sym_shortcut_label = 2131820572;
    public static final int abc_prepend_shortcut_label = 2131820573;
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    /**
     * Past the abc_ run the steps are uneven, for example 2131820598 for access_list_secret and
     * 2131820642 for app_name, so neighbouring names do not imply neighbouring values.
     */
    public static final int access_list_emergency = 2131820591;
    public static final int access_list_new = 2131820596;
    public static final int access_list_secret = 2131820598;
    public static final int app_name = 2131820642;
    public static final int appbar_scrolling_view_behavior = 2131820643;
    public static final int bottom_sheet_behavior = 2131820654;
    public static final int card_accessor = 2131820667;
    public static final int character_counter_content_description = 2131820670;
    public static final int character_counter_overflowed_content_description = 2131820671;
    public static final int character_counter_pattern = 2131820672;
    public static final int chip_text = 2131820673;
    public static final int clear_text_end_icon_content_description = 2131820675;
    public static final int closeFilter = 2131820676;
    public static final int doc_details_confidentiality = 2131820813;
    public static final int doc_details_mask = 2131820815;
    public static final int doc_details_unmasked = 2131820820;
    public static final int doc_details_version = 2131820822;
    public static final int doc_details_version_1 = 2131820823;
    public static final int error_icon_content_description = 2131820854;
    public static final int exposed_dropdown_menu_content_description = 2131820869;
    public static final int fab_transformation_scrim_behavior = 2131820870;
    public static final int fab_transformation_sheet_behavior = 2131820871;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820902;
    public static final int home_dmp_loader_error = 2131820905;
    public static final int icon_content_description = 2131820963;
    /**
     * The mtrl_ entries form one unbroken run of 34 values, 2131821025 through 2131821058.
     */
    public static final int mtrl_badge_numberless_content_description = 2131821025;
    public static final int mtrl_chip_close_icon_content_description = 2131821026;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131821027;
    public static final int mtrl_picker_a11y_next_month = 2131821028;
    public static final int mtrl_picker_a11y_prev_month = 2131821029;
    public static final int mtrl_picker_announce_current_selection = 2131821030;
    public static final int mtrl_picker_cancel = 2131821031;
    public static final int mtrl_picker_confirm = 2131821032;
    public static final int mtrl_picker_date_header_selected = 2131821033;
    public static final int mtrl_picker_date_header_title = 2131821034;
    public static final int mtrl_picker_date_header_unselected = 2131821035;
    public static final int mtrl_picker_day_of_week_column_header = 2131821036;
    public static final int mtrl_picker_invalid_format = 2131821037;
    public static final int mtrl_picker_invalid_format_example = 2131821038;
    public static final int mtrl_picker_invalid_format_use = 2131821039;
    public static final int mtrl_picker_invalid_range = 2131821040;
    public static final int mtrl_picker_navigate_to_year_description = 2131821041;
    public static final int mtrl_picker_out_of_range = 2131821042;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821043;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821044;
    public static final int mtrl_picker_range_header_selected = 2131821045;
    public static final int mtrl_picker_range_header_title = 2131821046;
    public static final int mtrl_picker_range_header_unselected = 2131821047;
    public static final int mtrl_picker_save = 2131821048;
    public static final int mtrl_picker_text_input_date_hint = 2131821049;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821050;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821051;
    public static final int mtrl_picker_text_input_day_abbr = 2131821052;
    public static final int mtrl_picker_text_input_month_abbr = 2131821053;
    public static final int mtrl_picker_text_input_year_abbr = 2131821054;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821055;
    public static final int mtrl_picker_toggle_to_day_selection = 2131821056;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131821057;
    public static final int mtrl_picker_toggle_to_year_selection = 2131821058;
    /**
     * This entry and the four path_password_ entries run one apart, 2131821113 through 2131821117.
     */
    public static final int password_toggle_content_description = 2131821113;
    public static final int path_password_eye = 2131821114;
    public static final int path_password_eye_mask_strike_through = 2131821115;
    public static final int path_password_eye_mask_visible = 2131821116;
    public static final int path_password_strike_through = 2131821117;
    public static final int privacy_off = 2131821139;
    public static final int privacy_on = 2131821140;
    public static final int reload = 2131821148;
    public static final int search_menu_title = 2131821166;
    public static final int status_bar_notification_info_overflow = 2131821189;
    public static final int switchMaskDocument = 2131821191;

    static {
        // Runs once, during class initialization and before any of these five fields can be read.
        // Each blank final must be assigned exactly once here, or the class does not compile.
        DMPAuthenticationError = 2131820545;
        DMPLoginPasswordOtpExpired = 2131820549;
        DMPOTPExpired = 2131820550;
        DMPPatientMajorityLocked = 2131820551;
        // Together with the two inline DMP fields, the seven DMP entries span 2131820545 to
        // 2131820553, and no field here uses 2131820546 or 2131820552.
        DMPSystemError = 2131820553;
    }
}
