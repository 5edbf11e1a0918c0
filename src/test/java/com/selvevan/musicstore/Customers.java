package com.selvevan.musicstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvevan.musicstore.support.http.pojo.OrderInfoPojo;
import com.selvevan.musicstore.support.http.pojo.PayInfoPojo;
import com.selvevan.musicstore.support.http.pojo.UserPojo;

import java.util.Collections;

import api.CreateOrderRequest;
import app.user.RegRequest;
import app.user.SendSmsRequest;
import billing.PayProvider;
import stubserver.StoreServer;

/** New accounts and bought albums for the tests, through the app's own requests. */
public final class Customers {

    private Customers() {
    }

    /** A new e-mail account (password secret1) made through the server's register flow; the app is logged in with it. */
    public static UserPojo newUser(String nick) {
        String name = nick.toLowerCase() + System.nanoTime() + "@example.com";
        new SendSmsRequest(name, SendSmsRequest.SMS_TYPE_Z, RegRequest.STYPE_E, null, 0, null).sendNow();
        RegRequest reg = new RegRequest(name, "secret1", StoreServer.lastCode(name), nick, RegRequest.STYPE_E, null, 0, null);
        reg.sendNow();
        assertEquals(200, reg.resultCode);
        return (UserPojo) reg.extra;
    }

    /** An album order of num copies, paid through the billing stand-in with the test's own approval; its order_sn. */
    public static String buy(UserPojo user, int albumId, int num) {
        PayInfoPojo item = new PayInfoPojo();
        item.album_id = albumId;
        item.num = num;
        CreateOrderRequest order = new CreateOrderRequest(user.user_id, user.authcode, Collections.singletonList(item), null, 0, null);
        order.sendNow();
        OrderInfoPojo o = (OrderInfoPojo) order.extra;
        PayProvider.approve(true);
        try {
            assertTrue(PayProvider.pay(PayProvider.ALIPAY, o.order_sn, o.amount));
        } finally {
            PayProvider.approve(false);
        }
        return o.order_sn;
    }
}
