/*
 * Shows the new-order form as a vertical list with a bottom bar holding the price and the create
 * button, and works against its host through OrderCreateActivityContract. The views are built in
 * onCreateView. The adapter is built lazily in onResume from the host's order data and request
 * provider. While resumed, the fragment listens to that provider: each pre-calculation result
 * fades in a new price, and a final calculation swaps the button for a progress bar until it ends.
 * A window layout listener hides the bottom bar while the soft keyboard covers more than a third
 * of the screen, and onDestroyView removes it.
 */
package com.zenberel.delivery.client.ui.orders.create.newform;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.model.VehicleTypesList;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.create.newform.draft.OrderDraftManager;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OnOrderCreateRequestListener;
import com.zenberel.delivery.client.ui.orders.create.newform.request.OrderResponse;
import com.zenberel.utils.DIP;

public class CreateOrderRecyclerFragment extends BaseFragment implements OnOrderCreateRequestListener {

    private RecyclerView recyclerView;
    /**
     * Built once, on the first onResume, and kept while this fragment instance lives; it is null
     * until then, which the create button click checks for.
     */
    private CreateOrderAdapter createOrderAdapter;
    private Button createOrderButton;
    private TextView orderPriceTextView;
    private ProgressBar progressBar;
    /**
     * The bar holding the price and the create button; it is hidden while the keyboard is open.
     */
    private View bottomContainer;

    /**
     * Built in code rather than inflated, and handed to the activity toolbar as the clear-form
     * action.
     */
    private TextView resetDraft;

    /**
     * Kept so that onDestroyView can detach the same instance from the window's view tree.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.new_order_recycler_fragment, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        createOrderButton = (Button)rootView.findViewById(R.id.createOrderButton);
        orderPriceTextView = (TextView)rootView.findViewById(R.id.orderPriceTextView);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        bottomContainer = rootView.findViewById(R.id.createOrderContainer);
        
        // Letting the list take focus before its children means that when focus is requested on
        // the list, the list itself receives it rather than its first focusable row.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(verticalLayoutManager);

        createOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the host implements the contract. Every field is marked visited
                // in the adapter before the host runs the calculation that precedes creation.
                if (getContext() instanceof OrderCreateActivityContract) {
                    if (createOrderAdapter != null) {
                        createOrderAdapter.markAllFieldsAsVisited();
                    }

                    OrderCreateActivityContract activityContract = (OrderCreateActivityContract)getContext();
                    activityContract.preCalculateOrderBeforeCreate();
                }
            }
        });

        //Hide bottom container with button when keyboard appear
        final View window = getActivity().getWindow().getDecorView().getRootView();
        // Compares the visible window frame with the full root view height; the difference is the
        // area the keyboard covers. Example: a 1920 px window with a visible frame from 0 to 1100
        // gives keypadHeight 820, which is above 640, so the bar is hidden. With the frame
        // reaching 1800 the difference is 120, so the bar is shown.
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                window.getWindowVisibleDisplayFrame(r);
                int screenHeight = window.getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > screenHeight / 3) { // 0.33 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened
                    bottomContainer.setVisibility(View.GONE);
                }
                else {
                    // keyboard is closed
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }
        };
        // Registered on the root of the whole window, so it runs on every layout pass anywhere in
        // the activity until onDestroyView removes it.
        window.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        resetDraft = new TextView(getContext());
        resetDraft.setText(getResources().getString(R.string.clear_form).toUpperCase());
        resetDraft.setTextColor(getResources().getColor(R.color.dark_pink));
        // 4 dp converted to pixels, used as padding on all four sides to enlarge the tap area.
        int spacing = DIP.toPx(4);
        resetDraft.setPadding(spacing, spacing, spacing, spacing);
        resetDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved draft is cleared at once, before the host's confirmation dialog
                // appears. The in-memory form is reset only if the user confirms, and the host
                // saves it as a draft again when it is destroyed.
                OrderDraftManager.getInstance().resetDraft(getContext());
                getContractActivity().resetOrderData();
            }
        });

        activity.setRightToolbarView(resetDraft);

        return rootView;
    }

    /**
     * Returns the host context as the contract. A detached fragment has a null context, and
     * casting null yields null, which the null guards in onResume and onPause rely on.
     */
    private OrderCreateActivityContract getContractActivity() {
        return (OrderCreateActivityContract)getContext();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContractActivity() != null) {
            // Subscribed only while resumed, paired with the removal in onPause, so price and
            // progress events are applied only while this view is in the foreground.
            getContractActivity().getCreateOrderProvider().addStrongListener(this);
        }

        User user = AuthorizationManager.getInstance().getCurrentUser();
        // Buyout is offered only to a signed-in user whose account allows it; with no current user
        // the flag is false.
        boolean isBuyoutEnabled = user != null && user.isBuyoutAllowed();
        // The buyout and cash-on-delivery flags are read only when the adapter is first created;
        // later resumes reuse that adapter with its original flags.
        if (createOrderAdapter == null) {
            createOrderAdapter = new CreateOrderAdapter(getContext(),
                    getContractActivity().getOrderData(),
                    getContractActivity().getCreateOrderProvider(),
                    VehicleTypesList.getInstance(),
                    isBuyoutEnabled,
                    LocaleFactory.getInstance().isCODEnabled(),
                    recyclerView);
        }

        // After the view is recreated, the new RecyclerView has no adapter, so the existing
        // adapter is attached to it and given the new list.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(createOrderAdapter);
            createOrderAdapter.setRecyclerView(recyclerView);
        }

        // Rebinds every row on each resume so the rows show the current order data.
        createOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getContractActivity() != null) {
            getContractActivity().getCreateOrderProvider().removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the same root view it was added to; setting the field to null
        // makes a second call do nothing.
        if (keyboardLayoutListener != null) {
            getActivity().getWindow().getDecorView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "new_order_screen";
    }

    @Override
    public String getTitle() {
        // The host also reads this to set its own title right after creating the fragment.
        return getContext().getString(R.string.new_order_title);
    }

    @Override
    public Integer getNavigationIcon() {
        return R.drawable.ic_close;
    }

    /**
     * Order creation, its start and end, and the final calculation result are handled by the
     * host's own listener; this view reacts only to price and progress events.
     */
    @Override
    public void onOrderCreated(OrderResponse orderResponse) {

    }

    @Override
    public void onOrderCreateStart() {

    }

    @Override
    public void onOrderCreateEnd() {

    }

    @Override
    public void onOrderPreCalculated(OrderResponse orderResponse) {
        // Runs after each pre-calculation. The price is animated only when its formatted text
        // differs from the text already shown, so identical results don't flash the label. A
        // response without an order leaves the old price in place.
        if (orderResponse.getOrder() != null) {
            String orderPrice = orderResponse.getOrder().getPayment().getShortFormatString();
            if (!orderPriceTextView.getText().toString().equals(orderPrice)) {
                updatePrice(orderPrice);
            }
        }
    }

    @Override
    public void onFinalOrderCalculated(OrderResponse orderResponse) {

    }

    @Override
    public void onFinalOrderCalculateStart() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress bar
        // is shown.
        createOrderButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFinalOrderCalculateEnd() {
        progressBar.setVisibility(View.INVISIBLE);
        createOrderButton.setVisibility(View.VISIBLE);
    }

    private void updatePrice(final String value) {
        // Fades the label out over 300 ms, sets the new text when the fade ends, then fades it
        // back in over 300 ms. The listener is cleared for the fade-in so that its end does not
        // start the cycle again.
        orderPriceTextView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                orderPriceTextView.setText(value);
                orderPriceTextView.animate().alpha(1).setDuration(300).setListener(null).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }
}
