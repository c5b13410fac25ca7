/*
 * Holds int identifiers, one per named resource, as compile-time constants with no methods or
 * state. All values are distinct and positive. Sorting the names by character code (capitals, then
 * underscore, then lower case) puts the values in strictly increasing order, though the
 * declaration order departs from this in the hr group. The numbers are not contiguous, so one
 * identifier cannot be reached from another by adding an offset.
 */
package app.resources3;

/**
 * Every field is a static final int set from a literal, so javac copies the value into each class
 * that reads it. A changed number here reaches a reader only after that reader is recompiled too.
 */
public final class ResourceIds {
    /**
     * The seven DMP names sort first because capitals come before lower case, and they hold the
     * lowest values, 2131820545 to 2131820553. Neither 2131820546 nor 2131820552 belongs to any
     * constant in this class.
     */
    public static final int DMPAuthenticationError = 2131820545;
    public static final int DMPBadPassword = 2131820547;
    public static final int DMPInvalidJWTTokenError = 2131820548;
    public static final int DMPLoginPasswordOtpExpired = 2131820549;
    public static final int DMPOTPExpired = 2131820550;
    public static final int DMPPatientMajorityLocked = 2131820551;
    public static final int DMPSystemError = 2131820553;
    /**
     * The abc_ names run without gaps from 2131820556 to 2131820582, each the previous value plus
     * one. abc_activity_chooser_view_see_all (2131820560) comes before
     * abc_activitychooserview_choose_application (2131820561) because underscore has a lower code
     * than c.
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
     * From here the steps grow uneven, for example 2131820598 for access_list_secret and then
     * 2131820642 for app_name. A constant's position in this list says nothing about the gap
     * between two values.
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
    /**
     * Within doc_details_ the version pair is adjacent, at 2131820822 and 2131820823. mask and
     * unmasked sit five apart, at 2131820815 and 2131820820.
     */
    public static final int doc_details_confidentiality = 2131820813;
    public static final int doc_details_mask = 2131820815;
    public static final int doc_details_unmasked = 2131820820;
    public static final int doc_details_version = 2131820822;
    public static final int doc_details_version_1 = 2131820823;
    /**
     * The six empty_ constants form one unbroken run from 2131820844 to 2131820849. empty_hr comes
     * just before empty_hr_w_filter because the shorter name is a prefix of the longer.
     */
    public static final int empty_doc_add = 2131820844;
    public static final int empty_doc_all = 2131820845;
    public static final int empty_doc_da = 2131820846;
    public static final int empty_doc_other = 2131820847;
    public static final int empty_hr = 2131820848;
    public static final int empty_hr_w_filter = 2131820849;
    public static final int error_icon_content_description = 2131820854;
    public static final int exposed_dropdown_menu_content_description = 2131820869;
    public static final int fab_transformation_scrim_behavior = 2131820870;
    public static final int fab_transformation_sheet_behavior = 2131820871;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820902;
    public static final int home_dmp_loader_error = 2131820905;
    /**
     * These hr_ lines are declared before the hrDeliveredByTitle group yet hold larger values,
     * from 2131820942 on, because underscore sorts after capital D. Read by value, the order is
     * hrDeliveredByTitle through hrVaccineValence, then hr_actEnd, hr_actStart, hr_all_type,
     * hr_endDate, the hr_filter names, and finally hr_to at 2131820959.
     */
    public static final int hr_all_type = 2131820942;
    public static final int hr_filter_author_title = 2131820944;
    public static final int hr_filter_btn = 2131820945;
    public static final int hr_filter_btn_clear = 2131820946;
    public static final int hr_filter_date_title = 2131820947;
    public static final int hr_filter_month = 2131820948;
    /**
     * hr_filter_month is 2131820948 and hr_filter_priority_title is 2131820951, so 2131820949 and
     * 2131820950 match no constant here. Stepping through the filter titles by adding one would
     * land on values outside this class.
     */
    public static final int hr_filter_priority_title = 2131820951;
    public static final int hr_filter_section_title = 2131820952;
    public static final int hr_filter_type_title = 2131820953;
    public static final int hr_from = 2131820954;
    public static final int hr_mandatory_default = 2131820955;
    public static final int hr_optional_default = 2131820956;
    public static final int hr_professionnal_and_structure = 2131820957;
    public static final int hr_to = 2131820959;
    /**
     * Twenty-one camel-case hr constants numbered 2131820919 to 2131820939 without gaps, each the
     * previous value plus one.
     */
    public static final int hrDeliveredByTitle = 2131820919;
    public static final int hrDetailsTitle = 2131820920;
    public static final int hrDetailsToolbarTitle = 2131820921;
    public static final int hrDrugLabel = 2131820922;
    public static final int hrDrugTherapeuticGroup = 2131820923;
    public static final int hrHospitalizationDate = 2131820924;
    public static final int hrHospitalizationLabel = 2131820925;
    public static final int hrHospitalizationLocationTitle = 2131820926;
    public static final int hrHospitalizationPeriod = 2131820927;
    public static final int hrMedicalActDate = 2131820928;
    public static final int hrMedicalActLabel = 2131820929;
    public static final int hrMedicalDeviceLabel = 2131820930;
    public static final int hrPerformedAtTitle = 2131820931;
    public static final int hrPerformedByTitle = 2131820932;
    public static final int hrPerformedDuringHospitalization = 2131820933;
    public static final int hrPrescriptedAtTitle = 2131820934;
    public static final int hrPrescriptedByTitle = 2131820935;
    public static final int hrPrescriptionDate = 2131820936;
    public static final int hrPrescriptionQuantity = 2131820937;
    public static final int hrVaccineLabel = 2131820938;
    public static final int hrVaccineValence = 2131820939;
    /**
     * The four hr_ names declared here fill the holes left in the earlier hr_ block: 2131820940,
     * 2131820941, 2131820943 and 2131820958.
     */
    public static final int hr_actEnd = 2131820940;
    public static final int hr_actStart = 2131820941;
    public static final int hr_endDate = 2131820943;
    public static final int hr_startDate = 2131820958;
    public static final int icon_content_description = 2131820963;
    /**
     * The mtrl_ constants run unbroken from 2131821025 to 2131821058, thirty-four values in
     * declaration order.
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
     * password_toggle_content_description (2131821113) comes before the path_password_ names
     * because, in the third letter, s has a lower code than t.
     */
    public static final int password_toggle_content_description = 2131821113;
    public static final int path_password_eye = 2131821114;
    public static final int path_password_eye_mask_strike_through = 2131821115;
    public static final int path_password_eye_mask_visible = 2131821116;
    public static final int path_password_strike_through = 2131821117;
    /**
     * Among the last six values only privacy_off and privacy_on are adjacent; gaps of varying size
     * separate the rest.
     */
    public static final int privacy_off = 2131821139;
    public static final int privacy_on = 2131821140;
    public static final int reload = 2131821148;
    public static final int search_menu_title = 2131821166;
    public static final int status_bar_notification_info_overflow = 2131821189;
    /**
     * switchMaskDocument holds the largest value in the class, 2131821191, because its name sorts
     * last.
     */
    public static final int switchMaskDocument = 2131821191;
}
