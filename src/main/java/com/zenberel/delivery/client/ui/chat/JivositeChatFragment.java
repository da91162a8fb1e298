/*
 * Embeds a Jivosite chat in a WebView through JivoSdk and sends the signed-in user's contact
 * details to it. Details are sent once, two seconds after the view is created, and again each time
 * AuthorizationManager reports a non-null user. The fragment registers as an authorization
 * listener in onCreate and unregisters in onDestroy. SDK events open clicked links in a browser
 * and log agent messages.
 */
package com.zenberel.delivery.client.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenberel.delivery.client.R;
import com.zenberel.delivery.client.jivosite.sdk.JivoDelegate;
import com.zenberel.delivery.client.jivosite.sdk.JivoSdk;
import com.zenberel.delivery.client.model.AuthorizationManager;
import com.zenberel.delivery.client.model.User;
import com.zenberel.delivery.client.ui.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class JivositeChatFragment extends BaseFragment implements JivoDelegate, AuthorizationManager.AuthorizationStateListener {
    private static final String TAG = JivositeChatFragment.class.getSimpleName();
    
    private WebView webView;
    private JivoSdk jivoSdk;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy, so the singleton does not keep a reference to a
        // destroyed fragment.
        AuthorizationManager.getInstance().addAuthorizationStateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.chat_fragment, container, false);
        webView = (WebView) root.findViewById(R.id.webview);

        // The delegate is set before prepare, so events raised during setup already reach onEvent.
        jivoSdk = new JivoSdk(webView);
        jivoSdk.delegate = this;
        jivoSdk.prepare(getActivity());

        // setup delay to allow sdk initialization
        Handler handler = new Handler();
        // A fixed 2000 ms wait rather than a readiness signal; if the SDK is slower than this, the
        // first contact update can be lost until the next authorization change.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                User user = AuthorizationManager.getInstance().getCurrentUser();
                if (user != null) {
                    sendData(user);
                }
            }
        }, 2000);
        return root;
    }


    @Override
    public void onDestroy() {
        AuthorizationManager.getInstance().removeAuthorizationStateListener(this);
        super.onDestroy();
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Chat Screen";
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.menu_chat);
    }

    @Override
    public void onEvent(String name, String data) {
        if (name.equals("url.click")) {
            if (data.length() > 2) {
                String url = data.substring(1, data.length() - 1);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            }
        } else if (name.equals("agent.message")) {
            Log.d(TAG, "jivosite message received: " + data);
        }
    }

    @Override
    public void onAuthorizationStateChanged(User currentUser) {
        if (currentUser != null) {
            sendData(currentUser);
        }
    }

    /**
     * Builds one JSON object and passes it as a string to the SDK's setContactInfo. For example, a
     * person named Ann Lee with id 7 gives client_name "Ann Lee", description "userId: 7" and a
     * phone field. Non-persons send email instead, so only one contact field is ever included.
     */
    private void sendData(User user) {

        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder credentials = new StringBuilder();
            credentials.append(user.getName()).append(" ").append(user.getSurname());
            jsonObject.put("client_name", credentials.toString());
            jsonObject.put("description", "userId: " + user.getUserId());
            if (user.isPerson()) {
                jsonObject.put("phone", user.getPhone());
            } else {
                jsonObject.put("email", user.getEmail());
            }
            jivoSdk.callApiMethod("setContactInfo", jsonObject.toString());
            Log.i(TAG, "send data to jivosite: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
