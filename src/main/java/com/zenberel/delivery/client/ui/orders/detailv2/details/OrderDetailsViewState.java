/*
 * Records each call a presenter makes on the order-detail view as a command object and forwards it
 * to whatever views are attached, so that a view attaching later can be brought to the same screen
 * state. Every interface method builds its matching inner command and passes it to the inherited
 * viewCommands queue through beforeApply. It returns at that point when no view is attached;
 * otherwise it calls the same method on each attached view, then calls afterApply so the command's
 * strategy can settle its place in the queue. The inner command classes hold the call's arguments
 * and replay them through apply when the queue is re-run on a newly attached view. Most commands
 * use AddToEndSingleStrategy, so only the newest instance of each command class stays queued, at
 * the end. openDial, openWhatsApp and showDownloadDocumentsDialog use OneExecutionStateStrategy
 * and leave the queue once they have run.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.details;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.mibetec.base.utils.LabeledText;

/**
 * Implements DetailOrderV2View itself, so a presenter can hold this object as if it were the view.
 * Because the class is concrete, every new interface method needs a forwarding method here, and it
 * needs a matching inner command class if the call is to survive a view re-attaching. The only
 * state is the inherited views set and command queue. The direct forwarding loop and the replay in
 * apply must stay in step.
 */
public class OrderDetailsViewState extends MvpViewState<DetailOrderV2View>
        implements DetailOrderV2View {

    /**
     * Every method below follows this shape. The command is built even when no view exists,
     * because the queued command is the only record of the price that a view attaching later will
     * receive.
     */
    @Override
    public void setOrderPrice(String price) {
        // A fresh command is made for each call. Under AddToEndSingleStrategy it replaces any
        // earlier SetOrderPriceCommand in the queue, so calling with 10 and then 12 leaves one
        // queued command holding 12.
        OrderDetailsViewState.SetOrderPriceCommand command
                = new OrderDetailsViewState.SetOrderPriceCommand(price);

        // beforeApply must run before the view check, because it is what queues the command; a
        // price set while no view is attached is still delivered once a view attaches.
        viewCommands.beforeApply(command);
        // With no attached view the method returns before afterApply. For add-to-end commands this
        // changes nothing, but for the one-shot commands further down it is what keeps them queued
        // until a view appears.
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            // The view method is called directly rather than through command.apply, so
            // SetOrderPriceCommand.apply runs only on replay. Both paths must pass the same
            // argument, or a live view and a re-attached view would show different prices.
            view.setOrderPrice(price);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The queue deduplicates by command class, not by value. setOrderNumber followed by
     * hideOrderNumber leaves both commands queued, in that order, because they are different
     * classes.
     */
    @Override
    public void setOrderNumber(String number) {
        OrderDetailsViewState.SetOrderNumberCommand command = new OrderDetailsViewState.SetOrderNumberCommand(number);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setOrderNumber(number);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Works against setOrderNumber. Trace: set(A1), hide, set(A2) gives the queue [Hide, Set(A2)],
     * because the second set removes the first and goes to the end. A re-attached view therefore
     * hides the number and then shows A2, which matches the last call.
     */
    @Override
    public void hideOrderNumber() {
        OrderDetailsViewState.HideOrderNumberCommand command = new OrderDetailsViewState.HideOrderNumberCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideOrderNumber();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Any int, including zero or a negative value, is passed through with no range check here.
     * setActivePoint(2) followed by setActivePoint(3) replays only 3.
     */
    @Override
    public void setActivePoint(int point) {
        OrderDetailsViewState.SetActivePointCommand command = new OrderDetailsViewState.SetActivePointCommand(point);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setActivePoint(point);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Its command class is separate from SetActivePointCommand, so calling it does not drop a
     * queued active point. On replay both run, and whichever was called last runs last and decides
     * the final state.
     */
    @Override
    public void setNoActivePoint() {
        OrderDetailsViewState.SetNoActivePointCommand command = new OrderDetailsViewState.SetNoActivePointCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setNoActivePoint();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Both arguments travel in one command, so a replay always restores the text and the code
     * together. A later call replaces both at once, never just one of them.
     */
    @Override
    public void setOrderStatus(String status, int statusCode) {
        OrderDetailsViewState.SetOrderStatusCommand command = new OrderDetailsViewState.SetOrderStatusCommand(status, statusCode);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setOrderStatus(status, statusCode);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Nothing in this class hides the return-in-progress text. Once queued, this command is
     * replayed on each new view until a later setReturnInProgress call replaces it.
     */
    @Override
    public void setReturnInProgress(String string) {
        OrderDetailsViewState.SetReturnInProgressCommand command = new OrderDetailsViewState.SetReturnInProgressCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setReturnInProgress(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * A null or empty address is forwarded and stored as it is. This class does no checking, so
     * what such a value means is decided by the view.
     */
    @Override
    public void setCurrentAddress(String address) {
        OrderDetailsViewState.SetCurrentAddressCommand command = new OrderDetailsViewState.SetCurrentAddressCommand(address);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCurrentAddress(address);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Does not remove a queued SetCurrentAddressCommand. If the address was set before this call,
     * a new view receives the address first and then this hide.
     */
    @Override
    public void hideCurrentAddress() {
        OrderDetailsViewState.HideCurrentAddressCommand command = new OrderDetailsViewState.HideCurrentAddressCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCurrentAddress();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The command stores the LabeledText reference as given and makes no copy, so the object
     * replayed later is the same instance the presenter passed in.
     */
    @Override
    public void setEstimatedTime(LabeledText time) {
        OrderDetailsViewState.SetEstimatedTimeCommand command = new OrderDetailsViewState.SetEstimatedTimeCommand(time);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setEstimatedTime(time);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Removes nothing from the queue by itself. After a replay, the final state depends on which
     * of setEstimatedTime and setNoEstimatedTime was called last; for example, time, none, time
     * replays as none and then time.
     */
    @Override
    public void setNoEstimatedTime() {
        OrderDetailsViewState.SetNoEstimatedTimeCommand command = new OrderDetailsViewState.SetNoEstimatedTimeCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setNoEstimatedTime();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Queued like a state setter, so the measurement request is replayed on every newly attached
     * view. Each call moves it to the end, so setOrderPrice, measure, setCurrentAddress replays
     * the address after the measurement has already run.
     */
    @Override
    public void measureTopSectionHeight() {
        OrderDetailsViewState.MeasureTopSectionHeightCommand command = new OrderDetailsViewState.MeasureTopSectionHeightCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.measureTopSectionHeight();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Despite the name, AddToEndSingleStrategy keeps only one AppendEditButtonCommand queued. Two
     * live calls reach an attached view twice, but a replay delivers a single call with the later
     * label.
     */
    @Override
    public void appendEditButton(String string) {
        OrderDetailsViewState.AppendEditButtonCommand command = new OrderDetailsViewState.AppendEditButtonCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.appendEditButton(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Coexists in the queue with AppendEditButtonCommand. The two replay in the order of their
     * latest calls, so whichever was called last decides whether the button ends up shown.
     */
    @Override
    public void hideEditButton() {
        OrderDetailsViewState.HideEditButtonCommand command = new OrderDetailsViewState.HideEditButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideEditButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Takes no argument, so repeated calls only move the single queued command to the end of the
     * queue.
     */
    @Override
    public void appendAdditionalActionsButton() {
        OrderDetailsViewState.AppendAdditionalActionsButtonCommand command = new OrderDetailsViewState.AppendAdditionalActionsButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.appendAdditionalActionsButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Trace: append, then hide replays as append then hide, leaving the button hidden; hide, then
     * append replays the other way round and leaves it shown.
     */
    @Override
    public void hideAdditionalActionsButton() {
        OrderDetailsViewState.HideAdditionalActionsButtonCommand command = new OrderDetailsViewState.HideAdditionalActionsButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideAdditionalActionsButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The label is the only data carried. A replay passes the label from the most recent call.
     */
    @Override
    public void appendRepeatButton(String string) {
        OrderDetailsViewState.AppendRepeatButtonCommand command = new OrderDetailsViewState.AppendRepeatButtonCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.appendRepeatButton(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The pairing rule is the same as for the edit button: after a replay, whichever of
     * appendRepeatButton and hideRepeatButton was called last wins.
     */
    @Override
    public void hideRepeatButton() {
        OrderDetailsViewState.HideRepeatButtonCommand command = new OrderDetailsViewState.HideRepeatButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideRepeatButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Three separate command classes touch the avatar: set, placeholder and hide. A replay can run
     * up to three of them, and the one called most recently runs last.
     */
    @Override
    public void setCourierAvatar(String url) {
        OrderDetailsViewState.SetCourierAvatarCommand command = new OrderDetailsViewState.SetCourierAvatarCommand(url);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCourierAvatar(url);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Trace: setCourierAvatar(u), showCourierAvatarPlaceholder(), hideCourierAvatar() queues all
     * three in that order, and a new view receives them in that same order.
     */
    @Override
    public void showCourierAvatarPlaceholder() {
        OrderDetailsViewState.ShowCourierAvatarPlaceholderCommand command
                = new OrderDetailsViewState.ShowCourierAvatarPlaceholderCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showCourierAvatarPlaceholder();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Calling setCourierAvatar again after this moves the set command behind the hide, so the
     * replay ends with the avatar being set.
     */
    @Override
    public void hideCourierAvatar() {
        OrderDetailsViewState.HideCourierAvatarCommand command = new OrderDetailsViewState.HideCourierAvatarCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCourierAvatar();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Neither this method nor hideDeafMuteIcon carries data, so the queue holds at most one
     * command of each.
     */
    @Override
    public void showDeafMuteIcon() {
        OrderDetailsViewState.ShowDeafMuteIconCommand command
                = new OrderDetailsViewState.ShowDeafMuteIconCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showDeafMuteIcon();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Trace: show, hide, show gives the queue [Hide, Show], so a new view gets hide followed by
     * show.
     */
    @Override
    public void hideDeafMuteIcon() {
        OrderDetailsViewState.HideDeafMuteIconCommand command = new OrderDetailsViewState.HideDeafMuteIconCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideDeafMuteIcon();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The label is replaced only by a later setCourierLabel call; hideCourierLabel is queued
     * beside it and does not replace it.
     */
    @Override
    public void setCourierLabel(String string) {
        OrderDetailsViewState.SetCourierLabelCommand command = new OrderDetailsViewState.SetCourierLabelCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCourierLabel(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Replays in call order relative to SetCourierLabelCommand, so label, hide, label ends with
     * the label shown on a re-attached view.
     */
    @Override
    public void hideCourierLabel() {
        OrderDetailsViewState.HideCourierLabelCommand command = new OrderDetailsViewState.HideCourierLabelCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCourierLabel();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Holds only the latest name. Two calls with different names replay as one call carrying the
     * second name.
     */
    @Override
    public void setCourierName(String string) {
        OrderDetailsViewState.SetCourierNameCommand command = new OrderDetailsViewState.SetCourierNameCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCourierName(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Works against setCourierName by call order, with the same replay rules as the other set and
     * hide pairs.
     */
    @Override
    public void hideCourierName() {
        OrderDetailsViewState.HideCourierNameCommand command = new OrderDetailsViewState.HideCourierNameCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCourierName();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The phone string is forwarded unchanged. Any formatting is left to the view, because nothing
     * here touches the value.
     */
    @Override
    public void setCourierPhone(String string) {
        OrderDetailsViewState.SetCourierPhoneCommand command = new OrderDetailsViewState.SetCourierPhoneCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCourierPhone(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The hint has its own command class, so setting it neither replaces setCourierPhone nor is
     * replaced by it. hideCourierPhone also leaves both of them queued.
     */
    @Override
    public void setCourierPhoneHint(String string) {
        OrderDetailsViewState.SetCourierPhoneHintCommand command = new OrderDetailsViewState.SetCourierPhoneHintCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.setCourierPhoneHint(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * After a replay, a phone or hint set after this hide is delivered after it. The view receives
     * every queued call, so it must handle setting values while the phone is hidden.
     */
    @Override
    public void hideCourierPhone() {
        OrderDetailsViewState.HideCourierPhoneCommand command = new OrderDetailsViewState.HideCourierPhoneCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCourierPhone();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The call button's visibility is queued separately from openDial, so a replayed view gets the
     * button state but never a replayed dial action after the dial has already run.
     */
    @Override
    public void showCallButton() {
        OrderDetailsViewState.ShowCallButtonCommand command = new OrderDetailsViewState.ShowCallButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showCallButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * @param number number to call to.
     */
    @Override
    public void openDial(String number) {
        // Unlike the setters, this uses OneExecutionStateStrategy. With a view attached, the
        // command is queued, run once on each view and then dropped by afterApply, so it is not
        // replayed when a view re-attaches.
        OrderDetailsViewState.OpenDialCommand command = new OrderDetailsViewState.OpenDialCommand(number);

        viewCommands.beforeApply(command);
        // With no view attached, the early return skips afterApply, so the dial request waits in
        // the queue and runs once on the next attach. Two calls made while detached both wait, and
        // both run in call order.
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.openDial(number);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Only the button is hidden. A dial request still waiting in the queue is not removed, because
     * that command belongs to a different class.
     */
    @Override
    public void hideCallButton() {
        OrderDetailsViewState.HideCallButtonCommand command = new OrderDetailsViewState.HideCallButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCallButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The button's visibility is queued under AddToEndSingleStrategy, unlike the one-shot
     * openWhatsApp call that follows.
     */
    @Override
    public void showWhatsappButton() {
        OrderDetailsViewState.ShowWhatsappButtonCommand command = new OrderDetailsViewState.ShowWhatsappButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showWhatsappButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * One-shot, like openDial. An attached view receives it once and the queue then drops it; a
     * call made while detached waits and runs on the next attach.
     */
    @Override
    public void openWhatsApp(String url) {
        OrderDetailsViewState.OpenWhatsAppCommand command = new OrderDetailsViewState.OpenWhatsAppCommand(url);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.openWhatsApp(url);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Replays in call order relative to ShowWhatsappButtonCommand. Show, hide, show replays as
     * hide then show.
     */
    @Override
    public void hideWhatsAppButton() {
        OrderDetailsViewState.HideWhatsAppButtonCommand command
                = new OrderDetailsViewState.HideWhatsAppButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideWhatsAppButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Like the other show and hide pairs, the queue keeps one instance of each command and the
     * later call runs last on replay.
     */
    @Override
    public void showCopyPhoneButton() {
        OrderDetailsViewState.ShowCopyPhoneButtonCommand command
                = new OrderDetailsViewState.ShowCopyPhoneButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showCopyPhoneButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Removes nothing from the queue; the final visibility after a replay follows whichever
     * copy-phone method was called last.
     */
    @Override
    public void hideCopyPhoneButton() {
        OrderDetailsViewState.HideCopyPhoneButtonCommand command
                = new OrderDetailsViewState.HideCopyPhoneButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCopyPhoneButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The text is captured when the command is built, so a replay shows the text from the latest
     * call, not a value computed at attach time.
     */
    @Override
    public void showCourierNotAssignedLabel(String text) {
        OrderDetailsViewState.ShowCourierNotAssignedLabelCommand command
                = new OrderDetailsViewState.ShowCourierNotAssignedLabelCommand(text);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showCourierNotAssignedLabel(text);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Queued beside ShowCourierNotAssignedLabelCommand; hiding does not discard the stored text,
     * it only replays after it when it was called later.
     */
    @Override
    public void hideCourierNotAssignedLabel() {
        OrderDetailsViewState.HideCourierNotAssignedLabelCommand command
                = new OrderDetailsViewState.HideCourierNotAssignedLabelCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideCourierNotAssignedLabel();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The single string argument is stored and replayed. Two calls replay as one call with the
     * later string.
     */
    @Override
    public void showRateButton(String string) {
        OrderDetailsViewState.ShowRateButtonCommand command = new OrderDetailsViewState.ShowRateButtonCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showRateButton(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * After a replay, the last of showRateButton and hideRateButton to be called decides the
     * button's final state.
     */
    @Override
    public void hideRateButton() {
        OrderDetailsViewState.HideRateButtonCommand command = new OrderDetailsViewState.HideRateButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideRateButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Independent of the rate button: label and button commands never replace each other in the
     * queue.
     */
    @Override
    public void showRateLabel(String string) {
        OrderDetailsViewState.ShowRateLabelCommand command = new OrderDetailsViewState.ShowRateLabelCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showRateLabel(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Follows the same call-order rule as the other hide methods; it does not clear the queued
     * label text.
     */
    @Override
    public void hideRateLabel() {
        OrderDetailsViewState.HideRateLabelCommand command = new OrderDetailsViewState.HideRateLabelCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideRateLabel();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The raw List and its label are queued together. The list reference is stored without a copy,
     * so if the caller later changes that same list, a replay shows the changed contents.
     */
    @Override
    public void showPreassignedCouriers(List couriers, String string) {
        OrderDetailsViewState.ShowPreassignedCouriersCommand command
                = new OrderDetailsViewState.ShowPreassignedCouriersCommand(couriers, string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showPreassignedCouriers(couriers, string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Does not release the list held by a queued ShowPreassignedCouriersCommand. That command
     * stays queued and keeps its reference until a later showPreassignedCouriers call replaces it.
     */
    @Override
    public void hidePreassignedCouriers() {
        OrderDetailsViewState.HidePreassignedCouriersCommand command
                = new OrderDetailsViewState.HidePreassignedCouriersCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hidePreassignedCouriers();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Queued apart from the couriers list, so the label can be shown or hidden on its own without
     * touching the stored list.
     */
    @Override
    public void showPreassignedCouriersLabel(String string) {
        OrderDetailsViewState.ShowPreassignedCouriersLabelCommand command
                = new OrderDetailsViewState.ShowPreassignedCouriersLabelCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showPreassignedCouriersLabel(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Replays after the queued label command only if it was called after it.
     */
    @Override
    public void hidePreassignedCouriersLabel() {
        OrderDetailsViewState.HidePreassignedCouriersLabelCommand command
                = new OrderDetailsViewState.HidePreassignedCouriersLabelCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hidePreassignedCouriersLabel();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Keeps only the latest text; a replay delivers that text once.
     */
    @Override
    public void showWillAssignLabel(String string) {
        OrderDetailsViewState.ShowWillAssignLabelCommand command
                = new OrderDetailsViewState.ShowWillAssignLabelCommand(string);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showWillAssignLabel(string);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Separate from the date-time pair, so hiding the label leaves any queued date-time command in
     * place.
     */
    @Override
    public void hideWillAssignLabel() {
        OrderDetailsViewState.HideWillAssignLabelCommand command
                = new OrderDetailsViewState.HideWillAssignLabelCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideWillAssignLabel();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The date-time is already a String when it arrives here. No parsing or formatting happens in
     * this class.
     */
    @Override
    public void showWillAssignDateTime(String time) {
        OrderDetailsViewState.ShowWillAssignDateTimeCommand command
                = new OrderDetailsViewState.ShowWillAssignDateTimeCommand(time);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showWillAssignDateTime(time);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Two calls in a row leave one queued command, because a hide with no arguments is
     * deduplicated by class.
     */
    @Override
    public void hideWillAssignDateTime() {
        OrderDetailsViewState.HideWillAssignDateTimeCommand command
                = new OrderDetailsViewState.HideWillAssignDateTimeCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideWillAssignDateTime();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The link is stored as given and replayed to later views. Only a later
     * showShareTrackingLinkButton call replaces it.
     */
    @Override
    public void showShareTrackingLinkButton(String link) {
        OrderDetailsViewState.ShowShareTrackingLinkButtonCommand command
                = new OrderDetailsViewState.ShowShareTrackingLinkButtonCommand(link);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showShareTrackingLinkButton(link);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Replay order against the show command follows call order, so the last call decides whether
     * the button ends up visible.
     */
    @Override
    public void hideShareTrackingLinkButton() {
        OrderDetailsViewState.HideShareTrackingLinkButtonCommand command
                = new OrderDetailsViewState.HideShareTrackingLinkButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideShareTrackingLinkButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * The button text is captured at call time and replayed unchanged.
     */
    @Override
    public void showDownloadDocumentsButton(String text) {
        OrderDetailsViewState.ShowDownloadDocumentsButtonCommand command
                = new OrderDetailsViewState.ShowDownloadDocumentsButtonCommand(text);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showDownloadDocumentsButton(text);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Leaves any queued ShowDownloadDocumentsButtonCommand in place, as with every other hide
     * here.
     */
    @Override
    public void hideDownloadDocumentsButton() {
        OrderDetailsViewState.HideDownloadDocumentsButtonCommand command
                = new OrderDetailsViewState.HideDownloadDocumentsButtonCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideDownloadDocumentsButton();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * One-shot: its command uses OneExecutionStateStrategy, so the dialog opens once per call and
     * is not reopened when a view re-attaches after it has run.
     */
    @Override
    public void showDownloadDocumentsDialog(List tags) {
        OrderDetailsViewState.ShowDownloadDocumentsDialogCommand command
                = new OrderDetailsViewState.ShowDownloadDocumentsDialogCommand(tags);

        viewCommands.beforeApply(command);
        // When detached, the dialog request survives in the queue and opens on the next attached
        // view; two calls while detached open it twice.
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showDownloadDocumentsDialog(tags);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Progress visibility is queued as state, so a view attaching in mid-load shows the progress
     * if this was the latest of the progress calls.
     */
    @Override
    public void showDocumentLoadingProgress() {
        OrderDetailsViewState.ShowDocumentLoadingProgressCommand command
                = new OrderDetailsViewState.ShowDocumentLoadingProgressCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showDocumentLoadingProgress();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Trace: show, hide gives [Show, Hide], and the replay ends with the progress hidden; show,
     * hide, show gives [Hide, Show] and ends with it shown.
     */
    @Override
    public void hideDocumentLoadingProgress() {
        OrderDetailsViewState.HideDocumentLoadingProgressCommand command
                = new OrderDetailsViewState.HideDocumentLoadingProgressCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideDocumentLoadingProgress();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Items and the status badge name are replayed together. The list reference is kept without a
     * copy, just as with the couriers list.
     */
    @Override
    public void showOrderInfo(List items, String statusBadgeName) {
        OrderDetailsViewState.ShowOrderInfoCommand command
                = new OrderDetailsViewState.ShowOrderInfoCommand(items, statusBadgeName);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.showOrderInfo(items, statusBadgeName);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Hiding leaves the queued ShowOrderInfoCommand and its items in place; only the order of the
     * two commands decides the result after a replay.
     */
    @Override
    public void hideOrderInfo() {
        OrderDetailsViewState.HideOrderInfoCommand command = new OrderDetailsViewState.HideOrderInfoCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.hideOrderInfo();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Expand and collapse are separate classes, so both can be queued. Expand, collapse, expand
     * gives [Collapse, Expand], and a new view ends up expanded.
     */
    @Override
    public void expandOrderInfo() {
        OrderDetailsViewState.ExpandOrderInfoCommand command = new OrderDetailsViewState.ExpandOrderInfoCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.expandOrderInfo();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Follows the same rule as expandOrderInfo, so the later of the two calls decides the final
     * state after a replay.
     */
    @Override
    public void collapseOrderInfo() {
        OrderDetailsViewState.CollapseOrderInfoCommand command
                = new OrderDetailsViewState.CollapseOrderInfoCommand();

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.collapseOrderInfo();
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * Only the latest address list is queued. The reference is stored as passed, and an empty list
     * is forwarded like any other.
     */
    @Override
    public void refreshAddressSection(List addresses) {
        OrderDetailsViewState.RefreshAddressSectionCommand command
                = new OrderDetailsViewState.RefreshAddressSectionCommand(addresses);

        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        // Apply state
        for (DetailOrderV2View view : views) {
            view.refreshAddressSection(addresses);
        }


        // Run & save command
        viewCommands.afterApply(command);
    }

    /**
     * View command class for {@link DetailOrderV2View#setOrderPrice}
     */
    public class SetOrderPriceCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * The value is captured once in a final field, so replaying the command always delivers
         * the price from the call that created it.
         */
        public final String price;

        /**
         * The constructor is package-private and the class is non-static, so each command is
         * created through an OrderDetailsViewState instance and keeps an implicit reference to it.
         */
        SetOrderPriceCommand(String price) {
            // The tag string matches the interface method's name. AddToEndSingleStrategy chooses
            // which queued command to replace by its class, so two commands of this class never
            // coexist in the queue.
            super("setOrderPrice", AddToEndSingleStrategy.class);
            this.price = price;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            // Used only on replay, when the queue is re-run for a newly attached view; live calls
            // go through the loop in setOrderPrice instead.
            mvpView.setOrderPrice(price);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setOrderNumber}
     */
    public class SetOrderNumberCommand
            extends ViewCommand<DetailOrderV2View> {
        public final String number;

        SetOrderNumberCommand(String number) {
            // A later SetOrderNumberCommand removes this one from the queue, but a
            // HideOrderNumberCommand does not.
            super("setOrderNumber", AddToEndSingleStrategy.class);
            this.number = number;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            // Replays the number captured when the command was built.
            mvpView.setOrderNumber(number);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideOrderNumber}
     */
    public class HideOrderNumberCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Carries no data; its only effect on the queue is its position relative to
         * SetOrderNumberCommand.
         */
        HideOrderNumberCommand() {
            super("hideOrderNumber", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideOrderNumber();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setActivePoint}
     */
    public class SetActivePointCommand
            extends ViewCommand<DetailOrderV2View> {
        public final int point;

        SetActivePointCommand(int point) {
            super("setActivePoint", AddToEndSingleStrategy.class);
            // The int is copied into the field, so later changes to the caller's variable do not
            // affect the replay.
            this.point = point;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setActivePoint(point);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setNoActivePoint}
     */
    public class SetNoActivePointCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Has no fields, so two calls in a row are indistinguishable and only one stays queued.
         */
        SetNoActivePointCommand() {
            super("setNoActivePoint", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setNoActivePoint();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setOrderStatus}
     */
    public class SetOrderStatusCommand
            extends ViewCommand<DetailOrderV2View> {
        public final String status;
        /**
         * Stored beside the status text, so replaying restores both values in one view call.
         */
        public final int statusCode;

        SetOrderStatusCommand(String status, int statusCode) {
            super("setOrderStatus", AddToEndSingleStrategy.class);
            this.status = status;
            this.statusCode = statusCode;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            // Passes the text and the code in the same order as the interface method takes them.
            mvpView.setOrderStatus(status, statusCode);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setReturnInProgress}
     */
    public class SetReturnInProgressCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the string passed as setReturnInProgress's argument.
         */
        public final String text;

        SetReturnInProgressCommand(String text) {
            super("setReturnInProgress", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setReturnInProgress(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCurrentAddress}
     */
    public class SetCurrentAddressCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * A null address is stored and replayed as null.
         */
        public final String address;

        SetCurrentAddressCommand(String address) {
            super("setCurrentAddress", AddToEndSingleStrategy.class);
            this.address = address;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCurrentAddress(address);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCurrentAddress}
     */
    public class HideCurrentAddressCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Queued apart from SetCurrentAddressCommand, so hiding keeps the stored address for later
         * replays.
         */
        HideCurrentAddressCommand() {
            super("hideCurrentAddress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCurrentAddress();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setEstimatedTime}
     */
    public class SetEstimatedTimeCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the caller's LabeledText instance itself, not a copy of it.
         */
        public final LabeledText time;

        SetEstimatedTimeCommand(LabeledText time) {
            super("setEstimatedTime", AddToEndSingleStrategy.class);
            this.time = time;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setEstimatedTime(time);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setNoEstimatedTime}
     */
    public class SetNoEstimatedTimeCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Its place in the queue relative to SetEstimatedTimeCommand decides which call a
         * re-attached view receives last.
         */
        SetNoEstimatedTimeCommand() {
            super("setNoEstimatedTime", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setNoEstimatedTime();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#measureTopSectionHeight}
     */
    public class MeasureTopSectionHeightCommand
            extends ViewCommand<DetailOrderV2View> {
        MeasureTopSectionHeightCommand() {
            // Replaying this asks every newly attached view to measure again, not only the view
            // that was attached when it was first called.
            super("measureTopSectionHeight", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.measureTopSectionHeight();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#appendEditButton}
     */
    public class AppendEditButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * The field is named label; it holds the string passed to appendEditButton.
         */
        public final String label;

        AppendEditButtonCommand(String label) {
            // Deduplicated by class, so the queue never holds two edit-button commands.
            super("appendEditButton", AddToEndSingleStrategy.class);
            this.label = label;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.appendEditButton(label);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideEditButton}
     */
    public class HideEditButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideEditButtonCommand() {
            super("hideEditButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideEditButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#appendAdditionalActionsButton}
     */
    public class AppendAdditionalActionsButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        AppendAdditionalActionsButtonCommand() {
            // Repeating the call only moves this argument-free command to the end of the queue.
            super("appendAdditionalActionsButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.appendAdditionalActionsButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideAdditionalActionsButton}
     */
    public class HideAdditionalActionsButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideAdditionalActionsButtonCommand() {
            // Coexists with AppendAdditionalActionsButtonCommand in the queue; neither removes the
            // other.
            super("hideAdditionalActionsButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideAdditionalActionsButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#appendRepeatButton}
     */
    public class AppendRepeatButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the label from the latest appendRepeatButton call.
         */
        public final String label;

        AppendRepeatButtonCommand(String label) {
            super("appendRepeatButton", AddToEndSingleStrategy.class);
            this.label = label;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.appendRepeatButton(label);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideRepeatButton}
     */
    public class HideRepeatButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideRepeatButtonCommand() {
            // Queued separately from the append command, with replay order following the latest
            // call of each.
            super("hideRepeatButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideRepeatButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCourierAvatar}
     */
    public class SetCourierAvatarCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the string passed to setCourierAvatar.
         */
        public final String avatarUrl;

        SetCourierAvatarCommand(String avatarUrl) {
            super("setCourierAvatar", AddToEndSingleStrategy.class);
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCourierAvatar(avatarUrl);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showCourierAvatarPlaceholder}
     */
    public class ShowCourierAvatarPlaceholderCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowCourierAvatarPlaceholderCommand() {
            // One of three avatar commands that can sit in the queue together.
            super("showCourierAvatarPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showCourierAvatarPlaceholder();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCourierAvatar}
     */
    public class HideCourierAvatarCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCourierAvatarCommand() {
            // A later set or placeholder call moves that command behind this one, so it replays
            // after the hide.
            super("hideCourierAvatar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCourierAvatar();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showDeafMuteIcon}
     */
    public class ShowDeafMuteIconCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowDeafMuteIconCommand() {
            // Carries no data; deduplicated by class.
            super("showDeafMuteIcon", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showDeafMuteIcon();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideDeafMuteIcon}
     */
    public class HideDeafMuteIconCommand
            extends ViewCommand<DetailOrderV2View> {
        HideDeafMuteIconCommand() {
            // Queued separately from ShowDeafMuteIconCommand.
            super("hideDeafMuteIcon", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideDeafMuteIcon();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCourierLabel}
     */
    public class SetCourierLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the label text from the latest setCourierLabel call.
         */
        public final String label;

        SetCourierLabelCommand(String label) {
            super("setCourierLabel", AddToEndSingleStrategy.class);
            this.label = label;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCourierLabel(label);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCourierLabel}
     */
    public class HideCourierLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCourierLabelCommand() {
            super("hideCourierLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCourierLabel();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCourierName}
     */
    public class SetCourierNameCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the courier name from the latest setCourierName call.
         */
        public final String name;

        SetCourierNameCommand(String name) {
            super("setCourierName", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCourierName(name);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCourierName}
     */
    public class HideCourierNameCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCourierNameCommand() {
            super("hideCourierName", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCourierName();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCourierPhone}
     */
    public class SetCourierPhoneCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the phone string from the latest setCourierPhone call.
         */
        public final String phone;

        SetCourierPhoneCommand(String phone) {
            super("setCourierPhone", AddToEndSingleStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCourierPhone(phone);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#setCourierPhoneHint}
     */
    public class SetCourierPhoneHintCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Kept separate from the phone, so a new hint does not drop the stored number.
         */
        public final String hint;

        SetCourierPhoneHintCommand(String hint) {
            super("setCourierPhoneHint", AddToEndSingleStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.setCourierPhoneHint(hint);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCourierPhone}
     */
    public class HideCourierPhoneCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCourierPhoneCommand() {
            // Hiding leaves the stored phone and hint commands queued.
            super("hideCourierPhone", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCourierPhone();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showCallButton}
     */
    public class ShowCallButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowCallButtonCommand() {
            // Replayed on each new view until a later call to the same method replaces it.
            super("showCallButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showCallButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#openDial}
     */
    public class OpenDialCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * number to call to.
         */
        public final String phone;

        /**
         * One-shot command: it remains queued only while it waits for a view and is removed after
         * it has run.
         */
        OpenDialCommand(String phone) {
            // OneExecutionStateStrategy does not deduplicate, so every waiting dial request runs
            // once, in the order of the calls.
            super("openDial", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            // On replay this runs the dial for the number captured when the call was made.
            mvpView.openDial(phone);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCallButton}
     */
    public class HideCallButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCallButtonCommand() {
            // Queued as state; it does not cancel a dial request that is still waiting.
            super("hideCallButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCallButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showWhatsappButton}
     */
    public class ShowWhatsappButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowWhatsappButtonCommand() {
            super("showWhatsappButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showWhatsappButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#openWhatsApp}
     */
    public class OpenWhatsAppCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Despite its name, the field holds the string passed to openWhatsApp.
         */
        public final String phone;

        OpenWhatsAppCommand(String phone) {
            // Strategy and lifecycle are the same as OpenDialCommand: the request runs once and is
            // then dropped.
            super("openWhatsApp", OneExecutionStateStrategy.class);
            this.phone = phone;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.openWhatsApp(phone);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideWhatsAppButton}
     */
    public class HideWhatsAppButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideWhatsAppButtonCommand() {
            // Queued apart from ShowWhatsappButtonCommand; the later call wins after a replay.
            super("hideWhatsAppButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideWhatsAppButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showCopyPhoneButton}
     */
    public class ShowCopyPhoneButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowCopyPhoneButtonCommand() {
            super("showCopyPhoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showCopyPhoneButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCopyPhoneButton}
     */
    public class HideCopyPhoneButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCopyPhoneButtonCommand() {
            super("hideCopyPhoneButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCopyPhoneButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showCourierNotAssignedLabel}
     */
    public class ShowCourierNotAssignedLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * The text is kept so that a replay can show the same label again.
         */
        public final String text;

        ShowCourierNotAssignedLabelCommand(String text) {
            super("showCourierNotAssignedLabel", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showCourierNotAssignedLabel(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideCourierNotAssignedLabel}
     */
    public class HideCourierNotAssignedLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        HideCourierNotAssignedLabelCommand() {
            super("hideCourierNotAssignedLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideCourierNotAssignedLabel();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showRateButton}
     */
    public class ShowRateButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the string passed to showRateButton.
         */
        public final String rate;

        ShowRateButtonCommand(String rate) {
            super("showRateButton", AddToEndSingleStrategy.class);
            this.rate = rate;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showRateButton(rate);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideRateButton}
     */
    public class HideRateButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideRateButtonCommand() {
            super("hideRateButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideRateButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showRateLabel}
     */
    public class ShowRateLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the label text; replayed independently of the rate button.
         */
        public final String text;

        ShowRateLabelCommand(String text) {
            super("showRateLabel", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showRateLabel(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideRateLabel}
     */
    public class HideRateLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        HideRateLabelCommand() {
            super("hideRateLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideRateLabel();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showPreassignedCouriers}
     */
    public class ShowPreassignedCouriersCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * A raw List, stored as the same reference the caller passed.
         */
        public final List couriers;
        public final String text;

        ShowPreassignedCouriersCommand(List couriers, String text) {
            super("showPreassignedCouriers", AddToEndSingleStrategy.class);
            this.couriers = couriers;
            // The companion text is kept in the same command, so both are replaced together.
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showPreassignedCouriers(couriers, text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hidePreassignedCouriers}
     */
    public class HidePreassignedCouriersCommand
            extends ViewCommand<DetailOrderV2View> {
        HidePreassignedCouriersCommand() {
            // Does not clear the couriers field of a queued show command.
            super("hidePreassignedCouriers", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hidePreassignedCouriers();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showPreassignedCouriersLabel}
     */
    public class ShowPreassignedCouriersLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the label text alone; the couriers list lives in its own command.
         */
        public final String text;

        ShowPreassignedCouriersLabelCommand(String text) {
            super("showPreassignedCouriersLabel", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showPreassignedCouriersLabel(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hidePreassignedCouriersLabel}
     */
    public class HidePreassignedCouriersLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        HidePreassignedCouriersLabelCommand() {
            super("hidePreassignedCouriersLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hidePreassignedCouriersLabel();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showWillAssignLabel}
     */
    public class ShowWillAssignLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the will-assign label text.
         */
        public final String text;

        ShowWillAssignLabelCommand(String text) {
            super("showWillAssignLabel", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showWillAssignLabel(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideWillAssignLabel}
     */
    public class HideWillAssignLabelCommand
            extends ViewCommand<DetailOrderV2View> {
        HideWillAssignLabelCommand() {
            super("hideWillAssignLabel", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideWillAssignLabel();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showWillAssignDateTime}
     */
    public class ShowWillAssignDateTimeCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the date-time string exactly as it was passed in.
         */
        public final String dateTime;

        ShowWillAssignDateTimeCommand(String dateTime) {
            super("showWillAssignDateTime", AddToEndSingleStrategy.class);
            this.dateTime = dateTime;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showWillAssignDateTime(dateTime);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideWillAssignDateTime}
     */
    public class HideWillAssignDateTimeCommand
            extends ViewCommand<DetailOrderV2View> {
        HideWillAssignDateTimeCommand() {
            super("hideWillAssignDateTime", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideWillAssignDateTime();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showShareTrackingLinkButton}
     */
    public class ShowShareTrackingLinkButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the link exactly as it was passed in.
         */
        public final String link;

        ShowShareTrackingLinkButtonCommand(String link) {
            super("showShareTrackingLinkButton", AddToEndSingleStrategy.class);
            this.link = link;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showShareTrackingLinkButton(link);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideShareTrackingLinkButton}
     */
    public class HideShareTrackingLinkButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideShareTrackingLinkButtonCommand() {
            super("hideShareTrackingLinkButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideShareTrackingLinkButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showDownloadDocumentsButton}
     */
    public class ShowDownloadDocumentsButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the button text exactly as it was passed in.
         */
        public final String text;

        ShowDownloadDocumentsButtonCommand(String text) {
            super("showDownloadDocumentsButton", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showDownloadDocumentsButton(text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideDownloadDocumentsButton}
     */
    public class HideDownloadDocumentsButtonCommand
            extends ViewCommand<DetailOrderV2View> {
        HideDownloadDocumentsButtonCommand() {
            super("hideDownloadDocumentsButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideDownloadDocumentsButton();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showDownloadDocumentsDialog}
     */
    public class ShowDownloadDocumentsDialogCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the list passed as showDownloadDocumentsDialog's argument.
         */
        public final List documents;

        ShowDownloadDocumentsDialogCommand(List documents) {
            // One-shot, unlike its neighbours: once the dialog has been shown, the command is
            // dropped and not replayed.
            super("showDownloadDocumentsDialog", OneExecutionStateStrategy.class);
            this.documents = documents;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showDownloadDocumentsDialog(documents);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showDocumentLoadingProgress}
     */
    public class ShowDocumentLoadingProgressCommand
            extends ViewCommand<DetailOrderV2View> {
        ShowDocumentLoadingProgressCommand() {
            // Queued as state, so the progress indicator survives a view re-attaching.
            super("showDocumentLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showDocumentLoadingProgress();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideDocumentLoadingProgress}
     */
    public class HideDocumentLoadingProgressCommand
            extends ViewCommand<DetailOrderV2View> {
        HideDocumentLoadingProgressCommand() {
            super("hideDocumentLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideDocumentLoadingProgress();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#showOrderInfo}
     */
    public class ShowOrderInfoCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * A raw List, stored as the same reference the caller passed.
         */
        public final List items;
        /**
         * Holds the status badge name passed to showOrderInfo.
         */
        public final String text;

        ShowOrderInfoCommand(List items, String text) {
            super("showOrderInfo", AddToEndSingleStrategy.class);
            this.items = items;
            this.text = text;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.showOrderInfo(items, text);
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#hideOrderInfo}
     */
    public class HideOrderInfoCommand
            extends ViewCommand<DetailOrderV2View> {
        HideOrderInfoCommand() {
            // Its queue position relative to ShowOrderInfoCommand decides what a re-attached view
            // sees last.
            super("hideOrderInfo", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.hideOrderInfo();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#expandOrderInfo}
     */
    public class ExpandOrderInfoCommand
            extends ViewCommand<DetailOrderV2View> {
        ExpandOrderInfoCommand() {
            // Coexists in the queue with CollapseOrderInfoCommand.
            super("expandOrderInfo", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.expandOrderInfo();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#collapseOrderInfo}
     */
    public class CollapseOrderInfoCommand
            extends ViewCommand<DetailOrderV2View> {
        CollapseOrderInfoCommand() {
            // Coexists in the queue with ExpandOrderInfoCommand.
            super("collapseOrderInfo", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            mvpView.collapseOrderInfo();
        }
    }

    /**
     * View command class for {@link DetailOrderV2View#refreshAddressSection}
     */
    public class RefreshAddressSectionCommand
            extends ViewCommand<DetailOrderV2View> {
        /**
         * Holds the latest address list reference; a later refreshAddressSection call replaces the
         * whole command.
         */
        public final List addresses;

        RefreshAddressSectionCommand(List addresses) {
            super("refreshAddressSection", AddToEndSingleStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public void apply(DetailOrderV2View mvpView) {
            // On replay, the view receives the same list object that was passed in the most recent
            // refresh call.
            mvpView.refreshAddressSection(addresses);
        }
    }
}
