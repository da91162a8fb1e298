/*
 * A plain holder that Gson fills from the survey JSON. It has no constructor logic and no
 * defaults, so each field is null when its key is absent.
 */
package ru.mibetec.model.appconfig.server.local;

import com.google.gson.annotations.SerializedName;

/**
 * The net promoter survey the server asks after an order: a question answered with a score from 0
 * to 10.
 */
public class NpsSurvey {

    @SerializedName("id") private String id;
    @SerializedName("question") private String question;
    @SerializedName("low_score_label") private String lowScoreLabel;
    @SerializedName("high_score_label") private String highScoreLabel;

    public String getId() { return id; }
    public String getQuestion() { return question; }
    public String getLowScoreLabel() { return lowScoreLabel; }
    public String getHighScoreLabel() { return highScoreLabel; }
}
