/*
 * Callback pair for a finished request, with one method for completion and one for failure, each
 * given the Response.
 */
package com.zenberel.delivery.client.api.tasks;

import com.zenberel.delivery.client.api.Response;

public interface OnTaskListener {
    void onTaskComplete(Response response);

    void onTaskFailed(Response response);
}
