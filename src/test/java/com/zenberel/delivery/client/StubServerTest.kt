/*
 * Base for Robolectric test classes that share one StubServer per class, plus post for sending a
 * JSON body through Api.
 */
package com.zenberel.delivery.client

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.stub.StubServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.BeforeClass

/**
 * A test class that runs against one server stand-in for all its tests: started before the class's App is
 * created, so every API the graph builds points at it, and stopped after the class.
 */
abstract class StubServerTest {
    companion object {
        /**
         * Set in startServer; reading it before that throws.
         */
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
            // Points Api at the server before any test of the class runs.
            Api.setBaseUrl(server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}

/** Sends [json] to the server through the old API, as its request tasks do. */
fun post(method: Method, json: JSONObject) =
    Api.execute(Request(method).apply { addPart(Request.JsonPartDescription(json.toString())) })
