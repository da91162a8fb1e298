/*
 * Drives the problem report form. First attach sets every text, hides the errors and the
 * screenshot, and then loads topics from the repository. The chosen topic, the comment and the
 * screenshot live in fields until submit validates them and sends them with the e-mail and phone.
 * The sending flag and the button and progress states stop double sends. Results arrive on the
 * main thread and are disposed with the presenter. Cancel, done and a successful send all leave
 * through the Coordinator.
 */
package ru.mibetec.client.ui.app_report.report

import com.zenberel.delivery.client.R
import logging.Logger
import model.ReportTopicItem
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.client.model.app_report.AppReportRepository
import schedulers.AppSchedulers

/**
 * The problem report form: the client picks a topic, describes the problem, may add a screenshot,
 * and sends it. A topic and a description are required; the client's e-mail and phone go with the
 * report so support can answer.
 */
class AppReportPresenter(
    private val repository: AppReportRepository,
    private val strings: StringProvider,
    private val coordinator: Coordinator,
    private val email: String?,
    private val phone: String?,
) : BaseMoxyPresenter<AppReportView>() {

    /**
     * What the form asks of the flow that holds it.
     */
    interface Coordinator {
        fun closeReport()
    }

    /**
     * Holds the last loaded topics; onTopicSelected reads the view's index against this list, so
     * the view must list titles in the same order.
     */
    private var topics: List<ReportTopicItem> = emptyList()
    private var topic: ReportTopicItem? = null
    private var comment: String = ""
    /**
     * The base64 image from setScreenshot; the repository only learns whether it is set, through
     * the flag for sending logs.
     */
    private var screenshot: String? = null
    /**
     * Set before a send and cleared in doFinally, so submit calls made during a send do nothing.
     */
    private var sending = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHeader(strings.getString(R.string.app_report_header))
        viewState.showSubtitle(strings.getString(R.string.app_report_subtitle))
        viewState.showDescription(strings.getString(R.string.app_report_choose_topic))
        viewState.setCommentHint(strings.getString(R.string.app_report_comment_hint))
        viewState.setSubmitButtonText(strings.getString(R.string.app_report_submit))
        viewState.setScreenshotButtonText(strings.getString(R.string.app_report_remove_screenshot))
        viewState.setSubmitButtonEnabled(true)
        viewState.setSubmitProgressVisible(false)
        viewState.hideTopicError()
        viewState.hideCommentError()
        viewState.hideScreenshotContainer()
        viewState.hideScreenshotButtonText()
        loadTopics()
    }

    private fun loadTopics() {
        repository.getTopics()
            .observeOn(AppSchedulers.mainThread())
            .subscribe({
                topics = it
                // The view gets titles only, and the index it reports back maps into topics.
                viewState.showTopics(it.map(ReportTopicItem::title))
            }, {
                Logger.log(it) { "Failed to load report topics" }
                viewState.showError(errorText(it))
            })
            .disposeOnDestroy()
    }

    fun onTopicSelected(index: Int) {
        // Any index outside topics is ignored: for example, 2 when two topics are loaded, or any
        // index before loading finishes.
        val selected = topics.getOrNull(index) ?: return
        topic = selected
        // The chosen title takes the place of the "choose a topic" prompt set on first attach.
        viewState.showDescription(selected.title)
        viewState.hideTopicError()
    }

    fun onCommentChanged(text: String) {
        comment = text
        // Typing clears the comment error at once, but the error comes back only on the next
        // submit.
        if (text.isNotBlank()) viewState.hideCommentError()
    }

    fun pickScreenshot() {
        viewState.openImagePicker()
    }

    fun setScreenshot(base64Image: String) {
        screenshot = base64Image
        viewState.showScreenshot(base64Image)
        viewState.showScreenshotContainer()
        viewState.showScreenshotButtonText()
    }

    fun removeScreenshot() {
        screenshot = null
        viewState.hideScreenshotContainer()
        viewState.hideScreenshotButtonText()
    }

    fun submit() {
        if (sending) return
        val selected = topic
        var valid = true
        if (selected == null) {
            valid = false
            viewState.showTopicError(strings.getString(R.string.app_report_topic_required))
            // Offers the list again when it is loaded, or retries loading when it is empty, for
            // example after the first load failed.
            if (topics.isNotEmpty()) viewState.showTopics(topics.map(ReportTopicItem::title)) else loadTopics()
        }
        if (comment.isBlank()) {
            valid = false
            viewState.showCommentError(strings.getString(R.string.app_report_comment_required))
        }
        // selected is checked again only so that it smart-casts to non-null below; valid already
        // covers it.
        if (!valid || selected == null) return

        sending = true
        viewState.setSubmitButtonEnabled(false)
        viewState.setSubmitProgressVisible(true)
        // Logs go with the report when the client attached a screenshot of the problem.
        repository.createReport(selected.id, comment.trim(), email, phone, screenshot != null)
            .observeOn(AppSchedulers.mainThread())
            .doFinally {
                // Runs after success or error, so the form is usable again even when the send
                // fails.
                sending = false
                viewState.setSubmitProgressVisible(false)
                viewState.setSubmitButtonEnabled(true)
            }
            .subscribe({
                coordinator.closeReport()
            }, {
                Logger.log(it) { "Failed to send the report" }
                viewState.showError(errorText(it))
            })
            .disposeOnDestroy()
    }

    fun cancel() {
        coordinator.closeReport()
    }

    fun done() {
        coordinator.closeReport()
    }

    private fun errorText(error: Throwable): String {
        // Only the first API error's type picks the text, by its name; other throwables, or an API
        // error with no types, fall back to the generic report error.
        val type = (error as? ApiException)?.apiErrors?.firstOrNull()?.type
        return type?.let { strings.getErrorText(it.name) } ?: strings.getString(R.string.app_report_error)
    }
}
