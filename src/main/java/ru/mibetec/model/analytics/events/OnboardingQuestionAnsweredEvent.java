/*
 * Analytics event for an onboarding answer, carrying the question code, the answer code and the
 * answer text. Its super call uses the name onboarding_question_answered, maps POSTHOG to
 * client_onboarding_question_answered and lists FIREBASE and POSTHOG.
 */
package ru.mibetec.model.analytics.events;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

import ru.mibetec.model.analytics.AnalyticsParam;
import ru.mibetec.model.analytics.systems.AnalyticsSystemType;

public final class OnboardingQuestionAnsweredEvent extends Event {

    @AnalyticsParam("question_code")
    private final String questionCode;

    @AnalyticsParam("answer_code")
    private final String answerCode;

    /**
     * The free answer text goes under the key answer, next to answer_code; the two are given
     * independently and neither is validated.
     */
    @AnalyticsParam("answer")
    private final String answer;

    // "onboarding_question_answered"
    public OnboardingQuestionAnsweredEvent(
            String questionCode,
            String answerCode,
            String answer
    ) {
        super(
                "onboarding_question_answered",
                MapsKt.mapOf(
                        TuplesKt.to(
                                AnalyticsSystemType.POSTHOG,
                                "client_onboarding_question_answered"
                        )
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
        // All three parameters are Strings, so order matters: a call with two of them swapped
        // still compiles.
        this.questionCode = questionCode;
        this.answerCode = answerCode;
        this.answer = answer;
    }

    public final String getAnswer() {
        return this.answer;
    }

    public final String getAnswerCode() {
        return this.answerCode;
    }

    public final String getQuestionCode() {
        return this.questionCode;
    }
}
