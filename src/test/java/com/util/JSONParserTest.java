/*
 * Tests JSONParser.getDataById against a per-test mock server set as feed.url. One test shows it
 * POSTs the form body user_id=<id> and returns the parsed JSON object. The other shows it returns
 * null when the body isn't JSON or when the request fails.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointFeedAtServer() {
        System.setProperty("feed.url", server.url("/feed").toString());
    }

    @Test
    public void getDataByIdPostsUserIdAndParsesTheAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"user\":{\"id\":7}}"));
        assertEquals(7, JSONParser.getDataById(7).getJSONObject("user").getInt("id"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("user_id=7", request.getBody().readUtf8());
    }

    @Test
    public void getDataByIdReturnsNullOnJsonOrIoError() throws Exception {
        server.enqueue(new MockResponse().setBody("not json"));
        assertNull(JSONParser.getDataById(7));
        // After shutdown the connection fails, which covers the IO error path separately from the
        // bad-JSON path.
        server.shutdown();
        assertNull(JSONParser.getDataById(7));
    }
}
