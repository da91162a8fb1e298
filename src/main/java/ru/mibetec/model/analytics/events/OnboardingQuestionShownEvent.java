package ru.mibetec.model.analytics.events;

import kotlin.collections.l0_2;
import kotlin.collections.r_2;
import kotlin.o_2;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingQuestionShownEvent extends Event {

    /**
     * Uses the same key, question_code, as the answered event, and the value is stored unchecked.
     */
    @AnalyticsParam("question_code")
    private final String questionCode;

    // "onboarding_question_shown"
    public OnboardingQuestionShownEvent(String questionCode) {
        // POSTHOG gets "client_onboarding_question_shown". As with the answered event, the targets
        // are FIREBASE and POSTHOG.
        super(
                "onboarding_question_shown",
                l0_2.f(
                        o_2.a(AnalyticsSystemType.POSTHOG, "client_onboarding_question_shown")
                ),
                r_2.o(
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
