/*
 * Analytics event for an onboarding question being shown, carrying only its question code. It is
 * named onboarding_question_shown, maps POSTHOG to client_onboarding_question_shown and has a
 * systems list of FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingQuestionShownEvent extends Event {

    /**
     * Shares the question_code key with OnboardingQuestionAnsweredEvent, so the two events can be
     * matched by code.
     */
    @AnalyticsParam("question_code")
    private final String questionCode;

    // "onboarding_question_shown"
    public OnboardingQuestionShownEvent(String questionCode) {
        super(
                "onboarding_question_shown",
                MapsKt.mapOf(
                        TuplesKt.to(AnalyticsSystemType.POSTHOG, "client_onboarding_question_shown")
                ),
                CollectionsKt.listOf(
                        new AnalyticsSystemType[] {
                                AnalyticsSystemType.FIREBASE,
                                AnalyticsSystemType.POSTHOG
                        }
                ),
                null,
                8,
                null
        );
        this.questionCode = questionCode;
    }

    public final String getQuestionCode() {
        return this.questionCode;
    }
}
