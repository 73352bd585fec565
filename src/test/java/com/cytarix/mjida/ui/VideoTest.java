/*
 * Checks the two live-video screens: campus TV lists TV channels, and the meeting broadcast, added
 * from the app store, lists rooms; tapping an entry must start a LiveChannel playing its stream.
 * playing() reads the address handed to the VideoView through Robolectric's shadow, so no stream
 * is loaded.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import campus.Phone;

import android.widget.VideoView;

import com.cytarix.mjida.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Fails with the screen description unless a LiveChannel is on top, then returns the URI its
     * VideoView was given.
     */
    private static String playing(Phone phone) {
        assertTrue(phone.describe(), phone.top() instanceof LiveChannel);
        return shadowOf((VideoView) phone.top().findViewById(R.id.surface_view)).getVideoURIString();
    }

    @Test
    public void campusTvListsTheTvChannelsAndPlaysTheTappedOne() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园电视");
        assertTrue(phone.top() instanceof WebCast);
        assertTrue(phone.shows("CCTV-1 综合"));
        assertFalse(phone.shows("学术报告厅"));
        assertEquals("http://iptv.campus.example/live/campus.m3u8", playing(phone.tap("校园电视台")));
    }

    @Test
    public void meetingBroadcastAddedFromTheStoreListsTheRoomsAndPlaysTheTappedOne() throws Exception {
        Phone phone = Phone.start().login("wangwu", "ww123456");
        // The meeting broadcast is not on the main screen until it is added from the store.
        assertFalse(phone.shows("会议直播"));
        phone.tap("添加")
                .tap("appstore_button", "会议直播").back().tap("会议直播");
        assertTrue(phone.top() instanceof HYZBActivity);
        assertTrue(phone.shows("第一会议室"));
        assertFalse(phone.shows("CCTV-1 综合"));
        assertEquals("http://iptv.campus.example/meeting/hall1.m3u8", playing(phone.tap("学术报告厅")));
    }
}
