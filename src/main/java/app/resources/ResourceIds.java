package app.resources;

public abstract class ResourceIds {
    /**
     * Not final, so any code can reassign this value at run time.
     */
    public static int iwtcenter = 2131427331;
}
