/*
 * Collects drawable-related int values as public static, non-final fields of an abstract class
 * that has no methods. Five lettered groups hold literal ints written in the source: upper, upper
 * Alt, lower, lower Alt and lower Two. A last group copies each value from an R.drawable member
 * when the class first initializes, and that member's name is the lower-case snake_case form of
 * the field's own name. Callers read the fields directly. The only shared state is the fields
 * themselves, which any code can reassign for every later reader.
 */
package app.resources;

import com.zenberel.delivery.client.R;

public abstract class DrawableIds {
  /**
   * The upper group runs A through Z, and each letter carries one literal that says nothing about
   * what the literal refers to.
   */
  public static int drawableUpperA = 2131231164;
  public static int drawableUpperB = 2131231171;
  public static int drawableUpperC = 2131231172;
  public static int drawableUpperD = 2131231176;
  public static int drawableUpperE = 2131231184;
  public static int drawableUpperF = 2131231185;
  public static int drawableUpperG = 2131231197;
  public static int drawableUpperH = 2131231201;
  public static int drawableUpperI = 2131231206;
  public static int drawableUpperJ = 2131231207;
  public static int drawableUpperK = 2131231208;
  public static int drawableUpperL = 2131231209;
  public static int drawableUpperM = 2131231210;
  public static int drawableUpperN = 2131231217;
  public static int drawableUpperO = 2131231218;
  public static int drawableUpperP = 2131231224;
  public static int drawableUpperQ = 2131231225;
  public static int drawableUpperR = 2131231228;
  public static int drawableUpperS = 2131231229;
  public static int drawableUpperT = 2131231232;
  public static int drawableUpperU = 2131231233;
  public static int drawableUpperV = 2131231236;
  public static int drawableUpperW = 2131231252;
  public static int drawableUpperX = 2131231264;
  public static int drawableUpperY = 2131231270;
  public static int drawableUpperZ = 2131231271;

  /**
   * Nothing in the code links drawableUpperAAlt to drawableUpperA beyond the name. Each Alt field
   * holds its own independent literal.
   */
  public static int drawableUpperAAlt = 2131231325;
  public static int drawableUpperBAlt = 2131231327;
  public static int drawableUpperCAlt = 2131231335;
  public static int drawableUpperDAlt = 2131231336;
  public static int drawableUpperEAlt = 2131231337;
  public static int drawableUpperFAlt = 2131231338;
  public static int drawableUpperGAlt = 2131231343;
  public static int drawableUpperHAlt = 2131231346;
  public static int drawableUpperIAlt = 2131231351;
  public static int drawableUpperJAlt = 2131231354;
  public static int drawableUpperKAlt = 2131231355;
  public static int drawableUpperLAlt = 2131231361;
  public static int drawableUpperMAlt = 2131231362;
  public static int drawableUpperNAlt = 2131231363;
  public static int drawableUpperOAlt = 2131231365;
  public static int drawableUpperPAlt = 2131231366;
  public static int drawableUpperQAlt = 2131231373;
  public static int drawableUpperRAlt = 2131231375;
  public static int drawableUpperSAlt = 2131231377;
  public static int drawableUpperTAlt = 2131231381;
  public static int drawableUpperUAlt = 2131231382;
  public static int drawableUpperVAlt = 2131231392;
  public static int drawableUpperWAlt = 2131231403;
  public static int drawableUpperXAlt = 2131231404;
  public static int drawableUpperYAlt = 2131231405;
  public static int drawableUpperZAlt = 2131231417;

  /**
   * The lower group runs A through Z, also as fixed literals, so unlike the copied group below
   * these stay as written if R.drawable is regenerated.
   */
  public static int drawableLowerA = 2131230846;
  public static int drawableLowerB = 2131230847;
  public static int drawableLowerC = 2131230870;
  public static int drawableLowerD = 2131230871;
  public static int drawableLowerE = 2131230872;
  public static int drawableLowerF = 2131230879;
  public static int drawableLowerG = 2131230917;
  public static int drawableLowerH = 2131230918;
  public static int drawableLowerI = 2131230975;
  public static int drawableLowerJ = 2131230976;
  public static int drawableLowerK = 2131231086;
  public static int drawableLowerL = 2131231098;
  public static int drawableLowerM = 2131231099;
  public static int drawableLowerN = 2131231100;
  public static int drawableLowerO = 2131231101;
  public static int drawableLowerP = 2131231119;
  public static int drawableLowerQ = 2131231120;
  public static int drawableLowerR = 2131231121;
  public static int drawableLowerS = 2131231123;
  public static int drawableLowerT = 2131231130;
  public static int drawableLowerU = 2131231142;
  public static int drawableLowerV = 2131231144;
  public static int drawableLowerW = 2131231145;
  public static int drawableLowerX = 2131231150;
  public static int drawableLowerY = 2131231156;
  public static int drawableLowerZ = 2131231160;

  /**
   * As in the upper Alt group, each lower Alt field is independent of its unsuffixed namesake.
   */
  public static int drawableLowerAAlt = 2131231272;
  public static int drawableLowerBAlt = 2131231273;
  public static int drawableLowerCAlt = 2131231276;
  public static int drawableLowerDAlt = 2131231277;
  public static int drawableLowerEAlt = 2131231279;
  public static int drawableLowerFAlt = 2131231280;
  public static int drawableLowerGAlt = 2131231281;
  public static int drawableLowerHAlt = 2131231282;
  public static int drawableLowerIAlt = 2131231283;
  public static int drawableLowerJAlt = 2131231284;
  public static int drawableLowerKAlt = 2131231285;
  public static int drawableLowerLAlt = 2131231286;
  public static int drawableLowerMAlt = 2131231287;
  public static int drawableLowerNAlt = 2131231288;
  public static int drawableLowerOAlt = 2131231289;
  public static int drawableLowerPAlt = 2131231291;
  public static int drawableLowerQAlt = 2131231293;
  public static int drawableLowerRAlt = 2131231302;
  public static int drawableLowerSAlt = 2131231303;
  public static int drawableLowerTAlt = 2131231306;
  public static int drawableLowerUAlt = 2131231315;
  public static int drawableLowerVAlt = 2131231317;
  public static int drawableLowerWAlt = 2131231318;
  public static int drawableLowerXAlt = 2131231319;
  public static int drawableLowerYAlt = 2131231320;
  public static int drawableLowerZAlt = 2131231321;

  /**
   * The Two group stops at K, so only eleven lower letters have a Two variant, and referencing
   * drawableLowerLTwo or any later letter will not compile.
   */
  public static int drawableLowerATwo = 2131231418;
  public static int drawableLowerBTwo = 2131231419;
  public static int drawableLowerCTwo = 2131231424;
  public static int drawableLowerDTwo = 2131231425;
  public static int drawableLowerETwo = 2131231426;
  public static int drawableLowerFTwo = 2131231432;
  public static int drawableLowerGTwo = 2131231434;
  public static int drawableLowerHTwo = 2131231437;
  public static int drawableLowerITwo = 2131231451;
  public static int drawableLowerJTwo = 2131231637;
  public static int drawableLowerKTwo = 2131231682;

    // named members the code reads
    public static int AUTORICKSHAW_SELECTED = R.drawable.autorickshaw_selected;
    /**
     * Six names (AUTORICKSHAW, MINIVAN, PICKUP, PORTER, TRUCK and VAN) each have a _SELECTED and
     * an _UNSELECTED field, and each reads a distinct R.drawable member. Upper-case field names
     * map to lower-case member names, so AUTORICKSHAW_UNSELECTED reads autorickshaw_unselected.
     */
    public static int AUTORICKSHAW_UNSELECTED = R.drawable.autorickshaw_unselected;
    public static int MINIVAN_SELECTED = R.drawable.minivan_selected;
    public static int MINIVAN_UNSELECTED = R.drawable.minivan_unselected;
    /**
     * The capital O exists only in the field names: the R.drawable members are order_bike,
     * order_single_truck and order_truck.
     */
    public static int Order_bike = R.drawable.order_bike;
    public static int Order_single_truck = R.drawable.order_single_truck;
    public static int Order_truck = R.drawable.order_truck;
    public static int PICKUP_SELECTED = R.drawable.pickup_selected;
    public static int PICKUP_UNSELECTED = R.drawable.pickup_unselected;
    public static int PORTER_SELECTED = R.drawable.porter_selected;
    public static int PORTER_UNSELECTED = R.drawable.porter_unselected;
    public static int TRUCK_SELECTED = R.drawable.truck_selected;
    public static int TRUCK_UNSELECTED = R.drawable.truck_unselected;
    public static int VAN_SELECTED = R.drawable.van_selected;
    public static int VAN_UNSELECTED = R.drawable.van_unselected;
    /**
     * From here, camelCase fields read snake_case members; for example, addressIndexBackground
     * reads address_index_background. A text search for one spelling will not find the other.
     */
    public static int addressIndexBackground = R.drawable.address_index_background;
    public static int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static int backArrow = R.drawable.back_arrow;
    /**
     * bgFabActive, fabActive, fabActiveIcon and fabEnabledBackground each read a different
     * R.drawable member, so swapping one for another changes which value a caller gets.
     */
    public static int bgFabActive = R.drawable.bg_fab_active;
    public static int bgFabInactive = R.drawable.bg_fab_inactive;
    public static int card = R.drawable.card;
    public static int chooseOnMapIcon = R.drawable.choose_on_map_icon;
    /**
     * This field is already snake_case, so it shares its exact name with its R.drawable member.
     */
    public static int courier_avatar_placeholder = R.drawable.courier_avatar_placeholder;
    /**
     * cvvCompleteIcon and cvvIncompleteIcon are separate fields, and callers choose between them.
     */
    public static int cvvCompleteIcon = R.drawable.cvv_complete_icon;
    public static int cvvIncompleteIcon = R.drawable.cvv_incomplete_icon;
    public static int fabActive = R.drawable.fab_active;
    public static int fabActiveIcon = R.drawable.fab_active_icon;
    public static int fabDisabledBackground = R.drawable.fab_disabled_background;
    public static int fabEnabledBackground = R.drawable.fab_enabled_background;
    public static int fabInactive = R.drawable.fab_inactive;
    public static int fabInactiveIcon = R.drawable.fab_inactive_icon;
    /**
     * fabLoading and fabLoadingIcon read fab_loading and fab_loading_icon respectively; they are
     * not aliases.
     */
    public static int fabLoading = R.drawable.fab_loading;
    public static int fabLoadingIcon = R.drawable.fab_loading_icon;
    /**
     * icBack, backArrow above and navigationBackIcon below read three distinct members.
     */
    public static int icBack = R.drawable.ic_back;
    public static int icChat = R.drawable.ic_chat;
    public static int icConference = R.drawable.ic_conference;
    public static int icNewOrder = R.drawable.ic_new_order;
    public static int icOrders = R.drawable.ic_orders;
    /**
     * icPasswordHidden and passwordHiddenIcon copy different R.drawable members, as do the two
     * Visible fields, so the two spellings are not interchangeable.
     */
    public static int icPasswordHidden = R.drawable.ic_password_hidden;
    public static int icPasswordVisible = R.drawable.ic_password_visible;
    public static int icProfile = R.drawable.ic_profile;
    /**
     * The lower snake_case fields from ic_alert through ic_visit_arrow_white match their
     * R.drawable names exactly.
     */
    public static int ic_alert = R.drawable.ic_alert;
    public static int ic_location_pin_side = R.drawable.ic_location_pin_side;
    public static int ic_phone = R.drawable.ic_phone;
    public static int ic_status_active = R.drawable.ic_status_active;
    public static int ic_status_finished = R.drawable.ic_status_finished;
    public static int ic_status_waiting = R.drawable.ic_status_waiting;
    /**
     * The three visit-arrow fields read three separate members: ic_visit_arrow,
     * ic_visit_arrow_done and ic_visit_arrow_white.
     */
    public static int ic_visit_arrow = R.drawable.ic_visit_arrow;
    public static int ic_visit_arrow_done = R.drawable.ic_visit_arrow_done;
    public static int ic_visit_arrow_white = R.drawable.ic_visit_arrow_white;
    /**
     * icon_point_small_border keeps its R.drawable spelling, as do point_marker_active and
     * point_marker_inactive below.
     */
    public static int icon_point_small_border = R.drawable.icon_point_small_border;
    public static int legalEntity = R.drawable.legal_entity;
    public static int locationPermissionImage = R.drawable.location_permission_image;
    /**
     * mastercard and paymentMastercard are separate fields that read separate members, and the
     * same holds for visa and paymentVisa and for upi and paymentUpi.
     */
    public static int mastercard = R.drawable.mastercard;
    public static int navigationBackIcon = R.drawable.navigation_back_icon;
    public static int notificationPermissionImage = R.drawable.notification_permission_image;
    public static int orderDetailIcon = R.drawable.order_detail_icon;
    public static int order_courier_icon = R.drawable.order_courier_icon;
    public static int passwordHiddenIcon = R.drawable.password_hidden_icon;
    public static int passwordVisibleIcon = R.drawable.password_visible_icon;
    /**
     * The payment fields read members prefixed payment_, while card, legalEntity, mastercard, upi,
     * visa and wallet read unprefixed ones.
     */
    public static int paymentCard = R.drawable.payment_card;
    public static int paymentCash = R.drawable.payment_cash;
    public static int paymentLegalEntity = R.drawable.payment_legal_entity;
    public static int paymentMastercard = R.drawable.payment_mastercard;
    public static int paymentUpi = R.drawable.payment_upi;
    public static int paymentVisa = R.drawable.payment_visa;
    public static int photoPlaceholder = R.drawable.photo_placeholder;
    public static int photoViewIcon = R.drawable.photo_view_icon;
    public static int point_marker_active = R.drawable.point_marker_active;
    public static int point_marker_inactive = R.drawable.point_marker_inactive;
    /**
     * Status icons exist under two spellings: statusWaitingIcon here and ic_status_waiting above
     * read different members.
     */
    public static int statusClosedIcon = R.drawable.status_closed_icon;
    public static int statusInProgressIcon = R.drawable.status_in_progress_icon;
    public static int statusWaitingIcon = R.drawable.status_waiting_icon;
    /**
     * submitDisabledBackground and submitEnabledBackground form a pair like fabDisabledBackground
     * and fabEnabledBackground, but each reads its own R.drawable member.
     */
    public static int submitDisabledBackground = R.drawable.submit_disabled_background;
    public static int submitEnabledBackground = R.drawable.submit_enabled_background;
    public static int upi = R.drawable.upi;
    public static int visa = R.drawable.visa;
    /**
     * visitedAddressIndexBackground reads a different member from addressIndexBackground and from
     * visitedAddressIndexIcon.
     */
    public static int visitedAddressIndexBackground = R.drawable.visited_address_index_background;
    public static int visitedAddressIndexIcon = R.drawable.visited_address_index_icon;
    /**
     * Like every copied field, wallet takes its value once, when the class initializes. A later
     * reassignment of the field affects every reader that reads it afterward.
     */
    public static int wallet = R.drawable.wallet;
}
