/*
 * Commands that the app report screen's presenter sends to its view: texts, submit button state,
 * topic and comment errors, the screenshot area and the image picker. Moxy keeps the latest
 * @AddToEndSingle call of each method and replays those calls to a recreated view. A @OneExecution
 * call runs once on the attached view and is not replayed.
 */
package ru.mibetec.client.ui.app_report.report

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface AppReportView : MvpView {
    @AddToEndSingle fun showHeader(text: String)
    @AddToEndSingle fun showSubtitle(text: String)
    @AddToEndSingle fun showDescription(text: String)
    @AddToEndSingle fun setCommentHint(text: String)
    @AddToEndSingle fun setSubmitButtonText(text: String)
    @AddToEndSingle fun setSubmitButtonEnabled(enabled: Boolean)
    @AddToEndSingle fun setSubmitProgressVisible(visible: Boolean)
    @OneExecution fun showTopics(topics: List<String>)
    @AddToEndSingle fun showTopicError(text: String)
    @AddToEndSingle fun hideTopicError()
    @AddToEndSingle fun showCommentError(text: String)
    @AddToEndSingle fun hideCommentError()
    /**
     * Not replayed, so recreating the screen does not open the picker again.
     */
    @OneExecution fun openImagePicker()
    @AddToEndSingle fun showScreenshot(base64Image: String)
    @AddToEndSingle fun showScreenshotContainer()
    @AddToEndSingle fun hideScreenshotContainer()
    @AddToEndSingle fun setScreenshotButtonText(text: String)
    @AddToEndSingle fun showScreenshotButtonText()
    @AddToEndSingle fun hideScreenshotButtonText()
    @OneExecution fun showError(text: String)
}
