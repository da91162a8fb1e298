// Moxy's view state provider for VolumeDiscountPresenter, as its compiler would generate it.
package ru.mibetec.ui.volume_discount;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class VolumeDiscountPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Each call builds a new, empty VolumeDiscountView$$State, so calls share no command
        // history.
        return new VolumeDiscountView$$State();
    }
}
