/*
 * Shows the service information page in the shared web view screen, under a localized title and a
 * fixed analytics screen name.
 */
package serviceinfo;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.localization.LocaleFactory;
import com.zenberel.delivery.client.ui.service.WebViewFragment;

/**
 * The service's information: its site for the current country, under the info title.
 */
public class ServiceInformationFragment extends WebViewFragment {

    public ServiceInformationFragment() {
        // Builds a throwaway WebViewFragment only to copy its arguments; the service URL is read
        // from LocaleFactory once, when this fragment is constructed.
        setArguments(WebViewFragment.getInstance(LocaleFactory.getInstance().getServiceUrl(), null, false).getArguments());
    }

    @Override
    public String getTitle() {
        return getAppContext().getString(R.string.info_title);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "service_information_screen";
    }
}
