/*
 * Hosts the order-creation pager: one page per step, with a departure page, one or more
 * destination pages and a final delivery page. onCreateView takes the step list from the host
 * activity acting as OrderManager, and the inner adapter builds a fragment for each step by its
 * type. Adding or deleting a destination edits the adapter's items and writes them back with
 * setSteps. Price recalculation runs on resume and on focus changes; the result returns through a
 * listener that animates the toolbar price. The finalize button checks the address steps, and the
 * send button checks every step and then opens the calculation screen.
 */
package com.zenberel.delivery.client.ui.orders.create.oldform;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.ParameterError;
import com.zenberel.delivery.client.api.tasks.CalculateOrderTask;
import com.zenberel.delivery.client.api.tasks.OrderCalculatedListener;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.localization.money.Money;
import com.zenberel.delivery.client.localization.money.MoneyFactory;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.MoneyOperation;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.model.order.BackPaymentMethod;
import com.zenberel.delivery.client.model.order.Order;
import com.zenberel.delivery.client.model.order.OrderData;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.NavigationViewPagerFragment;
import com.zenberel.delivery.client.ui.alerts.Messenger;
import com.zenberel.delivery.client.ui.orders.create.DeliveryFragment;
import com.zenberel.delivery.client.ui.orders.create.DepartureAddressFragment;
import com.zenberel.delivery.client.ui.orders.create.DestinationAddressFragment;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.OrderManager;
import com.zenberel.delivery.client.ui.orders.create.OrderStepFragment;
import com.zenberel.delivery.client.ui.orders.create.adapters.ArrayFragmentPagerAdapter;
import com.zenberel.delivery.client.ui.orders.create.calculate_order.OrderCalculationFragment;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.FillErrors;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.Step;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepType;
import com.zenberel.delivery.client.ui.utils.NavigationButton;
import com.zenberel.utils.DIP;
import com.zenberel.utils.Log;
import com.zenberel.utils.ui.CustomViewPager;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Фрагмент, который содержит ленту с фрагментами создания шага заказа
 * (передача точки отправления, точки назначения и уточнения по доставке)
 */
public class CreateOrderPagerFragment extends NavigationViewPagerFragment implements ViewPager.OnPageChangeListener, DestinationAddressFragment.OnAddressControlListener
{
	/**
	 * Passes an estimated price of zero.
	 */
	public static CreateOrderPagerFragment newItem()
	{
		return newItem(0L);
	}

	/**
	 * The price goes into the arguments bundle, so it survives fragment recreation; onCreate reads
	 * it back into the price field.
	 */
	public static CreateOrderPagerFragment newItem(long price)
	{
		CreateOrderPagerFragment fragment = new CreateOrderPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(ARGUMENT_ORDER_EST_PRICE, price);
		fragment.setArguments(bundle);
		return fragment;
	}

	private static final String ARGUMENT_ORDER_EST_PRICE = "ARGUMENT_ORDER_EST_PRICE";
	private OrderManager orderManager;
	/**
	 * Stays null when the arguments hold no price; initPriceTextView falls back to it only when
	 * previousPrice is null.
	 */
	private Long price;
	private TextView priceTextView;
	private NavigationButton backButton;
	private NavigationButton forwardButton;
	private FloatingActionButton finalizeButton;
	private FloatingActionButton sendButton;
    /**
     * Time in milliseconds of the last recalculation triggered by window focus. It limits those
     * recalculations to one per 2000 ms.
     */
    private long lastCalcualteOnFocusChange = 0;
	private User currentUser;
	/**
	 * Last price received from a calculation. It stops the price animation from replaying for an
	 * unchanged value and fills the label when the view is recreated.
	 */
	@Nullable
	private Money previousPrice;

	/**
	 * Takes the manager again and registers the price listener before asking for a fresh
	 * calculation, so the result of that request reaches the label.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (getActivity() instanceof OrderManager)
		{
			orderManager = ((OrderManager) getActivity());
			orderManager.addOrderCalculatedListener(orderCalculatedUpdatePriceListener);
		}
		calculateOrderPrice();
	}

	/**
	 * Unregisters the listener and clears orderManager. calculateOrderPrice then does nothing
	 * while paused, even if focus callbacks still fire.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		orderManager.removeOrderCalculatedListener(orderCalculatedUpdatePriceListener);
		orderManager = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null && args.containsKey(ARGUMENT_ORDER_EST_PRICE))
		{
			price = args.getLong(ARGUMENT_ORDER_EST_PRICE, 0);
		}
	}

	/**
	 * The order of these calls matters. The adapter must exist before it is attached, and the
	 * buttons must be inflated before update() sets their visibility. Setting the position first
	 * makes update() read the right page. onCreateView relies on the host activity being an
	 * OrderManager.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if (getActivity() instanceof OrderManager)
		{
			orderManager = ((OrderManager) getActivity());
		}
		adapter = new OrderCreatePagerAdapter(getChildFragmentManager(), orderManager.getSteps());
		currentUser = AuthorizationManager.getInstance().getCurrentUser();
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		initButtons(inflater);
		initPriceTextView();
		setCurrentPosition(getCurrentPosition(), true);
		update();

        // Any focus move inside the view triggers a recalculation with no throttling, so finished
        // edits in a field refresh the price.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener()
        {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus)
            {
                calculateOrderPrice();
            }
        });

        // The window focus listener exists only from API 18 on. It is throttled: if the last run
        // was at 10000 ms and now is 11500 ms, the gap of 1500 does not exceed 2000, so the call
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            viewTreeObserver.addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener()
            {
                @Override
                public void onWindowFocusChanged(boolean hasFocus)
                {
                    if (DateTime.now().getMillis() - lastCalcualteOnFocusChange > 2000)
                    {
                        calculateOrderPrice();
                        lastCalcualteOnFocusChange = DateTime.now().getMillis();
                    }

                }
            });
        }

		// Both floating buttons start hidden; onPageSelected decides which one is shown.
		initFinalizeButton();
		initSendButton();
		return view;
	}

	@Override
	protected ArrayFragmentPagerAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	protected int getCount()
	{
		return adapter.getCount();
	}

	/**
	 * Keeps the delivery step last. It removes the last step, appends a new destination dated
	 * today with no money operation, and puts the delivery step back. For example, [departure,
	 * dest1, delivery] becomes [departure, dest1, dest2, delivery].
	 */
	@Override
	public void addNewAddress()
	{
		Step lastStep = (Step) adapter.getItem(adapter.getCount() - 1);
		adapter.remove(adapter.getCount() - 1);
		Step stepToAdd = new Step(StepType.DESTINATION);
		stepToAdd.setValue(Field.ADDRESS_ARRIVE_DATE, LocalDate.now());
		stepToAdd.setValue(Field.MONEY_OPERATION, MoneyOperation.NO_OPERATION);
		adapter.add(stepToAdd);
		adapter.add(lastStep);
		update();
		// The add button is visible only on the last address page, so one page forward is the new
		// destination.
		int newPosition = getCurrentPosition() + 1;
		setCurrentPosition(newPosition, true);
		// Writes the edited list back so the manager's steps match the pager.
		orderManager.setSteps(adapter.getItems());
	}

	private void calculateOrderPrice()
	{
        if (orderManager != null)
		    orderManager.calculateOrder(false, false);
	}

	/**
	 * Removes the page at the current position, syncs the manager, then steps back one page. For
	 * example, deleting dest2 at position 2 of [departure, dest1, dest2, delivery] moves to
	 * position 1.
	 */
	@Override
	public void deleteCurrentAddress()
	{
		adapter.remove(getCurrentPosition());
		adapter.notifyDataSetChanged();
		update();
		orderManager.setSteps(adapter.getItems());
		int newPosition = getCurrentPosition() - 1;
		setCurrentPosition(newPosition, true);
	}

	/**
	 * Refreshes every piece of position-dependent chrome from the current position and page count.
	 * It must run after any change to either.
	 */
	private void update()
	{
		updatePagingRules();
		updateNavigationButtons(getCurrentPosition());
		updateToolbarTitle(getCurrentPosition());
		updateAddressControlButtons();
		navigationControl.getIndicator().onStateChanged(getCount(), getCurrentPosition());
	}

	/**
	 * This applies only when the locale enables bottom-navigation swiping. On the last address
	 * page (count - 2) only the LEFT direction is allowed; every other page allows ALL.
	 */
	private void updatePagingRules()
	{
		if (LocaleFactory.getInstance().isBottomNavigationSwipeEnabled())
		{
			if (getCurrentPosition() == getCount() - 2)
				viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.LEFT);
			else
				viewPager.setAllowedSwipeDirection(CustomViewPager.SwipeDirection.ALL);
		}
	}

	/**
	 * The subtitle shows position + 1 as the point number. The departure subtitle gains an extra
	 * suffix when the back-payment method is COURIER. The destination title uses the raw position,
	 * so the destination at position 1 reads as delivery point 1 while its subtitle shows point 2.
	 */
	private void updateToolbarTitle(int currentPosition)
	{
		StepType currentStep = ((Step) adapter.getItem(currentPosition)).getStepType();
		String title = "";
		String subtitle = "";
		switch (currentStep)
		{
			case DEPARTURE:
				if (orderManager.getBackpaymentMethod() != null && orderManager.getBackpaymentMethod().equals(BackPaymentMethod.COURIER))
				{
					subtitle = String.format("%s: %s %s", getAppContext().getString(R.string.point_number), currentPosition + 1, getAppContext().getString(R.string.point_and_last));
				}
				else
				{
					subtitle = String.format("%s: %s", getAppContext().getString(R.string.point_number), currentPosition + 1);
				}
				title = getResources().getString(R.string.pickup_point);
				break;
			case DESTINATION:
				subtitle = String.format("%s: %s", getAppContext().getString(R.string.point_number), currentPosition + 1);
				title = String.format("%s %s", getAppContext().getResources().getString(R.string.delivery_point), currentPosition);
				break;
			// DELIVERY falls through to default, so it gets only a title and an empty subtitle.
			case DELIVERY:
				title = getAppContext().getString(R.string.delivery_title);
			default:
				break;
		}
		toolbar.setSubtitle(subtitle);
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.warm_grey));
		toolbar.setTitle(title);
	}

	/**
	 * The back button is hidden on the first page. The forward button is hidden from the last
	 * address page onward: with 4 pages it shows at positions 0 and 1 and is hidden at 2 and 3, so
	 * the delivery page is reached through the finalize button.
	 */
	private void updateNavigationButtons(int selectedPosition)
	{
		if (selectedPosition == 0)
			backButton.setVisibility(View.GONE);
		else
			backButton.setVisibility(View.VISIBLE);
		if (selectedPosition >= getCount() - 2)
			forwardButton.setVisibility(View.GONE);
		else
			forwardButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Only fragments the adapter has registered are updated; pages created later get the same
	 * settings through fragmentCreated, which calls this method again.
	 */
	private void updateAddressControlButtons()
	{
		for (int i = 0; i < adapter.getCount(); i++)
		{
			Object fragment = adapter.getRegisteredFragment(i);
			if (fragment instanceof DestinationAddressFragment)
			{
				DestinationAddressFragment destinationFragment = (DestinationAddressFragment) fragment;
				boolean newAddress = false;
				boolean deleteAddress = false;
				// The add-address button goes only on the destination at count - 2, which is the
				// last address page.
				if (i == getCount() - 2)
				{
					newAddress = true;
				}
				// A count of 3 means departure, one destination and delivery, so the only
				// destination cannot be deleted. At 4 or more pages, every destination shows
				// delete.
				if (getCount() != 3)
				{
					deleteAddress = true;
				}
				destinationFragment.setDeleteButtonVisibility(deleteAddress);
				destinationFragment.setNewAddressButtonVisibility(newAddress);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	/**
	 * On selection, the step fragment learns the first step and whether it is the last address
	 * page, so it can check its date and time rules against them.
	 */
	@Override
	public void onPageSelected(int position)
	{
		update();
		if (adapter.getRegisteredFragment(position) instanceof OrderStepFragment)
		{
			OrderStepFragment fragment = (OrderStepFragment) adapter.getRegisteredFragment(position);
			fragment.setFirstStep((Step) adapter.getItem(0));
			fragment.setLastAddressStep(position == getCount() - 2);
			fragment.checkDateTimeRules();
			fragment.onFragmentSelected();
		}

		// Dumps each page's fragment class and step type, or null for pages not yet instantiated.
		Log.d("pager adapter--------------------------------------------------");
		Log.d("pager adapter page selected: " + position);
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getRegisteredFragment(i) != null)
				Log.d("pager adapter i=" + i + " " + adapter.getRegisteredFragment(i).getClass().toString() + " "
						+((Step)adapter.getItem(i)).getStepType().toString());
            else
				Log.d("pager adapter i=" + i + " null " + ((Step)adapter.getItem(i)).getStepType().toString());
		}

		// Send appears only on the delivery page, which is the last; every other page shows
		// finalize.
		if (position == getCount() - 1) {
			sendButton.show();
			finalizeButton.hide();
		}
        else {
			sendButton.hide();
			finalizeButton.show();
		}

        // This only changes something when position 1 is also the last page; then finalize shows
        // next to send.
        if (position == 1) {
			finalizeButton.show();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	/**
	 * Prefers the last calculated price, so a recreated view keeps it, and otherwise builds money
	 * from the argument price. The text is left empty when the money's short string is "0".
	 */
	private void initPriceTextView()
	{
		priceTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.price_text_view, null);
		Money defaultMoney = previousPrice;
		if (defaultMoney == null)
		{
			defaultMoney = MoneyFactory.createMoney(String.valueOf(price));
		}
		priceTextView.setText(defaultMoney != null && !defaultMoney.getShortString().equals("0")
				? defaultMoney.getShortFormatString() : "");
		activity.setRightToolbarView(priceTextView);
	}

	/**
	 * Each button's layout parameters are cast to FrameLayout.LayoutParams after it is placed in
	 * the navigation containers, so those containers must give FrameLayout parameters.
	 */
	private void initButtons(LayoutInflater inflater)
	{
		backButton = (NavigationButton) inflater.inflate(R.layout.navigation_button, null);
		backButton.setLeftArrowVisibility(true);
		forwardButton = (NavigationButton) inflater.inflate(R.layout.navigation_button, null);
		forwardButton.setRightArrowVisibility(true);
		backButton.setOnClickListener(backClickListener);
		backButton.setClickable(true);
		forwardButton.setOnClickListener(forwardClickListener);
		forwardButton.setClickable(true);

		backButton.setId(R.id.done_background);

		navigationControl.setLeftContainerContent(backButton);
		navigationControl.addRightContainerContent(forwardButton);
		backButton.setGravity(Gravity.CENTER);
		forwardButton.setGravity(Gravity.CENTER);

		int sideMargin = (int) getContext().getResources().getDimension(R.dimen.navigation_button_margin_side);

		FrameLayout.LayoutParams backlp = (FrameLayout.LayoutParams) backButton.getLayoutParams();
		backlp.setMargins(sideMargin, 0, 0, 0);

		FrameLayout.LayoutParams forwardlp = (FrameLayout.LayoutParams) forwardButton.getLayoutParams();
		forwardlp.setMargins(0, 0, sideMargin, 0);
	}

	/**
	 * The first incorrect step must exist, because get(0) is read without a check; its number is
	 * used as the pager position. Errors reach only fragments that are currently instantiated,
	 * because unregistered pages return null and are skipped.
	 */
	private void setErrors(FillErrors errors)
	{
		int firstIncorrect = errors.getIncorrectSteps().get(0).getNumber();
		setCurrentPosition(firstIncorrect, true);
		for (FillErrors.IncorrectStep incorrectStep : errors.getIncorrectSteps())
		{
			OrderStepFragment fragment = ((OrderStepFragment) adapter.getRegisteredFragment(incorrectStep.getNumber()));
			if (fragment != null)
			{
				fragment.setFillErrors(incorrectStep.getErrors());
			}
		}
	}

	/**
	 * Always consumes the back press. Only the discard button in the dialog finishes the activity
	 * and drops the saved draft; cancel just closes the dialog.
	 */
	@Override
	public boolean onBackPress()
	{
		Messenger.MessageBuilder builder = new Messenger.MessageBuilder();
		builder.setTitle(R.string.sure_to_finish_order_creation);
		builder.setMessage(R.string.new_order_close_message);
		builder.setPositiveButton(R.string.order_create_discard, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,
			                    int which)
			{
				if (getActivity() != null)
				{
					getActivity().finish();
					OrderData.discardDraft();
				}
			}
		});
		builder.setNegativeButton(R.string.order_create_cancel, null);
		builder.create().show();
		return true;
	}

	/**
	 * Ignores results with no order. When the payment differs from previousPrice, the old text
	 * slides out first and the new text is set at the end of that animation, then slides in. An
	 * equal price causes no animation.
	 */
	private OrderCalculatedListener orderCalculatedUpdatePriceListener = new OrderCalculatedListener()
	{
		@Override
		public void onOrderCalculated(Order order,
		                              List<com.zenberel.delivery.client.api.Error> error,
		                              List<ParameterError> parameterErrors,
                                      int createdOrdersCount)
		{
			if (order != null)
			{
				final Money calculatedPrice = order.getPayment();
				if (previousPrice == null || !previousPrice.equals(calculatedPrice))
				{
					previousPrice = calculatedPrice;
					Animation a = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top);
					a.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							Animation b = AnimationUtils.loadAnimation(
									App.getAppContext(), R.anim.slide_in_from_bottom);
							priceTextView.setText(calculatedPrice.getShortFormatString());
							priceTextView.startAnimation(b);
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}
					});
					priceTextView.startAnimation(a);
				}

			}
		}
	};

	/**
	 * Полностью обновляет все степы.
	 */
	public void forceUpdate()
	{
		// Re-initialises only the step fragments that currently exist, each from the step at its
		// own position.
		for (int i = 0; i < adapter.getCount(); i++)
		{
			if (adapter.getRegisteredFragment(i) instanceof OrderStepFragment)
			{
				OrderStepFragment fragment = ((OrderStepFragment) adapter.getRegisteredFragment(i));
				fragment.initFromStep((Step) adapter.getItem(i));
			}
		}
	}

	/**
	 * Maps each step to its page fragment. The buyout flag comes from the current user and is
	 * false when no user is logged in.
	 */
	private class OrderCreatePagerAdapter extends ArrayFragmentPagerAdapter<Step>
	{
		public OrderCreatePagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		public OrderCreatePagerAdapter(FragmentManager fm,
		                               Step[] items)
		{
			super(fm, items);
		}

		public OrderCreatePagerAdapter(FragmentManager fm,
		                               List items)
		{
			super(fm, items);
		}

		@Override
		public Fragment getFragment(Step item, int position)
		{
			boolean buyoutAllowed = false;
			if (currentUser != null)
			{
				buyoutAllowed = currentUser.isBuyoutAllowed();
			}
			Fragment fragment = null;
			StepType stepType = item.getStepType();
			switch (stepType)
			{
				case DEPARTURE:
					fragment = DepartureAddressFragment.getInstance(buyoutAllowed);
					break;
				case DESTINATION:
					fragment = DestinationAddressFragment.getInstance(buyoutAllowed);
					break;
				case DELIVERY:
					fragment = DeliveryFragment.getInstance(buyoutAllowed);
					break;
				default:
					break;
			}

			// Any step type without a case here, or a null result, falls back to a departure
			// fragment.
			if (fragment == null)
			{
				fragment = DepartureAddressFragment.getInstance(buyoutAllowed);
			}

			return fragment;
		}

		/**
		 * Called as each page fragment is created. Destination pages get this fragment as their
		 * listener, which routes their add and delete actions to addNewAddress and
		 * deleteCurrentAddress. Step pages receive their own step and the first step. Address
		 * buttons are refreshed because the new fragment missed earlier updates.
		 */
		@Override
		protected void fragmentCreated(Object fragment,
		                               int position)
		{
			if (fragment instanceof DestinationAddressFragment)
			{
				((DestinationAddressFragment) fragment).setListener(CreateOrderPagerFragment.this);
			}
			if (fragment instanceof OrderStepFragment)
			{
				((OrderStepFragment) fragment).setStep((Step) adapter.getItem(position));
				((OrderStepFragment) fragment).setFirstStep((Step) adapter.getItem(0));
			}
			updateAddressControlButtons();
		}

		/**
		 * Detaches the listener so a destroyed destination page no longer calls back into this
		 * fragment.
		 */
		@Override
		protected void fragmentDestroyed(Object fragment,
		                                 int position)
		{
			if (fragment instanceof DestinationAddressFragment)
			{
				((DestinationAddressFragment) fragment).setListener(null);
			}
			updateAddressControlButtons();
		}
	}

	/**
	 * Has no bounds check of its own; it relies on the forward button being hidden from count - 2
	 * on.
	 */
	private View.OnClickListener forwardClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int newPosition = getCurrentPosition() + 1;
			setCurrentPosition(newPosition, true);
		}
	};

	/**
	 * Validates every step except the last, delivery one. With 4 steps it checks positions 0 to 2.
	 * If any step fails, it shows the errors on the first bad page; otherwise it jumps to the
	 * delivery page.
	 */
	private View.OnClickListener finalizeClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			List<Step> addressSteps = orderManager.getSteps().subList(0, orderManager.getSteps().size() - 1);
			FillErrors fillErrors = orderManager.getFillErrors(addressSteps);

			if (!fillErrors.isEmpty())
			{
				setErrors(fillErrors);
				int newPosition = fillErrors.getIncorrectSteps().get(0).getNumber();
				setCurrentPosition(newPosition, true);
			}
            else
			{
				setCurrentPosition(getCount() - 1, true);
			}
		}
	};

	/**
	 * Has no bounds check of its own; it relies on the back button being hidden on the first page.
	 */
	private View.OnClickListener backClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int newPosition = getCurrentPosition() - 1;
			setCurrentPosition(newPosition, true);
		}
	};

	/**
	 * Does nothing while orderManager is null. Otherwise it logs two analytics events and
	 * validates all steps, including delivery. On failure it marks the errors and shows a toast.
	 * On success it runs a calculation whose result goes to orderCalculatedBeforeCreateListener.
	 */
	private View.OnClickListener sendClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (orderManager != null)
			{
				AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.ORDER_APPROVE_BUTTON_TAP);
				AnalyticsTracker.trackEvent(getContext(), AnalyticsTracker.AnalyticsEvent.METRICA_ORDER_APPROVE_BUTTON_TAP);
				List<Step> steps = adapter.getItems();
				FillErrors fillErrors = orderManager.getFillErrors(steps);
				if (!fillErrors.isEmpty())
				{
					setErrors(fillErrors);
					Toast.makeText(getActivity(), R.string.fill_required_fields, Toast.LENGTH_SHORT).show();
				}
                else
                {
					CalculateOrderTask task = new CalculateOrderTask(getContext(), orderManager.getOrderData(), true, true, orderCalculatedBeforeCreateListener);
					task.execute();
				}
			}
		}
	};

	/**
	 * Counts blocking parameter errors, subtracting 2 from the list size when NO_STRIPE_TOKEN is
	 * present. For example, 3 errors including that token count as 1 and still block, while 2
	 * count as 0.
	 */
	private OrderCalculatedListener orderCalculatedBeforeCreateListener = new OrderCalculatedListener()
	{
		@Override
		public void onOrderCalculated(Order order,
		                              List<com.zenberel.delivery.client.api.Error> errors,
		                              List<ParameterError> parameterErrors,
                                      int createdOrdersCount)
		{
			int parameterErrorsSize = 0;
			if (parameterErrors != null)
			{
				if (parameterErrors.contains(ParameterError.NO_STRIPE_TOKEN))
				{
					parameterErrorsSize = parameterErrors.size() - 2;
				}
				else
				{
					parameterErrorsSize = parameterErrors.size();
				}
			}
			// Because && binds tighter than ||, this is true when the errors list is non-empty or
			// the parameter count is positive.
			if (errors != null && errors.size() > 0 || parameterErrorsSize > 0)
			{
				if (getActivity() instanceof OrderManager)
					((OrderManager) getActivity()).showError(errors, parameterErrors);
			}
            else
			{
				// set calculated order and open new screen
				if (getActivity() instanceof OrderManager)
				{
					((OrderManager) getActivity()).setCalculatedOrder(order);
					// On success the calculated order is stored on the manager and the screen
					// switches to the calculation fragment, which receives the order's payment.
					BaseActivity.getCurrentActivity().setCurrentFragment(OrderCalculationFragment.newItem(order.getPayment()), true, false);
				}
			}
		}
	};

	/**
	 * Adds the button to root and casts its layout parameters to RelativeLayout.LayoutParams, so
	 * root must be a RelativeLayout. The button is placed at the bottom right, 16 dp from the
	 * right and 48 dp from the bottom.
	 */
	private void initFinalizeButton()
	{
		finalizeButton = new FloatingActionButton(getContext());
		finalizeButton.setUseCompatPadding(true);
		finalizeButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.darkish_pink)));
		finalizeButton.setCompatElevation(12.0F);
		finalizeButton.setVisibility(View.GONE);
		finalizeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_white_24dp));
		root.addView(finalizeButton);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) finalizeButton.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DIP.toPx(16), DIP.toPx(48));

		finalizeButton.setOnClickListener(finalizeClickListener);
	}

	/**
	 * Sits in the same spot as the finalize button; onPageSelected shows them one at a time,
	 * except on the position 1 case.
	 */
	private void initSendButton()
	{
		sendButton = new FloatingActionButton(getContext());
		sendButton.setUseCompatPadding(true);
		sendButton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.darkish_pink)));
		sendButton.setCompatElevation(12.0F);
		sendButton.setVisibility(View.GONE);
		sendButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_all_white_24dp));
		root.addView(sendButton);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DIP.toPx(16), DIP.toPx(48));

		sendButton.setOnClickListener(sendClickListener);
	}

    /**
     * Logs each step's type and every field value held by its step watcher.
     */
    private void debugSteps()
    {
        List<Step> steps = adapter.getItems();
        Log.d("======= Steps ====== ");

        for(int i = 0; i < steps.size(); i++) {
            Step step = steps.get(i);
            Log.d("Step" + i + "type: " + step.getStepType().toString());
            for(Map.Entry<Field, Object> entry : step.getStepWatcher().getValues().entrySet()) {
                Log.d(entry.getKey().toString() + ": " + entry.getValue());
            }
            Log.d("  \n \n");
        }
        Log.d("=====/ Steps end /===== ");
    }

	@Override
	protected String getAnalyticsScreenName()
	{
		return "new_order_screen";
	}

	@Override
	public Integer getNavigationIcon()
	{
		return R.drawable.ic_close;
	}
}
