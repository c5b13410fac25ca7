/*
 * Collects named int constants as static fields of one final class with no methods, for other code
 * to read by name. The names appear in ASCII order: capitals come before '_', and '_' comes before
 * lowercase letters. Every value is larger than the one above it, so no two names share a number
 * and each value maps back to one name. Most fields are compile-time constants that javac copies
 * into the classes using them. Six are blank finals filled in by the static block at the end and
 * read at run time instead.
 */
package app.res;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one; an instance would
 * hold nothing, since every field is static. A changed compile-time value reaches other classes
 * only once they are recompiled.
 */
public final class ResourceIds {

    /**
     * BOTTOM_END, at 2131230721, is the smallest value in the table. The four uppercase names come
     * first because capitals precede lowercase letters in ASCII. Each is a separate identifier
     * from lowercase names such as bottom (2131230865), top or end.
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    public static final int TOP_END = 2131230746;
    public static final int TOP_START = 2131230747;
    /**
     * Values skip numbers in many places, as from TOP_START at 2131230747 to this entry at
     * 2131230756. A constant therefore cannot be derived from its neighbour by adding one, except
     * inside the contiguous runs noted below.
     */
    public static final int accessibility_action_clickable_span = 2131230756;
    /**
     * The 32 custom action constants, suffixes 0 to 31, fill the run 2131230757 to 2131230788 in
     * the text order of their names, not numeric order. _1 is 2131230758, then _10 through _19
     * take the next ten values, so _2 lands at 2131230769 and _9 at 2131230788.
     */
    public static final int accessibility_custom_action_0 = 2131230757;
    public static final int accessibility_custom_action_1 = 2131230758;
    public static final int accessibility_custom_action_10 = 2131230759;
    public static final int accessibility_custom_action_11 = 2131230760;
    public static final int accessibility_custom_action_12 = 2131230761;
    public static final int accessibility_custom_action_13 = 2131230762;
    public static final int accessibility_custom_action_14 = 2131230763;
    public static final int accessibility_custom_action_15 = 2131230764;
    public static final int accessibility_custom_action_16 = 2131230765;
    public static final int accessibility_custom_action_17 = 2131230766;
    public static final int accessibility_custom_action_18 = 2131230767;
    public static final int accessibility_custom_action_19 = 2131230768;
    /**
     * Because suffixes sort as text, _2 follows _19 and sits eleven above _1 rather than one.
     */
    public static final int accessibility_custom_action_2 = 2131230769;
    public static final int accessibility_custom_action_20 = 2131230770;
    public static final int accessibility_custom_action_21 = 2131230771;
    public static final int accessibility_custom_action_22 = 2131230772;
    public static final int accessibility_custom_action_23 = 2131230773;
    public static final int accessibility_custom_action_24 = 2131230774;
    public static final int accessibility_custom_action_25 = 2131230775;
    public static final int accessibility_custom_action_26 = 2131230776;
    public static final int accessibility_custom_action_27 = 2131230777;
    public static final int accessibility_custom_action_28 = 2131230778;
    public static final int accessibility_custom_action_29 = 2131230779;
    public static final int accessibility_custom_action_3 = 2131230780;
    public static final int accessibility_custom_action_30 = 2131230781;
    public static final int accessibility_custom_action_31 = 2131230782;
    public static final int accessibility_custom_action_4 = 2131230783;
    public static final int accessibility_custom_action_5 = 2131230784;
    public static final int accessibility_custom_action_6 = 2131230785;
    public static final int accessibility_custom_action_7 = 2131230786;
    public static final int accessibility_custom_action_8 = 2131230787;
    public static final int accessibility_custom_action_9 = 2131230788;
    public static final int accessorIcon = 2131230789;
    /**
     * action0 precedes action_bar because the digit 0 sorts before '_'; from 2131230790 here to
     * 2131230793 there is a gap of three.
     */
    public static final int action0 = 2131230790;
    /**
     * action_bar through activity_chooser_view_content take one value each in the unbroken run
     * 2131230793 to 2131230811.
     */
    public static final int action_bar = 2131230793;
    public static final int action_bar_activity_content = 2131230794;
    public static final int action_bar_container = 2131230795;
    public static final int action_bar_root = 2131230796;
    public static final int action_bar_spinner = 2131230797;
    public static final int action_bar_subtitle = 2131230798;
    public static final int action_bar_title = 2131230799;
    public static final int action_container = 2131230800;
    public static final int action_context_bar = 2131230801;
    public static final int action_divider = 2131230802;
    public static final int action_image = 2131230803;
    public static final int action_menu_divider = 2131230804;
    public static final int action_menu_presenter = 2131230805;
    public static final int action_mode_bar = 2131230806;
    public static final int action_mode_bar_stub = 2131230807;
    public static final int action_mode_close_button = 2131230808;
    public static final int action_text = 2131230809;
    /**
     * actions follows action_text because 's' sorts after '_'.
     */
    public static final int actions = 2131230810;
    public static final int activity_chooser_view_content = 2131230811;
    public static final int add = 2131230812;
    /**
     * alertTitle, at 2131230837, is 25 above add at 2131230812, one of the wider gaps between
     * adjacent entries.
     */
    public static final int alertTitle = 2131230837;
    public static final int async = 2131230843;
    public static final int auto = 2131230850;
    public static final int blocking = 2131230864;
    public static final int bottom = 2131230865;
    public static final int buttonPanel = 2131230899;
    public static final int cancel_action = 2131230909;
    public static final int cancel_button = 2131230910;
    public static final int cardInfo = 2131230913;
    public static final int cardInfo2 = 2131230914;
    public static final int cardTitle = 2131230925;
    public static final int center = 2131230929;
    public static final int checkbox = 2131230934;
    public static final int checked = 2131230935;
    /**
     * chip, chip1 to chip3 and chip_group take the consecutive values 2131230936 to 2131230940,
     * with the digit suffixes sorting before the underscore.
     */
    public static final int chip = 2131230936;
    public static final int chip1 = 2131230937;
    public static final int chip2 = 2131230938;
    public static final int chip3 = 2131230939;
    public static final int chip_group = 2131230940;
    public static final int chronometer = 2131230941;
    public static final int clear_text = 2131230944;
    public static final int confirm_button = 2131230953;
    public static final int container = 2131230965;
    public static final int content = 2131230966;
    public static final int contentPanel = 2131230968;
    public static final int coordinator = 2131230971;
    public static final int custom = 2131230973;
    public static final int customPanel = 2131230974;
    public static final int cut = 2131230975;
    /**
     * dateGroup is a blank final, so it is not a constant expression. Other classes read it at run
     * time, and that first read runs this class's static initializer. It cannot serve as a switch
     * case label or annotation value, unlike compile-time neighbours such as cut.
     */
    public static final int dateGroup;
    public static final int date_picker_actions = 2131231000;
    public static final int decor_content_parent = 2131231001;
    public static final int default_activity_button = 2131231002;
    public static final int deleteButton = 2131231003;
    public static final int design_bottom_sheet = 2131231004;
    public static final int design_menu_item_action_area = 2131231005;
    public static final int design_menu_item_action_area_stub = 2131231006;
    public static final int design_menu_item_text = 2131231007;
    public static final int design_navigation_view = 2131231008;
    public static final int dialog_button = 2131231009;
    public static final int dmpCardView = 2131231017;
    /**
     * documentDateTitle and documentDateValue are likewise assigned only in the static block.
     * Their values, 2131231023 and 2131231024, fall between dmpCardView and
     * documentDetailsConfidentialiteTitle, keeping the ascending order.
     */
    public static final int documentDateTitle;
    public static final int documentDateValue;
    public static final int documentDetailsConfidentialiteTitle = 2131231027;
    public static final int documentDetailsVersionBlock = 2131231037;
    public static final int documentDetailsVersionDate = 2131231038;
    public static final int documentDetailsVersionSpinner = 2131231039;
    public static final int documentDetailsVersionTitle = 2131231040;
    /**
     * documentEndDateTitle and documentEndDateValue follow the documentDetails names because 'E'
     * sorts after 'D'; they receive 2131231042 and 2131231043 from the static block.
     */
    public static final int documentEndDateTitle;
    public static final int documentEndDateValue;
    public static final int documentInfo = 2131231049;
    public static final int dropdown_menu = 2131231056;
    public static final int edit_query = 2131231062;
    public static final int emergencyTextView = 2131231075;
    public static final int end = 2131231077;
    /**
     * endDateGroup sits between end and end_padder because 'D' sorts before '_'; it too is set
     * only in the static block, to 2131231078.
     */
    public static final int endDateGroup;
    public static final int end_padder = 2131231080;
    public static final int expand_activities_button = 2131231106;
    public static final int expanded_menu = 2131231107;
    public static final int fade = 2131231108;
    public static final int fill = 2131231109;
    public static final int filled = 2131231115;
    public static final int fixed = 2131231127;
    public static final int floating = 2131231129;
    public static final int forever = 2131231130;
    public static final int fragment_container_view_tag = 2131231132;
    public static final int ghost_view = 2131231134;
    public static final int ghost_view_holder = 2131231135;
    public static final int gone = 2131231140;
    public static final int group_divider = 2131231141;
    public static final int home = 2131231162;
    public static final int icon = 2131231191;
    public static final int icon_group = 2131231192;
    public static final int image = 2131231196;
    public static final int info = 2131231204;
    public static final int infoContentTextView = 2131231205;
    public static final int infoTitleTextView = 2131231208;
    public static final int invisible = 2131231245;
    public static final int italic = 2131231246;
    public static final int item_touch_helper_previous_elevation = 2131231247;
    public static final int labeled = 2131231252;
    public static final int largeLabel = 2131231253;
    public static final int left = 2131231268;
    /**
     * line1 and line3 hold the consecutive values 2131231275 and 2131231276, even though their
     * suffixes skip 2.
     */
    public static final int line1 = 2131231275;
    public static final int line3 = 2131231276;
    public static final int listMode = 2131231284;
    public static final int list_item = 2131231285;
    public static final int loading = 2131231286;
    public static final int masked = 2131231291;
    public static final int media_actions = 2131231295;
    public static final int message = 2131231296;
    public static final int mini = 2131231299;
    /**
     * month_grid through multiply form one unbroken run, 2131231302 to 2131231328, across the
     * month_ and mtrl_ names.
     */
    public static final int month_grid = 2131231302;
    public static final int month_navigation_bar = 2131231303;
    public static final int month_navigation_fragment_toggle = 2131231304;
    public static final int month_navigation_next = 2131231305;
    public static final int month_navigation_previous = 2131231306;
    public static final int month_title = 2131231307;
    public static final int mtrl_calendar_day_selector_frame = 2131231308;
    public static final int mtrl_calendar_days_of_week = 2131231309;
    public static final int mtrl_calendar_frame = 2131231310;
    public static final int mtrl_calendar_main_pane = 2131231311;
    public static final int mtrl_calendar_months = 2131231312;
    public static final int mtrl_calendar_selection_frame = 2131231313;
    public static final int mtrl_calendar_text_input_frame = 2131231314;
    public static final int mtrl_calendar_year_selector_frame = 2131231315;
    public static final int mtrl_card_checked_layer_id = 2131231316;
    public static final int mtrl_child_content_container = 2131231317;
    public static final int mtrl_internal_children_alpha_tag = 2131231318;
    public static final int mtrl_picker_fullscreen = 2131231319;
    public static final int mtrl_picker_header = 2131231320;
    public static final int mtrl_picker_header_selection_text = 2131231321;
    public static final int mtrl_picker_header_title_and_selection = 2131231322;
    public static final int mtrl_picker_header_toggle = 2131231323;
    public static final int mtrl_picker_text_input_date = 2131231324;
    public static final int mtrl_picker_text_input_range_end = 2131231325;
    public static final int mtrl_picker_text_input_range_start = 2131231326;
    public static final int mtrl_picker_title_text = 2131231327;
    public static final int multiply = 2131231328;
    public static final int navigation_header_container = 2131231333;
    public static final int newTextView = 2131231337;
    public static final int none = 2131231339;
    public static final int normal = 2131231340;
    public static final int notification_background = 2131231341;
    public static final int notification_main_column = 2131231342;
    public static final int notification_main_column_container = 2131231343;
    public static final int off = 2131231344;
    public static final int on = 2131231345;
    public static final int outline = 2131231352;
    public static final int packed = 2131231353;
    public static final int parallax = 2131231354;
    /**
     * parent, parentPanel and parent_matrix keep capital-before-underscore order, with values
     * 2131231355 to 2131231357.
     */
    public static final int parent = 2131231355;
    public static final int parentPanel = 2131231356;
    public static final int parent_matrix = 2131231357;
    public static final int password_toggle = 2131231359;
    public static final int percent = 2131231361;
    public static final int pin = 2131231366;
    public static final int progress_circular = 2131231372;
    public static final int progress_horizontal = 2131231373;
    public static final int radio = 2131231377;
    public static final int right = 2131231392;
    public static final int right_icon = 2131231393;
    public static final int right_side = 2131231394;
    public static final int rounded = 2131231396;
    public static final int row_index_key = 2131231397;
    public static final int save_non_transition_alpha = 2131231399;
    public static final int save_overlay_view = 2131231400;
    public static final int scale = 2131231401;
    public static final int screen = 2131231402;
    public static final int scrollIndicatorDown = 2131231404;
    public static final int scrollIndicatorUp = 2131231405;
    public static final int scrollView = 2131231406;
    public static final int scrollable = 2131231407;
    /**
     * The ten search_ names occupy 2131231409 to 2131231418 with no gap.
     */
    public static final int search_badge = 2131231409;
    public static final int search_bar = 2131231410;
    public static final int search_button = 2131231411;
    public static final int search_close_btn = 2131231412;
    public static final int search_edit_frame = 2131231413;
    public static final int search_go_btn = 2131231414;
    public static final int search_mag_icon = 2131231415;
    public static final int search_plate = 2131231416;
    public static final int search_src_text = 2131231417;
    public static final int search_voice_btn = 2131231418;
    public static final int secretTextView = 2131231419;
    public static final int select_dialog_listview = 2131231421;
    /**
     * selected comes after select_dialog_listview because '_' sorts before 'e'.
     */
    public static final int selected = 2131231422;
    public static final int shortcut = 2131231425;
    public static final int slide = 2131231430;
    public static final int smallLabel = 2131231431;
    public static final int snackbar_action = 2131231432;
    public static final int snackbar_text = 2131231433;
    public static final int spacer = 2131231437;
    public static final int split_action_bar = 2131231438;
    public static final int spread = 2131231439;
    public static final int spread_inside = 2131231440;
    public static final int src_atop = 2131231441;
    public static final int src_in = 2131231442;
    public static final int src_over = 2131231443;
    public static final int start = 2131231446;
    public static final int status_bar_latest_event_content = 2131231448;
    public static final int stretch = 2131231449;
    public static final int submenuarrow = 2131231452;
    public static final int submit_area = 2131231453;
    public static final int subtitle = 2131231454;
    public static final int switchMaskDocument = 2131231461;
    public static final int tabMode = 2131231464;
    /**
     * The eight tag_ constants run from 2131231467 to 2131231474 without gaps.
     */
    public static final int tag_accessibility_actions = 2131231467;
    public static final int tag_accessibility_clickable_spans = 2131231468;
    public static final int tag_accessibility_heading = 2131231469;
    public static final int tag_accessibility_pane_title = 2131231470;
    public static final int tag_screen_reader_focusable = 2131231471;
    public static final int tag_transition_group = 2131231472;
    public static final int tag_unhandled_key_event_manager = 2131231473;
    public static final int tag_unhandled_key_listeners = 2131231474;
    public static final int test_checkbox_android_button_tint = 2131231475;
    public static final int test_checkbox_app_button_tint = 2131231476;
    /**
     * The text names sort by the character after "text": end of name first, then '2', 'S', '_' and
     * 'i'. This gives text, text2, the textSpacer pair, text_input_ and then textinput_.
     */
    public static final int text = 2131231477;
    public static final int text2 = 2131231478;
    public static final int textSpacerNoButtons = 2131231480;
    public static final int textSpacerNoTitle = 2131231481;
    public static final int text_input_end_icon = 2131231490;
    public static final int text_input_start_icon = 2131231491;
    public static final int textinput_counter = 2131231492;
    public static final int textinput_error = 2131231493;
    public static final int textinput_helper_text = 2131231494;
    public static final int textinput_placeholder = 2131231495;
    public static final int textinput_prefix_text = 2131231496;
    public static final int textinput_suffix_text = 2131231497;
    public static final int time = 2131231498;
    public static final int title = 2131231499;
    public static final int titleDividerNoCustom = 2131231500;
    public static final int titleTextView = 2131231501;
    public static final int title_template = 2131231502;
    public static final int toolbarView = 2131231547;
    public static final int top = 2131231548;
    public static final int topPanel = 2131231549;
    public static final int touch_outside = 2131231550;
    public static final int transition_current_scene = 2131231551;
    public static final int transition_layout_save = 2131231552;
    public static final int transition_position = 2131231553;
    public static final int transition_scene_layoutid_cache = 2131231554;
    public static final int transition_transform = 2131231555;
    /**
     * tvConfidentialityInfo at 2131231572, this entry at 2131231619 and unchecked at 2131231634
     * are spaced widely, so values near the end of the table are sparse.
     */
    public static final int tvConfidentialityInfo = 2131231572;
    public static final int tvRecyclerEmpty = 2131231619;
    public static final int unchecked = 2131231634;
    public static final int uniform = 2131231635;
    public static final int unlabeled = 2131231636;
    public static final int up = 2131231637;
    public static final int view_offset_helper = 2131231651;
    public static final int visible = 2131231652;
    public static final int visible_removing_fragment_view_tag = 2131231653;
    public static final int withinBounds = 2131231657;
    public static final int wrap = 2131231658;
    /**
     * wrap_content, 2131231659, is the largest value; the table spans 938 numbers but holds far
     * fewer names.
     */
    public static final int wrap_content = 2131231659;

    static {
        // Runs once, when the class is initialised and before any of its static fields is first
        // read from outside. It is the only place these six blank finals get values, and the
        // compiler requires each to be assigned exactly once here.
        dateGroup = 2131230996;
        documentDateTitle = 2131231023;
        documentDateValue = 2131231024;
        documentEndDateTitle = 2131231042;
        documentEndDateValue = 2131231043;
        endDateGroup = 2131231078;
    }
}
