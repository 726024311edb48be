/*
 * Holds named int constants for layouts, each a hexadecimal literal beginning 0x7f0d; like the
 * drawable and string classes here, it has only static final fields and no behaviour.
 */
package app.resource;

/**
 * Used only by reading fields such as LayoutIds.abc_tooltip. Because each field is a compile-time
 * constant, readers copy the value at compile time and must be rebuilt when a value changes.
 */
public final class LayoutIds
{
    /**
     * The 28 abc_ fields take consecutive values from 0x7f0d0000 (2131558400 in decimal) to
     * 0x7f0d001b. Unlike the drawable and string runs, this one starts with a low half of zero.
     */
    public static final int abc_action_bar_title_item = 0x7f0d0000;
    public static final int abc_action_bar_up_container = 0x7f0d0001;
    public static final int abc_action_menu_item_layout = 0x7f0d0002;
    public static final int abc_action_menu_layout = 0x7f0d0003;
    public static final int abc_action_mode_bar = 0x7f0d0004;
    public static final int abc_action_mode_close_item_material = 0x7f0d0005;
    public static final int abc_activity_chooser_view = 0x7f0d0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static final int abc_alert_dialog_material = 0x7f0d0009;
    public static final int abc_alert_dialog_title_material = 0x7f0d000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static final int abc_dialog_title_material = 0x7f0d000c;
    public static final int abc_expanded_menu_layout = 0x7f0d000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static final int abc_list_menu_item_icon = 0x7f0d000f;
    public static final int abc_list_menu_item_layout = 0x7f0d0010;
    public static final int abc_list_menu_item_radio = 0x7f0d0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static final int abc_popup_menu_item_layout = 0x7f0d0013;
    public static final int abc_screen_content_include = 0x7f0d0014;
    public static final int abc_screen_simple = 0x7f0d0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static final int abc_screen_toolbar = 0x7f0d0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static final int abc_search_view = 0x7f0d0019;
    public static final int abc_select_dialog_material = 0x7f0d001a;
    public static final int abc_tooltip = 0x7f0d001b;
    /**
     * From here on, values are sparse: custom_dialog at 0x7f0d0032, then small groups such as
     * 0x7f0d00c1 and 0x7f0d00c2, so neighbouring fields often differ by more than one.
     */
    public static final int custom_dialog = 0x7f0d0032;
    public static final int notification_action = 0x7f0d00c1;
    public static final int notification_action_tombstone = 0x7f0d00c2;
    public static final int notification_template_custom_big = 0x7f0d00c9;
    public static final int notification_template_icon_group = 0x7f0d00ca;
    public static final int notification_template_part_chronometer = 0x7f0d00ce;
    public static final int notification_template_part_time = 0x7f0d00cf;
    public static final int select_dialog_item_material = 0x7f0d00eb;
    public static final int select_dialog_multichoice_material = 0x7f0d00ec;
    public static final int select_dialog_singlechoice_material = 0x7f0d00ed;
    /**
     * 0x7f0d0100 is the highest value in this class and the only layout constant whose low half
     * needs more than one byte.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0d0100;
}
