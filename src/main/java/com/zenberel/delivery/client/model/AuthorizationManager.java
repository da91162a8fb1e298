/*
 * Process-wide holder of the login state: the persisted session string, the current User row and
 * its Statistics. Login, registration and logout run as tasks with internal listeners attached; on
 * success they reload the user or wipe local data, then call authChanged, which refreshes
 * statistics and notifies weakly held AuthorizationStateListeners. The session lives in memory and
 * in private shared preferences, so getInstance restores it after a restart.
 */
package com.zenberel.delivery.client.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.sebbia.query.Delete;
import com.activeandroid.sebbia.query.Select;
import com.zenberel.delivery.client.App;
import com.zenberel.delivery.client.analytics.AnalyticsTracker;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.api.tasks.LoginPersonTask;
import com.zenberel.delivery.client.api.tasks.LoginStoreTask;
import com.zenberel.delivery.client.api.tasks.LogoutTask;
import com.zenberel.delivery.client.api.tasks.OnTaskListener;
import com.zenberel.delivery.client.api.tasks.RegisterPersonTask;
import com.zenberel.delivery.client.model.order.OrderListType;
import com.zenberel.delivery.client.model.order.OrdersList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AuthorizationManager implements UpdatableModel.UpdateListener {

    /**
     * Created lazily by getInstance, which is the only place a new instance is made.
     */
    private static AuthorizationManager instance = null;

    /**
     * Weak references keep registration from holding listeners alive; cleared entries are skipped
     * when notifying.
     */
    private List<WeakReference<AuthorizationStateListener>> authorizationStateListeners = new ArrayList<WeakReference<AuthorizationStateListener>>();

    /**
     * Preferences key for the session string, used by both getInstance and setSession in the same
     * preferences file.
     */
    private static final String MIBETEC_SESSION_KEY = "MIBETEC_SESSION_KEY";

    private String session;

    private User currentUser;
    private Statistics statistics;

    /**
     * Reads the single stored User row; when one exists, its Statistics are loaded and the
     * analytics user id is set, otherwise the analytics id is cleared and Statistics reset.
     */
    private AuthorizationManager() {
        currentUser = new Select().from(User.class).executeSingle();
        if (currentUser != null) {
            statistics = Statistics.getItem(currentUser.userId);
            AnalyticsTracker.setUserId(String.valueOf(currentUser.getUserId()));
        } else {
            AnalyticsTracker.setUserId(null);
            Statistics.reset();
        }
    }

    public static AuthorizationManager getInstance() {
        if (instance == null) {
            instance = new AuthorizationManager();
        }
        // Checked on every call, not just on creation: while the session is still null,
        // preferences are re-read, so a session saved later becomes visible on the next call.
        if (instance.getSession() == null) {
            SharedPreferences pref = App.getInstance().getSharedPreferences(
                    "com.delivery.india.client", Context.MODE_PRIVATE);
            // восстанавливаем сессию, если есть
            String session = pref.getString(MIBETEC_SESSION_KEY, null);

            if (session != null) {
                instance.setSession(session);
            }
        }
        return instance;
    }


    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        // Writes only when the value changes, compared without case: current "abc" and new "ABC"
        // leave both memory and preferences untouched. A null argument with a non-null current
        // session passes, since equalsIgnoreCase(null) is false, and putString with null removes
        // the key.
        if ((this.session == null) || (this.session != null && !this.session.equalsIgnoreCase(session))) {
            this.session = session;
            SharedPreferences pref = App.getInstance().getSharedPreferences(
                    "com.delivery.india.client", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(MIBETEC_SESSION_KEY, session);
            // apply schedules the write without waiting on disk; the in-memory field is already
            // updated.
            editor.apply();
        }
    }


    public void updateUser() {
        // Each object is refreshed only if present; with no logged-in user this does nothing.
        if (currentUser != null) currentUser.update(true);
        if (statistics != null) statistics.update(true);
    }

    public void loginStore(Context context, String email, String password, OnTaskListener listener) {
        LoginStoreTask task = new LoginStoreTask(context, email, password);
        task.addOnTaskListener(listener);
        // Attached so a successful login rebuilds the user and notifies listeners; a failed login
        // changes no state, since onTaskFailed is empty.
        task.addOnTaskListener(authCompleteListener);
        task.execute();
    }

    public void loginPerson(Context context, String phoneNumber, String password, OnTaskListener listener) {
        LoginPersonTask task = new LoginPersonTask(context, phoneNumber, password);
        task.addOnTaskListener(listener);
        task.addOnTaskListener(authCompleteListener);
        task.execute();
    }

    public void logout(Context context, OnTaskListener listener) {
        LogoutTask logoutTask = new LogoutTask(context);
        // Local data is wiped only when the server logout completes; on failure the user, session
        // and lists stay as they were.
        logoutTask.addOnTaskListener(logoutCompleteListener);
        logoutTask.addOnTaskListener(listener);
        logoutTask.execute();
    }

    public void registerPerson(Context context, String userName, String phone, String code, String password, OnTaskListener listener) {
        RegisterPersonTask registerPersonTaskTask = new RegisterPersonTask(phone, userName, code, password, context);
        // Registration success is handled like a login and refreshes the auth state.
        registerPersonTaskTask.addOnTaskListener(authCompleteListener);
        registerPersonTaskTask.addOnTaskListener(listener);
        registerPersonTaskTask.execute();
    }



    OnTaskListener authCompleteListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            updateAuthState();
        }

        @Override
        public void onTaskFailed(Response response) {

        }
    };

    OnTaskListener logoutCompleteListener = new OnTaskListener() {
        @Override
        public void onTaskComplete(Response response) {
            logoutLocal();
        }

        @Override
        public void onTaskFailed(Response response) {

        }
    };

    public User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * On first login a blank User is created and this manager registered on it, so onUpdated sets
     * the analytics id once its load succeeds; a User restored in the constructor is not
     * registered here.
     */
    public void updateAuthState() {
        if (currentUser == null) {
            currentUser = new User();
            currentUser.addListener(this);
        }

        currentUser.update(true);
        authChanged();
    }

    public void logoutLocal() {
        // Deletes every User row, not just the current one, before clearing the in-memory user and
        // the persisted session.
        new Delete().from(User.class).execute();
        currentUser = null;
        setSession(null);
        // Both order lists, recent addresses and statistics are reset before listeners hear about
        // the change, so they see no stale data.
        OrdersList.getInstance(OrderListType.ACTIVE).reset();
        OrdersList.getInstance(OrderListType.COMPLETED).reset();
        RecentAddressesList.getInstance().reset();
        Statistics.reset();
        authChanged();
    }

    private void authChanged() {

        if (currentUser != null) {
            // Statistics are loaded for the first user seen and then reused on later auth changes.
            if (statistics == null) {
                statistics = Statistics.getItem(currentUser.userId);
            }
            statistics.update(true);
        } else {
            AnalyticsTracker.setUserId(null);
        }

        notifyAuthChanged();
    }

    /**
     * Synchronized with add and remove, so the list cannot change during the loop through those
     * methods. Listeners receive null after a logout.
     */
    private synchronized void notifyAuthChanged() {
        for (WeakReference<AuthorizationStateListener> listener : authorizationStateListeners) {
            if (listener == null || listener.get() == null) {
                continue;
            }
            listener.get().onAuthorizationStateChanged(currentUser);
        }
    }

    @Override
    public void updateStarted(UpdatableInterface updatable, boolean fromServer) {

    }

    @Override
    public void onUpdated(UpdatableInterface updatable, boolean success, List errors) {
        // Only a successful update of a User changes the analytics id; failures and other
        // updatable types are ignored.
        if ((updatable instanceof User) && success) {
            AnalyticsTracker.setUserId(String.valueOf(((User)updatable).getUserId()));
        }
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public interface AuthorizationStateListener {
        public void onAuthorizationStateChanged(User user);
    }

    public synchronized void addAuthorizationStateListener(AuthorizationStateListener authorizationStateListener) {
        authorizationStateListeners.add(new WeakReference<AuthorizationStateListener>(authorizationStateListener));
    }

    public synchronized void removeAuthorizationStateListener(AuthorizationStateListener authorizationStateListener) {
        // Walks backwards so removing index i does not shift an unvisited entry; every
        // registration of the same listener is dropped.
        for (int i = authorizationStateListeners.size() - 1; i >= 0; i--) {
            if (authorizationStateListeners.get(i).get() == authorizationStateListener) {
                authorizationStateListeners.remove(i);
            }
        }
    }
}
