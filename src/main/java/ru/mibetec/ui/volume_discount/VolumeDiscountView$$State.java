// View state of VolumeDiscountView as Moxy's compiler would generate it: each call is recorded and replayed to views that attach later.
package ru.mibetec.ui.volume_discount;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter talks to its view through this class. Each method records a command, forwards the
 * call to every attached view, then lets the command's strategy settle what stays queued. Commands
 * carry their arguments, so a view that attaches later is restored with the values of the original
 * calls.
 */
public class VolumeDiscountView$$State extends MvpViewState<VolumeDiscountView> implements VolumeDiscountView {
    @Override
    public void setTitle(CharSequence title) {
        SetTitleCommand command = new SetTitleCommand(title);
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached.
        viewCommands.beforeApply(command);
        // With no view, afterApply never runs for this call; the queue stays as beforeApply left
        // it until a view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the call, not only the newest one.
        for (VolumeDiscountView view : views) {
            view.setTitle(title);
        }
        // afterApply lets the strategy change the queue once the views have had the call; for
        // OneExecutionStateStrategy it removes the command.
        viewCommands.afterApply(command);
    }

    @Override
    public void showRootView() {
        ShowRootViewCommand command = new ShowRootViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.showRootView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideRootView() {
        HideRootViewCommand command = new HideRootViewCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.hideRootView();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showPendingDiscount(CharSequence hint, CharSequence discount, float progress) {
        ShowPendingDiscountCommand command = new ShowPendingDiscountCommand(hint, discount, progress);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.showPendingDiscount(hint, discount, progress);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hidePendingDiscount() {
        HidePendingDiscountCommand command = new HidePendingDiscountCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.hidePendingDiscount();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showCompletedDiscount(CharSequence hint, CharSequence discount) {
        ShowCompletedDiscountCommand command = new ShowCompletedDiscountCommand(hint, discount);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.showCompletedDiscount(hint, discount);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void hideCompletedDiscount() {
        HideCompletedDiscountCommand command = new HideCompletedDiscountCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.hideCompletedDiscount();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoTooltip(CharSequence title, CharSequence text) {
        // Arguments are captured in the command before any view is checked, so a queued tooltip
        // keeps its title and text.
        ShowInfoTooltipCommand command = new ShowInfoTooltipCommand(title, text);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (VolumeDiscountView view : views) {
            view.showInfoTooltip(title, text);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Inner classes with final fields: the arguments are fixed at the call, so a replay repeats
     * exactly them.
     */
    public class SetTitleCommand extends ViewCommand<VolumeDiscountView> {
        public final CharSequence title;

        SetTitleCommand(CharSequence title) {
            // AddToEndSingleStrategy drops any queued command of the same class and appends this
            // one, so a late view sees only the last title.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowRootViewCommand extends ViewCommand<VolumeDiscountView> {

        /**
         * Show and hide are separate classes, each kept once. After showRootView then
         * hideRootView, the queue holds show, hide, and a late view ends hidden. Another
         * showRootView moves show to the end, so a late view ends shown.
         */
        ShowRootViewCommand() {
            super("showRootView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.showRootView();
        }
    }

    public class HideRootViewCommand extends ViewCommand<VolumeDiscountView> {

        HideRootViewCommand() {
            super("hideRootView", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.hideRootView();
        }
    }

    public class ShowPendingDiscountCommand extends ViewCommand<VolumeDiscountView> {
        public final CharSequence hint;
        public final CharSequence discount;
        /**
         * Passed on as given; this class checks no range for progress.
         */
        public final float progress;

        ShowPendingDiscountCommand(CharSequence hint, CharSequence discount, float progress) {
            // Only the latest pending call is kept, with its hint, discount and progress, so a
            // late view never sees earlier progress values.
            super("showPendingDiscount", AddToEndSingleStrategy.class);
            this.hint = hint;
            this.discount = discount;
            this.progress = progress;
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.showPendingDiscount(hint, discount, progress);
        }
    }

    public class HidePendingDiscountCommand extends ViewCommand<VolumeDiscountView> {

        HidePendingDiscountCommand() {
            super("hidePendingDiscount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.hidePendingDiscount();
        }
    }

    public class ShowCompletedDiscountCommand extends ViewCommand<VolumeDiscountView> {
        public final CharSequence hint;
        public final CharSequence discount;

        ShowCompletedDiscountCommand(CharSequence hint, CharSequence discount) {
            // As with pending, completed and its hide are separate commands, so their order in the
            // queue decides what a late view ends with.
            super("showCompletedDiscount", AddToEndSingleStrategy.class);
            this.hint = hint;
            this.discount = discount;
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.showCompletedDiscount(hint, discount);
        }
    }

    public class HideCompletedDiscountCommand extends ViewCommand<VolumeDiscountView> {

        HideCompletedDiscountCommand() {
            super("hideCompletedDiscount", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            mvpView.hideCompletedDiscount();
        }
    }

    public class ShowInfoTooltipCommand extends ViewCommand<VolumeDiscountView> {
        public final CharSequence title;
        public final CharSequence text;

        ShowInfoTooltipCommand(CharSequence title, CharSequence text) {
            // OneExecutionStateStrategy delivers once. With views attached, the command is removed
            // right after the call; with none, it waits, reaches the first view that attaches, and
            // is then removed.
            super("showInfoTooltip", OneExecutionStateStrategy.class);
            this.title = title;
            this.text = text;
        }

        @Override
        public void apply(VolumeDiscountView mvpView) {
            // So a tooltip shows once and does not come back on every view restore.
            mvpView.showInfoTooltip(title, text);
        }
    }
}
