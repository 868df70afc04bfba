package com.qualevo.myapplication.jobs;

import static com.qualevo.myapplication.activity.ScreenTestSupport.launch;
import static com.qualevo.myapplication.activity.ScreenTestSupport.login;
import static com.qualevo.myapplication.activity.ScreenTestSupport.waitFor;
import static com.qualevo.myapplication.jobs.ShopScreens.answer;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsList;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsNames;
import static com.qualevo.myapplication.jobs.ShopScreens.goodsScreen;
import static com.qualevo.myapplication.jobs.ShopScreens.tapRow;
import static com.qualevo.myapplication.jobs.ShopScreens.tapTile;
import static com.qualevo.myapplication.jobs.JobScreens.text;
import static com.qualevo.myapplication.jobs.JobSteps.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualevo.myapplication.MainActivity;
import com.qualevo.myapplication.R;
import com.qualevo.myapplication.activity.WholesaleActivity;
import com.qualevo.myapplication.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.Carts;
import server.State;

/**
 * J13, browsing goods from the home tab: the goods screen of each entrance (食材批发, 生鲜超市,
 * 代理服务) and the special offers, with classes, child classes and brands, the buyer's prices, and
 * the cart changed from the list (add, more, less, out). WholesaleActivityTest covers the screen
 * opened on its own, the first add and the flash-sale cards.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseGoodsJobTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        SharedPreferenceUtil.cleanAll();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aShopMemberBrowsesByClassAndBrandAndChangesTheCartFromTheList() throws Exception {
        login("13800000000");
        MainActivity main = launch();
        tapTile(main, 0);
        WholesaleActivity goods = goodsScreen(main);
        assertEquals("食材批发", text(goods, R.id.whoSale_title));
        assertEquals("大白菜,菠菜,土豆,胡萝卜", goodsNames(goods));
        // a shop member sees the wholesale price (approximate: weighed goods)
        assertEquals("¥~1.20/斤", text(row(goods, 0), R.id.price));

        tapRow(goods, R.id.classify_left_list, 1);
        assertEquals("苹果,香蕉,车厘子", goodsNames(goods));
        // apples by weight or by the box
        assertEquals("斤 | 箱(10斤)", text(row(goods, 0), R.id.jin) + " | " + text(row(goods, 0), R.id.mx_tv));
        tapRow(goods, R.id.second_classify_rv, 2);
        waitFor("进口水果", () -> goodsList(goods).getAdapter().getItemCount() == 1);
        assertEquals("车厘子", goodsNames(goods));
        tapRow(goods, R.id.second_classify_rv, 0);
        waitFor("全部", () -> goodsList(goods).getAdapter().getItemCount() == 3);
        tapRow(goods, R.id.classify_brands_rv, 1);
        waitFor("果园直供", () -> goodsList(goods).getAdapter().getItemCount() == 2);
        assertEquals("苹果,香蕉", goodsNames(goods));

        // bananas (3.00) into the cart, one more, then both out again
        View bananas = row(goods, 1);
        bananas.findViewById(R.id.add_car_iv).performClick();
        bananas.findViewById(R.id.add_img).performClick();
        waitFor("one in the cart", () -> text(goods, R.id.total_price).equals("¥3.00"));
        bananas.findViewById(R.id.add_img).performClick();
        waitFor("two in the cart", () -> text(goods, R.id.total_price).equals("¥6.00"));
        assertEquals("2", text(row(goods, 1), R.id.num));
        assertEquals(List.of("2"), serverCart());
        row(goods, 1).findViewById(R.id.ref_img).performClick();
        waitFor("one in the cart", () -> text(goods, R.id.total_price).equals("¥3.00"));
        row(goods, 1).findViewById(R.id.ref_img).performClick();
        waitFor("none in the cart", () -> text(goods, R.id.total_price).equals("¥0.00"));
        assertEquals(View.INVISIBLE, goods.findViewById(R.id.bottom_layout).findViewById(R.id.car_num).getVisibility());
        assertEquals(List.of(), serverCart());
    }

    @Test
    public void eachEntranceShowsItsGoodsAndCartToItsBuyers() throws Exception {
        // logged out: the supermarket at personal prices, and the special offers
        MainActivity main = launch();
        tapTile(main, 1);
        answer("由于未登陆将显示个人价格", "确认");
        WholesaleActivity market = goodsScreen(main);
        assertEquals("生鲜超市", text(market, R.id.whoSale_title));
        assertEquals("大白菜,菠菜,土豆,胡萝卜", goodsNames(market));
        assertEquals("¥~1.50/斤", text(row(market, 0), R.id.price));
        main.findViewById(R.id.bg_special_offer).performClick();
        WholesaleActivity offers = goodsScreen(main);
        assertEquals("特价专区", text(offers, R.id.whoSale_title));
        RecyclerView specials = offers.findViewById(R.id.tj_rv);
        waitFor("the special offers", () -> specials.getAdapter().getItemCount() == 2);
        assertEquals("菠菜", text(specials.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        assertEquals("苹果", text(specials.findViewHolderForAdapterPosition(1).itemView, R.id.title));

        // a shop member in the supermarket (after the question) is shown no cart
        login("13800000000");
        tapTile(main, 1);
        answer("您是批发用户，是否进入生鲜超市?", "确定");
        WholesaleActivity shopInMarket = goodsScreen(main);
        goodsNames(shopInMarket);
        assertEquals(View.GONE, row(shopInMarket, 0).findViewById(R.id.add_car_iv).getVisibility());

        // an agent at the agent entrance: the agent price and the cart
        synchronized (backend.state()) {
            backend.state().userByPhone("13800000002").role = 3;
        }
        login("13800000002");
        tapTile(main, 5);
        WholesaleActivity agent = goodsScreen(main);
        assertEquals("代理服务", text(agent, R.id.whoSale_title));
        goodsNames(agent);
        assertEquals("¥~1.00/斤", text(row(agent, 0), R.id.price));
        assertEquals(View.VISIBLE, row(agent, 0).findViewById(R.id.add_car_iv).getVisibility());
    }

    private static View row(WholesaleActivity goods, int position) {
        return goodsList(goods).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The quantities of the demo user's cart lines on the server. */
    private List<String> serverCart() {
        List<String> lines = new ArrayList<>();
        State state = backend.state();
        synchronized (state) {
            for (Carts.Line line : state.part(Carts.class).of(state.userByPhone("13800000000"))) {
                lines.add(String.valueOf(line.num));
            }
        }
        return lines;
    }
}
