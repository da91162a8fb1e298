package com.zenberel.delivery.client.model;

import com.activeandroid.sebbia.ActiveAndroid;
import com.activeandroid.sebbia.query.Delete;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Список недавно использованных адресов клиента.
 */
public class RecentAddressesList extends UpdatableModel implements AuthorizationManager.AuthorizationStateListener
{
    /** Кешированный список недавно использованных адресов */
    private List<RecentAddress> addresses = new ArrayList<>();

    private static RecentAddressesList recentAddressesList;

    /**
     * Lazily creates the single shared instance under the class lock. Only the first call fills
     * the cache from every stored RecentAddress row, and later calls return the same object.
     */
    public static RecentAddressesList getInstance()
    {
        synchronized (RecentAddressesList.class)
        {
            if (recentAddressesList == null)
            {
                recentAddressesList = new RecentAddressesList();
                recentAddressesList.addresses = new Select().from(RecentAddress.class).execute();
            }
            return recentAddressesList;
        }
    }

    /**
     * Обновление списка адресов нужно не чаще чем раз в сутки
     * @return период обновления в миллисекундах
     */
    protected long getUpdatePeriod()
    {
        // 1000 * 60 * 60 * 24 = 86,400,000 ms.
        return 1000 * 60 * 60 * 24;
    }

    protected Request getUpdateRequest()
    {
        return new Request(Method.RECENT_ADDRESSES);
    }

    protected void parseAndSave(Response response) throws JSONException
    {
        try
        {
            // Stored rows and the in-memory cache are both emptied before parsing. If parsing
            // fails partway, the cache holds only the entries added before the failure; the
            // stored rows come back with the transaction.
            ActiveAndroid.beginTransaction();
            new Delete().from(RecentAddress.class).execute();
            addresses.clear();
            JSONArray addressesArray = ParseUtils.objToJSONArray(response.getJson().get("recent_addresses"));
            for (int i = 0; i < addressesArray.length(); i++)
            {
                RecentAddress address = new RecentAddress(addressesArray.getJSONObject(i));
                addresses.add(address);
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            // Any failure, including a missing "recent_addresses" key, is printed and not
            // rethrown, so callers never see it.
            ex.printStackTrace();
        }
        finally
        {
            // Runs on every path. The transaction commits only if setTransactionSuccessful was
            // reached.
            ActiveAndroid.endTransaction();
        }
    }

    public List<RecentAddress> getAddresses()
    {
        return addresses;
    }

    public void onAuthorizationStateChanged(User currentUser)
    {
        if (currentUser != null)
        {
            // Forces a refresh after sign-in. A null user, meaning sign-out, leaves the list as it
            // is.
            update(true);
        }
    }

    public void reset()
    {
        new Delete().from(RecentAddress.class).execute();
        addresses.clear();
    }
}
