/*
 * Exposes R.id values as static int fields of the same names, so code can refer to them as
 * ViewIds.x. The fields are not final, so they are filled in when the class first loads rather
 * than inlined where they are used. Code that assigns one of them changes it for every later
 * reader. Each referenced id must exist as a resource, or this class does not compile.
 */
package app.resources;

import com.zenberel.delivery.client.R;

/**
 * Ids of the views that the code looks up by these names.
 */
public abstract class ViewIds {
    /**
     * Names match the resource names one to one, camelCase or snake_case as each id is declared,
     * so renaming a view id means renaming its field here too.
     */
    public static int action_button = R.id.action_button;
    public static int app_report_container = R.id.app_report_container;
    public static int attachmentProgress = R.id.attachmentProgress;
    public static int attachment_name = R.id.attachment_name;
    public static int attachments_arrow = R.id.attachments_arrow;
    public static int attachments_container = R.id.attachments_container;
    public static int attachments_expandable = R.id.attachments_expandable;
    public static int attachments_header = R.id.attachments_header;
    public static int bottom_divider = R.id.bottom_divider;
    public static int comment_label = R.id.comment_label;
    public static int comment_text = R.id.comment_text;
    public static int contact_label = R.id.contact_label;
    public static int contact_link = R.id.contact_link;
    public static int contact_text = R.id.contact_text;
    public static int copy_location_button = R.id.copy_location_button;
    public static int countdown_label = R.id.countdown_label;
    public static int countdown_value = R.id.countdown_value;
    public static int counter_text = R.id.counter_text;
    public static int courier_map = R.id.courier_map;
    public static int date_time_text = R.id.date_time_text;
    public static int details_container = R.id.details_container;
    public static int dropoff_label = R.id.dropoff_label;
    public static int dropoff_text = R.id.dropoff_text;
    public static int footer_text = R.id.footer_text;
    public static int fragmentContainer = R.id.fragmentContainer;
    public static int instructions_label = R.id.instructions_label;
    public static int instructions_text = R.id.instructions_text;
    public static int location_container = R.id.location_container;
    public static int location_text = R.id.location_text;
    public static int note_label = R.id.note_label;
    public static int note_text = R.id.note_text;
    public static int open_map_button = R.id.open_map_button;
    public static int order_status_indicator = R.id.order_status_indicator;
    public static int pickup_label = R.id.pickup_label;
    public static int pickup_text = R.id.pickup_text;
    public static int profileContainer = R.id.profileContainer;
    public static int registration_container = R.id.registration_container;
    public static int status_icon = R.id.status_icon;
    public static int status_text = R.id.status_text;
    public static int title_text = R.id.title_text;
    public static int top_divider = R.id.top_divider;
}
