/*
 * Drives the app through Phone on a Robolectric device to check the campus map: choosing a
 * category shows only that campus's types and that type's markers, a marker opens a facility's
 * detail page, and that page's route button needs a device position. Marker titles are read from
 * the MapView's item overlays through markers(), not from on-screen text, because markers are
 * drawn on the map's canvas rather than added as views.
 */
package com.cytarix.mjida.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import campus.Phone;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.cytarix.mjida.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void markerLeadsToTheFacilitysDetailAndTheWayThereFromTheUser() throws Exception {
        // The at(...) call gives the device a position before any route is asked for; the
        // no-position test leaves it out to reach the other path.
        Phone phone = Phone.start().login("zhangsan", "zs123456").at(31.2530, 121.4590)
                .tap("校园地图").tap("北山校区").tap("分类").tap("体育馆").tap("北山游泳馆");
        assertTrue(phone.top() instanceof Map);
        // The earlier tap on this name chose it in the list and opened the map; this second tap on
        // the same name hits its marker, which opens the detail page.
        phone.tap("北山游泳馆");
        assertTrue(phone.top() instanceof FacilityDetail);
        assertTrue(phone.shows("室内恒温泳池，夏季开放室外池。"));
        phone.tap("到这里去");
        assertTrue(phone.top() instanceof MapMKSearch);
        // The walking distance depends on the position set by at(...) above, so changing either
        // coordinate changes the text this assertion expects.
        assertTrue(phone.shows("步行约536米"));
    }

    @Test
    public void eachCampusShowsItsOwnTypesAndTheChosenTypesMarkersOnly() throws Exception {
        Phone phone = Phone.start().login("zhangsan", "zs123456").tap("校园地图").tap("南湖校区").tap("分类");
        // phone.describe() is the failure message, so a missing category shows what the screen
        // held instead.
        assertTrue(phone.describe(), phone.texts().containsAll(Arrays.asList("食堂", "图书馆")));
        assertFalse(phone.shows("体育馆"));
        phone.tap("食堂");
        // markers() keeps overlay order and then item order, so this comparison fails if the app
        // adds the same markers in another order.
        assertEquals(Arrays.asList("第一食堂", "南苑餐厅"), markers(phone));
        phone.tap("分类").tap("图书馆");
        // Choosing a second category must replace the first category's markers: a list holding all
        // four titles would fail here.
        assertEquals(Arrays.asList("南湖图书馆", "东区阅览室"), markers(phone));
    }

    @Test
    public void withoutAPositionTheWayIsNotShown() throws Exception {
        // No at(...) call, so the app has no position; the name is tapped twice, in the list and
        // then on its marker, to reach the detail page.
        Phone phone = Phone.start().login("zhangsan", "zs123456")
                .tap("校园地图").tap("南湖校区").tap("分类").tap("食堂").tap("第一食堂").tap("第一食堂").tap("到这里去");
        assertEquals("无法获取您的位置", phone.toast());
        // After the refusal the detail page stays on top with its button still shown.
        assertTrue(phone.shows("到这里去"));
    }

    /**
     * Collects item titles from every overlay on the top screen's map. Overlays that are not
     * ItemizedOverlay fail the loop condition at once and add nothing, so a map with no item
     * overlays gives an empty list.
     */
    private static List<String> markers(Phone phone) {
        List<String> titles = new ArrayList<String>();
        for (Overlay overlay : ((MapView) phone.top().findViewById(R.id.bmapView)).getOverlays()) {
            for (int i = 0; overlay instanceof ItemizedOverlay && i < ((ItemizedOverlay<?>) overlay).size(); i++) {
                titles.add(((ItemizedOverlay<?>) overlay).getItem(i).getTitle());
            }
        }
        return titles;
    }
}
