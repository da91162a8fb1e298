// View state of AppReportView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.client.ui.app_report.report;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements AppReportView so the presenter can call it whether or not a view is attached. Each
 * method follows one order: build the command, let its strategy store it, call the attached views,
 * then let the strategy drop what isn't kept. AddToEndSingleStrategy keeps only the latest call
 * per method name; OneExecutionStateStrategy keeps a call only until it has run once.
 */
public class AppReportView$$State extends MvpViewState<AppReportView> implements AppReportView {
    @Override
    public void showHeader(String text) {
        ShowHeaderCommand command = new ShowHeaderCommand(text);
        // The strategy records the command before any view sees it, so the command is kept even
        // when no view is attached.
        viewCommands.beforeApply(command);
        // With no view, the command waits and runs when one attaches; afterApply is skipped
        // because nothing has applied the command yet.
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly; command.apply is used only when stored commands
        // are replayed.
        for (AppReportView view : views) {
            view.showHeader(text);
        }
        // afterApply lets OneExecutionStateStrategy drop a command that has now run, while
        // AddToEndSingleStrategy commands stay for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void showSubtitle(String text) {
        // Set only on first attach, and the single stored copy serves every view that attaches
        // later.
        ShowSubtitleCommand command = new ShowSubtitleCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showSubtitle(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDescription(String text) {
        // Called on first attach and again for each chosen topic; only the latest is kept, so a
        // reattached view shows the chosen title, not the prompt.
        ShowDescriptionCommand command = new ShowDescriptionCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showDescription(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setCommentHint(String text) {
        SetCommentHintCommand command = new SetCommentHintCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.setCommentHint(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitButtonText(String text) {
        SetSubmitButtonTextCommand command = new SetSubmitButtonTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.setSubmitButtonText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitButtonEnabled(boolean enabled) {
        // The presenter sends false, then true, around each send; only the latest value is kept,
        // so a view attaching after a send sees the button enabled.
        SetSubmitButtonEnabledCommand command = new SetSubmitButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.setSubmitButtonEnabled(enabled);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitProgressVisible(boolean visible) {
        // Always changed alongside the button's enabled state, in the opposite value; each keeps
        // its own latest entry, so replay restores both.
        SetSubmitProgressVisibleCommand command = new SetSubmitProgressVisibleCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.setSubmitProgressVisible(visible);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTopics(List<String> topics) {
        // Runs only once, so a view that reattaches, for example after rotation, doesn't open the
        // topic list again; if no view was attached, the list is shown once on the next attach.
        ShowTopicsCommand command = new ShowTopicsCommand(topics);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showTopics(topics);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showTopicError(String text) {
        // showTopicError and hideTopicError have different tags, so both can sit in the queue:
        // show A, hide, show B leaves hide followed by show B, and replay ends with B shown.
        ShowTopicErrorCommand command = new ShowTopicErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showTopicError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideTopicError() {
        // Also called by onTopicSelected, so choosing a topic appends a hide after any stored
        // show, and replay ends with the error hidden.
        HideTopicErrorCommand command = new HideTopicErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.hideTopicError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCommentError(String text) {
        // Works like the topic error: hideCommentError doesn't remove this command, and replay
        // order decides what a new view ends up with.
        ShowCommentErrorCommand command = new ShowCommentErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showCommentError(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideCommentError() {
        HideCommentErrorCommand command = new HideCommentErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.hideCommentError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openImagePicker() {
        // Runs once, so the picker opens a single time and a view attaching later won't open it
        // again.
        OpenImagePickerCommand command = new OpenImagePickerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.openImagePicker();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showScreenshot(String base64Image) {
        // Draws the image on every attached view now, and the command then waits as the latest
        // showScreenshot for views that attach later.
        ShowScreenshotCommand command = new ShowScreenshotCommand(base64Image);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showScreenshot(base64Image);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showScreenshotContainer() {
        // Paired with hideScreenshotContainer under a separate tag; whichever of the two comes
        // later in the queue decides visibility on replay.
        ShowScreenshotContainerCommand command = new ShowScreenshotContainerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showScreenshotContainer();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideScreenshotContainer() {
        // Called on first attach and by removeScreenshot; the latest hide replaces an earlier hide
        // but leaves any stored show in the queue.
        HideScreenshotContainerCommand command = new HideScreenshotContainerCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.hideScreenshotContainer();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setScreenshotButtonText(String text) {
        // Set once on first attach and kept, so a reattached view gets the text even while that
        // text view is hidden.
        SetScreenshotButtonTextCommand command = new SetScreenshotButtonTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.setScreenshotButtonText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showScreenshotButtonText() {
        // Shown only with a screenshot; replay order against hideScreenshotButtonText decides
        // whether a new view shows the text.
        ShowScreenshotButtonTextCommand command = new ShowScreenshotButtonTextCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showScreenshotButtonText();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideScreenshotButtonText() {
        HideScreenshotButtonTextCommand command = new HideScreenshotButtonTextCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.hideScreenshotButtonText();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String text) {
        // Runs once, so an error message appears once and is not shown again to a reattached view;
        // with no view attached, it waits for the next one.
        ShowErrorCommand command = new ShowErrorCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AppReportView view : views) {
            view.showError(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command holds its call's arguments and a tag equal to the method name; strategies match
     * earlier commands by that tag.
     */
    public class ShowHeaderCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowHeaderCommand(String text) {
            // Removes any earlier command tagged "showHeader" and appends this one, so at most one
            // header call is stored at a time.
            super("showHeader", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showHeader(text);
        }
    }

    public class ShowSubtitleCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowSubtitleCommand(String text) {
            super("showSubtitle", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showSubtitle(text);
        }
    }

    public class ShowDescriptionCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowDescriptionCommand(String text) {
            super("showDescription", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showDescription(text);
        }
    }

    public class SetCommentHintCommand extends ViewCommand<AppReportView> {
        public final String text;

        SetCommentHintCommand(String text) {
            super("setCommentHint", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.setCommentHint(text);
        }
    }

    public class SetSubmitButtonTextCommand extends ViewCommand<AppReportView> {
        public final String text;

        SetSubmitButtonTextCommand(String text) {
            super("setSubmitButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.setSubmitButtonText(text);
        }
    }

    /**
     * Holds a primitive, so the value replayed is fixed at the moment of the call.
     */
    public class SetSubmitButtonEnabledCommand extends ViewCommand<AppReportView> {
        public final boolean enabled;

        SetSubmitButtonEnabledCommand(boolean enabled) {
            super("setSubmitButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.setSubmitButtonEnabled(enabled);
        }
    }

    public class SetSubmitProgressVisibleCommand extends ViewCommand<AppReportView> {
        public final boolean visible;

        SetSubmitProgressVisibleCommand(boolean visible) {
            super("setSubmitProgressVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.setSubmitProgressVisible(visible);
        }
    }

    public class ShowTopicsCommand extends ViewCommand<AppReportView> {
        /**
         * Keeps the list reference it was given, not a copy; the presenter passes a freshly mapped
         * list each time.
         */
        public final List<String> topics;

        ShowTopicsCommand(List<String> topics) {
            // Appends the command and removes it after it has run, unlike the one-per-tag rule of
            // most other commands.
            super("showTopics", OneExecutionStateStrategy.class);
            this.topics = topics;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showTopics(topics);
        }
    }

    public class ShowTopicErrorCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowTopicErrorCommand(String text) {
            super("showTopicError", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showTopicError(text);
        }
    }

    public class HideTopicErrorCommand extends ViewCommand<AppReportView> {

        /**
         * Carries no arguments, so all hide commands are alike and the single stored copy is
         * enough.
         */
        HideTopicErrorCommand() {
            super("hideTopicError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.hideTopicError();
        }
    }

    public class ShowCommentErrorCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowCommentErrorCommand(String text) {
            super("showCommentError", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showCommentError(text);
        }
    }

    public class HideCommentErrorCommand extends ViewCommand<AppReportView> {

        HideCommentErrorCommand() {
            super("hideCommentError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.hideCommentError();
        }
    }

    public class OpenImagePickerCommand extends ViewCommand<AppReportView> {

        OpenImagePickerCommand() {
            super("openImagePicker", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.openImagePicker();
        }
    }

    public class ShowScreenshotCommand extends ViewCommand<AppReportView> {
        public final String base64Image;

        ShowScreenshotCommand(String base64Image) {
            // Keeps the whole image string until a later showScreenshot replaces it;
            // removeScreenshot's hide commands don't drop it, so replay still draws the image,
            // just inside a hidden container.
            super("showScreenshot", AddToEndSingleStrategy.class);
            this.base64Image = base64Image;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showScreenshot(base64Image);
        }
    }

    public class ShowScreenshotContainerCommand extends ViewCommand<AppReportView> {

        ShowScreenshotContainerCommand() {
            super("showScreenshotContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showScreenshotContainer();
        }
    }

    public class HideScreenshotContainerCommand extends ViewCommand<AppReportView> {

        HideScreenshotContainerCommand() {
            super("hideScreenshotContainer", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.hideScreenshotContainer();
        }
    }

    public class SetScreenshotButtonTextCommand extends ViewCommand<AppReportView> {
        public final String text;

        SetScreenshotButtonTextCommand(String text) {
            super("setScreenshotButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.setScreenshotButtonText(text);
        }
    }

    public class ShowScreenshotButtonTextCommand extends ViewCommand<AppReportView> {

        ShowScreenshotButtonTextCommand() {
            super("showScreenshotButtonText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showScreenshotButtonText();
        }
    }

    public class HideScreenshotButtonTextCommand extends ViewCommand<AppReportView> {

        HideScreenshotButtonTextCommand() {
            // The tag matches the method name, so this replaces an earlier hide but never an
            // earlier showScreenshotButtonText.
            super("hideScreenshotButtonText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.hideScreenshotButtonText();
        }
    }

    public class ShowErrorCommand extends ViewCommand<AppReportView> {
        public final String text;

        ShowErrorCommand(String text) {
            // Uses the same one-time strategy as showTopics and openImagePicker; these three are
            // the only commands not kept for replay.
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(AppReportView mvpView) {
            mvpView.showError(text);
        }
    }
}
