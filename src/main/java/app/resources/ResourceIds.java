package app.resources;

import com.zenberel.delivery.client.R;

public abstract class ResourceIds {
    /**
     * Not final, so any code can reassign this value at run time.
     */
    public static int iwtcenter = 2131427331;

    // named members the code reads
    public static int phoneNumberValidationActivityTitle = R.id.phoneNumberValidationActivityTitle;
    public static int dropdownViewLayout = R.layout.dropdown_view;
}
