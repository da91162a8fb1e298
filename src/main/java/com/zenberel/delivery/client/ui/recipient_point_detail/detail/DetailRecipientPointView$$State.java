// View state of DetailRecipientPointView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package com.zenberel.delivery.client.ui.recipient_point_detail.detail;

import com.zenberel.delivery.client.ui.recipient_point_detail.detail.items.orderinfo.OrderInfoItem;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Every method follows one pattern: make a command, let its strategy file it in viewCommands, call
 * it on each attached view, then let the strategy settle it. Most commands use AddToEndSingle,
 * which drops the queued command of the same class and appends the new one. A view that attaches
 * therefore gets only the latest call of each kind, in the order those latest calls were made. The
 * six call, dialog and error commands near the end use OneExecution and are never kept once run.
 */
public class DetailRecipientPointView$$State extends MvpViewState<DetailRecipientPointView> implements DetailRecipientPointView {
    /**
     * Takes no arguments, so only its place in the queue matters: each call moves it to the end,
     * and on replay it runs after every command whose latest call came earlier.
     */
    @Override
    public void updateTopBlockPosition() {
        // Built even with no view attached, since this object is what gets queued and replayed.
        UpdateTopBlockPositionCommand command = new UpdateTopBlockPositionCommand();
        // Filed before the view check, so a call made while detached still reaches the next view.
        viewCommands.beforeApply(command);
        // Without a view the method stops here and afterApply is skipped; the command stays as
        // beforeApply left it.
        if (hasNotView()) {
            return;
        }
        // Each attached view gets the call.
        for (DetailRecipientPointView view : views) {
            view.updateTopBlockPosition();
        }
        // AddToEndSingle does nothing at this step, so the command stays queued for views that
        // attach later.
        viewCommands.afterApply(command);
    }

    /**
     * Collapse, expand, hide and show of the order info are four command classes, and one of each
     * can sit in the queue. Collapse followed by expand leaves expand last, so a new view ends
     * expanded.
     */
    @Override
    public void collapseOrderInfo() {
        CollapseOrderInfoCommand command = new CollapseOrderInfoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.collapseOrderInfo();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Calling collapse after this moves collapse behind it again; whichever of the two was called
     * last runs last on replay.
     */
    @Override
    public void expandOrderInfo() {
        ExpandOrderInfoCommand command = new ExpandOrderInfoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.expandOrderInfo();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Leaves a queued showOrderInfo in place: after showOrderInfo and hideOrderInfo, a new view
     * first gets the items, then the hide.
     */
    @Override
    public void hideOrderInfo() {
        HideOrderInfoCommand command = new HideOrderInfoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideOrderInfo();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest items and button title stay queued. The command keeps the list it was given,
     * so a replay hands over that same list object.
     */
    @Override
    public void showOrderInfo(java.util.List<OrderInfoItem> infoItems, String buttonTitle) {
        ShowOrderInfoCommand command = new ShowOrderInfoCommand(infoItems, buttonTitle);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showOrderInfo(infoItems, buttonTitle);
        }
        viewCommands.afterApply(command);
    }

    /**
     * showOrderId("17") then showOrderId("18") keeps only "18". Since hideOrderId is another kind,
     * whichever of show and hide came later is applied last.
     */
    @Override
    public void showOrderId(String number) {
        ShowOrderIdCommand command = new ShowOrderIdCommand(number);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showOrderId(number);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued behind any showOrderId, so replay shows the number and then hides it.
     */
    @Override
    public void hideOrderId() {
        HideOrderIdCommand command = new HideOrderIdCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideOrderId();
        }
        viewCommands.afterApply(command);
    }

    /**
     * After show, hide and show of the copy button, the queue holds the hide then the show, so a
     * new view ends with the button shown.
     */
    @Override
    public void showCopyButton() {
        ShowCopyButtonCommand command = new ShowCopyButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCopyButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * When this is the later call, a new view gets any queued show first and ends with the button
     * hidden.
     */
    @Override
    public void hideCopyButton() {
        HideCopyButtonCommand command = new HideCopyButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCopyButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Text and background resource travel in one command, so a replay never pairs the latest text
     * with an older background.
     */
    @Override
    public void showStatus(String statusText, int backgroundRes) {
        ShowStatusCommand command = new ShowStatusCommand(statusText, backgroundRes);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showStatus(statusText, backgroundRes);
        }
        viewCommands.afterApply(command);
    }

    /**
     * hideWhatsappButton() followed by showWhatsappButton() leaves the show last, so a view that
     * attaches now shows the button.
     */
    @Override
    public void showWhatsappButton() {
        ShowWhatsappButtonCommand command = new ShowWhatsappButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showWhatsappButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replaces only an earlier hide of this button; a queued show stays but runs before it.
     */
    @Override
    public void hideWhatsappButton() {
        HideWhatsappButtonCommand command = new HideWhatsappButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideWhatsappButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Pairs with hideCallButton as two kinds; the one called most recently is the one a new view
     * ends with.
     */
    @Override
    public void showCallButton() {
        ShowCallButtonCommand command = new ShowCallButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCallButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Two hides in a row keep a single entry, placed where the second call put it.
     */
    @Override
    public void hideCallButton() {
        HideCallButtonCommand command = new HideCallButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCallButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest text is queued. Its hide is another kind, so both can be queued and their
     * order decides what a new view shows.
     */
    @Override
    public void showCourierNotAssignedLabel(String text) {
        ShowCourierNotAssignedLabelCommand command = new ShowCourierNotAssignedLabelCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierNotAssignedLabel(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Does not clear the queued label text; it only runs after it on replay when it was called
     * later.
     */
    @Override
    public void hideCourierNotAssignedLabel() {
        HideCourierNotAssignedLabelCommand command = new HideCourierNotAssignedLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierNotAssignedLabel();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Avatar, placeholder and hideCourierImage are three kinds. Avatar "a", then placeholder, then
     * avatar "b" leaves the placeholder followed by avatar "b", so a new view ends on "b".
     */
    @Override
    public void showCourierAvatar(String avatarUrl) {
        ShowCourierAvatarCommand command = new ShowCourierAvatarCommand(avatarUrl);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierAvatar(avatarUrl);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replaces only an earlier placeholder call; whether the avatar or the placeholder wins on
     * replay depends on which was called last.
     */
    @Override
    public void showCourierPlaceholder() {
        ShowCourierPlaceholderCommand command = new ShowCourierPlaceholderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierPlaceholder();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Runs after whichever avatar or placeholder call came before it, so a new view ends with no
     * courier image unless one of those is called again.
     */
    @Override
    public void hideCourierImage() {
        HideCourierImageCommand command = new HideCourierImageCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierImage();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Show and hide of this mark are two kinds; a hide after a show leaves the hide last on
     * replay.
     */
    @Override
    public void hideCourierDeafMute() {
        HideCourierDeafMuteCommand command = new HideCourierDeafMuteCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierDeafMute();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Calling this after a hide moves the show to the end, so a new view ends with the mark shown.
     */
    @Override
    public void showCourierDeafMute() {
        ShowCourierDeafMuteCommand command = new ShowCourierDeafMuteCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierDeafMute();
        }
        viewCommands.afterApply(command);
    }

    /**
     * showCourierName("A") followed by showCourierName("B") keeps only "B" for later views.
     */
    @Override
    public void showCourierName(String name) {
        ShowCourierNameCommand command = new ShowCourierNameCommand(name);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierName(name);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Runs on replay after any queued showCourierName, which stays queued and runs first.
     */
    @Override
    public void hideCourierName() {
        HideCourierNameCommand command = new HideCourierNameCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierName();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the last label text is replayed; a later hideCourierLabel queues behind it.
     */
    @Override
    public void showCourierLabel(String label) {
        ShowCourierLabelCommand command = new ShowCourierLabelCommand(label);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierLabel(label);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Separate from showCourierLabel, so calling show again later moves the show behind this hide.
     */
    @Override
    public void hideCourierLabel() {
        HideCourierLabelCommand command = new HideCourierLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierLabel();
        }
        viewCommands.afterApply(command);
    }

    /**
     * There is no show for this label here, so once called it stays queued and every later view
     * gets it; further calls keep one entry.
     */
    @Override
    public void hideFoundCouriersLabel() {
        HideFoundCouriersLabelCommand command = new HideFoundCouriersLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideFoundCouriersLabel();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the latest number; hideCourierPhone is another kind, so call order decides the
     * outcome.
     */
    @Override
    public void showCourierPhone(String phone) {
        ShowCourierPhoneCommand command = new ShowCourierPhoneCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierPhone(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * After showCourierPhone("1") and hideCourierPhone(), a new view gets the number and then the
     * hide.
     */
    @Override
    public void hideCourierPhone() {
        HideCourierPhoneCommand command = new HideCourierPhoneCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierPhone();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Hide-only: it stays queued from its first call and reaches every view that attaches later.
     */
    @Override
    public void hideWillAssignCourierLabel() {
        HideWillAssignCourierLabelCommand command = new HideWillAssignCourierLabelCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideWillAssignCourierLabel();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Another hide with no matching show in this state; once called, it is replayed to every later
     * view.
     */
    @Override
    public void hideCourierAssignmentPrecision() {
        HideCourierAssignmentPrecisionCommand command = new HideCourierAssignmentPrecisionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierAssignmentPrecision();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Like the other hide-only commands, its single entry moves to the end of the queue on each
     * call.
     */
    @Override
    public void hideCourierAssignmentPhotos() {
        HideCourierAssignmentPhotosCommand command = new HideCourierAssignmentPhotosCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierAssignmentPhotos();
        }
        viewCommands.afterApply(command);
    }

    /**
     * OneExecution: with a view attached, the chat starts once and afterApply drops the command;
     * with none, it waits and starts on the next attach. Two calls made while detached both wait
     * and both run, in order.
     */
    @Override
    public void startWhatsAppChat(String phone) {
        StartWhatsAppChatCommand command = new StartWhatsAppChatCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.startWhatsAppChat(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Same one-time rule as startWhatsAppChat: a number already called on an attached view is not
     * called again when a view reattaches.
     */
    @Override
    public void callPhoneNumber(String phone) {
        CallPhoneNumberCommand command = new CallPhoneNumberCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.callPhoneNumber(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest title is replayed. showTitle("A"), hideTitle(), showTitle("B") leaves the
     * hide then "B", so a new view shows "B".
     */
    @Override
    public void showTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showTitle(title);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued apart from showTitle, so on replay it takes effect only when it was called after the
     * last showTitle.
     */
    @Override
    public void hideTitle() {
        HideTitleCommand command = new HideTitleCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideTitle();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Has no counterpart here, so once called every later view gets showContent; more calls only
     * move it to the end of the queue.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showContent();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Photo, photo placeholder and hideCourierPhoto are three kinds, separate from the avatar trio
     * above; the last one called wins on replay.
     */
    @Override
    public void showCourierPhoto(String url) {
        ShowCourierPhotoCommand command = new ShowCourierPhotoCommand(url);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierPhoto(url);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Replaces only an earlier placeholder; a queued photo URL stays and runs before or after it
     * according to call order.
     */
    @Override
    public void showCourierPhotoPlaceholder() {
        ShowCourierPhotoPlaceholderCommand command = new ShowCourierPhotoPlaceholderCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierPhotoPlaceholder();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Called last, it makes a new view end with no photo even though the last URL is still queued.
     */
    @Override
    public void hideCourierPhoto() {
        HideCourierPhotoCommand command = new HideCourierPhotoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierPhoto();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Show and hide of the mark are two kinds; a show after a hide leaves the show last, so a new
     * view has the mark.
     */
    @Override
    public void showHighlightMark() {
        ShowHighlightMarkCommand command = new ShowHighlightMarkCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showHighlightMark();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Two hides keep one entry; a later show moves behind it.
     */
    @Override
    public void hideHighlightMark() {
        HideHighlightMarkCommand command = new HideHighlightMarkCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideHighlightMark();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the newest caption text for replay.
     */
    @Override
    public void showCourierCaption(String caption) {
        ShowCourierCaptionCommand command = new ShowCourierCaptionCommand(caption);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCourierCaption(caption);
        }
        viewCommands.afterApply(command);
    }

    /**
     * When called after the caption, replay sets the caption and then hides it.
     */
    @Override
    public void hideCourierCaption() {
        HideCourierCaptionCommand command = new HideCourierCaptionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierCaption();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The phone number and the phone actions have their own commands and are replayed apart from
     * this one.
     */
    @Override
    public void showPhoneBlock() {
        ShowPhoneBlockCommand command = new ShowPhoneBlockCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showPhoneBlock();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Hiding the block does not remove queued number or action commands; they still replay in
     * their places.
     */
    @Override
    public void hidePhoneBlock() {
        HidePhoneBlockCommand command = new HidePhoneBlockCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hidePhoneBlock();
        }
        viewCommands.afterApply(command);
    }

    /**
     * showPhoneNumber("1") followed by showPhoneNumber("2") leaves "2" alone in the queue.
     */
    @Override
    public void showPhoneNumber(String phone) {
        ShowPhoneNumberCommand command = new ShowPhoneNumberCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showPhoneNumber(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Runs on replay after any earlier showPhoneNumber, which stays queued.
     */
    @Override
    public void hidePhoneNumber() {
        HidePhoneNumberCommand command = new HidePhoneNumberCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hidePhoneNumber();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Show and hide of the actions are two kinds; the order of their last calls decides what a new
     * view ends with.
     */
    @Override
    public void showPhoneActions() {
        ShowPhoneActionsCommand command = new ShowPhoneActionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showPhoneActions();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Keeps a single entry however often it is called, placed where the last call put it.
     */
    @Override
    public void hidePhoneActions() {
        HidePhoneActionsCommand command = new HidePhoneActionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hidePhoneActions();
        }
        viewCommands.afterApply(command);
    }

    /**
     * After hideSupportOption() and showSupportOption(), the show runs last on replay.
     */
    @Override
    public void showSupportOption() {
        ShowSupportOptionCommand command = new ShowSupportOptionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showSupportOption();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Called after a show, it leaves the option hidden on a new view.
     */
    @Override
    public void hideSupportOption() {
        HideSupportOptionCommand command = new HideSupportOptionCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideSupportOption();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Only the newest message text survives in the queue.
     */
    @Override
    public void showNoCourierMessage(String text) {
        ShowNoCourierMessageCommand command = new ShowNoCourierMessageCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showNoCourierMessage(text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued separately from the message, which is replayed first if it was shown before this
     * call.
     */
    @Override
    public void hideNoCourierMessage() {
        HideNoCourierMessageCommand command = new HideNoCourierMessageCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideNoCourierMessage();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Hide-only here: queued from its first call onward for every later view.
     */
    @Override
    public void hideCopyPhoneButton() {
        HideCopyPhoneButtonCommand command = new HideCopyPhoneButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCopyPhoneButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Hide-only as well; repeated calls keep one entry at the end.
     */
    @Override
    public void hideMessageButton() {
        HideMessageButtonCommand command = new HideMessageButtonCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideMessageButton();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Queued apart from the single courier hides above: it removes none of them, and no show
     * command here removes it.
     */
    @Override
    public void hideCourierInfo() {
        HideCourierInfoCommand command = new HideCourierInfoCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.hideCourierInfo();
        }
        viewCommands.afterApply(command);
    }

    /**
     * OneExecution: the number is dialed once on each view attached at the time, or once on the
     * next view if none is attached.
     */
    @Override
    public void dialPhone(String phone) {
        DialPhoneCommand command = new DialPhoneCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.dialPhone(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Shown once; a view that reattaches after the dialog was shown does not get it again, because
     * afterApply dropped the command.
     */
    @Override
    public void showPhoneNumberDialog(String phone) {
        ShowPhoneNumberDialogCommand command = new ShowPhoneNumberDialogCommand(phone);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showPhoneNumberDialog(phone);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Called twice while no view is attached, the options are queued twice and shown twice on the
     * next attach.
     */
    @Override
    public void showCallOptions() {
        ShowCallOptionsCommand command = new ShowCallOptionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showCallOptions();
        }
        viewCommands.afterApply(command);
    }

    /**
     * Unlike the kept state above, the error is shown once; with no view attached, it waits for
     * the next one.
     */
    @Override
    public void showLoadingError() {
        ShowLoadingErrorCommand command = new ShowLoadingErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DetailRecipientPointView view : views) {
            view.showLoadingError();
        }
        viewCommands.afterApply(command);
    }

    /**
     * The tag is the method's name; the strategy class tells viewCommands how to file and settle
     * the command.
     */
    public class UpdateTopBlockPositionCommand extends ViewCommand<DetailRecipientPointView> {
        UpdateTopBlockPositionCommand() {
            super("updateTopBlockPosition", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.updateTopBlockPosition();
        }
    }

    /**
     * A non-static inner class, so each command also holds its enclosing view state.
     */
    public class CollapseOrderInfoCommand extends ViewCommand<DetailRecipientPointView> {
        CollapseOrderInfoCommand() {
            super("collapseOrderInfo", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.collapseOrderInfo();
        }
    }

    /**
     * AddToEndSingle compares command classes, so this never replaces a collapse command.
     */
    public class ExpandOrderInfoCommand extends ViewCommand<DetailRecipientPointView> {
        ExpandOrderInfoCommand() {
            super("expandOrderInfo", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.expandOrderInfo();
        }
    }

    /**
     * Has no fields; its effect depends only on its place in the queue.
     */
    public class HideOrderInfoCommand extends ViewCommand<DetailRecipientPointView> {
        HideOrderInfoCommand() {
            super("hideOrderInfo", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideOrderInfo();
        }
    }

    /**
     * Holds both arguments so that a replay makes the exact same call.
     */
    public class ShowOrderInfoCommand extends ViewCommand<DetailRecipientPointView> {
        /**
         * The list passed to showOrderInfo, assigned as it is.
         */
        public final java.util.List<OrderInfoItem> infoItems;
        public final String buttonTitle;
        ShowOrderInfoCommand(java.util.List<OrderInfoItem> infoItems, String buttonTitle) {
            super("showOrderInfo", AddToEndSingleStrategy.class);
            this.infoItems = infoItems;
            this.buttonTitle = buttonTitle;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            // Hands over the same list object the command was built with.
            mvpView.showOrderInfo(infoItems, buttonTitle);
        }
    }

    /**
     * The order number string as given, replayed unchanged.
     */
    public class ShowOrderIdCommand extends ViewCommand<DetailRecipientPointView> {
        public final String number;
        ShowOrderIdCommand(String number) {
            super("showOrderId", AddToEndSingleStrategy.class);
            this.number = number;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showOrderId(number);
        }
    }

    /**
     * No argument is kept; a second hide only moves this command to the end.
     */
    public class HideOrderIdCommand extends ViewCommand<DetailRecipientPointView> {
        HideOrderIdCommand() {
            super("hideOrderId", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideOrderId();
        }
    }

    /**
     * Its own class, so it and the hide command can both stay queued.
     */
    public class ShowCopyButtonCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCopyButtonCommand() {
            super("showCopyButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCopyButton();
        }
    }

    public class HideCopyButtonCommand extends ViewCommand<DetailRecipientPointView> {
        HideCopyButtonCommand() {
            super("hideCopyButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCopyButton();
        }
    }

    /**
     * Both status arguments are stored together; a newer showStatus replaces this whole command.
     */
    public class ShowStatusCommand extends ViewCommand<DetailRecipientPointView> {
        public final String statusText;
        /**
         * Passed through unchanged to the view on replay.
         */
        public final int backgroundRes;
        ShowStatusCommand(String statusText, int backgroundRes) {
            super("showStatus", AddToEndSingleStrategy.class);
            this.statusText = statusText;
            this.backgroundRes = backgroundRes;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showStatus(statusText, backgroundRes);
        }
    }

    /**
     * Queued separately from the matching hide command.
     */
    public class ShowWhatsappButtonCommand extends ViewCommand<DetailRecipientPointView> {
        ShowWhatsappButtonCommand() {
            super("showWhatsappButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showWhatsappButton();
        }
    }

    public class HideWhatsappButtonCommand extends ViewCommand<DetailRecipientPointView> {
        HideWhatsappButtonCommand() {
            super("hideWhatsappButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideWhatsappButton();
        }
    }

    public class ShowCallButtonCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCallButtonCommand() {
            super("showCallButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCallButton();
        }
    }

    /**
     * Replaces only an earlier HideCallButtonCommand in the queue.
     */
    public class HideCallButtonCommand extends ViewCommand<DetailRecipientPointView> {
        HideCallButtonCommand() {
            super("hideCallButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCallButton();
        }
    }

    /**
     * Holds the label text; it is replaced as a whole when the label is shown again.
     */
    public class ShowCourierNotAssignedLabelCommand extends ViewCommand<DetailRecipientPointView> {
        public final String text;
        ShowCourierNotAssignedLabelCommand(String text) {
            super("showCourierNotAssignedLabel", AddToEndSingleStrategy.class);
            this.text = text;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierNotAssignedLabel(text);
        }
    }

    public class HideCourierNotAssignedLabelCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierNotAssignedLabelCommand() {
            super("hideCourierNotAssignedLabel", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierNotAssignedLabel();
        }
    }

    /**
     * Holds the avatar URL string; nothing here loads it.
     */
    public class ShowCourierAvatarCommand extends ViewCommand<DetailRecipientPointView> {
        public final String avatarUrl;
        ShowCourierAvatarCommand(String avatarUrl) {
            super("showCourierAvatar", AddToEndSingleStrategy.class);
            this.avatarUrl = avatarUrl;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierAvatar(avatarUrl);
        }
    }

    /**
     * Not the same class as the photo placeholder command, so the two never replace each other.
     */
    public class ShowCourierPlaceholderCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCourierPlaceholderCommand() {
            super("showCourierPlaceholder", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierPlaceholder();
        }
    }

    /**
     * Has no fields; it is settled by position alone.
     */
    public class HideCourierImageCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierImageCommand() {
            super("hideCourierImage", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierImage();
        }
    }

    public class HideCourierDeafMuteCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierDeafMuteCommand() {
            super("hideCourierDeafMute", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierDeafMute();
        }
    }

    public class ShowCourierDeafMuteCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCourierDeafMuteCommand() {
            super("showCourierDeafMute", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierDeafMute();
        }
    }

    /**
     * The name as given; it may be replayed to several views over time.
     */
    public class ShowCourierNameCommand extends ViewCommand<DetailRecipientPointView> {
        public final String name;
        ShowCourierNameCommand(String name) {
            super("showCourierName", AddToEndSingleStrategy.class);
            this.name = name;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierName(name);
        }
    }

    public class HideCourierNameCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierNameCommand() {
            super("hideCourierName", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierName();
        }
    }

    public class ShowCourierLabelCommand extends ViewCommand<DetailRecipientPointView> {
        public final String label;
        ShowCourierLabelCommand(String label) {
            super("showCourierLabel", AddToEndSingleStrategy.class);
            this.label = label;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierLabel(label);
        }
    }

    public class HideCourierLabelCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierLabelCommand() {
            super("hideCourierLabel", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierLabel();
        }
    }

    /**
     * Hide-only command; it has no show class to be ordered against.
     */
    public class HideFoundCouriersLabelCommand extends ViewCommand<DetailRecipientPointView> {
        HideFoundCouriersLabelCommand() {
            super("hideFoundCouriersLabel", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideFoundCouriersLabel();
        }
    }

    /**
     * Keeps the courier's number string for replay.
     */
    public class ShowCourierPhoneCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        ShowCourierPhoneCommand(String phone) {
            super("showCourierPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierPhone(phone);
        }
    }

    public class HideCourierPhoneCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierPhoneCommand() {
            super("hideCourierPhone", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierPhone();
        }
    }

    /**
     * Another hide-only command, kept in the queue once filed.
     */
    public class HideWillAssignCourierLabelCommand extends ViewCommand<DetailRecipientPointView> {
        HideWillAssignCourierLabelCommand() {
            super("hideWillAssignCourierLabel", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideWillAssignCourierLabel();
        }
    }

    public class HideCourierAssignmentPrecisionCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierAssignmentPrecisionCommand() {
            super("hideCourierAssignmentPrecision", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierAssignmentPrecision();
        }
    }

    public class HideCourierAssignmentPhotosCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierAssignmentPhotosCommand() {
            super("hideCourierAssignmentPhotos", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierAssignmentPhotos();
        }
    }

    /**
     * OneExecutionStateStrategy: queued while detached, and removed by afterApply once run.
     */
    public class StartWhatsAppChatCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        StartWhatsAppChatCommand(String phone) {
            super("startWhatsAppChat", OneExecutionStateStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.startWhatsAppChat(phone);
        }
    }

    /**
     * Same strategy as the chat command, so each filed command makes its call at most once.
     */
    public class CallPhoneNumberCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        CallPhoneNumberCommand(String phone) {
            super("callPhoneNumber", OneExecutionStateStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.callPhoneNumber(phone);
        }
    }

    /**
     * Title text kept for replay; a later showTitle replaces it.
     */
    public class ShowTitleCommand extends ViewCommand<DetailRecipientPointView> {
        public final String title;
        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showTitle(title);
        }
    }

    public class HideTitleCommand extends ViewCommand<DetailRecipientPointView> {
        HideTitleCommand() {
            super("hideTitle", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideTitle();
        }
    }

    /**
     * Has no fields: replay only repeats the call.
     */
    public class ShowContentCommand extends ViewCommand<DetailRecipientPointView> {
        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * The photo URL, separate from the avatar URL held by ShowCourierAvatarCommand.
     */
    public class ShowCourierPhotoCommand extends ViewCommand<DetailRecipientPointView> {
        public final String url;
        ShowCourierPhotoCommand(String url) {
            super("showCourierPhoto", AddToEndSingleStrategy.class);
            this.url = url;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierPhoto(url);
        }
    }

    public class ShowCourierPhotoPlaceholderCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCourierPhotoPlaceholderCommand() {
            super("showCourierPhotoPlaceholder", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierPhotoPlaceholder();
        }
    }

    public class HideCourierPhotoCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierPhotoCommand() {
            super("hideCourierPhoto", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierPhoto();
        }
    }

    public class ShowHighlightMarkCommand extends ViewCommand<DetailRecipientPointView> {
        ShowHighlightMarkCommand() {
            super("showHighlightMark", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showHighlightMark();
        }
    }

    public class HideHighlightMarkCommand extends ViewCommand<DetailRecipientPointView> {
        HideHighlightMarkCommand() {
            super("hideHighlightMark", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideHighlightMark();
        }
    }

    /**
     * Caption text kept for replay.
     */
    public class ShowCourierCaptionCommand extends ViewCommand<DetailRecipientPointView> {
        public final String caption;
        ShowCourierCaptionCommand(String caption) {
            super("showCourierCaption", AddToEndSingleStrategy.class);
            this.caption = caption;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCourierCaption(caption);
        }
    }

    public class HideCourierCaptionCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierCaptionCommand() {
            super("hideCourierCaption", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierCaption();
        }
    }

    /**
     * Its own class, so number and action commands stay queued beside it.
     */
    public class ShowPhoneBlockCommand extends ViewCommand<DetailRecipientPointView> {
        ShowPhoneBlockCommand() {
            super("showPhoneBlock", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showPhoneBlock();
        }
    }

    public class HidePhoneBlockCommand extends ViewCommand<DetailRecipientPointView> {
        HidePhoneBlockCommand() {
            super("hidePhoneBlock", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hidePhoneBlock();
        }
    }

    /**
     * The number shown in the phone area, kept for replay.
     */
    public class ShowPhoneNumberCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        ShowPhoneNumberCommand(String phone) {
            super("showPhoneNumber", AddToEndSingleStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showPhoneNumber(phone);
        }
    }

    public class HidePhoneNumberCommand extends ViewCommand<DetailRecipientPointView> {
        HidePhoneNumberCommand() {
            super("hidePhoneNumber", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hidePhoneNumber();
        }
    }

    public class ShowPhoneActionsCommand extends ViewCommand<DetailRecipientPointView> {
        ShowPhoneActionsCommand() {
            super("showPhoneActions", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showPhoneActions();
        }
    }

    public class HidePhoneActionsCommand extends ViewCommand<DetailRecipientPointView> {
        HidePhoneActionsCommand() {
            super("hidePhoneActions", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hidePhoneActions();
        }
    }

    /**
     * Queued separately from HideSupportOptionCommand; call order decides.
     */
    public class ShowSupportOptionCommand extends ViewCommand<DetailRecipientPointView> {
        ShowSupportOptionCommand() {
            super("showSupportOption", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showSupportOption();
        }
    }

    public class HideSupportOptionCommand extends ViewCommand<DetailRecipientPointView> {
        HideSupportOptionCommand() {
            super("hideSupportOption", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideSupportOption();
        }
    }

    /**
     * The no-courier text, kept for replay.
     */
    public class ShowNoCourierMessageCommand extends ViewCommand<DetailRecipientPointView> {
        public final String text;
        ShowNoCourierMessageCommand(String text) {
            super("showNoCourierMessage", AddToEndSingleStrategy.class);
            this.text = text;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showNoCourierMessage(text);
        }
    }

    public class HideNoCourierMessageCommand extends ViewCommand<DetailRecipientPointView> {
        HideNoCourierMessageCommand() {
            super("hideNoCourierMessage", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideNoCourierMessage();
        }
    }

    /**
     * Hide-only command that nothing here removes once it is queued.
     */
    public class HideCopyPhoneButtonCommand extends ViewCommand<DetailRecipientPointView> {
        HideCopyPhoneButtonCommand() {
            super("hideCopyPhoneButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCopyPhoneButton();
        }
    }

    public class HideMessageButtonCommand extends ViewCommand<DetailRecipientPointView> {
        HideMessageButtonCommand() {
            super("hideMessageButton", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideMessageButton();
        }
    }

    /**
     * Hide-only command, independent of the single courier hide commands.
     */
    public class HideCourierInfoCommand extends ViewCommand<DetailRecipientPointView> {
        HideCourierInfoCommand() {
            super("hideCourierInfo", AddToEndSingleStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.hideCourierInfo();
        }
    }

    /**
     * OneExecution; the phone string is what the view dials.
     */
    public class DialPhoneCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        DialPhoneCommand(String phone) {
            super("dialPhone", OneExecutionStateStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.dialPhone(phone);
        }
    }

    /**
     * OneExecution, so the dialog is never replayed after it has run.
     */
    public class ShowPhoneNumberDialogCommand extends ViewCommand<DetailRecipientPointView> {
        public final String phone;
        ShowPhoneNumberDialogCommand(String phone) {
            super("showPhoneNumberDialog", OneExecutionStateStrategy.class);
            this.phone = phone;
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showPhoneNumberDialog(phone);
        }
    }

    /**
     * OneExecution with no arguments; each call files its own command.
     */
    public class ShowCallOptionsCommand extends ViewCommand<DetailRecipientPointView> {
        ShowCallOptionsCommand() {
            super("showCallOptions", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showCallOptions();
        }
    }

    /**
     * OneExecution with no arguments, like ShowCallOptionsCommand.
     */
    public class ShowLoadingErrorCommand extends ViewCommand<DetailRecipientPointView> {
        ShowLoadingErrorCommand() {
            super("showLoadingError", OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(DetailRecipientPointView mvpView) {
            mvpView.showLoadingError();
        }
    }

}
