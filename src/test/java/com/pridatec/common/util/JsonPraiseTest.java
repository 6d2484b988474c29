/*
 * Parses reply JSON into the app's bean types with JsonPraise.optObj and jsonToObj and checks the
 * fields read out. It also checks that null, empty, non-JSON, non-object, mistyped or truncated
 * input returns null rather than throwing.
 */
package com.pridatec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pridatec.bettertruckgroup.bean.GoodsDesInfo;
import com.pridatec.bettertruckgroup.bean.SelectBean;
import com.pridatec.bettertruckgroup.bean.TrucksResponse;
import com.pridatec.bettertruckgroup.bean.UserCenterResponse;

import org.junit.Test;

public class JsonPraiseTest {

    @Test
    public void readsTheReplyShapesTheAppUses() {
        // The unknown extra key is skipped, and a field given as a string still fills a number
        // field: car_num "2" reads as 2.
        TrucksResponse trucks = JsonPraise.optObj("{\"sta\":1,\"pic\":\"http://h/top.png\",\"data\":[{\"id\":\"7\","
                + "\"year1\":3,\"car_num\":\"2\",\"pics\":[\"http://h/a.png\"],\"extra\":{\"x\":1}}]}", TrucksResponse.class);
        assertEquals(1, trucks.getSta());
        assertEquals("http://h/top.png", trucks.getPic());
        assertEquals("7", trucks.getData().get(0).getId());
        assertEquals(3, trucks.getData().get(0).getYear1());
        assertEquals(2, trucks.getData().get(0).getCar_num());
        assertEquals("http://h/a.png", trucks.getData().get(0).getPics().get(0));

        // In SelectBean, sta 1 reads as the string "1", and an empty chechang array gives an empty
        // list.
        SelectBean options = JsonPraise.optObj("{\"sta\":1,\"chexing\":[{\"id\":\"41\",\"title\":\"平板\"}],"
                + "\"chechang\":[]}", SelectBean.class);
        assertEquals("1", options.sta);
        assertEquals("平板", options.chexing.get(0).title);
        assertEquals(0, options.chechang.size());

        // The number shipper_num 3 becomes the string "3".
        GoodsDesInfo goods = JsonPraise.optObj("{\"sta\":1,\"data\":{\"chufadi\":\"杭州\",\"shipper_num\":3}}", GoodsDesInfo.class);
        assertEquals("杭州", goods.data.chufadi);
        assertEquals("3", goods.data.shipper_num);

        // jsonToObj fills nested lists too, here the shoucang entries.
        UserCenterResponse center = JsonPraise.jsonToObj("{\"sta\":1,\"collect\":2,\"browse\":5,\"yuyue\":0,"
                + "\"shoucang\":[{\"title\":\"T\"}],\"liulan\":[]}", UserCenterResponse.class);
        assertEquals(5, center.getBrowse());
        assertEquals("T", center.getShoucang().get(0).getTitle());
    }

    @Test
    public void returnsNullForBadInput() {
        assertNull(JsonPraise.optObj(null, TrucksResponse.class));
        assertNull(JsonPraise.optObj("", TrucksResponse.class));
        assertNull(JsonPraise.optObj("<html>", TrucksResponse.class));
        assertNull(JsonPraise.optObj("[1,2]", TrucksResponse.class));
        // An empty string for sta, which TrucksResponse reads as a number, also yields null.
        assertNull(JsonPraise.optObj("{\"sta\":\"\"}", TrucksResponse.class));
        // jsonToObj also returns null when the JSON is cut off before its closing brace.
        assertNull(JsonPraise.jsonToObj("{\"sta\":1", UserCenterResponse.class));
    }
}
