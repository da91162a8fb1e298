/*
 * Fetches a captcha image URL from the server and hands it to a CaptchaListener. The request has
 * no body. A failed response returns early without calling the listener.
 */
package com.zenberel.delivery.client.api.tasks;

import android.app.ProgressDialog;
import android.content.Context;

import com.zenberel.delivery.client.api.Method;
import com.zenberel.delivery.client.api.Request;
import com.zenberel.delivery.client.api.Response;
import com.zenberel.delivery.client.ui.utils.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCaptchaTask extends BaseTask {
	
	public interface CaptchaListener {
		void onCaptchaUrlReceived(String url);
	}
	
	private CaptchaListener captchaListener;

	public GetCaptchaTask(Context context, CaptchaListener captchaListener) {
		super(context);
		this.captchaListener = captchaListener;
	}

	@Override
	protected Request getRequest() {
		return new Request(Method.CAPTHA_URL);
	}

	@Override
	protected ProgressDialog showProgressDialog() {
		// Shows a progress dialog that has neither a title nor a message.
		return ProgressDialog.show(context, null, null);
	}

	@Override
	protected void onTaskFinished(Response response) {
		if (!response.isSuccess()) {
			return;
		}
		
		JSONObject json = response.getJson();
		String captchaUrl = null;
		try {
			// A missing "captcha_url" key is caught and ignored, so the listener is then called
			// with null.
			captchaUrl = ParseUtils.objToStr(json.get("captcha_url"));
		} catch (JSONException e) {}		
		
		if (captchaListener != null) {
			captchaListener.onCaptchaUrlReceived(captchaUrl);
		}
	}
	
}
