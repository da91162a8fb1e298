/*
 * Copies generated styleable arrays and their attribute indices into static fields. Each index is
 * a position in the array declared above it, so an index only means something when it is read
 * against its own array.
 */
package app.resources;

import com.zenberel.delivery.client.R;

/**
 * Attribute sets read by the fade behaviours, and the index of each attribute in its set.
 */
public abstract class StyleableIds {
    /**
     * Only the target-id index of this set is exposed here.
     */
    public static int[] fadeBehaviorTransmitterStyleable = R.styleable.FadeBehaviorTransmitter;
    public static int fadeBehaviorTransmitterTargetId = R.styleable.FadeBehaviorTransmitter_fadeTransmitTarget;

    /**
     * The start and end alpha and the start and end fraction are four indices into this one array.
     */
    public static int[] fadeLayoutBehaviorStyleable = R.styleable.FadeLayoutBehavior;
    public static int fadeLayoutStartAlpha = R.styleable.FadeLayoutBehavior_fadeStartAlpha;
    public static int fadeLayoutEndAlpha = R.styleable.FadeLayoutBehavior_fadeEndAlpha;
    public static int fadeLayoutStartFraction = R.styleable.FadeLayoutBehavior_fadeStartFraction;
    public static int fadeLayoutEndFraction = R.styleable.FadeLayoutBehavior_fadeEndFraction;
}
