/*
 * Maps string resource names to integer ids as public static final ints. The fields are grouped
 * loosely: DMP error strings, access list labels, document details entries, empty_doc_
 * placeholders, date picker and password toggle texts, and abc_ action bar and search labels.
 * Unlike the drawable table, declaration order does not follow numeric order, so fields that sit
 * next to each other in the source can be far apart in value. The four empty_doc_ fields are blank
 * finals filled in by the static block; every other field is an inline compile-time constant.
 */
package app.resource.ids;

final public class StringIds {
    /**
     * The DMP ids fall between 2131820545 and 2131820553 but are declared out of order: 2131820553
     * comes before 2131820551, and 2131820548 comes last. The values 2131820546 and 2131820552 are
     * left unnamed, so scanning these fields in declaration order does not give ascending ids.
     */
    final public static int DMPAuthenticationError = 2131820545;
    final public static int DMPBadPassword = 2131820547;
    final public static int DMPLoginPasswordOtpExpired = 2131820549;
    final public static int DMPOTPExpired = 2131820550;
    final public static int DMPSystemError = 2131820553;
    final public static int DMPPatientMajorityLocked = 2131820551;
    final public static int DMPInvalidJWTTokenError = 2131820548;
    /**
     * The three access_list_ ids are not ascending either: 2131820591, then 2131820598, then
     * 2131820596.
     */
    final public static int access_list_emergency = 2131820591;
    final public static int access_list_secret = 2131820598;
    final public static int access_list_new = 2131820596;
    /**
     * These four ids ascend, from 2131820642 to 2131820654, but with gaps between them.
     */
    final public static int app_name = 2131820642;
    final public static int appbar_scrolling_view_behavior = 2131820643;
    final public static int bottom_sheet_behavior = 2131820654;
    final public static int card_accessor = 2131820667;
    final public static int character_counter_content_description = 2131820670;
    final public static int character_counter_overflowed_content_description = 2131820671;
    final public static int character_counter_pattern = 2131820672;
    final public static int chip_text = 2131820673;
    final public static int clear_text_end_icon_content_description = 2131820675;
    final public static int closeFilter= 2131820676;
    /**
     * This id, 2131821191, is declared among the doc_details_ fields even though its value is far
     * above theirs.
     */
    final public static int switchMaskDocument = 2131821191;
    /**
     * The doc_details_ values are mixed: 2131820822 and 2131820823 come first, and 2131820813 is
     * declared last even though it is the lowest.
     */
    final public static int doc_details_version = 2131820822;
    final public static int doc_details_version_1 = 2131820823;
    final public static int doc_details_mask = 2131820815;
    final public static int doc_details_unmasked = 2131820820;
    final public static int doc_details_confidentiality = 2131820813;
    /**
     * These four are blank finals, so they are not compile-time constants. They cannot serve as
     * switch case labels, and their values exist only once the static block has run.
     */
    final public static int empty_doc_all;
    final public static int empty_doc_da;
    final public static int empty_doc_add;
    final public static int empty_doc_other;
    /**
     * The loader error, privacy and reload ids are unrelated values, from 2131820905 up to
     * 2131821148.
     */
    final public static int home_dmp_loader_error = 2131820905;
    final public static int privacy_off = 2131821139;
    final public static int privacy_on = 2131821140;
    final public static int reload = 2131821148;
    /**
     * The two content-description ids here precede the fab and hide_bottom behavior ids, whose
     * values are lower or nearby, so again the order is not numeric.
     */
    final public static int error_icon_content_description = 2131820854;
    final public static int icon_content_description = 2131820963;
    final public static int exposed_dropdown_menu_content_description = 2131820869;
    final public static int fab_transformation_scrim_behavior = 2131820870;
    final public static int fab_transformation_sheet_behavior = 2131820871;
    final public static int hide_bottom_view_on_scroll_behavior = 2131820902;
    /**
     * The mtrl_ fields from here to mtrl_picker_text_input_year_abbr cover every id from
     * 2131821025 to 2131821058, each exactly once, but in scattered order. For example,
     * mtrl_badge_numberless_content_description holds 2131821025, the lowest, yet is declared
     * fourth.
     */
    final public static int mtrl_chip_close_icon_content_description= 2131821026;
    final public static int mtrl_exceed_max_badge_number_suffix = 2131821027;
    final public static int mtrl_picker_date_header_selected = 2131821033;
    final public static int mtrl_badge_numberless_content_description = 2131821025;
    final public static int mtrl_picker_date_header_title = 2131821034;
    final public static int mtrl_picker_date_header_unselected = 2131821035;
    final public static int mtrl_picker_day_of_week_column_header = 2131821036;
    final public static int mtrl_picker_invalid_format = 2131821037;
    final public static int mtrl_picker_invalid_format_example = 2131821038;
    final public static int mtrl_picker_invalid_format_use = 2131821039;
    final public static int mtrl_picker_invalid_range = 2131821040;
    final public static int mtrl_picker_out_of_range = 2131821042;
    final public static int mtrl_picker_toggle_to_day_selection = 2131821056;
    final public static int mtrl_picker_toggle_to_text_input_mode = 2131821057;
    final public static int mtrl_picker_toggle_to_year_selection = 2131821058;
    final public static int mtrl_picker_toggle_to_calendar_input_mode= 2131821055;
    final public static int mtrl_picker_a11y_next_month = 2131821028;
    final public static int mtrl_picker_a11y_prev_month = 2131821029;
    final public static int mtrl_picker_cancel = 2131821031;
    final public static int mtrl_picker_confirm = 2131821032;
    final public static int mtrl_picker_announce_current_selection = 2131821030;
    final public static int mtrl_picker_navigate_to_year_description = 2131821041;
    /**
     * The range header ids are declared in descending order, from 2131821045 to 2131821043.
     */
    final public static int mtrl_picker_range_header_selected = 2131821045;
    final public static int mtrl_picker_range_header_only_start_selected = 2131821044;
    final public static int mtrl_picker_range_header_only_end_selected = 2131821043;
    final public static int mtrl_picker_range_header_title = 2131821046;
    final public static int mtrl_picker_range_header_unselected = 2131821047;
    final public static int mtrl_picker_save = 2131821048;
    final public static int mtrl_picker_text_input_date_hint = 2131821049;
    final public static int mtrl_picker_text_input_date_range_start_hint = 2131821051;
    final public static int mtrl_picker_text_input_date_range_end_hint = 2131821050;
    final public static int mtrl_picker_text_input_day_abbr = 2131821052;
    final public static int mtrl_picker_text_input_month_abbr = 2131821053;
    final public static int mtrl_picker_text_input_year_abbr = 2131821054;
    /**
     * The password fields use 2131821113 to 2131821117 without gaps. The path_ entries take
     * 2131821114, 2131821117, 2131821115 and 2131821116 in that declared order.
     */
    final public static int password_toggle_content_description = 2131821113;
    final public static int path_password_eye = 2131821114;
    final public static int path_password_strike_through = 2131821117;
    final public static int path_password_eye_mask_strike_through = 2131821115;
    final public static int path_password_eye_mask_visible = 2131821116;
    final public static int search_menu_title = 2131821166;
    final public static int status_bar_notification_info_overflow = 2131821189;
    /**
     * The 27 abc_ fields are the one long run here that is consecutive in declaration order,
     * rising by one from 2131820556 to 2131820582.
     */
    final public static int abc_action_bar_home_description = 2131820556;
    final public static int abc_action_bar_up_description = 2131820557;
    final public static int abc_action_menu_overflow_description = 2131820558;
    final public static int abc_action_mode_done = 2131820559;
    final public static int abc_activity_chooser_view_see_all = 2131820560;
    final public static int abc_activitychooserview_choose_application = 2131820561;
    final public static int abc_capital_off = 2131820562;
    final public static int abc_capital_on = 2131820563;
    final public static int abc_menu_alt_shortcut_label = 2131820564;
    final public static int abc_menu_ctrl_shortcut_label = 2131820565;
    final public static int abc_menu_delete_shortcut_label = 2131820566;
    final public static int abc_menu_enter_shortcut_label = 2131820567;
    final public static int abc_menu_function_shortcut_label = 2131820568;
    final public static int abc_menu_meta_shortcut_label = 2131820569;
    final public static int abc_menu_shift_shortcut_label = 2131820570;
    final public static int abc_menu_space_shortcut_label = 2131820571;
    final public static int abc_menu_sym_shortcut_label = 2131820572;
    final public static int abc_prepend_shortcut_label = 2131820573;
    final public static int abc_search_hint = 2131820574;
    final public static int abc_searchview_description_clear = 2131820575;
    final public static int abc_searchview_description_query = 2131820576;
    final public static int abc_searchview_description_search = 2131820577;
    final public static int abc_searchview_description_submit = 2131820578;
    final public static int abc_searchview_description_voice = 2131820579;
    final public static int abc_shareactionprovider_share_with = 2131820580;
    final public static int abc_shareactionprovider_share_with_application = 2131820581;
    final public static int abc_toolbar_collapse_description = 2131820582;

    static {
        // The assignments go in ascending value order (add, all, da, other), not in declaration
        // order. Java only requires each blank final to be set exactly once here. Reading any
        // empty_doc_ field from another class initializes StringIds, which runs this block first.
        empty_doc_add = 2131820844;
        empty_doc_all = 2131820845;
        empty_doc_da = 2131820846;
        empty_doc_other = 2131820847;
    }
}
