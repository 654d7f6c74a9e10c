package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startFeed() throws Exception {
        server.start();
        System.setProperty("feed.url", server.url("/feed").toString());
    }

    @After
    public void stopFeed() throws Exception {
        System.clearProperty("feed.url");
        server.shutdown();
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
        server.shutdown();
        assertNull(JSONParser.getDataById(7));
    }
}
