// Stand-in for the Adjust SDK (not served by any registry).
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerName;
    public String network;
    public String campaign;
}
