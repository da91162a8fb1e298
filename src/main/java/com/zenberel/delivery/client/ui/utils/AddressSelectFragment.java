/*
 * Presents an address-entry screen whose list shows up to five recent addresses while the field is
 * empty and up to five search suggestions while it holds text, and sends the chosen address back
 * to the host activity. Typing drives SuggestionApi queries, and their results arrive
 * asynchronously in onSuggestionsFound, which switches the list to predictions. Each path that
 * ends a choice goes through returnData: a list tap, the keyboard Done action, a tap on the
 * background, leaving for the map picker, or onStop. returnData keeps the latest choice in
 * stepAddress. The caller identifies the target either by an int step id or by a String item id,
 * and returnData uses that id to pick how the result is delivered.
 */
package com.zenberel.delivery.client.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.model.RecentAddress;
import com.zenberel.delivery.client.model.RecentAddressesList;
import com.zenberel.delivery.client.ui.BaseActivity;
import com.zenberel.delivery.client.ui.BaseFragment;
import com.zenberel.delivery.client.ui.orders.address.ChooseOnMapFragment;
import com.zenberel.delivery.client.ui.orders.create.Field;
import com.zenberel.delivery.client.ui.orders.create.OrderManager;
import com.zenberel.delivery.client.ui.orders.create.newform.OrderCreateActivityContract;
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepAddress;
import com.zenberel.utils.Utils;
import com.zenberel.utils.suggestion.Suggestion;
import com.zenberel.utils.suggestion.SuggestionApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSelectFragment extends BaseFragment implements SuggestionApi.SuggestionApiListener {

    private enum State {
        RECENT_ADDRESSES,
        PREDICTED_ADDRESSES
    }

    /**
     * Entrance animation start offsets in milliseconds, 50 ms apart: root 0, first step 50, second
     * 100, third 150; the dropdown and address box start at 50 and the content at 150.
     */
    private static long rootShowDelay = 0L;
    private static long firstStepDelay = rootShowDelay + 50L;
    private static long secondStepDelay = firstStepDelay + 50L;
    private static long thirdStepDelay = secondStepDelay + 50L;

    /**
     * Bundle keys; only one of STEP_ID and ITEM_ID is stored, depending on which getInstance
     * overload created the fragment, and the rest of the code tests which key is present.
     */
    private static String TOP_OFFSET_ARGUMENT = "TOP_OFFSET_ARGUMENT";
    private static String EXISTING_ADDRESS = "EXISTING_ADDRESS";

    private static String STEP_ID = "STEP_ID";
    private static String ITEM_ID = "ITEM_ID";

    private SuggestionApi suggestionApi;

    private EditTextPlus addressEditText;
    private View contentView;
    private View dropdownContainer;
    private View addressContainer;
    private ImageButton clearButton;
    private Button choseOnMapButton;
    private View recentAddressesTitle;
    private View mainView;
    private RelativeLayout root;

    private ListView addressesListView;
    private AddressAdapter adapter;

    /**
     * Null until the first setState call, which therefore always refreshes the list.
     */
    private State state;
    /**
     * Holds at most five suggestions from the latest non-empty search result; it is reused across
     * searches rather than replaced.
     */
    private List<Suggestion> predictedAddresses = new ArrayList<>();
    /**
     * The last address handed back to the host; it stays null until returnData receives a String,
     * RecentAddress or Suggestion.
     */
    private StepAddress stepAddress;

    public static AddressSelectFragment getInstance(int stepId, int offsetFromTop, String existingAddress) {
        AddressSelectFragment addressSelectFragment = new AddressSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TOP_OFFSET_ARGUMENT, offsetFromTop);
        arguments.putInt(STEP_ID, stepId);
        arguments.putString(EXISTING_ADDRESS, existingAddress);
        addressSelectFragment.setArguments(arguments);
        return addressSelectFragment;
    }

    public static AddressSelectFragment getInstance(String itemId, int offsetFromTop, String existingAddress) {
        AddressSelectFragment addressSelectFragment = new AddressSelectFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TOP_OFFSET_ARGUMENT, offsetFromTop);
        arguments.putString(ITEM_ID, itemId);
        arguments.putString(EXISTING_ADDRESS, existingAddress);
        addressSelectFragment.setArguments(arguments);
        return addressSelectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must be registered before any text is set in onCreateView, because text
        // changes start searches whose results come back through this fragment.
        suggestionApi = SuggestionApi.createApi(getContext());
        suggestionApi.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = (RelativeLayout) inflater.inflate(R.layout.address_select_fragment, container, false);
        addressEditText = (EditTextPlus) root.findViewById(R.id.addressEditText);
        contentView = root.findViewById(R.id.contentView);
        dropdownContainer = root.findViewById(R.id.dropdownContainer);
        addressContainer = root.findViewById(R.id.addressConatiner);
        clearButton = (ImageButton) root.findViewById(R.id.clearButton);
        choseOnMapButton = (Button) root.findViewById(R.id.choseOnMapButton);
        addressesListView = (ListView) root.findViewById(R.id.list_view);
        recentAddressesTitle = root.findViewById(R.id.recentAddressesTitle);
        mainView = root.findViewById(R.id.mainView);

        addressesListView.setDivider(null);
        addressesListView.setDividerHeight(0);

        adapter = new AddressAdapter(getContext());
        addressesListView.setAdapter(adapter);

        // Runs after mainView is looked up, since it changes that view's layout margins.
        offsetAddressEditText();
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressEditText.setText("");
            }
        });

        choseOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this fragment before the map picker is shown, so going back from the map
                // does not return here. The map picker receives the current text and the same step
                // id or item id, and STEP_ID is checked first.
                getActivity().getSupportFragmentManager().popBackStack();
                ChooseOnMapFragment fragment = null;

                if (getArguments().containsKey(STEP_ID))
                    fragment = ChooseOnMapFragment.getInstance(getArguments().getInt(STEP_ID), addressEditText.getText().toString());
                else if (getArguments().containsKey(ITEM_ID))
                    fragment = ChooseOnMapFragment.getInstance(getArguments().getString(ITEM_ID), addressEditText.getText().toString());

                ((BaseActivity) getActivity()).setCurrentFragment(fragment, false, false);
            }
        });

        addressEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // An empty field still consumes the Done action (handled is true) but leaves
                    // the screen open and sends nothing.
                    if (!TextUtils.isEmpty(addressEditText.getText())) {
                        returnData(addressEditText.getText().toString());
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stepAddress is a StepAddress, so returnData leaves it unchanged and re-sends the
                // last choice, or null if nothing has been chosen yet.
                returnData(stepAddress);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text switches back to recent addresses at once. Non-empty text only
                // starts a search, and the list switches to predictions when onSuggestionsFound
                // runs.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                    setState(State.RECENT_ADDRESSES);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    suggestionApi.findSuggestions(s.toString());
                }

            }
        });

        addressesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = "";

                Object selectedItem = adapter.getItem(position);

                if (selectedItem instanceof RecentAddress) {
                    RecentAddress recentAddressClicked = (RecentAddress) selectedItem;
                    text = recentAddressClicked.getAddress();
                } else if (selectedItem instanceof Suggestion) {
                    Suggestion suggestionClicked = (Suggestion) selectedItem;
                    text = suggestionClicked.getText();
                }

                // Setting the text fires the watcher above, which starts a new search for the
                // chosen text. The fragment stays open after the result is sent.
                addressEditText.setText(text);
                addressEditText.setSelection(text.length());

                returnData(selectedItem);
            }
        });

        updateLocale();

        String currentText = getArguments().getString(EXISTING_ADDRESS, "");
        // The text watcher is already registered, so a non-empty existing address starts a
        // suggestion search here. setState below then shows recents until those results arrive.
        addressEditText.setText(currentText);
        addressEditText.setSelection(addressEditText.length(), addressEditText.length());

        animateIn();
        setState(State.RECENT_ADDRESSES);

        return root;
    }

    private void offsetAddressEditText() {
        Rect rectangle = new Rect();
        Window window = getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The top of the visible display frame is used as the status bar height. For example, an
        // offset of 300 px and a frame top of 72 px give mainView a top margin of 228 px, which
        // lines the field up with the caller's on-screen position.
        int statusBarHeight = rectangle.top;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainView.getLayoutParams();
        params.setMargins(0, getArguments().getInt(TOP_OFFSET_ARGUMENT) - statusBarHeight, 0, 0);
    }

    private void updateLocale() {
        choseOnMapButton.setVisibility(View.VISIBLE);
    }

    private void setState(State state) {
        setState(state, false);
    }

    private void setState(State state, boolean forceUpdate) {
        // Skips the refresh when the state is unchanged, unless forceUpdate is set; new
        // suggestions use forceUpdate because the state stays PREDICTED_ADDRESSES while the data
        // changes.
        if (this.state == null || !this.state.equals(state) || forceUpdate) {
            this.state = state;
            updateList();
        }
    }

    private void updateList() {
        switch (state) {
            case RECENT_ADDRESSES:
                // Set before updateRecentsList, which hides the title again when there are no
                // recent addresses.
                recentAddressesTitle.setVisibility(View.VISIBLE);
                updateRecentsList();
                break;

            case PREDICTED_ADDRESSES:
                recentAddressesTitle.setVisibility(View.GONE);
                updatePredictedAddresses();
                break;
        }
    }

    private void updateRecentsList() {
        List<RecentAddress> addressesToShow = RecentAddressesList.getInstance().getAddresses();

        int maxRecentAddresses = 5;
        // subList returns a view of the first five entries of the shared list; seven stored
        // addresses show only the first five.
        if (addressesToShow.size() > maxRecentAddresses)
            addressesToShow = addressesToShow.subList(0, maxRecentAddresses);

        if (addressesToShow.size() == 0) {
            recentAddressesTitle.setVisibility(View.GONE);
        } else {
            recentAddressesTitle.setVisibility(View.VISIBLE);
        }

        adapter.setRecentAddressesList(addressesToShow);
        adapter.notifyDataSetChanged();
    }

    private void updatePredictedAddresses() {
        // The adapter copies the elements into its own list, so later clear() calls on
        // predictedAddresses do not empty the rows already shown.
        adapter.setPredictedAddressesList(predictedAddresses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen re-sends the stored choice if there is one; otherwise any typed text
        // is sent as a free-form address.
        if (stepAddress != null) {
            returnData(stepAddress);
        } else if (!TextUtils.isEmpty(addressEditText.getText())) {
            returnData(addressEditText.getText().toString());
        }
    }

    private void returnData(Object data) {
        // Any other type, including a StepAddress or null, leaves stepAddress as it was, so the
        // call re-sends the previous choice.
        if (data instanceof String) {
            stepAddress = new StepAddress((String) data);
        } else if (data instanceof RecentAddress) {
            stepAddress = new StepAddress((RecentAddress) data);
        } else if (data instanceof Suggestion) {
            stepAddress = new StepAddress(((Suggestion) data).getText());
        }

        HashMap<Field, Object> result = new HashMap<>();
        result.put(Field.ADDRESS, stepAddress);

        if (getActivity() instanceof OrderManager) {
            // getInt returns 0 when the fragment was created with an item id instead of a step id.
            int stepId = getArguments().getInt(STEP_ID);
            ((OrderManager) getActivity()).returnValue(stepId, result);
        } else if (getActivity() instanceof OrderCreateActivityContract) {
            String itemId = getArguments().getString(ITEM_ID);
            ((OrderCreateActivityContract) getActivity()).addressSelected(itemId, stepAddress);
        }
    }


    /* Animation */

    private void animateIn() {
        animateRootIn();
        animateDropDownIn();
        animateContentIn();
        animateAddressIn();
    }

    private void animateRootIn() {
        // Each start offset delays its animation from the moment startAnimation is called, giving
        // the staggered entrance built from the delay constants.
        Animation fadeInRoot = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeInRoot.setStartOffset(rootShowDelay);
        root.startAnimation(fadeInRoot);
    }

    private void animateDropDownIn() {
        Animation dropDownIn = AnimationUtils.loadAnimation(getContext(), R.anim.dropdown_in);
        dropDownIn.setStartOffset(firstStepDelay);
        dropdownContainer.startAnimation(dropDownIn);
    }

    private void animateContentIn() {
        Animation contentViewIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        contentViewIn.setStartOffset(thirdStepDelay);
        contentView.startAnimation(contentViewIn);
    }

    private void animateAddressIn() {
        Animation addressContainerIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        addressContainerIn.setStartOffset(firstStepDelay);
        addressContainerIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Focus and the keyboard wait for the address box to finish sliding in, so the
                // keyboard does not open over the moving view.
                addressEditText.requestFocus();
                addressEditText.requestFocusFromTouch();
                Utils.showKeyboard(addressEditText);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        addressContainer.startAnimation(addressContainerIn);
    }

    /* Analytics */

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }


    /* Suggestions */

    @Override
    public void onSuggestionsFound(String hint, List<Suggestion> suggestions) {

        final int maxResults = 5;

        // An empty result keeps the previous predictions but still forces a refresh. Ten results
        // are cut to the first five.
        if (suggestions.size() > 0) {
            int maxRecentAddresses = suggestions.size() < maxResults ? suggestions.size() : maxResults;

            predictedAddresses.clear();
            predictedAddresses.addAll(suggestions.subList(0, maxRecentAddresses));
        }

        setState(State.PREDICTED_ADDRESSES, true);
    }


    /* Adapter */

    public static class AddressAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<Object> addressesArrayList;
        private LayoutInflater inflater;

        AddressAdapter(Context context) {
            this.context = context;
            addressesArrayList = new ArrayList<>();
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return addressesArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return addressesArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since items have no stable identifier.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled, so each branch below sets the note visibility explicitly to avoid
            // showing a note from an earlier row.
            if (view == null)
                view = inflater.inflate(R.layout.address_picker_row, parent, false);

            Object address = addressesArrayList.get(position);

            TextView noteTextView = (TextView) view.findViewById(R.id.noteTextView);

            if (address instanceof RecentAddress) {
                RecentAddress recent = (RecentAddress) address;
                ((TextView) view.findViewById(R.id.addressTextView)).setText(recent.getAddress());

                if (!TextUtils.isEmpty(recent.getNote())) {
                    noteTextView.setVisibility(View.VISIBLE);
                    noteTextView.setText(recent.getNote());
                } else {
                    noteTextView.setVisibility(View.GONE);
                }

            } else if (address instanceof Suggestion) {
                Suggestion prediction = (Suggestion) address;
                ((TextView) view.findViewById(R.id.addressTextView)).setText(prediction.getText());
                noteTextView.setVisibility(View.GONE);
            }

            return view;
        }

        public void setRecentAddressesList(List<RecentAddress> addressesList) {
            addressesArrayList.clear();
            for (RecentAddress address : addressesList) addressesArrayList.add(address);
        }

        public void setPredictedAddressesList(List<Suggestion> addressesList) {
            addressesArrayList.clear();
            for (Suggestion address : addressesList) addressesArrayList.add(address);

        }
    }
}
