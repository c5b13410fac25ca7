/*
 * Maps 940 names to int values and has no logic of its own. The names are split into two groups.
 * The first group runs from ALT (2131230720) to wrap_content (2131231659). The second group,
 * starting at accessListRecyclerView, holds the values the first group skips. Inside each group,
 * names follow character-code order and values rise with them, so merging both groups by name
 * yields an unbroken run. Code that reads these fields only compares or passes the numbers, which
 * makes equality between values the property that matters.
 */
package app.navigation;

/**
 * Being final with only static constant fields, the class carries no state. Reading one of these
 * fields does not trigger class initialization, because a static final int set to a literal is a
 * constant variable. Its value is fixed into the referencing code when that code is compiled.
 * Changing a number here therefore reaches other classes only after they are recompiled too.
 */
public final class ResourceIds {
  /**
   * ALT is where the counting starts. The next names in character order take the next integers:
   * BOTTOM_END is 2131230721 and BOTTOM_START is 2131230722. A new name placed between them would
   * need a value outside the run, or one of these would have to move.
   */
  public static final int ALT = 2131230720;

  public static final int BOTTOM_END = 2131230721;

  public static final int BOTTOM_START = 2131230722;

  /**
   * CGUFragment (2131230723) comes right before CGUFragmentLogin (2131230724). A name that is a
   * prefix of another sorts first, so the shorter name gets the smaller number.
   */
  public static final int CGUFragment = 2131230723;

  public static final int CGUFragmentLogin = 2131230724;

  /**
   * CTRL (2131230725) sorts before Cellphone (2131230726). The order is by raw character code, and
   * uppercase T (84) is below lowercase e (101). A case-insensitive sort would reverse these two,
   * so the order here is not alphabetical in the dictionary sense.
   */
  public static final int CTRL = 2131230725;

  public static final int Cellphone = 2131230726;

  public static final int City = 2131230727;

  public static final int Country = 2131230728;

  /**
   * CreateProfileFragment (2131230729) and createProfileFragment (2131231333 is not its value; it
   * is 2131230972) are two separate fields because Java names are case-sensitive. A reference that
   * gets the capital wrong still compiles, but it yields the other number, and equality checks
   * against it then fail.
   */
  public static final int CreateProfileFragment = 2131230729;

  public static final int Email = 2131230730;

  public static final int FUNCTION = 2131230731;

  public static final int FaqFragment = 2131230732;

  public static final int IvContact = 2131230733;

  public static final int Landphone = 2131230734;

  public static final int Login = 2131230735;

  public static final int META = 2131230736;

  public static final int Name = 2131230737;

  /**
   * None (2131230738) and none (2131231339) are different fields whose names differ only in case.
   * Mixing them up compiles silently and gives a value 601 apart.
   */
  public static final int None = 2131230738;

  public static final int OTP = 2131230739;

  public static final int PS = 2131230740;

  public static final int Password = 2131230741;

  public static final int SHIFT = 2131230742;

  public static final int SYM = 2131230743;

  public static final int Street = 2131230744;

  public static final int Surname = 2131230745;

  public static final int TOP_END = 2131230746;

  public static final int TOP_START = 2131230747;

  public static final int Zipcode = 2131230748;

  /**
   * accessFilterFragment and accessFilterFragment2 take consecutive values, 2131230749 and
   * 2131230750. The trailing digit plays no part in the number beyond its position in the sort
   * order.
   */
  public static final int accessFilterFragment = 2131230749;

  public static final int accessFilterFragment2 = 2131230750;

  public static final int accessFilterTitle = 2131230751;

  /**
   * accessListFragment is 2131230752, yet the next field in this group jumps to 2131230754. The
   * skipped 2131230753 belongs to accessListRecyclerView in the second group. Sorted by name, that
   * field falls between these two.
   */
  public static final int accessListFragment = 2131230752;

  public static final int accessRightsFragment = 2131230754;

  /**
   * access_navigation (2131230755) follows accessRightsFragment because underscore (95) is above
   * uppercase R (82). It comes before accessibility_action_clickable_span because underscore is
   * below lowercase i (105).
   */
  public static final int access_navigation = 2131230755;

  public static final int accessibility_action_clickable_span = 2131230756;

  /**
   * The accessibility_custom_action_ numbers are sorted as text, not as integers. That puts _0,
   * _1, then _10 through _19 ahead of _2. The suffix cannot be turned into a value by adding it to
   * _0: 2131230757 plus 2 gives 2131230759, which is _10, while _2 is 2131230769.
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
   * accessibility_custom_action_2 is 2131230769, ten above _1 (2131230758), because the ten names
   * _10 through _19 sort between them. In the same way, _3 at 2131230780 sits above _20 through
   * _29.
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

  /**
   * accessibility_custom_action_31 (2131230782) is the highest suffix. It comes before _4
   * (2131230783), again following text order. The run from _0 to _9 covers 32 consecutive values,
   * 2131230757 through 2131230788.
   */
  public static final int accessibility_custom_action_31 = 2131230782;

  public static final int accessibility_custom_action_4 = 2131230783;

  public static final int accessibility_custom_action_5 = 2131230784;

  public static final int accessibility_custom_action_6 = 2131230785;

  public static final int accessibility_custom_action_7 = 2131230786;

  public static final int accessibility_custom_action_8 = 2131230787;

  public static final int accessibility_custom_action_9 = 2131230788;

  public static final int accessorIcon = 2131230789;

  /**
   * action0 is 2131230790 and action_bar is 2131230793. The two values between them, actionAnnuler
   * and actionValider, sit in the second group. Digit 0 (48) sorts below A (65), A below V (86),
   * and V below underscore (95), which fixes the order 790, 791, 792, 793.
   */
  public static final int action0 = 2131230790;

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

  public static final int actions = 2131230810;

  public static final int activity_chooser_view_content = 2131230811;

  /**
   * add (2131230812) and addDocumentFragment (2131230814) leave 2131230813 open for addDocument in
   * the second group. addDocument is a prefix of addDocumentFragment, so it takes the lower
   * number.
   */
  public static final int add = 2131230812;

  public static final int addDocumentFragment = 2131230814;

  /**
   * addVaccinationFragment is 2131230819. The four values before it, 2131230815 to 2131230818, go
   * to the addInfo names in the second group. Those names sort after addDocumentFragment and
   * before addV because I (73) is below V (86).
   */
  public static final int addVaccinationFragment = 2131230819;

  public static final int add_doc_fragment_container = 2131230822;

  public static final int add_doc_img = 2131230823;

  public static final int add_doc_or_vaccination_container = 2131230824;

  public static final int add_doc_title = 2131230825;

  public static final int add_document_navigation = 2131230826;

  public static final int add_vac_img = 2131230828;

  public static final int add_vac_title = 2131230829;

  /**
   * addressFragment (2131230831) sits between addressCancel (2131230830) and addressSave
   * (2131230832) from the second group. That is the order C, F, S.
   */
  public static final int addressFragment = 2131230831;

  public static final int administrationTypeBooster = 2131230834;

  public static final int administrationTypeInit = 2131230835;

  public static final int administrationTypeUnknown = 2131230836;

  public static final int alertTitle = 2131230837;

  public static final int all = 2131230838;

  public static final int always = 2131230842;

  public static final int async = 2131230843;

  public static final int authChangePasswordFragment = 2131230844;

  public static final int authChangePasswordValidateFragment = 2131230845;

  public static final int auth_navigation_xml = 2131230846;

  public static final int authorTitle = 2131230848;

  /**
   * auto is 2131230850 and back is 2131230854. The three autoComplete names in the second group
   * fill 2131230851 to 2131230853, since the bare prefix auto sorts before any longer name that
   * starts with it.
   */
  public static final int auto = 2131230850;

  public static final int back = 2131230854;

  public static final int barrier = 2131230856;

  public static final int beginning = 2131230857;

  public static final int blocking = 2131230864;

  public static final int bottom = 2131230865;

  public static final int btCvaFilterMonth = 2131230869;

  public static final int btCvaFilterPathology = 2131230870;

  public static final int btHrFilterCat = 2131230873;

  public static final int btHrFilterMonth = 2131230874;

  /**
   * btn_document_retry (2131230898) comes after btn_access_retry (2131230897) from the second
   * group. The seven btn names with a capital letter after btn take 2131230890 to 2131230896,
   * because uppercase letters sort below underscore.
   */
  public static final int btn_document_retry = 2131230898;

  public static final int buttonPanel = 2131230899;

  public static final int cameraPickerFragment = 2131230902;

  public static final int camera_navigation = 2131230904;

  public static final int camera_root = 2131230905;

  public static final int cancel_action = 2131230909;

  public static final int cancel_button = 2131230910;

  public static final int cardInfo = 2131230913;

  public static final int cardInfo2 = 2131230914;

  public static final int cardTitle = 2131230925;

  public static final int cardView = 2131230926;

  /**
   * center, center_horizontal and center_vertical are 2131230929 to 2131230931. The next value,
   * cguSwitch (2131230932), comes from the second group because g (103) is below h (104) in chains
   * (2131230933).
   */
  public static final int center = 2131230929;

  public static final int center_horizontal = 2131230930;

  public static final int center_vertical = 2131230931;

  public static final int chains = 2131230933;

  public static final int checkbox = 2131230934;

  public static final int checked = 2131230935;

  public static final int chip = 2131230936;

  public static final int chip1 = 2131230937;

  public static final int chip2 = 2131230938;

  public static final int chip3 = 2131230939;

  public static final int chip_group = 2131230940;

  public static final int chronometer = 2131230941;

  public static final int clear_text = 2131230944;

  public static final int clip_horizontal = 2131230946;

  public static final int clip_vertical = 2131230947;

  /**
   * closeDmpFragment (2131230950) follows closeButton (2131230948) and closeDmpButton (2131230949)
   * from the second group. B sorts before D, and closeDmpB before closeDmpF, which fixes the order
   * 948, 949, 950.
   */
  public static final int closeDmpFragment = 2131230950;

  public static final int collapseActionView = 2131230951;

  public static final int confirm_button = 2131230953;

  public static final int connectUpdatePassword = 2131230954;

  public static final int constraintLayout = 2131230955;

  public static final int constraintLayout2 = 2131230956;

  public static final int constraintLayout3 = 2131230957;

  public static final int constraintLayout4 = 2131230958;

  public static final int constraintLayout5 = 2131230959;

  public static final int contactListFragment = 2131230961;

  public static final int contactUpdateCard = 2131230963;

  public static final int contactUpdateFragment = 2131230964;

  public static final int content = 2131230966;

  public static final int contentPanel = 2131230968;

  public static final int continue_button = 2131230969;

  public static final int coordinatesCard = 2131230970;

  public static final int coordinator = 2131230971;

  /**
   * createProfileFragment (2131230972) is unrelated by value to CreateProfileFragment
   * (2131230729), even though the names share their letters. Any lookup that folds case would
   * merge two distinct numbers.
   */
  public static final int createProfileFragment = 2131230972;

  public static final int custom = 2131230973;

  public static final int customPanel = 2131230974;

  public static final int cut = 2131230975;

  /**
   * cvaDetailFragment (2131230983) and cvaDetailInfo (2131230984) sit inside a run of cvaDetail
   * names. The rest of that run lies in the second group, from 2131230976 to 2131230990. Only the
   * two here sort between cvaDetailDate and cvaDetailInfoTitle.
   */
  public static final int cvaDetailFragment = 2131230983;

  public static final int cvaDetailInfo = 2131230984;

  public static final int cvaFilterFragment = 2131230991;

  public static final int cvaFilterTitle = 2131230992;

  public static final int cvaFragment = 2131230993;

  public static final int cva_navigation = 2131230995;

  public static final int dateGroup = 2131230996;

  public static final int dateTitle = 2131230998;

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

  public static final int dimensions = 2131231010;

  public static final int direct = 2131231011;

  public static final int disableHome = 2131231012;

  public static final int divider = 2131231014;

  public static final int divider2 = 2131231015;

  public static final int divider3 = 2131231016;

  public static final int dmpCardView = 2131231017;

  public static final int docTypeGroup = 2131231020;

  public static final int docTypeTitle = 2131231021;

  public static final int docTypeValue = 2131231022;

  /**
   * documentDetailsFragment and documentDetailsFragment2 are 2131231028 and 2131231029. As with
   * the other numbered pairs, the unsuffixed name takes the lower value.
   */
  public static final int documentDetailsFragment = 2131231028;

  public static final int documentDetailsFragment2 = 2131231029;

  public static final int documentDetailsVersionBlock = 2131231037;

  public static final int documentDetailsVersionTitle = 2131231040;

  public static final int documentFilterCategoryTitle = 2131231045;

  public static final int documentFilterFragment = 2131231046;

  public static final int documentFilterTitle = 2131231047;

  /**
   * documentFragmentContainer (2131231048) and document_fragment_container (2131231053) are
   * separate fields five apart. They differ in case and underscores, and a reference that uses the
   * wrong spelling yields the other number.
   */
  public static final int documentFragmentContainer = 2131231048;

  public static final int documentInfo = 2131231049;

  public static final int documentViewFragment = 2131231052;

  public static final int document_fragment_container = 2131231053;

  public static final int documentsFragment = 2131231054;

  public static final int documents_navigation = 2131231055;

  public static final int dropdown_menu = 2131231056;

  public static final int editDocumentFragment = 2131231057;

  public static final int edit_query = 2131231062;

  public static final int emailFragment = 2131231064;

  /**
   * emergencyTextView (2131231075) closes a run of emergency names. The others, emergencyBlock
   * through emergencyProgressBar, take 2131231066 to 2131231074 in the second group, because T
   * (84) is above every capital those names use after emergency.
   */
  public static final int emergencyTextView = 2131231075;

  public static final int end = 2131231077;

  public static final int endDateGroup = 2131231078;

  public static final int end_padder = 2131231080;

  public static final int ensAttachedFragment = 2131231082;

  public static final int enterAlways = 2131231083;

  public static final int enterAlwaysCollapsed = 2131231084;

  public static final int etVaccinationComment = 2131231100;

  public static final int etVaccinationLotNumber = 2131231102;

  public static final int etVaccinator = 2131231104;

  public static final int exitUntilCollapsed = 2131231105;

  public static final int expand_activities_button = 2131231106;

  public static final int expanded_menu = 2131231107;

  public static final int fade = 2131231108;

  public static final int fill = 2131231109;

  public static final int fillCenter = 2131231110;

  public static final int fillEnd = 2131231111;

  public static final int fillStart = 2131231112;

  public static final int fill_horizontal = 2131231113;

  public static final int fill_vertical = 2131231114;

  public static final int filled = 2131231115;

  public static final int filterButton = 2131231117;

  public static final int firstAccessAsAdultFragment = 2131231120;

  public static final int firstAccessListFragment = 2131231121;

  public static final int fitCenter = 2131231123;

  public static final int fitEnd = 2131231124;

  public static final int fitStart = 2131231125;

  public static final int fitToContents = 2131231126;

  public static final int fixed = 2131231127;

  public static final int floating = 2131231129;

  public static final int forever = 2131231130;

  /**
   * fragment_container (2131231131) and fragment_container_view_tag (2131231132) are adjacent
   * because the first is a prefix of the second.
   */
  public static final int fragment_container = 2131231131;

  public static final int fragment_container_view_tag = 2131231132;

  public static final int front = 2131231133;

  public static final int ghost_view = 2131231134;

  public static final int ghost_view_holder = 2131231135;

  public static final int glide_custom_view_target_tag = 2131231136;

  /**
   * globalToProfileChooser (2131231137) and globalToStandardLogin (2131231138) come before
   * global_toImagePreview (2131231139). Uppercase T sorts below underscore, so the camel-case
   * names take the lower values.
   */
  public static final int globalToProfileChooser = 2131231137;

  public static final int globalToStandardLogin = 2131231138;

  public static final int global_toImagePreview = 2131231139;

  public static final int gone = 2131231140;

  public static final int group_divider = 2131231141;

  public static final int groups = 2131231142;

  public static final int guideline = 2131231143;

  public static final int guideline2 = 2131231144;

  public static final int guideline6 = 2131231145;

  public static final int guideline7 = 2131231146;

  /**
   * healthWorkerFragment2 is 2131231148 and hideable is 2131231161. The twelve values 2131231149
   * through 2131231160 belong to the helped and helping names in the second group, since hel sorts
   * between hea and hid.
   */
  public static final int healthWorkerFragment = 2131231147;

  public static final int healthWorkerFragment2 = 2131231148;

  public static final int hideable = 2131231161;

  public static final int home = 2131231162;

  public static final int homeAsUp = 2131231163;

  /**
   * homeFragment (2131231164) precedes home_navigation (2131231165) because uppercase F is below
   * underscore. homeAsUp (2131231163) precedes both because A is below F.
   */
  public static final int homeFragment = 2131231164;

  public static final int home_navigation = 2131231165;

  /**
   * hrDetailsFragment (2131231170) is preceded by hrDate, hrDeliveredByCard and hrDeliveredByTitle
   * from the second group (2131231167 to 2131231169). Dat sorts before Del, and Del before Det.
   */
  public static final int hrDetailsFragment = 2131231170;

  public static final int hrDetailsTitle = 2131231171;

  public static final int hrDocumentViewFragment = 2131231172;

  public static final int hrFilterFragment = 2131231173;

  public static final int hrFilterTitle = 2131231174;

  public static final int hrFragment = 2131231175;

  public static final int hrInfo = 2131231178;

  public static final int icon = 2131231191;

  public static final int icon_group = 2131231192;

  public static final int identityUpdateCard = 2131231193;

  public static final int ifRoom = 2131231194;

  public static final int image = 2131231196;

  public static final int imageCva = 2131231197;

  public static final int imagePreviewFragment = 2131231199;

  public static final int imageRefund = 2131231200;

  public static final int imageView2 = 2131231201;

  public static final int imagepwdValidate = 2131231202;

  public static final int info = 2131231204;

  public static final int infoContentTextView = 2131231205;

  public static final int infoSettings = 2131231207;

  /**
   * infoTitleTextView is 2131231208 and invisible is 2131231245. All 36 values between them,
   * 2131231209 to 2131231244, are in the second group: infoTrusted, the 31 inputLayout names,
   * introBtnFinish and the three introIndicator names. 1209 plus 36 reaches 1245.
   */
  public static final int infoTitleTextView = 2131231208;

  public static final int invisible = 2131231245;

  public static final int italic = 2131231246;

  public static final int item_touch_helper_previous_elevation = 2131231247;

  public static final int labeled = 2131231252;

  public static final int largeLabel = 2131231253;

  public static final int launchscreen_logo = 2131231254;

  public static final int launchscreen_title = 2131231255;

  public static final int left = 2131231268;

  /**
   * line1 (2131231275) and line3 (2131231276) are consecutive even though the suffixes skip a
   * number. Values follow the list of names, not the digits inside them.
   */
  public static final int line1 = 2131231275;

  public static final int line3 = 2131231276;

  public static final int linearLayout = 2131231277;

  public static final int linearLayout3 = 2131231278;

  public static final int linearLayoutActionmail = 2131231279;

  public static final int linearLayoutActions = 2131231280;

  public static final int linearLayoutActiontel = 2131231281;

  public static final int linearLayoutActiontelfix = 2131231282;

  public static final int listMode = 2131231284;

  public static final int list_item = 2131231285;

  public static final int loading = 2131231286;

  public static final int logo = 2131231288;

  public static final int logout = 2131231289;

  public static final int masked = 2131231291;

  public static final int mdp_validate_info = 2131231293;

  public static final int media_actions = 2131231295;

  public static final int middle = 2131231297;

  public static final int middleGuideline = 2131231298;

  public static final int mini = 2131231299;

  public static final int mixed = 2131231300;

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

  public static final int myConnect = 2131231329;

  public static final int nav_controller_view_tag = 2131231330;

  /**
   * nav_host_container (2131231331) sorts before nav_host_fragment_container (2131231332) because
   * c (99) is below f (102) at the first differing character.
   */
  public static final int nav_host_container = 2131231331;

  public static final int nav_host_fragment_container = 2131231332;

  public static final int navigation_header_container = 2131231333;

  public static final int nestedScrollView = 2131231334;

  /**
   * never (2131231335) and none (2131231339) sit four apart. newFlag (2131231336) from the second
   * group and newTextView and noScroll here fill the gap.
   */
  public static final int never = 2131231335;

  public static final int newTextView = 2131231337;

  public static final int noScroll = 2131231338;

  public static final int none = 2131231339;

  public static final int normal = 2131231340;

  public static final int notification_background = 2131231341;

  public static final int notification_main_column = 2131231342;

  public static final int notification_main_column_container = 2131231343;

  /**
   * off (2131231344) and on (2131231345) are adjacent, since f (102) sorts below n (110) after the
   * shared o.
   */
  public static final int off = 2131231344;

  public static final int on = 2131231345;

  public static final int onboarding_description_one = 2131231346;

  public static final int onboarding_description_three = 2131231347;

  public static final int onboarding_description_two = 2131231348;

  public static final int otpChoiceFragment = 2131231349;

  public static final int otpExpiredFragment = 2131231350;

  public static final int otpSendFragment = 2131231351;

  public static final int outline = 2131231352;

  public static final int packed = 2131231353;

  public static final int parallax = 2131231354;

  public static final int parent = 2131231355;

  public static final int parentPanel = 2131231356;

  public static final int parent_matrix = 2131231357;

  public static final int passwordOrIdForgotten = 2131231358;

  public static final int password_toggle = 2131231359;

  public static final int peekHeight = 2131231360;

  public static final int percent = 2131231361;

  public static final int phoneFragment = 2131231363;

  public static final int pin = 2131231366;

  public static final int professionTitle = 2131231367;

  public static final int profileChooserFragment = 2131231369;

  public static final int progress_circular = 2131231372;

  public static final int progress_horizontal = 2131231373;

  public static final int pswValidateInfo = 2131231374;

  public static final int radio = 2131231377;

  public static final int rbEmail = 2131231378;

  public static final int rbSMS = 2131231379;

  /**
   * resultSerchPsFragment (2131231389) lies between resendOtpButton (2131231388) and
   * resultsRecyclerView (2131231390), both in the second group. Uppercase S (83) sorts below
   * lowercase s (115), so resultS comes before results.
   */
  public static final int resultSerchPsFragment = 2131231389;

  public static final int rgOtp = 2131231391;

  public static final int right = 2131231392;

  public static final int right_icon = 2131231393;

  public static final int right_side = 2131231394;

  public static final int rounded = 2131231396;

  public static final int row_index_key = 2131231397;

  public static final int save_non_transition_alpha = 2131231399;

  public static final int save_overlay_view = 2131231400;

  public static final int scale = 2131231401;

  public static final int screen = 2131231402;

  public static final int scroll = 2131231403;

  public static final int scrollIndicatorDown = 2131231404;

  public static final int scrollIndicatorUp = 2131231405;

  public static final int scrollView = 2131231406;

  public static final int scrollable = 2131231407;

  public static final int searchPsFragment = 2131231408;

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

  public static final int sectionTitle = 2131231420;

  public static final int select_dialog_listview = 2131231421;

  public static final int selected = 2131231422;

  /**
   * settingsFragment (2131231423) and settings_navigation (2131231424) follow the same pattern as
   * other pairs split by case and underscore: uppercase F sorts below underscore.
   */
  public static final int settingsFragment = 2131231423;

  public static final int settings_navigation = 2131231424;

  public static final int shortcut = 2131231425;

  public static final int showCustom = 2131231426;

  public static final int showHome = 2131231427;

  public static final int showTitle = 2131231428;

  public static final int skipCollapsed = 2131231429;

  public static final int slide = 2131231430;

  public static final int smallLabel = 2131231431;

  public static final int snackbar_action = 2131231432;

  public static final int snackbar_text = 2131231433;

  public static final int snap = 2131231434;

  public static final int snapMargins = 2131231435;

  public static final int space = 2131231436;

  public static final int spacer = 2131231437;

  public static final int split_action_bar = 2131231438;

  public static final int spread = 2131231439;

  public static final int spread_inside = 2131231440;

  public static final int src_atop = 2131231441;

  public static final int src_in = 2131231442;

  public static final int src_over = 2131231443;

  public static final int standard = 2131231444;

  /**
   * standardLoginFragment (2131231445) is followed by start (2131231446). standard is a prefix of
   * standardLoginFragment, so standard (2131231444) comes first of the three.
   */
  public static final int standardLoginFragment = 2131231445;

  public static final int start = 2131231446;

  public static final int status_bar_latest_event_content = 2131231448;

  public static final int stretch = 2131231449;

  public static final int structureFragment = 2131231451;

  public static final int submenuarrow = 2131231452;

  public static final int submit_area = 2131231453;

  public static final int subtitle = 2131231454;

  /**
   * switchLayout (2131231460) sits inside a run of switch names that otherwise lies in the second
   * group, 2131231455 to 2131231463. switchL falls after switchInfoEmail and before
   * switchMaskDocument.
   */
  public static final int switchLayout = 2131231460;

  public static final int tabMode = 2131231464;

  public static final int tab_image = 2131231465;

  public static final int tab_title = 2131231466;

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

  public static final int text = 2131231477;

  public static final int text2 = 2131231478;

  public static final int textEnd = 2131231479;

  public static final int textSpacerNoButtons = 2131231480;

  public static final int textSpacerNoTitle = 2131231481;

  public static final int textStart = 2131231482;

  public static final int textView2 = 2131231483;

  public static final int textView22 = 2131231484;

  public static final int textView3 = 2131231485;

  public static final int textView4 = 2131231486;

  public static final int textView5 = 2131231487;

  public static final int textView6 = 2131231488;

  public static final int textView7 = 2131231489;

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

  /**
   * The names from toAccessRights to toUpdatePseudo take 35 consecutive values, 2131231503 through
   * 2131231537, with nothing from the second group in between. No other name sorts among them.
   */
  public static final int toAccessRights = 2131231503;

  public static final int toAddress = 2131231504;

  public static final int toCGU = 2131231505;

  public static final int toChangePassword = 2131231506;

  public static final int toChangePasswordValidate = 2131231507;

  public static final int toCloseDmp = 2131231508;

  public static final int toContact = 2131231509;

  public static final int toCreateProfile = 2131231510;

  public static final int toDocumentDetails = 2131231511;

  public static final int toDocumentFilter = 2131231512;

  public static final int toEditDocument = 2131231513;

  public static final int toEmail = 2131231514;

  public static final int toEnsAttached = 2131231515;

  public static final int toFaq = 2131231516;

  public static final int toFilters = 2131231517;

  public static final int toFirstAccessAsAdult = 2131231518;

  public static final int toFirstAccessList = 2131231519;

  public static final int toFullScreen = 2131231520;

  public static final int toHealthWorker = 2131231521;

  public static final int toHrFullScreen = 2131231522;

  public static final int toImagePreview = 2131231523;

  public static final int toInfoAlert = 2131231524;

  public static final int toManageMyConnect = 2131231525;

  public static final int toOtpChoice = 2131231526;

  public static final int toOtpExpired = 2131231527;

  public static final int toOtpSend = 2131231528;

  public static final int toPasswordOrIdForgotten = 2131231529;

  public static final int toPhone = 2131231530;

  public static final int toResult = 2131231531;

  public static final int toSearchPs = 2131231532;

  public static final int toStandardLogin = 2131231533;

  public static final int toStructure = 2131231534;

  public static final int toUpdateContact = 2131231535;

  public static final int toUpdatePassword = 2131231536;

  public static final int toUpdatePseudo = 2131231537;

  /**
   * to_cvaDetailFragment (2131231538) comes right after toUpdatePseudo (2131231537). Underscore
   * (95) is above every uppercase letter, so the underscored to_ names all follow the camel-case
   * to names.
   */
  public static final int to_cvaDetailFragment = 2131231538;

  public static final int to_cvaFilterFragment = 2131231539;

  public static final int to_cvaFragment = 2131231540;

  public static final int to_healthWorkerFragment = 2131231541;

  public static final int to_hrDetailsFragment = 2131231542;

  public static final int to_hrFilterFragment = 2131231543;

  public static final int to_hrFragment = 2131231544;

  /**
   * to_updateVaccinationFragment (2131231545) ends the to_ run. toggleGroup (2131231546) in the
   * second group and toolbarView here follow it, because g and o are above underscore.
   */
  public static final int to_updateVaccinationFragment = 2131231545;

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
   * tv1 is 2131231562 and tvConfidentialite is 2131231571. The eight values in between, 2131231563
   * to 2131231570, are tvAddress through tvCondifentInfo in the second group. Digit 1 (49) sorts
   * below every letter, so tv1 comes first.
   */
  public static final int tv1 = 2131231562;

  public static final int tvConfidentialite = 2131231571;

  public static final int tvConfidentialityInfo = 2131231572;

  public static final int tvHealthWorkerBody = 2131231584;

  /**
   * tvRecyclerEmpty (2131231619) is preceded by tvQuestion (2131231618) and followed by
   * tvRefundRetry (2131231620). Rec sorts below Ref because c is below f.
   */
  public static final int tvRecyclerEmpty = 2131231619;

  /**
   * tv_profile_chooser (2131231631) follows tv_header (2131231630), and both follow
   * tv_first_access_as_adult_button (2131231629). typeSpinner (2131231632) then comes next because
   * y (121) is above underscore.
   */
  public static final int tv_profile_chooser = 2131231631;

  public static final int typeTitle = 2131231633;

  public static final int unchecked = 2131231634;

  public static final int uniform = 2131231635;

  public static final int unlabeled = 2131231636;

  public static final int up = 2131231637;

  public static final int updateCard = 2131231638;

  public static final int updatePhoneCard = 2131231639;

  /**
   * updateProfilePseudoFragment (2131231641) follows updatePhoneTitle (2131231640) from the second
   * group, since Ph sorts below Pr.
   */
  public static final int updateProfilePseudoFragment = 2131231641;

  public static final int useLogo = 2131231642;

  public static final int vaccinationInfo = 2131231644;

  public static final int video = 2131231649;

  public static final int view_offset_helper = 2131231651;

  public static final int visible = 2131231652;

  public static final int visible_removing_fragment_view_tag = 2131231653;

  /**
   * withText (2131231656) and withinBounds (2131231657) come after webViewCGU (2131231655) from
   * the second group. Uppercase T (84) sorts below lowercase i (105), so withText takes the lower
   * value.
   */
  public static final int withText = 2131231656;

  public static final int withinBounds = 2131231657;

  public static final int wrap = 2131231658;

  /**
   * wrap_content, at 2131231659, is the largest number in the first group. It leaves 16251988
   * below the int maximum of 2147483647, so the values here are positive and cannot overflow when
   * compared.
   */
  public static final int wrap_content = 2131231659;

  /**
   * Start of the second group, which repeats the character-code ordering on its own.
   * accessListRecyclerView takes 2131230753, the value skipped between accessListFragment and
   * accessRightsFragment in the first group. With 562 fields in the first group and 378 here, the
   * 940 names match the 940 integers from 2131230720 through 2131231659, so any duplicate would
   * leave some integer in that span unused.
   */
  public static final int accessListRecyclerView = 2131230753;

  /**
   * actionAnnuler (2131230791) and actionValider (2131230792) fill the gap between action0 and
   * action_bar in the first group.
   */
  public static final int actionAnnuler = 2131230791;

  public static final int actionValider = 2131230792;

  /**
   * addDocument (2131230813) is one below addDocumentFragment in the first group. A name that is a
   * prefix of another always takes the smaller number in this scheme.
   */
  public static final int addDocument = 2131230813;

  public static final int addInfoAdresse = 2131230815;

  public static final int addInfoMail = 2131230816;

  public static final int addInfoTel = 2131230817;

  public static final int addInfoTelFix = 2131230818;

  /**
   * add_doc (2131230820) and add_doc_choice (2131230821) come just before
   * add_doc_fragment_container (2131230822) in the first group. c sorts below f after add_doc_,
   * and the bare add_doc precedes both.
   */
  public static final int add_doc = 2131230820;

  public static final int add_doc_choice = 2131230821;

  /**
   * add_vac (2131230827) is followed by add_vac_img and add_vac_title (2131230828, 2131230829) in
   * the first group. add_document_navigation (2131230826) precedes it because o is below v.
   */
  public static final int add_vac = 2131230827;

  public static final int addressCancel = 2131230830;

  public static final int addressSave = 2131230832;

  public static final int administrationType = 2131230833;

  public static final int allowedProgressBar = 2131230839;

  public static final int allowedPsEmpty = 2131230840;

  public static final int allowedRecyclerView = 2131230841;

  public static final int authorSpinner = 2131230847;

  public static final int authorsList = 2131230849;

  /**
   * The three autoComplete names take 2131230851 to 2131230853, between auto (2131230850) and back
   * (2131230854) in the first group. Civility, Job and Tie follow C, J, T order.
   */
  public static final int autoCompleteCivility = 2131230851;

  public static final int autoCompleteJob = 2131230852;

  public static final int autoCompleteTie = 2131230853;

  public static final int backButton = 2131230855;

  public static final int blockCancel = 2131230858;

  public static final int blockPsButton = 2131230859;

  public static final int blockSearch = 2131230860;

  public static final int blockedProgressBar = 2131230861;

  public static final int blockedPsEmpty = 2131230862;

  public static final int blockedRecyclerView = 2131230863;

  public static final int bottomAppBar = 2131230866;

  public static final int btChoosePic = 2131230867;

  public static final int btChoosePicSetting = 2131230868;

  public static final int btCvaRetry = 2131230871;

  public static final int btHealthWorkerRetry = 2131230872;

  public static final int btLastAccessRetry = 2131230875;

  public static final int btLastAccessShowMore = 2131230876;

  public static final int btLastDocRetry = 2131230877;

  public static final int btLastDocShowMore = 2131230878;

  public static final int btMedecinTraitantRetry = 2131230879;

  public static final int btMedicalSynthesisRetry = 2131230880;

  /**
   * btPass is 2131230881. The bt names with an uppercase third letter run from 2131230867 to
   * 2131230889 across both groups. btCvaFilterMonth, btCvaFilterPathology, btHrFilterCat and
   * btHrFilterMonth in the first group sit inside that range.
   */
  public static final int btPass = 2131230881;

  public static final int btRefundRetry = 2131230882;

  public static final int btRemovePic = 2131230883;

  public static final int btRemovePicSetting = 2131230884;

  public static final int btTakePic = 2131230885;

  public static final int btTakePicSetting = 2131230886;

  public static final int btUpdatePassword = 2131230887;

  public static final int btUpdatePseudo = 2131230888;

  public static final int btValidate = 2131230889;

  /**
   * The btn names with an uppercase fourth letter run from btnAddProfile (2131230890) to
   * btnValidate (2131230896). btn_access_retry (2131230897) follows because underscore sorts above
   * uppercase.
   */
  public static final int btnAddProfile = 2131230890;

  public static final int btnCall = 2131230891;

  public static final int btnCancel = 2131230892;

  public static final int btnConnect = 2131230893;

  public static final int btnContinue = 2131230894;

  public static final int btnRemoveProfile = 2131230895;

  public static final int btnValidate = 2131230896;

  public static final int btn_access_retry = 2131230897;

  public static final int buttonValidate = 2131230900;

  public static final int cameraOverlay = 2131230901;

  public static final int cameraView = 2131230903;

  public static final int cancel = 2131230906;

  public static final int cancelAddVaccination = 2131230907;

  public static final int cancelButton = 2131230908;

  public static final int captureButton = 2131230911;

  public static final int card = 2131230912;

  public static final int cardLastAccess = 2131230915;

  public static final int cardLastAccessBody = 2131230916;

  public static final int cardLastAccessEmergency = 2131230917;

  public static final int cardLastAccessTitle = 2131230918;

  public static final int cardLastDoc1 = 2131230919;

  public static final int cardLastDoc2 = 2131230920;

  public static final int cardLastDoc3 = 2131230921;

  public static final int cardMedicalSynthesis = 2131230922;

  public static final int cardPhoto = 2131230923;

  public static final int cardPseudo = 2131230924;

  public static final int cardViewCva = 2131230927;

  public static final int cardViewRefund = 2131230928;

  /**
   * cguSwitch (2131230932) sits between center_vertical (2131230931) and chains (2131230933) in
   * the first group. Its value depends on those neighbours, not on where it is declared.
   */
  public static final int cguSwitch = 2131230932;

  public static final int clearFilter = 2131230942;

  public static final int clearFilters = 2131230943;

  public static final int clic_doc = 2131230945;

  public static final int closeButton = 2131230948;

  public static final int closeDmpButton = 2131230949;

  public static final int compressionTextView = 2131230952;

  public static final int contactCancel = 2131230960;

  public static final int contactSave = 2131230962;

  public static final int container = 2131230965;

  public static final int contentLayout = 2131230967;

  /**
   * cvaDetailAdministrationRoute through cvaDetailDate take 2131230976 to 2131230982. The next two
   * values go to cvaDetailFragment and cvaDetailInfo in the first group. The run then resumes here
   * with cvaDetailInfoTitle at 2131230985.
   */
  public static final int cvaDetailAdministrationRoute = 2131230976;

  public static final int cvaDetailAdministrationSite = 2131230977;

  public static final int cvaDetailAdministrationType = 2131230978;

  public static final int cvaDetailAuthorCard = 2131230979;

  public static final int cvaDetailAuthorTitle = 2131230980;

  public static final int cvaDetailComment = 2131230981;

  public static final int cvaDetailDate = 2131230982;

  public static final int cvaDetailInfoTitle = 2131230985;

  public static final int cvaDetailLotNumber = 2131230986;

  public static final int cvaDetailPathology = 2131230987;

  public static final int cvaDetailUpdate = 2131230988;

  public static final int cvaDetailVaccinatorCard = 2131230989;

  public static final int cvaDetailVaccinatorTitle = 2131230990;

  public static final int cvaRecyclerView = 2131230994;

  public static final int dateHeader = 2131230997;

  public static final int dateTv = 2131230999;

  public static final int disconnection_button = 2131231013;

  public static final int docIcon = 2131231018;

  public static final int docTitle = 2131231019;

  public static final int documentDateTitle = 2131231023;

  public static final int documentDateValue = 2131231024;

  public static final int documentDetailsAuthorTitle = 2131231025;

  public static final int documentDetailsConfidentialiteInformation = 2131231026;

  public static final int documentDetailsConfidentialiteTitle = 2131231027;

  public static final int documentDetailsImageView = 2131231030;

  public static final int documentDetailsNote = 2131231031;

  public static final int documentDetailsPdfView = 2131231032;

  public static final int documentDetailsSuppressionInfo = 2131231033;

  public static final int documentDetailsTextView = 2131231034;

  public static final int documentDetailsTitle = 2131231035;

  public static final int documentDetailsValidatorTitle = 2131231036;

  public static final int documentDetailsVersionDate = 2131231038;

  public static final int documentDetailsVersionSpinner = 2131231039;

  /**
   * documentDetailsWebView (2131231041) follows documentDetailsVersionTitle (2131231040) in the
   * first group. Ve sorts below We, and documentDetailsVersionBlock (2131231037) precedes
   * documentDetailsVersionDate here.
   */
  public static final int documentDetailsWebView = 2131231041;

  public static final int documentEndDateTitle = 2131231042;

  public static final int documentEndDateValue = 2131231043;

  public static final int documentFilterCategorySpinner = 2131231044;

  public static final int documentTypeTitle = 2131231050;

  public static final int documentTypeValue = 2131231051;

  public static final int editInfoAdresse = 2131231058;

  public static final int editInfoMail = 2131231059;

  public static final int editInfoTel = 2131231060;

  public static final int editInfoTelFix = 2131231061;

  public static final int emailCancel = 2131231063;

  public static final int emailSave = 2131231065;

  /**
   * The emergency names here run from emergencyBlock (2131231066) to emergencyProgressBar
   * (2131231074) without a break. emergencyTextView (2131231075) in the first group comes directly
   * after them.
   */
  public static final int emergencyBlock = 2131231066;

  public static final int emergencyContact1 = 2131231067;

  public static final int emergencyContact2 = 2131231068;

  public static final int emergencyContact3 = 2131231069;

  public static final int emergencyContactAdd = 2131231070;

  public static final int emergencyContactEmpty = 2131231071;

  public static final int emergencyContactErrorView = 2131231072;

  public static final int emergencyContactRefresh = 2131231073;

  public static final int emergencyProgressBar = 2131231074;

  public static final int emptyView = 2131231076;

  public static final int endDateTextView = 2131231079;

  public static final int ensAppButton = 2131231081;

  public static final int errorLayout = 2131231085;

  public static final int esErrorLayout = 2131231086;

  public static final int etCountry = 2131231087;

  public static final int etDocumentDate = 2131231088;

  public static final int etDocumentJoint = 2131231089;

  public static final int etDocumentNote = 2131231090;

  public static final int etDocumentTitle = 2131231091;

  public static final int etFirstName = 2131231092;

  public static final int etLastName = 2131231093;

  public static final int etLogin = 2131231094;

  public static final int etNewPassword = 2131231095;

  public static final int etNewPasswordConfirm = 2131231096;

  public static final int etOldPassword = 2131231097;

  public static final int etPassword = 2131231098;

  public static final int etUsername = 2131231099;

  public static final int etVaccinationDate = 2131231101;

  public static final int etVaccinationTitle = 2131231103;

  public static final int filterAuthorSpinner = 2131231116;

  public static final int filterProfessionSpinner = 2131231118;

  public static final int filterSave = 2131231119;

  public static final int firstConnexionPart = 2131231122;

  public static final int flashButton = 2131231128;

  /**
   * helpedContactAdd starts the twelve helped and helping values, 2131231149 to 2131231160. They
   * fill the gap between healthWorkerFragment2 (2131231148) and hideable (2131231161) in the first
   * group. helped sorts before helping because e is below i.
   */
  public static final int helpedContactAdd = 2131231149;

  public static final int helpedContactEmpty = 2131231150;

  public static final int helpedContactErrorView = 2131231151;

  public static final int helpedContactLayout = 2131231152;

  public static final int helpedContactRefresh = 2131231153;

  public static final int helpedProgressBar = 2131231154;

  public static final int helpingContactAdd = 2131231155;

  public static final int helpingContactEmpty = 2131231156;

  public static final int helpingContactErrorView = 2131231157;

  public static final int helpingContactLayout = 2131231158;

  public static final int helpingContactRefresh = 2131231159;

  public static final int helpingProgressBar = 2131231160;

  /**
   * hrAdditionalInfo (2131231166) follows home_navigation (2131231165) in the first group. hr
   * sorts above ho, and uppercase A is the lowest letter after hr.
   */
  public static final int hrAdditionalInfo = 2131231166;

  public static final int hrDate = 2131231167;

  public static final int hrDeliveredByCard = 2131231168;

  public static final int hrDeliveredByTitle = 2131231169;

  public static final int hrHospitalizationLocationCard = 2131231176;

  public static final int hrHospitalizationLocationTitle = 2131231177;

  public static final int hrLabel = 2131231179;

  public static final int hrPerformedAtCard = 2131231180;

  public static final int hrPerformedAtTitle = 2131231181;

  public static final int hrPerformedByCard = 2131231182;

  public static final int hrPerformedByTitle = 2131231183;

  public static final int hrPerformedDuringHospitalization = 2131231184;

  public static final int hrPrescriptedAtCard = 2131231185;

  public static final int hrPrescriptedAtTitle = 2131231186;

  public static final int hrPrescriptedByCard = 2131231187;

  public static final int hrPrescriptedByTitle = 2131231188;

  public static final int hrQuantity = 2131231189;

  public static final int hrRecyclerView = 2131231190;

  public static final int ilAuthUsername = 2131231195;

  public static final int imagePreview = 2131231198;

  public static final int importTextView = 2131231203;

  public static final int infoLegal = 2131231206;

  public static final int infoTrusted = 2131231209;

  /**
   * The 31 inputLayout names here are one unbroken run, 2131231210 through 2131231240. Their order
   * is by character code, so inputLayoutCellPhone precedes inputLayoutCity because e (101) is
   * below i (105).
   */
  public static final int inputLayoutCellPhone = 2131231210;

  public static final int inputLayoutCity = 2131231211;

  public static final int inputLayoutCivility = 2131231212;

  public static final int inputLayoutCountry = 2131231213;

  public static final int inputLayoutDateDocument = 2131231214;

  public static final int inputLayoutDateVaccination = 2131231215;

  public static final int inputLayoutEmail = 2131231216;

  public static final int inputLayoutEmailConfirm = 2131231217;

  public static final int inputLayoutFirstName = 2131231218;

  public static final int inputLayoutJob = 2131231219;

  public static final int inputLayoutJoinDocument = 2131231220;

  public static final int inputLayoutLandPhone = 2131231221;

  public static final int inputLayoutLastName = 2131231222;

  public static final int inputLayoutLogin = 2131231223;

  public static final int inputLayoutLotNumber = 2131231224;

  public static final int inputLayoutNewPassword = 2131231225;

  public static final int inputLayoutNewPasswordConfirm = 2131231226;

  public static final int inputLayoutNoteDocument = 2131231227;

  public static final int inputLayoutOldPassword = 2131231228;

  public static final int inputLayoutOtp = 2131231229;

  public static final int inputLayoutPassword = 2131231230;

  public static final int inputLayoutStreet = 2131231231;

  public static final int inputLayoutStreetComplement = 2131231232;

  public static final int inputLayoutTie = 2131231233;

  public static final int inputLayoutTieOther = 2131231234;

  public static final int inputLayoutTitleDocument = 2131231235;

  public static final int inputLayoutTitleVaccination = 2131231236;

  public static final int inputLayoutUsername = 2131231237;

  public static final int inputLayoutVaccinationComment = 2131231238;

  public static final int inputLayoutVaccinator = 2131231239;

  public static final int inputLayoutZipcode = 2131231240;

  public static final int introBtnFinish = 2131231241;

  /**
   * introIndicator0, introIndicator1 and introIndicator2 take 2131231242 to 2131231244. Here digit
   * order and text order agree because each suffix is a single digit.
   */
  public static final int introIndicator0 = 2131231242;

  public static final int introIndicator1 = 2131231243;

  public static final int introIndicator2 = 2131231244;

  public static final int ivPhotoIcon = 2131231248;

  public static final int ivPhotoIconSetting = 2131231249;

  public static final int ivProfile = 2131231250;

  public static final int ivProfileSetting = 2131231251;

  public static final int layoutAuth = 2131231256;

  public static final int layoutCva = 2131231257;

  public static final int layoutHeader = 2131231258;

  public static final int layoutImagePreview = 2131231259;

  public static final int layoutLastAccess = 2131231260;

  public static final int layoutLastDoc = 2131231261;

  public static final int layoutMedecinTraitant = 2131231262;

  public static final int layoutPhone = 2131231263;

  public static final int layoutPhoneConfirm = 2131231264;

  public static final int layoutPhoto = 2131231265;

  public static final int layoutRefund = 2131231266;

  public static final int layoutSetting = 2131231267;

  public static final int legalContact = 2131231269;

  public static final int legalContactAdd = 2131231270;

  public static final int legalContactEmpty = 2131231271;

  public static final int legalContactErrorView = 2131231272;

  public static final int legalContactRefresh = 2131231273;

  public static final int legalProgressBar = 2131231274;

  public static final int linearLayoutContactMethod = 2131231283;

  public static final int loginButton = 2131231287;

  public static final int maskIcon = 2131231290;

  public static final int maskedBlock = 2131231292;

  public static final int medecinTraitantRecyclerView = 2131231294;

  public static final int message = 2131231296;

  /**
   * modify_button (2131231301) falls between mixed (2131231300) and month_grid (2131231302) in the
   * first group. d (100) sorts below n (110) after the shared mo.
   */
  public static final int modify_button = 2131231301;

  public static final int newFlag = 2131231336;

  public static final int phoneCancel = 2131231362;

  public static final int phoneSaveButton = 2131231364;

  public static final int photoTextView = 2131231365;

  public static final int professionTv = 2131231368;

  public static final int profileImage = 2131231370;

  public static final int profilePhoto = 2131231371;

  public static final int quitFullScreen = 2131231375;

  public static final int quitSearchResults = 2131231376;

  public static final int receiveButton = 2131231380;

  public static final int recyclerContent = 2131231381;

  public static final int recyclerProfileChooser = 2131231382;

  public static final int recyclerSetting = 2131231383;

  /**
   * The four removeInfo names take 2131231384 to 2131231387, just below resendOtpButton
   * (2131231388). rem sorts before res because m is below s.
   */
  public static final int removeInfoAdresse = 2131231384;

  public static final int removeInfoMail = 2131231385;

  public static final int removeInfoTel = 2131231386;

  public static final int removeInfoTelFix = 2131231387;

  public static final int resendOtpButton = 2131231388;

  public static final int resultsRecyclerView = 2131231390;

  public static final int root = 2131231395;

  public static final int saveFilter = 2131231398;

  public static final int startDateTextView = 2131231447;

  public static final int structureContainer = 2131231450;

  /**
   * switchBlock through switchSaveId span 2131231455 to 2131231463. Only 2131231460 goes to
   * switchLayout in the first group, so an ordering check must take both groups into account.
   */
  public static final int switchBlock = 2131231455;

  public static final int switchDoctor = 2131231456;

  public static final int switchDocumentConfident = 2131231457;

  public static final int switchEmergencyAccess = 2131231458;

  public static final int switchInfoEmail = 2131231459;

  public static final int switchMaskDocument = 2131231461;

  public static final int switchMaskedAccess = 2131231462;

  public static final int switchSaveId = 2131231463;

  public static final int toggleGroup = 2131231546;

  public static final int trustedContact = 2131231556;

  public static final int trustedContactAdd = 2131231557;

  public static final int trustedContactEmpty = 2131231558;

  public static final int trustedContactErrorView = 2131231559;

  public static final int trustedContactRefresh = 2131231560;

  public static final int trustedProgressBar = 2131231561;

  /**
   * tvAddress (2131231563) and tvAdress (2131231564) are separate fields one apart. Two d
   * characters sort before dr only at the fourth letter of the suffix, where d (100) is below r
   * (114).
   */
  public static final int tvAddress = 2131231563;

  public static final int tvAdress = 2131231564;

  public static final int tvAuthInfo = 2131231565;

  public static final int tvBirthday = 2131231566;

  public static final int tvBlockInfo = 2131231567;

  public static final int tvBody = 2131231568;

  public static final int tvCancel = 2131231569;

  public static final int tvCondifentInfo = 2131231570;

  public static final int tvCvaRetry = 2131231573;

  public static final int tvCvaTitle = 2131231574;

  public static final int tvDMPCreatedBy = 2131231575;

  public static final int tvDMPopenDate = 2131231576;

  public static final int tvDoctorAccessInfo = 2131231577;

  public static final int tvEmergencyAccess = 2131231578;

  public static final int tvError = 2131231579;

  public static final int tvFirstAccess = 2131231580;

  public static final int tvFirstAccessDetail = 2131231581;

  public static final int tvFirstName = 2131231582;

  public static final int tvForgottenPassword = 2131231583;

  public static final int tvINSC = 2131231585;

  public static final int tvInfoAdresse = 2131231586;

  public static final int tvInfoCurrentUser = 2131231587;

  public static final int tvInfoMail = 2131231588;

  public static final int tvInfoPassOrIdForgotten = 2131231589;

  public static final int tvInfoTel = 2131231590;

  public static final int tvInfoTelFix = 2131231591;

  public static final int tvLastAccessBody = 2131231592;

  public static final int tvLastAccessTitle = 2131231593;

  public static final int tvLastDocBody = 2131231594;

  public static final int tvLastDocTitle = 2131231595;

  public static final int tvMaskedAccess = 2131231596;

  public static final int tvMedecinTraitantBody = 2131231597;

  public static final int tvMedecinTraitantTitle = 2131231598;

  public static final int tvMedicalSynthesisBody = 2131231599;

  public static final int tvMethodDisclaimer = 2131231600;

  public static final int tvMinor = 2131231601;

  /**
   * tvNIR (2131231602) and tvNIRLabel (2131231603) are adjacent, with the prefix first. tvName
   * (2131231604) follows because uppercase I (73) is below lowercase a (97).
   */
  public static final int tvNIR = 2131231602;

  public static final int tvNIRLabel = 2131231603;

  public static final int tvName = 2131231604;

  public static final int tvNoCodeReceived = 2131231605;

  public static final int tvNoDMPText = 2131231606;

  public static final int tvNotification = 2131231607;

  public static final int tvOpenOrActivated = 2131231608;

  public static final int tvPhone = 2131231609;

  public static final int tvPhoneTitle = 2131231610;

  public static final int tvPhotoName = 2131231611;

  public static final int tvPhotoNameSetting = 2131231612;

  public static final int tvPhotoTitle = 2131231613;

  public static final int tvProfileName = 2131231614;

  public static final int tvProfilePlaceholder = 2131231615;

  public static final int tvPseudo = 2131231616;

  public static final int tvPseudoTitle = 2131231617;

  public static final int tvQuestion = 2131231618;

  public static final int tvRefundRetry = 2131231620;

  public static final int tvRefundTitle = 2131231621;

  public static final int tvSave = 2131231622;

  public static final int tvSaveInfo = 2131231623;

  public static final int tvSpeciality = 2131231624;

  public static final int tvStructure = 2131231625;

  public static final int tvTitle = 2131231626;

  public static final int tvUserId = 2131231627;

  public static final int tvWork = 2131231628;

  /**
   * tv_first_access_as_adult_button (2131231629) follows tvWork (2131231628). Every tv name with
   * an uppercase letter after tv comes before the underscored ones.
   */
  public static final int tv_first_access_as_adult_button = 2131231629;

  public static final int tv_header = 2131231630;

  public static final int typeSpinner = 2131231632;

  public static final int updatePhoneTitle = 2131231640;

  public static final int userInfoProgressBar = 2131231643;

  public static final int validateAddVaccination = 2131231645;

  public static final int validateButton = 2131231646;

  public static final int validateComponent = 2131231647;

  public static final int validatorCard = 2131231648;

  public static final int viewPhotoSetting = 2131231650;

  /**
   * webView (2131231654) and webViewCGU (2131231655) end the second group. The first group resumes
   * with withText at 2131231656 and finishes at wrap_content (2131231659). The highest value here,
   * 2131231655, is four below the overall maximum.
   */
  public static final int webView = 2131231654;

  public static final int webViewCGU = 2131231655;
}
