/*
 * Decides what the migration popup shows and how it reacts, based on the popup's phase: ANNOUNCED,
 * AVAILABLE or REQUIRED. attachView fills the view from the MigrationPopup data, falling back to
 * string resources, and tracks a "showed" event for the phase. Button taps, back presses and drag
 * dismissals are mapped per phase to analytics events, store or chat navigation through the
 * listener, or dismissal. Dismissals by button or drag mark the popup as shown and call
 * onStartRouting. The listener must be attached by the fragment before these actions to have any
 * effect.
 */
package ru.mibetec.ui.migration_popup

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import androidx.core.content.ContextCompat
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.AnnouncedDismissEvent
import ru.mibetec.model.analytics.events.AvailableDismissEvent
import ru.mibetec.model.analytics.events.MigrationPopupAnnouncedShowedEvent
import ru.mibetec.model.analytics.events.MigrationPopupAvailableDownloadTappedEvent
import ru.mibetec.model.analytics.events.MigrationPopupAvailableShowedEvent
import ru.mibetec.model.analytics.events.MigrationPopupEvents
import ru.mibetec.model.analytics.events.MigrationPopupRequiredChatTappedEvent
import ru.mibetec.model.analytics.events.MigrationPopupRequiredDownloadTappedEvent
import ru.mibetec.model.analytics.events.MigrationPopupRequiredShowedEvent
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase
import ru.mibetec.model.migration_popup.MigrationPopupProvider
import ru.mibetec.model.migration_popup.local.MigrationPopup
import qi.BasePresenter
import ru.mibetec.base.strings.StringProvider
import core.AppContext

/**
 * Other phase values fall into empty else branches, so they get only the image and texts and no
 * button setup or analytics.
 */
class MigrationPopupPresenter(
    private val migrationPopup: MigrationPopup,
    private val migrationPopupProvider: MigrationPopupProvider,
    private val strings: StringProvider
) : BasePresenter<MigrationPopupView> {

    private var view: MigrationPopupView? = null
    private var listener: MigrationPopupListener? = null
    /**
     * The required-phase chat text is parsed from HTML once, on first use, and is then reused by
     * both attachView and onActionClick.
     */
    private val requiredButtonText: Lazy<FormattedText> = lazy {
        FormattedText(strings.getString(StringRes.migration_popup_required_button))
    }

    fun attachListener(migrationPopupListener: MigrationPopupListener) {
        listener = migrationPopupListener
    }

    /**
     * Each call reloads the image, resets the texts and fires the phase's showed event again.
     */
    override fun attachView(view: MigrationPopupView) {
        this.view = view
        view.loadImage(migrationPopup.imageUrl)
        val phase = migrationPopup.phase
        // Values from the popup win; the phase supplies resource fallbacks for a missing title or
        // description.
        val titleText = migrationPopup.title ?: strings.getString(phase.titleRes)
        val descriptionText = migrationPopup.description ?: strings.getString(phase.descriptionRes)
        view.setTexts(titleText, descriptionText)
        when (phase) {
            MigrationPopupPhase.ANNOUNCED -> {
                Analytics.track(MigrationPopupAnnouncedShowedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))
                view.setTitle(strings.getString(StringRes.migration_popup_announced_button))
                view.hideSubtitle()
            }

            MigrationPopupPhase.AVAILABLE -> {
                Analytics.track(MigrationPopupAvailableShowedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))
                view.setTitle(migrationPopup.primaryButtonText ?: strings.getString(StringRes.migration_popup_available_title))
                view.setSubtitle(migrationPopup.secondaryButtonText ?: strings.getString(StringRes.migration_popup_available_button))
            }

            MigrationPopupPhase.REQUIRED -> {
                view.showRequiredLayout()
                Analytics.track(MigrationPopupRequiredShowedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))

                view.setTitle(migrationPopup.primaryButtonText ?: strings.getString(StringRes.migration_popup_required_title))
                // A blank parsed chat text hides the secondary button; otherwise its styled text
                // becomes the button label.
                if (getRequiredText().text.isBlank()) {
                    view.hideSubtitle()
                } else {
                    view.setSubtitle(getRequiredText().text)
                }
            }

            else -> {}
        }
    }

    /**
     * Drag dismissals are tracked as DRAG only when isByUser is true, and only for ANNOUNCED and
     * AVAILABLE. REQUIRED is never tracked here.
     */
    fun dismissByDrag(isByUser: Boolean) {
        if (isByUser) {
            when (migrationPopup.phase) {
                MigrationPopupPhase.ANNOUNCED -> Analytics.track(
                    AnnouncedDismissEvent(
                        migrationPopupProvider.analyticsData(migrationPopup.phase),
                        MigrationPopupEvents.DismissType.DRAG
                    )
                )

                MigrationPopupPhase.AVAILABLE -> Analytics.track(
                    AvailableDismissEvent(
                        migrationPopupProvider.analyticsData(migrationPopup.phase),
                        MigrationPopupEvents.DismissType.DRAG
                    )
                )

                else -> {}
            }
        }
        // The popup is marked shown in every phase before routing continues, regardless of the
        // flag.
        migrationPopupProvider.markAsShown(migrationPopup)
        listener?.onStartRouting()
        // Requires an attached view; the non-null assertion throws if called after detachView.
        view!!.dismissPopup()
    }

    override fun detachView() {
        view = null
    }

    /**
     * ANNOUNCED closes the popup. AVAILABLE and REQUIRED only track the tap and open the store,
     * leaving the popup open.
     */
    fun onPrimaryClick() {
        when (migrationPopup.phase) {
            MigrationPopupPhase.ANNOUNCED -> dismissByButton()

            MigrationPopupPhase.AVAILABLE -> {
                Analytics.track(MigrationPopupAvailableDownloadTappedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))
                listener?.openStore()
            }

            MigrationPopupPhase.REQUIRED -> {
                Analytics.track(MigrationPopupRequiredDownloadTappedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))
                listener?.openStore()
            }

            else -> {}
        }
    }

    /**
     * Only REQUIRED uses the secondary button for chat; in every other phase it closes the popup
     * like a button dismissal.
     */
    fun onActionClick() {
        when (migrationPopup.phase) {
            MigrationPopupPhase.REQUIRED -> {
                Analytics.track(MigrationPopupRequiredChatTappedEvent(migrationPopupProvider.analyticsData(migrationPopup.phase)))
                val chatUrl = getRequiredText().url
                // Links containing "app-links" go to the in-app messenger; any other link is
                // opened as a plain URL.
                if (chatUrl.contains("app-links")) {
                    listener?.openMessenger(chatUrl)
                } else {
                    listener?.openUrl(chatUrl)
                }
            }

            else -> dismissByButton()
        }
    }

    /**
     * For REQUIRED, back closes the whole app. Otherwise the dialog is dismissed without marking
     * the popup as shown, tracking, or routing.
     */
    fun onBackPressed() {
        if (migrationPopup.phase == MigrationPopupPhase.REQUIRED) {
            view?.closeApp()
        } else {
            view?.dismissPopup()
        }
    }

    private fun getRequiredText(): FormattedText = requiredButtonText.value

    /**
     * Unlike a drag, the BUTTON dismissal is always tracked for ANNOUNCED and AVAILABLE before
     * routing and closing.
     */
    private fun dismissByButton() {
        migrationPopupProvider.markAsShown(migrationPopup)
        when (migrationPopup.phase) {
            MigrationPopupPhase.ANNOUNCED -> Analytics.track(
                AnnouncedDismissEvent(
                    migrationPopupProvider.analyticsData(migrationPopup.phase),
                    MigrationPopupEvents.DismissType.BUTTON
                )
            )

            MigrationPopupPhase.AVAILABLE -> Analytics.track(
                AvailableDismissEvent(
                    migrationPopupProvider.analyticsData(migrationPopup.phase),
                    MigrationPopupEvents.DismissType.BUTTON
                )
            )

            else -> {}
        }
        listener?.onStartRouting()
        view!!.dismissPopup()
    }

    /**
     * Модель для удобного парсинга текста с html разметкой
     */
    private class FormattedText(htmlText: String) {
        val text: CharSequence
        val url: String

        init {
            // Html.fromHtml turns anchors into URLSpans. Wrapping the result in a SpannableString
            // allows spans to be removed and added.
            val builder = SpannableString(Html.fromHtml(htmlText))
            val linkColor = ContextCompat.getColor(AppContext.context, ResIds.appearance_content_accent)
            // The whole text first gets the accent colour; link ranges are recoloured below.
            builder.setSpan(
                ForegroundColorSpan(linkColor),
                0, builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val accentColor = ContextCompat.getColor(AppContext.context, ResIds.appearance_content_dominant)
            // Each link span is replaced by a colour-only span, so the text keeps its look but is
            // no longer clickable. Its URL is still read below from the spans array.
            val spans = builder.getSpans(0, builder.length, URLSpan::class.java)
            spans.forEach { span ->
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)
                builder.removeSpan(span)
                builder.setSpan(
                    ForegroundColorSpan(accentColor),
                    start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The fallback link contains "app-links", so without a link in the text onActionClick
            // routes to the messenger.
            text = builder
            // Ссылка по умолчанию, если в тексте её нет
            url = spans.firstOrNull()?.url ?: "/app-links/chat"
        }
    }
}
