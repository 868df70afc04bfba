/*
 * Runs UserService calls against a loopback HttpServer whose reply each test sets in the reply
 * field, while the handler records the request path and the URL-decoded form. setUp stores a user
 * with token "tok1" and points StringUtil.POST_URL at the server; tearDown restores the URL. Tests
 * cover resultError's cases (code "0004", unreachable server, read timeout) and the parsing of
 * several replies into the beans held in dataObj.
 */
package com.qualevo.myapplication.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qualevo.myapplication.activity.ScreenTestSupport;
import com.qualevo.myapplication.base.BaseResult;
import com.qualevo.myapplication.bean.FoodNumBean;
import com.qualevo.myapplication.bean.KindGoodBean;
import com.qualevo.myapplication.bean.LocationBean;
import com.qualevo.myapplication.bean.User;
import com.qualevo.myapplication.util.SharedPreferenceUtil;
import com.qualevo.myapplication.util.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every request goes through resultError before its reply is parsed; the screens read the parsed
 * beans from dataObj.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserServiceTest {

    /**
     * Saved because POST_URL is static and would otherwise stay pointed at this test's server.
     */
    private final String postUrl = StringUtil.POST_URL;
    private HttpServer server;
    /**
     * Each test sets this before its call; the handler sends it as a 200 reply.
     */
    private volatile String reply;
    /**
     * Volatile because the handler writes these on the server's thread and the test reads them on
     * its own.
     */
    private volatile String lastPath;
    private volatile String lastForm;

    @Before
    public void setUp() throws Exception {
        // Initialised with this test's application before setUser stores the user.
        SharedPreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        User user = new User();
        // The stored token is expected among the login form's fields.
        user.setToken("tok1");
        SharedPreferenceUtil.setUser(user);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            lastPath = exchange.getRequestURI().getPath();
            // The whole body is decoded so assertions can match plain "name=value" text.
            lastForm = URLDecoder.decode(body.toString("UTF-8"), "UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // UserService builds its URLs from this base, as the "/jyh/user/userLogin" path check
        // shows.
        StringUtil.POST_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/jyh/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        StringUtil.POST_URL = postUrl;
    }

    @Test
    public void code0004AsksForANewLoginAndStopsTheParse() {
        // Code "0004" must replace the server's message with "请重新登录" and leave dataObj null, so
        // nothing is parsed.
        reply = "{\"code\":\"0004\",\"msg\":\"token失效\",\"dataArr\":[]}";
        BaseResult result = UserService.getAreas(null, "0");
        assertEquals("0004", result.getCode());
        assertEquals("请重新登录", result.getMsg());
        assertNull(result.getDataObj());
    }

    @Test
    public void unreachableServerReadsRequestError() throws Exception {
        // With no network the failure surfaces as the message "请求错误".
        ScreenTestSupport.cutTheNetwork();
        BaseResult result = UserService.getAreas(null, "0");
        assertEquals("请求错误", result.getMsg());
        assertNull(result.getDataObj());
    }

    @Test
    public void timeOutReadsRequestTimeout() throws Exception {
        OkHttpClient client = PostManager.client;
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // A socket that accepts but never replies; with the 300 ms read timeout below the call
            // ends as "请求超时".
            StringUtil.POST_URL = "http://127.0.0.1:" + silent.getLocalPort() + "/jyh/";
            PostManager.client = client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build();
            BaseResult result = UserService.getAreas(null, "0");
            assertEquals("请求超时", result.getMsg());
        } finally {
            // Restored in finally so later tests keep the normal timeout.
            PostManager.client = client;
        }
    }

    @Test
    public void loginPostsTheFormWithTheStoredTokenAndReadsTheUser() {
        reply = "{\"code\":\"0000\",\"msg\":\"登录成功\",\"dataObj\":{\"token\":\"abc123\",\"alias\":\"u1\"}}";
        // The form must carry the phone, the password and the token stored in setUp.
        BaseResult result = UserService.getLogin(null, "13800000000", "secret");
        assertEquals("/jyh/user/userLogin", lastPath);
        assertTrue(lastForm, lastForm.contains("phoneno=13800000000"));
        assertTrue(lastForm, lastForm.contains("login_pwd=secret"));
        assertTrue(lastForm, lastForm.contains("token=tok1"));
        User user = (User) result.getDataObj();
        assertEquals("abc123", user.getToken());
        assertEquals("u1", user.getAlias());
    }

    @Test
    public void defaultAddressFillsEveryLocationField() {
        // A full default address; the assertions sample fields up to the coordinates, which stay
        // strings.
        reply = "{\"code\":\"0000\",\"msg\":\"\",\"dataObj\":{\"id\":\"7\",\"user_id\":\"3\",\"username\":\"张三\","
                + "\"phone\":\"13800000000\",\"province\":\"1\",\"province_name\":\"黑龙江省\",\"city\":\"2\","
                + "\"city_name\":\"哈尔滨市\",\"district\":\"3\",\"district_name\":\"道里区\",\"address\":\"中央大街\","
                + "\"address_all\":\"黑龙江省哈尔滨市道里区中央大街\",\"address_info\":\"1号\",\"is_default\":\"1\","
                + "\"zuobiao_x\":\"126.6230\",\"zuobiao_y\":\"45.7785\"}}";
        BaseResult result = UserService.getUserAddressByIsDefault(null);
        LocationBean bean = (LocationBean) result.getDataObj();
        assertEquals("7", bean.getId());
        assertEquals("张三", bean.getUsername());
        assertEquals("道里区", bean.getDistrict_name());
        assertEquals("126.6230", bean.getZuobiao_x());
        assertEquals("45.7785", bean.getZuobiao_y());
    }

    @Test
    public void helpCartEchoReadsTotalsAndLines() {
        // Quoted numbers in the reply become numbers in the bean: count_num "3" reads as 3,
        // count_price "12.50" as 12.5, product_id "5" as 5.
        reply = "{\"code\":\"0000\",\"msg\":\"\",\"dataObj\":{\"count_num\":\"3\",\"count_price\":\"12.50\","
                + "\"productShopCartList\":[{\"product_id\":\"5\",\"type\":\"1\",\"num\":\"3\",\"stock_id\":\"9\","
                + "\"stock_onsale_type\":\"1\"}]}}";
        BaseResult result = UserService.getHelpEchoShopCart("1");
        FoodNumBean.DataObjBean bean = (FoodNumBean.DataObjBean) result.getDataObj();
        assertEquals(3, bean.getCount_num());
        // A delta of 0 works because 12.5 is exact in binary floating point.
        assertEquals(12.5, bean.getCount_price(), 0);
        assertEquals(5, bean.getProductShopCartList().get(0).getProduct_id());
        assertEquals("1", bean.getProductShopCartList().get(0).getType());
        assertEquals(3, bean.getProductShopCartList().get(0).getNum());
    }

    @Test
    public void productPageReadsProductsWithTheirStocks() {
        reply = "{\"code\":\"0000\",\"msg\":\"\",\"dataObj\":{\"page\":1,\"rows\":10,\"total\":1,\"rtList\":[{"
                + "\"id\":5,\"product_name\":\"大白菜\",\"sales_volume\":\"20\",\"show_num\":\"500\","
                + "\"stock_onsale_type\":\"1\",\"productStocksList\":[{\"id\":9,\"type\":\"1\",\"type_name\":\"斤\","
                + "\"geren_out_price\":1.5}]}]}}";
        // Only the parse of the page is checked, not the request's arguments.
        BaseResult result = UserService.getProducts("1", "1", "0", "", "0", 1, "", "");
        KindGoodBean.DataObjBean page = (KindGoodBean.DataObjBean) result.getDataObj();
        assertEquals(1, page.getTotal());
        KindGoodBean.DataObjBean.RtListBean product = page.getRtList().get(0);
        assertEquals(5, product.getId());
        // sales_volume stays the string "20" while id and the stock id are read as numbers.
        assertEquals("20", product.getSales_volume());
        assertEquals(9, product.getProductStocksList().get(0).getId());
    }
}
