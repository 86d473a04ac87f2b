/*
 * Exercises browsing and the shopping cart under Robolectric against the backend's store 1001. It
 * covers the category tab and its sub-categories, keyword search with its history, the goods
 * detail page, adding to the cart from lists and from the detail, and the cart tab's quantity,
 * delete and settle controls. cartQuantity and addToCart talk to GoodsApi directly, so a test can
 * seed the cart without the UI and compare the backend with what the screens show. The search
 * helper is the shared route from the main screen to a result list.
 */
package com.garlania.user.xiongxiaoxian.goods;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garlania.business.xiongxiaoxian.okhttputils.HttpResponse;
import com.garlania.user.xiongxiaoxian.AppTestBase;
import com.garlania.user.xiongxiaoxian.MainActivity;
import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.XApplication;
import com.garlania.user.xiongxiaoxian.mine.activity.LoginActivity;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsCategoryActivity;
import com.garlania.user.xiongxiaoxian.store.activity.GoodsInfoActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SearchGoodsActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SearchGoodsListActivity;
import com.garlania.user.xiongxiaoxian.store.activity.ShopCartActivity;
import com.garlania.user.xiongxiaoxian.store.activity.SubmitOrderActivity;
import com.garlania.user.xiongxiaoxian.store.api.GoodsApi;
import com.garlania.user.xiongxiaoxian.util.http.ResultCallback;
import com.garlania.user.xiongxiaoxian.view.BaseToolBar;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Categories, search, goods detail, add to cart, the cart. */
public class GoodsCartTest extends AppTestBase {

    /** The quantity the backend's cart of store 1001 holds, all rows summed. */
    static int cartQuantity() throws Exception {
        // A one-element array lets the anonymous callback hand back its result; null means no
        // answer yet.
        final String[] cart = new String[1];
        new GoodsApi().getCart("1001", new ResultCallback() {
            @Override
            public void onSuccess(HttpResponse response, int id) {
                // The data is kept in its string form and scanned for counts below rather than
                // parsed.
                cart[0] = response.getData().toString();
            }

            @Override
            public void onError(Call call, int code, Exception e, int id) {
                // Error code 102 counts as an empty cart and gives "" and a sum of 0; any other
                // error leaves null, so waitFor keeps waiting.
                cart[0] = code == 102 ? "" : null;
            }
        });
        waitFor("the cart", () -> cart[0] != null);
        int sum = 0;
        // Adds every "Count" value found in the text, so rows with Count 2 and Count 1 give 3, and
        // empty text gives 0.
        for (Matcher m = Pattern.compile("\"Count\":(\\d+)").matcher(cart[0]); m.find(); ) {
            sum += Integer.parseInt(m.group(1));
        }
        return sum;
    }

    static void addToCart(String barcode, String number) throws Exception {
        // number is passed as text; in the cart test an empty number ends up as one piece.
        call("added to the cart", c -> new GoodsApi().addToCart("1001", barcode, number, "", c));
    }

    static TextView cartTabBadge(MainActivity main) {
        // The dot on the bottom navigation's cart tab.
        return main.findViewById(R.id.fragment_nav_shopcart).findViewById(R.id.nav_tv_dot);
    }

    static SearchGoodsListActivity search(MainActivity main, String keyword) throws Exception {
        // Types the keyword into the search toolbar's field and presses its right button;
        // waitStarted lets the results screen start before next() returns it.
        tap(main.findViewById(R.id.tv_store_title_search));
        SearchGoodsActivity search = (SearchGoodsActivity) next();
        BaseToolBar bar = search.findViewById(R.id.view_title);
        bar.getEditText().setText(keyword);
        tap(bar.getBtn_right());
        waitStarted("the results");
        return (SearchGoodsListActivity) next();
    }

    @Test
    public void categoryTabOpensSubCategoriesAndTheirGoods() throws Exception {
        MainActivity main = mainScreen();
        tap(main.findViewById(R.id.fragment_nav_categroy));
        // Four top-level categories; row 0 leads to the sub-category screen.
        waitFor("the category grid", () -> count(main.findViewById(R.id.recyclerview_category)) == 4);
        RecyclerView grid = main.findViewById(R.id.recyclerview_category);
        assertTrue(texts(row(grid, 1)).contains("休闲零食"));
        tap(row(grid, 0));

        GoodsCategoryActivity category = (GoodsCategoryActivity) next();
        RecyclerView left = category.findViewById(R.id.recyclerview_goods_category);
        RecyclerView goods = category.findViewById(R.id.recyclerview_goods);
        // The first sub-category is shown on opening, with three goods.
        waitFor("the goods of the first sub-category", () -> count(goods) == 3);
        assertEquals("水果生鲜", ((BaseToolBar) category.findViewById(R.id.view_title)).getTitleTV().getText().toString());
        assertTrue(texts(row(left, 0)).contains("时令水果"));
        assertTrue(texts(row(left, 1)).contains("新鲜蔬菜"));
        assertTrue(texts(row(goods, 0)).contains("进口香蕉"));

        // Tapping another sub-category on the left reloads the goods list in place, now with two
        // rows.
        tap(row(left, 1));
        waitFor("the goods of the second sub-category", () -> count(goods) == 2);
        assertTrue(texts(row(goods, 0)).contains("有机西兰花"));
        assertTrue(texts(row(goods, 1)).contains("精品小番茄"));
        tap(category.findViewById(R.id.act_goods_category_search_txt));
        assertTrue(next() instanceof SearchGoodsActivity);
    }

    @Test
    public void searchKeepsHistoryAndRefusesAnEmptyKeyword() throws Exception {
        MainActivity main = mainScreen();
        tap(main.findViewById(R.id.tv_store_title_search));
        SearchGoodsActivity search = (SearchGoodsActivity) next();
        BaseToolBar bar = search.findViewById(R.id.view_title);
        EditText keyword = bar.getEditText();
        // With no history yet the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());

        // An empty keyword from the keyboard's search key: refused with a message, nothing sent.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索的商品名称", toast());
        // Lets any start go through before checking that no activity was started.
        idleFor(100);
        assertNull(Shadows.shadowOf(app()).getNextStartedActivity());

        keyword.setText("香蕉");
        tap(bar.getBtn_right());
        waitStarted("the results");
        SearchGoodsListActivity results = (SearchGoodsListActivity) next();
        RecyclerView list = results.findViewById(R.id.recyclerview_goods);
        assertEquals(1, count(list));
        assertTrue(texts(row(list, 0)).contains("进口香蕉"));

        // Back on the search page: the field is empty and the keyword is a history chip.
        assertEquals("", keyword.getText().toString());
        ViewGroup chips = search.findViewById(R.id.fllayout_search);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
        assertEquals("香蕉", ((TextView) chips.getChildAt(0)).getText().toString());
        // Tapping a chip searches its keyword again.
        tap(chips.getChildAt(0));
        waitStarted("the results again");
        assertTrue(next() instanceof SearchGoodsListActivity);

        // Clearing the history hides the block and removes every chip.
        tap(search.findViewById(R.id.iv_clear_history));
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
        assertEquals(0, chips.getChildCount());
    }

    @Test
    public void goodsDetailShowsImagesPricesAndRecommendations() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        SearchGoodsListActivity results = search(main, "香蕉");
        tap(row(results.findViewById(R.id.recyclerview_goods), 0));

        GoodsInfoActivity info = (GoodsInfoActivity) next();
        // The name text is empty until the detail arrives.
        waitFor("the goods detail", () -> text(info, R.id.act_goodsinfo_name_txt).length() > 0);
        assertEquals("进口香蕉", text(info, R.id.act_goodsinfo_name_txt));
        // On offer: the activity price, and the original one struck through.
        assertEquals("¥4.90/斤", text(info, R.id.act_goodsinfo_price_txt));
        TextView original = info.findViewById(R.id.tv_goods_cost_price);
        assertEquals(View.VISIBLE, original.getVisibility());
        assertEquals("¥6.90/斤", original.getText().toString());
        // The strike-through comes from the paint flag, not from the text itself.
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("特价", text(info, R.id.tv_goodsinfo_act_name));
        assertEquals("月销520斤", text(info, R.id.act_goodsinfo_sale_num_txt));
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_goods_detail).getVisibility());
        // A short idle lets the banner set its page counter: the first of two images.
        idleFor(100);
        assertEquals("1/2", text(info, R.id.tv_banner_count));
        RecyclerView recommended = info.findViewById(R.id.recyclerview_recommend_goods);
        // Five recommended goods fill the lower row, which is then visible.
        waitFor("the recommended row", () -> count(recommended) == 5);
        assertEquals(View.VISIBLE, info.findViewById(R.id.view_goods_list).getVisibility());
    }

    @Test
    public void addToCartFliesToTheCartAndCountsOnTheBadges() throws Exception {
        MainActivity main = mainScreen();
        // Home › category grid.
        RecyclerView homeGrid = main.findViewById(R.id.recyclerview_goods_category);
        // The home screen's own category grid, separate from the category tab's.
        waitFor("the home category grid", () -> count(homeGrid) == 4);
        tap(row(homeGrid, 0));
        GoodsCategoryActivity category = (GoodsCategoryActivity) next();
        RecyclerView goods = category.findViewById(R.id.recyclerview_goods);
        waitFor("the goods", () -> count(goods) == 3);
        // Logged out: the add button asks for a login first and nothing is added.
        tap(row(goods, 0).findViewById(R.id.item_store_goods_add_imgbtn));
        assertTrue(next() instanceof LoginActivity);

        logIn();
        // The decor view's child count tracks the flying ball: one more child while it flies.
        ViewGroup decor = (ViewGroup) category.getWindow().getDecorView();
        int before = decor.getChildCount();
        row(goods, 0).findViewById(R.id.item_store_goods_add_imgbtn).performClick();
        // The ball flies over the window to the title's cart icon.
        assertEquals(before + 1, decor.getChildCount());
        TextView titleBadge = category.findViewById(R.id.view_title).findViewById(R.id.txt_title_tips);
        // The title badge shows one piece in the cart.
        waitFor("the title badge", () -> "1".equals(titleBadge.getText().toString()));
        // After 2000 ms the animation is over and its view has been removed.
        idleFor(2000);
        assertEquals(before, decor.getChildCount());

        // The detail page adds another; leaving it tells the main screen, whose Cart tab shows 2.
        tap(row(goods, 1));
        GoodsInfoActivity info = (GoodsInfoActivity) next();
        TextView infoBadge = info.findViewById(R.id.tv_goodsinfo_cart_num);
        waitFor("the detail", () -> text(info, R.id.act_goodsinfo_name_txt).length() > 0);
        // The detail page starts from the backend's count, already 1.
        assertEquals("1", infoBadge.getText().toString());
        tap(info.findViewById(R.id.goodsinfo_btn_add_cart));
        waitFor("the detail badge", () -> "2".equals(infoBadge.getText().toString()));
        // Pauses the detail through the instrumentation, the step that tells the main screen; a 10
        // ms idle lets the tab badge update.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(info);
        idleFor(10);
        assertEquals("2", cartTabBadge(main).getText().toString());
        assertEquals(View.VISIBLE, cartTabBadge(main).getVisibility());
        // The backend agrees with the badges: two pieces.
        assertEquals(2, cartQuantity());

        // The detail's cart icon opens the cart.
        tap(info.findViewById(R.id.imgbtn_goodsinfo_cart));
        ShopCartActivity cart = (ShopCartActivity) next();
        waitFor("the cart", () -> count(cart.findViewById(R.id.act_cart_recyclerview)) == 2);
        // Two rows with one piece each, summing to 17.80.
        assertEquals("合计：¥17.80", text(cart, R.id.act_cart_total_amount_txt));
    }

    @Test
    public void cartTabChangesQuantitiesDeletesAndSettles() throws Exception {
        MainActivity main = mainScreen();
        logIn();
        addToCart("2300000000011", "2");   // banana, 4.90 on offer
        addToCart("2300000000028", "");    // apple, 12.90
        tap(main.findViewById(R.id.fragment_nav_shopcart));
        waitFor("the cart", () -> count(main.findViewById(R.id.fragment_cart_recyclerview)) == 2);
        RecyclerView list = main.findViewById(R.id.fragment_cart_recyclerview);
        TextView total = main.findViewById(R.id.fragment_cart_total_amount_txt);
        // 2 x 4.90 + 12.90 = 22.70.
        assertEquals("合计：¥22.70", total.getText().toString());
        // The goods count goes by rows: two kinds.
        assertEquals("共2种商品", text(main, R.id.tv_goods_counts));
        // The badge counts pieces, not rows.
        assertEquals("3", cartTabBadge(main).getText().toString());
        // Holds row 0's view; its add button is tapped below.
        View banana = row(list, 0);
        assertEquals("2", ((TextView) banana.findViewById(R.id.txt_cart_number)).getText().toString());
        // Select-all ticks every row.
        tap(main.findViewById(R.id.cbox_cart_check_goods));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbox_cart)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cbox_cart)).isChecked());

        // One more banana: 3 x 4.90 + 12.90 = 27.60.
        tap(banana.findViewById(R.id.img_cart_add));
        waitFor("three bananas", () -> "合计：¥27.60".equals(total.getText().toString()));
        assertEquals("3", ((TextView) row(list, 0).findViewById(R.id.txt_cart_number)).getText().toString());
        // Minus on a single apple deletes its row.
        tap(row(list, 1).findViewById(R.id.img_cart_minus));
        waitFor("the apple gone", () -> count(list) == 1);
        // Only the three bananas remain, 3 x 4.90 = 14.70, so the badge still reads 3.
        assertEquals("合计：¥14.70", total.getText().toString());
        assertEquals("3", cartTabBadge(main).getText().toString());

        // Settle: the order amount opens the order form.
        tap(main.findViewById(R.id.fragment_cart_settle_btn));
        // Settling starts the order form, and the next started intent names SubmitOrderActivity.
        waitStarted("the order form");
        assertEquals(SubmitOrderActivity.class.getName(),
                Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // Swipe delete of the last row empties the cart, which shows its empty view.
        View wrapper = list.findViewHolderForAdapterPosition(0).itemView;
        // The swipe menu's delete label is found by its text and its parent view is tapped, with
        // no swipe gesture.
        tap((View) findText(wrapper, "删除").getParent());
        waitFor("an empty cart", () -> count(list) == 0);
        assertTrue(texts(main.findViewById(R.id.empty_layout)).contains(main.getString(R.string.error_cart_empty)));
        // With nothing left the tab badge is hidden, and the backend holds 0 pieces.
        assertEquals(View.GONE, cartTabBadge(main).getVisibility());
        assertEquals(0, cartQuantity());
    }

    @Test
    public void detailBadgeIsCappedAt99() throws Exception {
        mainScreen();
        logIn();
        // 120 pieces of one goods, above the badge's limit.
        addToCart("6921168509256", "120");
        // The detail is started from an intent carrying the current store and the goods id,
        // without going through search.
        GoodsInfoActivity info = (GoodsInfoActivity) start(new Intent(app(), GoodsInfoActivity.class)
                .putExtra("store", XApplication.storeBean).putExtra("goodsId", "2011"));
        TextView infoBadge = info.findViewById(R.id.tv_goodsinfo_cart_num);
        // The badge becomes visible once the cart count arrives and shows 99+ for the 120 pieces.
        waitFor("the cart count", () -> infoBadge.getVisibility() == View.VISIBLE);
        assertEquals("99+", infoBadge.getText().toString());
    }

}
