/*
 * Survey settings that Gson fills from the "nps_survey" object.
 */
package ru.mibetec.model.appconfig.server.local;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the server asks the net promoter survey after an order, and the survey asked.
 */
public class NpsSurveySettings {

    @SerializedName("is_enabled") private boolean enabled;
    @SerializedName("survey") private NpsSurvey surveyConfig;

    /**
     * True only when the flag is set and a survey is present, so whenever this returns true,
     * getSurveyConfig is non-null.
     */
    public boolean isEnabled() { return enabled && surveyConfig != null; }
    public NpsSurvey getSurveyConfig() { return surveyConfig; }
}
