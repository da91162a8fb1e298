// View state of ClientNotificationSettingsView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.client_notification_settings;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands between the presenter and its views. Every method first records a command in viewCommands
 * and then, if views are attached, calls each of them. A view attached later gets the recorded
 * commands replayed in order. Whether a command stays recorded depends on its strategy:
 * AddToEndSingle keeps only the newest command of each name, while OneExecution drops a command
 * once it has run.
 */
public class ClientNotificationSettingsView$$State extends MvpViewState<ClientNotificationSettingsView> implements ClientNotificationSettingsView {
    @Override
    public void setTitle(CharSequence title) {
        SetTitleCommand command = new SetTitleCommand(title);
        // beforeApply queues the command under its strategy before any view sees it. With
        // AddToEndSingle this also removes an earlier setTitle, so a new view gets only the latest
        // title.
        viewCommands.beforeApply(command);
        // With no view attached, the command waits in the queue and is replayed when a view
        // attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view receives the call, not just one.
        for (ClientNotificationSettingsView view : views) {
            view.setTitle(title);
        }
        // afterApply runs only after a delivery: AddToEndSingle keeps the command, while
        // OneExecution removes it.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSubtitle(CharSequence description) {
        SetSubtitleCommand command = new SetSubtitleCommand(description);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.setSubtitle(description);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        // Only the last switch state is replayed, so true followed by false leaves
        // setSwitchChecked(false) alone in the queue.
        SetSwitchCheckedCommand command = new SetSwitchCheckedCommand(isChecked);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.setSwitchChecked(isChecked);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showDescription(CharSequence description) {
        ShowDescriptionCommand command = new ShowDescriptionCommand(description);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.showDescription(description);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void appendLinkText(CharSequence text) {
        // Under AddToEndSingle, appending "a" and then "b" leaves only appendLinkText("b") queued,
        // so a recreated view gets "b" alone.
        AppendLinkTextCommand command = new AppendLinkTextCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.appendLinkText(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        // A showProgress made with no view attached stays queued, so a view attaching later starts
        // in the progress state.
        ShowProgressCommand command = new ShowProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideProgress() {
        // showProgress and hideProgress have separate names, so both can stay queued. Show then
        // hide gives a new view both calls and it ends hidden; a later show removes the first show
        // and queues after hide, so the view ends shown.
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void openWhitelabelDialog(String senderName) {
        // A OneExecution command made with no view attached is queued and runs once when a view
        // attaches. After running it is dropped, so a recreated view does not reopen the dialog.
        OpenWhitelabelDialogCommand command = new OpenWhitelabelDialogCommand(senderName);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.openWhitelabelDialog(senderName);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void dismissWhitelabelDialog() {
        // This is a separate OneExecution command, so it does not remove a queued
        // openWhitelabelDialog; both run in order when a view attaches.
        DismissWhitelabelDialogCommand command = new DismissWhitelabelDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.dismissWhitelabelDialog();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // closeScreen reaches a view once, and a view attached afterwards is not closed again.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.closeScreen();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String errorMsg) {
        // An error made with no view attached is shown on attach, but once shown it is never
        // replayed.
        ShowErrorCommand command = new ShowErrorCommand(errorMsg);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ClientNotificationSettingsView view : views) {
            view.showError(errorMsg);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Each command holds the call's arguments and a name, and that name is what AddToEndSingle
     * compares when it drops an earlier command.
     */
    public class SetTitleCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final CharSequence title;

        SetTitleCommand(CharSequence title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            // apply repeats the recorded call on a view; it is used when the queue is replayed.
            mvpView.setTitle(title);
        }
    }

    public class SetSubtitleCommand extends ViewCommand<ClientNotificationSettingsView> {
        /**
         * setSubtitle and showDescription both carry a description but have different names, so
         * neither replaces the other.
         */
        public final CharSequence description;

        SetSubtitleCommand(CharSequence description) {
            super("setSubtitle", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.setSubtitle(description);
        }
    }

    public class SetSwitchCheckedCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final boolean isChecked;

        SetSwitchCheckedCommand(boolean isChecked) {
            super("setSwitchChecked", AddToEndSingleStrategy.class);
            // The boolean is stored by value, so the replayed call gets the state as it was at the
            // time of the call.
            this.isChecked = isChecked;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.setSwitchChecked(isChecked);
        }
    }

    public class ShowDescriptionCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final CharSequence description;

        ShowDescriptionCommand(CharSequence description) {
            super("showDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.showDescription(description);
        }
    }

    public class AppendLinkTextCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final CharSequence text;

        AppendLinkTextCommand(CharSequence text) {
            super("appendLinkText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.appendLinkText(text);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ClientNotificationSettingsView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ClientNotificationSettingsView> {

        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * OneExecutionStateStrategy makes this command run once and then leave the queue.
     */
    public class OpenWhitelabelDialogCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final String senderName;

        OpenWhitelabelDialogCommand(String senderName) {
            super("openWhitelabelDialog", OneExecutionStateStrategy.class);
            this.senderName = senderName;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.openWhitelabelDialog(senderName);
        }
    }

    public class DismissWhitelabelDialogCommand extends ViewCommand<ClientNotificationSettingsView> {

        DismissWhitelabelDialogCommand() {
            super("dismissWhitelabelDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.dismissWhitelabelDialog();
        }
    }

    public class CloseScreenCommand extends ViewCommand<ClientNotificationSettingsView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.closeScreen();
        }
    }

    /**
     * The message is kept in the command so it can still be shown if no view is attached when
     * showError is called.
     */
    public class ShowErrorCommand extends ViewCommand<ClientNotificationSettingsView> {
        public final String errorMsg;

        ShowErrorCommand(String errorMsg) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorMsg = errorMsg;
        }

        @Override
        public void apply(ClientNotificationSettingsView mvpView) {
            mvpView.showError(errorMsg);
        }
    }
}
