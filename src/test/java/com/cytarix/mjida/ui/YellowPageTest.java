/*
 * Checks the yellow pages: a category lists its departments, a department's office lists its staff
 * and numbers, and a call is placed only after confirming. phone.outside records intents the app
 * sends outside itself, so no call is really made.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import campus.Phone;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YellowPageTest {

    @Test
    public void aDepartmentsCategoryListsItsNumbersAndOnlyConfirmingCallsOne() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园黄页").tap("后勤服务");
        assertTrue(phone.texts().containsAll(Arrays.asList("保卫处", "校医院")));
        assertFalse(phone.shows("计算机学院"));
        phone.tap("保卫处").tap("户籍科");
        assertTrue(phone.texts().containsAll(Arrays.asList("韩老师", "0431-85160311", "保卫楼201", "杨老师")));
        assertFalse(phone.shows("蒋老师"));
        phone.tap("杨老师").tap("取消");
        // Cancelling must leave no intent in outside.
        assertTrue(phone.outside.isEmpty());
        phone.tap("杨老师").tap("确定");
        // The one intent recorded after confirming must be a call to the tapped person's number.
        Intent call = phone.outside.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0431-85160312", call.getDataString());
    }

    @Test
    public void theVolumeKeysAreLeftToThePhone() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园黄页");
        // dispatchKeyEvent returning false means the screen did not consume the volume key, so the
        // system can still change the volume.
        assertFalse(phone.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }
}
