/*
 * Maps each drawable resource name to its integer id as a public static final int. Most fields are
 * compile-time constants set inline, which callers compile straight into their own code. The
 * ic_cat_ fields are blank finals that get their values only in the static initializer at the
 * bottom, when the class is initialized. Read in declaration order, with each ic_cat_ field taken
 * at its static-block value, the ids strictly increase, so no two names share an id. The sequence
 * does have gaps, so ids are not a dense range.
 */
package app.resource.ids;

/** drawable resource ids. */
final public class DrawableIds {
    /**
     * From here through btn_radio_on_to_off_mtrl_animation, the ids rise by exactly one per field,
     * from 2131165190 to 2131165285, which is 96 fields. Within this run, a field's id minus this
     * one gives its position: abc_btn_borderless_material is 2131165192 - 2131165190 = 2, the
     * third entry.
     */
    final public static int abc_ab_share_pack_mtrl_alpha = 2131165190;
    final public static int abc_action_bar_item_background_material = 2131165191;
    final public static int abc_btn_borderless_material = 2131165192;
    final public static int abc_btn_check_material = 2131165193;
    final public static int abc_btn_check_material_anim = 2131165194;
    /**
     * The _000 and _015 frame names each have their own id, one apart, next to the check-button
     * entries above. No id in this table is computed from another.
     */
    final public static int abc_btn_check_to_on_mtrl_000 = 2131165195;
    final public static int abc_btn_check_to_on_mtrl_015 = 2131165196;
    final public static int abc_btn_colored_material = 2131165197;
    final public static int abc_btn_default_mtrl_shape = 2131165198;
    final public static int abc_btn_radio_material = 2131165199;
    final public static int abc_btn_radio_material_anim = 2131165200;
    final public static int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    final public static int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    final public static int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    final public static int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    final public static int abc_cab_background_internal_bg = 2131165205;
    final public static int abc_cab_background_top_material = 2131165206;
    final public static int abc_cab_background_top_mtrl_alpha = 2131165207;
    final public static int abc_control_background_material = 2131165208;
    final public static int abc_dialog_material_background = 2131165209;
    final public static int abc_edit_text_material = 2131165210;
    final public static int abc_ic_ab_back_material = 2131165211;
    final public static int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    final public static int abc_ic_clear_material = 2131165213;
    final public static int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    final public static int abc_ic_go_search_api_material = 2131165215;
    final public static int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    final public static int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    final public static int abc_ic_menu_overflow_material = 2131165218;
    final public static int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    final public static int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    final public static int abc_ic_menu_share_mtrl_alpha = 2131165221;
    final public static int abc_ic_search_api_material = 2131165222;
    final public static int abc_ic_star_black_16dp = 2131165223;
    final public static int abc_ic_star_black_36dp = 2131165224;
    final public static int abc_ic_star_black_48dp = 2131165225;
    final public static int abc_ic_star_half_black_16dp = 2131165226;
    final public static int abc_ic_star_half_black_36dp = 2131165227;
    final public static int abc_ic_star_half_black_48dp = 2131165228;
    final public static int abc_ic_voice_search_api_material = 2131165229;
    /**
     * Holo dark and light variants sit on adjacent ids, always dark first, here and in the list
     * selector entries below; for example, 2131165230 is dark and 2131165231 is light. Any code
     * that picks a variant by offset depends on this order being kept.
     */
    final public static int abc_item_background_holo_dark = 2131165230;
    final public static int abc_item_background_holo_light = 2131165231;
    final public static int abc_list_divider_material = 2131165232;
    final public static int abc_list_divider_mtrl_alpha = 2131165233;
    final public static int abc_list_focused_holo = 2131165234;
    final public static int abc_list_longpressed_holo = 2131165235;
    final public static int abc_list_pressed_holo_dark = 2131165236;
    final public static int abc_list_pressed_holo_light = 2131165237;
    final public static int abc_list_selector_background_transition_holo_dark = 2131165238;
    final public static int abc_list_selector_background_transition_holo_light = 2131165239;
    final public static int abc_list_selector_disabled_holo_dark = 2131165240;
    final public static int abc_list_selector_disabled_holo_light = 2131165241;
    final public static int abc_list_selector_holo_dark = 2131165242;
    final public static int abc_list_selector_holo_light = 2131165243;
    final public static int abc_menu_hardkey_panel_mtrl_mult = 2131165244;
    final public static int abc_popup_background_mtrl_mult = 2131165245;
    final public static int abc_ratingbar_indicator_material = 2131165246;
    final public static int abc_ratingbar_material = 2131165247;
    final public static int abc_ratingbar_small_material = 2131165248;
    final public static int abc_scrubber_control_off_mtrl_alpha = 2131165249;
    final public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131165250;
    final public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131165251;
    final public static int abc_scrubber_primary_mtrl_alpha = 2131165252;
    final public static int abc_scrubber_track_mtrl_alpha = 2131165253;
    final public static int abc_seekbar_thumb_material = 2131165254;
    final public static int abc_seekbar_tick_mark_material = 2131165255;
    final public static int abc_seekbar_track_material = 2131165256;
    final public static int abc_spinner_mtrl_am_alpha = 2131165257;
    final public static int abc_spinner_textfield_background_material = 2131165258;
    final public static int abc_switch_thumb_material = 2131165259;
    final public static int abc_switch_track_mtrl_alpha = 2131165260;
    final public static int abc_tab_indicator_material = 2131165261;
    final public static int abc_tab_indicator_mtrl_alpha = 2131165262;
    final public static int abc_text_cursor_material = 2131165263;
    /**
     * The text select handle entries also alternate dark then light on consecutive ids, for left,
     * middle and right.
     */
    final public static int abc_text_select_handle_left_mtrl_dark = 2131165264;
    final public static int abc_text_select_handle_left_mtrl_light = 2131165265;
    final public static int abc_text_select_handle_middle_mtrl_dark = 2131165266;
    final public static int abc_text_select_handle_middle_mtrl_light = 2131165267;
    final public static int abc_text_select_handle_right_mtrl_dark = 2131165268;
    final public static int abc_text_select_handle_right_mtrl_light = 2131165269;
    final public static int abc_textfield_activated_mtrl_alpha = 2131165270;
    final public static int abc_textfield_default_mtrl_alpha = 2131165271;
    final public static int abc_textfield_search_activated_mtrl_alpha = 2131165272;
    final public static int abc_textfield_search_default_mtrl_alpha = 2131165273;
    final public static int abc_textfield_search_material = 2131165274;
    final public static int abc_vector_test = 2131165275;
    final public static int avd_hide_password = 2131165276;
    final public static int avd_show_password = 2131165277;
    final public static int btn_checkbox_checked_mtrl = 2131165278;
    final public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165279;
    final public static int btn_checkbox_unchecked_mtrl = 2131165280;
    final public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165281;
    final public static int btn_radio_off_mtrl = 2131165282;
    final public static int btn_radio_off_to_on_mtrl_animation = 2131165283;
    final public static int btn_radio_on_mtrl = 2131165284;
    final public static int btn_radio_on_to_off_mtrl_animation = 2131165285;
    /**
     * The ids 2131165286 and 2131165287 are skipped between the previous field and this one. No
     * name here maps to either value, so a reverse lookup over these fields finds nothing for
     * them.
     */
    final public static int default_scroll_handle_bottom = 2131165288;
    final public static int default_scroll_handle_left = 2131165289;
    final public static int default_scroll_handle_right = 2131165290;
    final public static int default_scroll_handle_top = 2131165291;
    /**
     * The design_ fields are consecutive, from 2131165292 to 2131165297.
     */
    final public static int design_bottom_navigation_item_background = 2131165292;
    final public static int design_fab_background = 2131165293;
    final public static int design_ic_visibility = 2131165294;
    final public static int design_ic_visibility_off = 2131165295;
    final public static int design_password_eye = 2131165296;
    final public static int design_snackbar_background = 2131165297;
    /**
     * The ids jump from 2131165297 to 2131165309 here, which leaves eleven values unnamed. The
     * five ic_baseline_ fields are consecutive again.
     */
    final public static int ic_baseline_arrow = 2131165309;
    final public static int ic_baseline_arrow_drop_down = 2131165310;
    final public static int ic_baseline_arrow_drop_up = 2131165311;
    final public static int ic_baseline_date = 2131165312;
    final public static int ic_baseline_delete = 2131165313;
    /**
     * This is the last inline value before the ic_cat_ block. The value 2131165320 has no name,
     * and the ic_cat_ values start at 2131165321.
     */
    final public static int ic_calendar_black_24dp = 2131165319;
    /**
     * These blank finals are not constant variables in the Java sense, so they cannot be used as
     * switch case labels, and callers read them at runtime instead of inlining them. Each one must
     * be assigned exactly once in the static block below; adding a new blank final without an
     * assignment there stops the class compiling.
     */
    final public static int ic_cat_all;
    final public static int ic_cat_anticipate;
    final public static int ic_cat_biology;
    final public static int ic_cat_diploma;
    final public static int ic_cat_imagery;
    final public static int ic_cat_my_add;
    final public static int ic_cat_prevention;
    final public static int ic_cat_refund;
    final public static int ic_cat_reports;
    final public static int ic_cat_synthesis;
    final public static int ic_cat_treatments;
    final public static int ic_cat_vaccination;
    /**
     * Inline constants resume at 2131165334, one past the gap after ic_cat_vaccination
     * (2131165332). The value 2131165336 is also unnamed, between ic_close and ic_edit_black_24dp.
     */
    final public static int ic_clear_black_24dp = 2131165334;
    final public static int ic_close = 2131165335;
    final public static int ic_edit_black_24dp = 2131165337;
    /**
     * Five values, 2131165338 to 2131165342, are skipped before this pair of arrow ids.
     */
    final public static int ic_keyboard_arrow_left_black_24dp = 2131165343;
    final public static int ic_keyboard_arrow_right_black_24dp = 2131165344;
    final public static int ic_mask = 2131165345;
    final public static int ic_menu_arrow_down_black_24dp = 2131165346;
    final public static int ic_menu_arrow_up_black_24dp = 2131165347;
    /**
     * The ic_mtrl_ fields run from 2131165348 to 2131165351 with no gaps.
     */
    final public static int ic_mtrl_checked_circle = 2131165348;
    final public static int ic_mtrl_chip_checked_black = 2131165349;
    final public static int ic_mtrl_chip_checked_circle = 2131165350;
    final public static int ic_mtrl_chip_close_circle = 2131165351;
    /**
     * The ids jump by ten unnamed values after ic_mtrl_chip_close_circle. The mtrl_ fields then
     * run without gaps from 2131165362 to 2131165370.
     */
    final public static int mtrl_dialog_background = 2131165362;
    final public static int mtrl_dropdown_arrow = 2131165363;
    final public static int mtrl_ic_arrow_drop_down = 2131165364;
    final public static int mtrl_ic_arrow_drop_up = 2131165365;
    final public static int mtrl_ic_cancel = 2131165366;
    final public static int mtrl_ic_error = 2131165367;
    final public static int mtrl_popupmenu_background = 2131165368;
    final public static int mtrl_popupmenu_background_dark = 2131165369;
    final public static int mtrl_tabs_default_indicator = 2131165370;
    final public static int navigation_empty_icon = 2131165372;
    /**
     * The twelve notification fields are consecutive, from 2131165373 to 2131165384.
     */
    final public static int notification_action_background = 2131165373;
    final public static int notification_bg = 2131165374;
    final public static int notification_bg_low = 2131165375;
    final public static int notification_bg_low_normal = 2131165376;
    final public static int notification_bg_low_pressed = 2131165377;
    final public static int notification_bg_normal = 2131165378;
    final public static int notification_bg_normal_pressed = 2131165379;
    final public static int notification_icon_background = 2131165380;
    final public static int notification_template_icon_bg = 2131165381;
    final public static int notification_template_icon_low_bg = 2131165382;
    final public static int notification_tile_bg = 2131165383;
    final public static int notify_panel_notification_icon_bg = 2131165384;
    /**
     * Three values, 2131165385 to 2131165387, have no field before this one.
     */
    final public static int test_custom_background = 2131165388;
    /**
     * The tooltip frames follow the dark-then-light order on adjacent ids. At 2131165390,
     * tooltip_frame_light holds the highest id in the class.
     */
    final public static int tooltip_frame_dark = 2131165389;
    final public static int tooltip_frame_light = 2131165390;

    static {
        // The values step by one from 2131165321 to 2131165332, in declaration order, so
        // ic_cat_refund, the eighth field, gets 2131165321 + 7 = 2131165328. Reading any ic_cat_
        // field from another class triggers initialization of DrawableIds, which runs this block
        // first. Reading an inline constant does not.
        ic_cat_all = 2131165321;
        ic_cat_anticipate = 2131165322;
        ic_cat_biology = 2131165323;
        ic_cat_diploma = 2131165324;
        ic_cat_imagery = 2131165325;
        ic_cat_my_add = 2131165326;
        ic_cat_prevention = 2131165327;
        ic_cat_refund = 2131165328;
        ic_cat_reports = 2131165329;
        ic_cat_synthesis = 2131165330;
        ic_cat_treatments = 2131165331;
        ic_cat_vaccination = 2131165332;
    }
}
