/*
 * Drives the shop manager app under Robolectric through its order, goods-category, goods and
 * promotion screens, checking each screen against the test server that AppHost starts. Every test
 * begins from a freshly seeded server and a logged-in main screen, and opens screens by their menu
 * titles. It acts with taps, text entry and list drags, then reads back list rows, toasts,
 * dialogs, started intents or the server's own records. The private helpers at the end turn a
 * screen into plain data, such as order ids, category labels or row texts, so assertions compare
 * strings. Most checks pass a supplier to expect, so the screen is read when expect asks for it
 * rather than once at the call.
 */
package com.lantera.shopmanager;

import static com.lantera.shopmanager.AppHost.expect;
import static com.lantera.shopmanager.AppHost.serverAction;
import static com.lantera.shopmanager.AppHost.text;
import static com.lantera.shopmanager.AppHost.toastOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.model.Order;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PrintUtil;
import com.android.volley.VolleyError;
import com.andview.refreshview.XRefreshViewFooter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lantera.shopmanager.bean.ShopTypeBean;
import com.lantera.shopmanager.modular.food.view.activity.GoodsManagerDetailActivity;
import com.lantera.shopmanager.modular.order.view.activity.OrderDetailActivity;
import com.lantera.shopmanager.modular.order.view.fragment.AlreadyShippedMvpFragment;
import com.lantera.shopmanager.modular.order.view.fragment.ToBeShippedOrderMvpFragment;
import com.lantera.shopmanager.status.GoodsType;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Orders, categories, goods and promotions, through the app's screens and the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderFoodJobsTest {

    /**
     * The main screen reached by logging in; tests open their screens from it and use it as the
     * context for intents they build themselves.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Resetting comes before the fresh server and the login, so each test starts on a newly
        // seeded server and a new main screen; toasts are cleared last so that one raised while
        // logging in cannot be returned by a later getTextOfLatestToast.
        AppHost.reset();
        AppHost.freshServer();
        main = AppHost.loginToMain();
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        // Tasks still queued on the main looper, such as callbacks posted by the last tap, run
        // here before AppHost.finish rather than after the screens they touch are gone.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.finish();
    }

    /** The three tabs list their orders; pulling up appends the next page, pulling down reloads. */
    @Test
    public void orderTabsListPagedAndRefreshed() throws Exception {
        Activity orders = AppHost.open(main, "订单管理");
        assertEquals("订单管理", text(orders, R.id.mToolBarTitle));
        TabLayout tabs = orders.findViewById(R.id.mOrderTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("待处理", "待发货", "已发货"), titles);
        // The pending tab starts with two orders, highest id first.
        expect(Arrays.asList("1019", "1018"), () -> orderIds(orders, 0));
        String row = AppHost.screenText(row(orders, 0, "1019"));
        for (String part : new String[]{"人民路 1 号 2 单元 301", "王小明", "13900000001", "共3件商品", "已支付 ￥15.00",
                "确认无效", "确认有效"}) {
            assertTrue(row, row.contains(part));
        }
        // Pulling up on a two-order tab asks for a next page that does not exist, and the list
        // must stay as it was.
        pull(refreshView(orders, 0), false);
        // The condition is never true, so this wait can only end when its 500 ms run out, which
        // gives a wrongly appended page time to appear before the list is compared.
        AppHost.idleUntil(() -> false, 500);
        assertEquals(Arrays.asList("1019", "1018"), orderIds(orders, 0));
        // The order changes state on the server only; the pending tab still shows it until the
        // pull-down below reloads the page, after which 1018 is left alone.
        serverAction("ordercontrol", "orderid", "1019", "dostring", "domake");
        pull(refreshView(orders, 0), true);
        expect(Arrays.asList("1018"), () -> orderIds(orders, 0));

        // Selecting the to-ship tab loads its page; 1019, just moved by the server, comes before
        // 1017 and 1016.
        tabs.getTabAt(1).select();
        expect(Arrays.asList("1019", "1017", "1016"), () -> orderIds(orders, 1));
        // Rows in the to-ship tab keep the accept button, which ships there, but have no refuse
        // button; shipped rows have neither.
        assertTrue(AppHost.screenText(row(orders, 1, "1017")).contains("确认有效"));
        assertFalse(AppHost.screenText(row(orders, 1, "1017")).contains("确认无效"));
        tabs.getTabAt(2).select();
        expect(Arrays.asList("1015", "1014"), () -> orderIds(orders, 2));
        assertFalse(AppHost.screenText(row(orders, 2, "1015")).contains("确认有效"));

        // the single-mode to-ship and shipped pages show their adapter's five rows
        for (Fragment single : Arrays.asList(new ToBeShippedOrderMvpFragment(), new AlreadyShippedMvpFragment())) {
            // Each fragment is hosted on its own, outside the order pager, so its list is read
            // from the fragment's view rather than through page.
            RecyclerView list = AppHost.hostFragment(single).findViewById(R.id.mShopManagerRecyclerView);
            expect(5, () -> rows(list).size());
        }
    }

    /** Accept, refuse and ship from the lists; each moves the order between the tabs. */
    @Test
    public void acceptRefuseShipFromTheList() throws Exception {
        Activity orders = AppHost.open(main, "订单管理");
        expect(Arrays.asList("1019", "1018"), () -> orderIds(orders, 0));
        // Accepting from the list moves 1019 from the pending tab to the front of the to-ship tab.
        assertEquals("已接单", toastOf(() -> AppHost.tap(row(orders, 0, "1019").findViewById(R.id.mDownOrderConfirmEffectiveBtn))));
        expect(Arrays.asList("1018"), () -> orderIds(orders, 0));
        expect(Arrays.asList("1019", "1017", "1016"), () -> orderIds(orders, 1));
        // Refusing the last pending order leaves the tab with no rows, and the empty-list text is
        // then shown in their place.
        assertEquals("订单已取消", toastOf(() -> AppHost.tap(row(orders, 0, "1018").findViewById(R.id.mDownOrderConfirmInvalidBtn))));
        expect(new ArrayList<>(), () -> orderIds(orders, 0));
        assertEquals(View.VISIBLE, page(orders, 0).findViewById(R.id.mRecyclerEmptyViewTV).getVisibility());
        // The accept button on a to-ship row ships the order: 1017 leaves that tab and heads the
        // shipped tab ahead of 1015 and 1014.
        assertEquals("已发货", toastOf(() -> AppHost.tap(row(orders, 1, "1017").findViewById(R.id.mDownOrderConfirmEffectiveBtn))));
        expect(Arrays.asList("1019", "1016"), () -> orderIds(orders, 1));
        expect(Arrays.asList("1017", "1015", "1014"), () -> orderIds(orders, 2));
    }

    /** Accept and ship from a pending order's detail, refuse another one there (the detail closes). */
    @Test
    public void acceptShipRefuseFromTheDetail() throws Exception {
        Activity orders = AppHost.open(main, "订单管理");
        expect(Arrays.asList("1019", "1018"), () -> orderIds(orders, 0));
        // openDetail returns only once the detail layout is visible, so the buttons tapped below
        // already belong to order 1019.
        Activity detail = openDetail(orders, 0, "1019");
        // a failed accept leaves the order to be accepted again, not shipped
        assertEquals("请求失败，请稍后重试", AppHost.offline(() -> AppHost.tap(detail.findViewById(R.id.mOrderDetailConfirmEffectiveBtn))));
        assertEquals("已接单", toastOf(() -> AppHost.tap(detail.findViewById(R.id.mOrderDetailConfirmEffectiveBtn))));
        // Once accepted, the refuse button is gone and the same accept button now ships.
        assertEquals(View.GONE, detail.findViewById(R.id.mOrderDetailConfirmInvalidBtn).getVisibility());
        assertEquals("已发货", toastOf(() -> AppHost.tap(detail.findViewById(R.id.mOrderDetailConfirmEffectiveBtn))));
        // A shipped order has no buttons left, and the list screen behind the detail shows 1019 at
        // the head of the shipped tab.
        assertEquals(View.GONE, detail.findViewById(R.id.mOrderDetailBtnLayout).getVisibility());
        expect(Arrays.asList("1019", "1015", "1014"), () -> orderIds(orders, 2));

        // The second detail is opened from the same list screen, where 1018 is now the only
        // pending order.
        Activity other = openDetail(orders, 0, "1018");
        assertEquals("订单已取消", toastOf(() -> AppHost.tap(other.findViewById(R.id.mOrderDetailConfirmInvalidBtn))));
        // Refusing from the detail finishes the detail activity, and the pending tab behind it is
        // emptied.
        assertTrue(other.isFinishing());
        expect(new ArrayList<>(), () -> orderIds(orders, 0));
    }

    /** The detail shows the order; call opens the dialer with the buyer's number; print sends it to the printer in use. */
    @Test
    public void orderDetailCallAndPrint() throws Exception {
        Activity orders = AppHost.open(main, "订单管理");
        // Without earlier server changes, the to-ship tab holds only 1017 and 1016.
        expect(Arrays.asList("1017", "1016"), () -> orderIds(orders, 1));
        Activity detail = openDetail(orders, 1, "1017");
        assertEquals("订单明细", text(detail, R.id.mToolBarTitle));
        String screen = AppHost.screenText(detail);
        // The goods lines are checked as name, count and price on separate lines, matching how
        // screenText separates a row's texts with line breaks.
        for (String part : new String[]{"订单号：1017", "已支付", "示例便利店", "购买人：赵敏 13900000003", "店铺编号：D2001017",
                "备注：放门口", "苏打饼干 400g\n×3\n￥10.80", "苏打水 500ml\n×6\n￥4.00", "确认有效"}) {
            assertTrue(screen, screen.contains(part));
        }
        assertFalse(screen.contains("确认无效"));

        AppHost.tap(detail.findViewById(R.id.mOrderPhoneConfirmBtn));
        // Robolectric records the dial intent instead of starting a dialer, so the next started
        // activity can be inspected.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());

        AppHost.tap(detail.findViewById(R.id.mOrderPrintBtn));
        // With no printers stored, the print tap only shows this toast and sends nothing, which is
        // why exactly one job is found after the next tap.
        assertEquals("当前没有在用的打印机", ShadowToast.getTextOfLatestToast());
        // printers stored as the older printer settings store them
        PreferenceHelper.getInstance().putString("printdevice", "[{\"sn_code\":\"918500002\",\"key\":\"k\",\"onuse\":false},"
                + "{\"sn_code\":\"918500001\",\"key\":\"k8Rt2xQp\",\"onuse\":true}]");
        // Only the stored entry marked onuse true is used, so the single job received carries its
        // sn_code and nothing goes to the other entry.
        assertEquals("服务器接收订单成功", toastOf(() -> AppHost.tap(detail.findViewById(R.id.mOrderPrintBtn))));
        List<JSONObject> jobs = AppHost.server().printJobs();
        assertEquals(1, jobs.size());
        assertEquals("918500001", jobs.get(0).getString("sn"));
        String ticket = jobs.get(0).getString("printContent");
        // The ticket total follows from the detail's lines: 10.80 × 3 = 32.40 and 4.00 × 6 =
        // 24.00, which add up to the 56.4 expected.
        for (String part : new String[]{"<CB>示例便利店</CB>", "<L>苏打饼干 400g</L>", "<L>*3</L>", "<L>*6</L>", "备注：放门口",
                "已付款  56.4元", "<L>赵敏 13900000003</L>", "<L>和平街 6 号 502</L>"}) {
            assertTrue(ticket, ticket.contains(part));
        }
        // a price with cents bought three times, another line and the delivery cost: the total is to the cent
        Order order = JSON.parseObject("{\"fKzt\":1,\"goodsYf\":3,\"createTime\":0,\"address\":{},\"ordergoods\":[{\"goodsName\":"
                + "\"棒棒糖\",\"goodsCount\":3,\"goodsPrice\":1.1},{\"goodsName\":\"口香糖\",\"goodsCount\":1,\"goodsPrice\":4.6}]}", Order.class);
        // PrintUtil is called directly with a callback that ignores both outcomes, so the result
        // is read from the server's job list instead of the callback.
        new PrintUtil(new MyHttp(detail)).print("918500001", "k8Rt2xQp", order, new MyHttp.MyHttpCallBack() {
            public void onResponse(org.json.JSONObject response) { }
            public void onErrorResponse(VolleyError error) { }
        });
        // The direct print is the second job the server has received, so the assertions read index
        // 1.
        expect(2, () -> AppHost.server().printJobs().size());
        ticket = AppHost.server().printJobs().get(1).getString("printContent");
        // In double arithmetic 1.1 × 3 is 3.3000000000000003, so the line must show 3.3; 3.3 + 4.6
        // + 3 for delivery gives 10.9.
        assertTrue(ticket, ticket.contains("<L>3.3</L>") && ticket.contains("已付款  10.9元"));
    }

    /** Categories list, add, rename, delete; a supermarket opens a category's sub-categories. */
    @Test
    public void categoriesAndSubCategories() throws Exception {
        Activity food = AppHost.open(main, "商品管理");
        // Each category reads as name and goods count; the 13 of 饮料 is the sum of its
        // sub-categories' 11 and 2 checked below.
        expect(Arrays.asList("饮料|商品数：13", "零食|商品数：3", "日用品|商品数：0"), () -> categories(food));

        AppHost.tap(food.findViewById(R.id.mFoodManagerAddTypeTV));
        // confirmDialog types into whichever dialog is latest, so it must follow the tap that
        // opened the add dialog.
        assertEquals("添加分类成功", toastOf(() -> confirmDialog("调味品")));
        expect(Arrays.asList("饮料|商品数：13", "零食|商品数：3", "日用品|商品数：0", "调味品|商品数：0"), () -> categories(food));

        AppHost.tap(categoryRow(food, "调味品").findViewById(R.id.mFoodManagerEditTV));
        // The edit dialog is pre-filled with the current name before confirmDialog replaces it.
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("修改分类", text(edit, R.id.mDialogTitleTV));
        assertEquals("调味品", text(edit, R.id.mFoodManagerDialogTypeNameET));
        assertEquals("修改分类成功", toastOf(() -> confirmDialog("调料")));
        expect(Arrays.asList("饮料|商品数：13", "零食|商品数：3", "日用品|商品数：0", "调料|商品数：0"), () -> categories(food));

        // Deleting an empty category shows no checked toast; the list simply loses the row.
        AppHost.tap(categoryRow(food, "调料").findViewById(R.id.mFoodManagerDeleteTV));
        expect(Arrays.asList("饮料|商品数：13", "零食|商品数：3", "日用品|商品数：0"), () -> categories(food));

        // Tapping a top-level row's layout opens its sub-categories in a new activity titled with
        // the category name.
        AppHost.tap(categoryRow(food, "饮料").findViewById(R.id.mFoodManagerListLayout));
        Activity sub = AppHost.next();
        assertEquals("饮料", text(sub, R.id.mToolBarTitle));
        expect(Arrays.asList("碳酸饮料|商品数：11", "果汁|商品数：2"), () -> categories(sub));
        AppHost.tap(sub.findViewById(R.id.mFoodManagerAddTypeTV));
        assertEquals("添加分类成功", toastOf(() -> confirmDialog("矿泉水")));
        expect(Arrays.asList("碳酸饮料|商品数：11", "果汁|商品数：2", "矿泉水|商品数：0"), () -> categories(sub));
        AppHost.tap(categoryRow(sub, "矿泉水").findViewById(R.id.mFoodManagerEditTV));
        assertEquals("修改分类成功", toastOf(() -> confirmDialog("纯净水")));
        expect(Arrays.asList("碳酸饮料|商品数：11", "果汁|商品数：2", "纯净水|商品数：0"), () -> categories(sub));
        AppHost.tap(categoryRow(sub, "纯净水").findViewById(R.id.mFoodManagerDeleteTV));
        expect(Arrays.asList("碳酸饮料|商品数：11", "果汁|商品数：2"), () -> categories(sub));
    }

    /** A category's goods, 10 a page: pulling up appends the next page, delete removes the goods. */
    @Test
    public void goodsListPagedAndDelete() throws Exception {
        Activity goods = openGoods("碳酸饮料");
        assertEquals("碳酸饮料", text(goods, R.id.mToolBarTitle));
        // The first page holds 10 of the category's 11 goods; pulling up loads the 11th, which has
        // zero stock.
        expect(10, () -> rows(goods).size());
        assertEquals("可乐 330ml|库存：100|3.00|删除", rowText(rows(goods).get(0)));
        pull(goods.findViewById(R.id.mShopManagerRefreshView), false);
        expect(11, () -> rows(goods).size());
        assertEquals("可乐 2L|库存：0|8.50|删除", rowText(rows(goods).get(10)));

        // Deleting the first row removes it at once, leaving 10 rows; the pull-down then reloads
        // the first page from the server.
        assertEquals("删除成功", toastOf(() -> AppHost.tap(rows(goods).get(0).findViewById(R.id.mGoodManagerDeleteTV))));
        expect(10, () -> rows(goods).size());
        pull(goods.findViewById(R.id.mShopManagerRefreshView), true);
        AppHost.idleUntil(() -> false, 500);
        // After the reload the first row is the goods that followed the deleted one, and the 10
        // remaining goods all fit on the first page.
        expect("雪碧 330ml|库存：80|3.00|删除", () -> rowText(rows(goods).get(0)));
        assertEquals(10, rows(goods).size());
    }

    /** Add goods with a photo picked in the picker (checked before sending), then view and edit one and take it off the shelf. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addGoodsWithPhotoEditAndShelf() throws Exception {
        Activity goods = openGoods("果汁");
        expect(2, () -> rows(goods).size());
        AppHost.tap(goods.findViewById(R.id.mGoodManagerAddGoodsTV));
        Activity add = AppHost.next();
        assertEquals("添加商品", text(add, R.id.mToolBarTitle));
        assertEquals("所属分类：果汁", text(add, R.id.mGoodsManagerDetailTypeTV));
        // With every field empty, the name hint appears; with the texts filled, the missing
        // picture is what is reported, so saving checks the name before the picture.
        AppHost.tap(add.findViewById(R.id.mGoodsManagerSaveSubmitBtn));
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        setText(add, R.id.mGoodsManagerDetailGoodsNameET, "芒果汁 300ml");
        setText(add, R.id.mGoodsManagerDetailGoodsNumberET, "24");
        setText(add, R.id.mGoodsManagerDetailGoodsPriceET, "7.5");
        setText(add, R.id.mGoodsManagerDetailPackingChargeET, "0.5");
        AppHost.tap(add.findViewById(R.id.mGoodsManagerSaveSubmitBtn));
        assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast());

        // the phone's gallery holds a photo; the picker shows it and a tap picks it (cropped)
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "mango.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = add.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File photo = new File(cursor.getString(0));
            photo.getParentFile().mkdirs();
            Files.write(photo.toPath(), fetch(AppHost.server().fileUrl() + "/goods_juice.png"));
        }
        AppHost.tap(add.findViewById(R.id.mGoodsManagerDetailIconIV));
        // The icon tap starts the picker for a result; the intent is only recorded, then started
        // by hand so its screen can be driven.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = AppHost.start(pick);
        // The grid is found by position in the picker's layout: the second child of the content
        // view's first child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The wait lasts up to 10 seconds, until the grid shows the one photo with its image set,
        // before the photo is tapped.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 1
                && ((ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(0)).getDrawable() != null, 10000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // AppHost.answer carries the picker's result back to the add screen for the request
        // recorded above.
        AppHost.answer(add, pick, picker);
        ImageView preview = add.findViewById(R.id.mGoodsManagerDetailIconIV);
        // The preview counts as loaded when its drawable is a TransitionDrawable whose second
        // layer is a GlideDrawable, so the save below sends a form with its picture set.
        assertTrue(AppHost.idleUntil(() -> preview.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) preview.getDrawable()).getDrawable(1) instanceof GlideDrawable, 10000));
        assertEquals("添加成功", toastOf(() -> AppHost.tap(add.findViewById(R.id.mGoodsManagerSaveSubmitBtn))));
        assertTrue(add.isFinishing());
        // The new goods appears third in 果汁, after the two seeded ones.
        expect(3, () -> rows(goods).size());
        assertEquals("芒果汁 300ml|库存：24|7.50|删除", rowText(rows(goods).get(2)));
        // The server's goods list for type id 5, the same id set on juice below, names the stored
        // image file; index 2 is the goods just added.
        String img = JSON.parseArray(serverAction("goodslist", "typeid", "5")).getJSONObject(2).getString("img");
        byte[] stored = fetch(AppHost.server().fileUrl() + "/" + img);
        // The NATIVE graphics mode set on this test makes BitmapFactory decode the real pixels, so
        // the width read is that of the stored file.
        assertEquals(1000, BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());

        AppHost.tap(rows(goods).get(0).findViewById(R.id.mGoodsManagerItemLayout));
        Activity edit = AppHost.next();
        // The edit form is filled after the activity starts, so the name is awaited before the
        // other fields are read.
        expect("鲜榨橙汁 450ml", () -> text(edit, R.id.mGoodsManagerDetailGoodsNameET));
        assertEquals("所属分类：果汁|20|12.00|1.00", String.join("|", text(edit, R.id.mGoodsManagerDetailTypeTV),
                text(edit, R.id.mGoodsManagerDetailGoodsNumberET), text(edit, R.id.mGoodsManagerDetailGoodsPriceET),
                text(edit, R.id.mGoodsManagerDetailPackingChargeET)));
        assertTrue(((CompoundButton) edit.findViewById(R.id.mGoodsManagerTheShelvesRB)).isChecked());
        // Taking the goods off the shelf and changing the stock to 77 go out in one save; the list
        // row shows the new stock once the edit screen finishes.
        AppHost.tap(edit.findViewById(R.id.mGoodsManagerOffTheShelfRB));
        setText(edit, R.id.mGoodsManagerDetailGoodsNumberET, "77");
        assertEquals("修改成功", toastOf(() -> AppHost.tap(edit.findViewById(R.id.mGoodsManagerSaveSubmitBtn))));
        assertTrue(edit.isFinishing());
        expect("鲜榨橙汁 450ml|库存：77|12.00|删除", () -> rowText(rows(goods).get(0)));

        AppHost.tap(rows(goods).get(0).findViewById(R.id.mGoodsManagerItemLayout));
        // Reopening reads the saved values back, showing that both the stock and the shelf choice
        // reached the server.
        Activity again = AppHost.next();
        expect("77", () -> text(again, R.id.mGoodsManagerDetailGoodsNumberET));
        assertTrue(((CompoundButton) again.findViewById(R.id.mGoodsManagerOffTheShelfRB)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.mGoodsManagerTheShelvesRB)).isChecked());

        // opened without its category, or to edit without its goods: saving is refused with a hint
        ShopTypeBean juice = new ShopTypeBean();
        juice.setId("5");
        // The first intent carries no category extra; the second asks for an edit with a category
        // but no goods. Both forms are started directly instead of through the list.
        for (Intent bare : Arrays.asList(new Intent(main, GoodsManagerDetailActivity.class).putExtra("goodsTypeKey", GoodsType.addgoods),
                new Intent(main, GoodsManagerDetailActivity.class).putExtra("goodsTypeKey", GoodsType.updategoods).putExtra("shopTypeKey", juice))) {
            Activity form = AppHost.start(bare);
            assertEquals("加载失败", toastOf(() -> AppHost.tap(form.findViewById(R.id.mGoodsManagerSaveSubmitBtn))));
        }
    }

    /** The marketing centre lists each kind's promotions, paged; delete removes one. */
    @Test
    public void promotionsByKindPagedAndDelete() throws Exception {
        Activity centre = AppHost.open(main, "营销中心");
        // The centre lists the four kinds on separate lines in this order.
        assertTrue(AppHost.screenText(centre).contains("赠送\n满减\n折扣\n免费配送"));
        Activity gifts = AppHost.open(centre, "赠送");
        assertEquals("赠送", text(gifts, R.id.mToolBarTitle));
        expect(2, () -> rows(gifts).size());
        // A promotion row reads name, description, then further fields ending with its status, so
        // only its start and end are checked.
        assertTrue(rowText(rows(gifts).get(0)).startsWith("买二送一|碳酸饮料买 2 瓶送 1 瓶|"));
        assertTrue(rowText(rows(gifts).get(0)).endsWith("活动状态：启用"));
        assertTrue(rowText(rows(gifts).get(1)).endsWith("活动状态：未启用"));
        // Pulling up with both promotions already shown must add nothing.
        pull(gifts.findViewById(R.id.mShopManagerRefreshView), false);
        AppHost.idleUntil(() -> false, 500);
        assertEquals(2, rows(gifts).size());

        // Delete removes the row at once; the pull-down reload then confirms the server kept only
        // the other promotion.
        assertEquals("删除成功", toastOf(() -> AppHost.tap(rows(gifts).get(0).findViewById(R.id.mPromotionManagerDelete))));
        expect(1, () -> rows(gifts).size());
        pull(gifts.findViewById(R.id.mShopManagerRefreshView), true);
        AppHost.idleUntil(() -> false, 500);
        assertTrue(rowText(rows(gifts).get(0)).startsWith("开业赠品|"));
        assertEquals(1, rows(gifts).size());

        // Each kind opens its own list; the reduction list shows the larger threshold first.
        Activity reduction = AppHost.open(centre, "满减");
        expect(2, () -> rows(reduction).size());
        assertTrue(rowText(rows(reduction).get(0)).startsWith("满 60 减 12|订单满 60 元减 12 元|"));
        assertTrue(rowText(rows(reduction).get(1)).startsWith("满 30 减 5|"));
    }

    /** What the server refuses shows its message; an empty category name is refused before sending. */
    @Test
    public void refusalsShowTheServerMessage() throws Exception {
        Activity orders = AppHost.open(main, "订单管理");
        expect(Arrays.asList("1019", "1018"), () -> orderIds(orders, 0));
        // The server moves 1019 on while its row stays on screen, because the tab is not reloaded;
        // tapping accept then gets the server's refusal message as its toast.
        serverAction("ordercontrol", "orderid", "1019", "dostring", "unmake");
        assertEquals("订单当前状态不能执行此操作",
                toastOf(() -> AppHost.tap(row(orders, 0, "1019").findViewById(R.id.mDownOrderConfirmEffectiveBtn))));

        Activity food = AppHost.open(main, "商品管理");
        expect(3, () -> rows(food).size());
        // 零食 still has sub-categories, so the server refuses the deletion and the row stays, as
        // the final category list shows.
        assertEquals("该分类下还有子分类，不能删除",
                toastOf(() -> AppHost.tap(categoryRow(food, "零食").findViewById(R.id.mFoodManagerDeleteTV))));
        AppHost.tap(food.findViewById(R.id.mFoodManagerAddTypeTV));
        // An empty name is refused on the phone itself: the dialog stays showing, so the next
        // confirmDialog types into the same dialog.
        assertEquals("请输入分类名称", toastOf(() -> confirmDialog("")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A name already in use is refused by the server, and the list is left unchanged.
        assertEquals("分类名称已存在", toastOf(() -> confirmDialog("零食")));
        expect(Arrays.asList("饮料|商品数：13", "零食|商品数：3", "日用品|商品数：0"), () -> categories(food));
    }

    /** Food manager, 饮料, then one of its sub-categories: that sub-category's goods list. */
    private Activity openGoods(String subCategory) throws Exception {
        // Each step waits for the list's rows before tapping, since categoryRow throws when the
        // row is not yet laid out.
        Activity food = AppHost.open(main, "商品管理");
        expect(3, () -> rows(food).size());
        AppHost.tap(categoryRow(food, "饮料").findViewById(R.id.mFoodManagerListLayout));
        Activity sub = AppHost.next();
        expect(2, () -> rows(sub).size());
        AppHost.tap(categoryRow(sub, subCategory).findViewById(R.id.mFoodManagerListLayout));
        return AppHost.next();
    }

    /**
     * Reads a tab's page through the fragment the pager's adapter returns for it; getView is null
     * until that fragment's view exists, which orderIds allows for.
     */
    private static View page(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.mOrderPager);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    private static View refreshView(Activity orders, int tab) {
        return page(orders, tab).findViewById(R.id.mShopManagerRefreshView);
    }

    /**
     * Collects ids in the order the rows are laid out, skipping rows without the time view; the
     * regex keeps the digits after the 订单号： prefix, so "订单号：1019 …" gives "1019".
     */
    private static List<String> orderIds(Activity orders, int tab) {
        List<String> ids = new ArrayList<>();
        View page = page(orders, tab);
        if (page == null) {
            return ids;
        }
        RecyclerView rv = page.findViewById(R.id.mShopManagerRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView time = rv.getChildAt(i).findViewById(R.id.mDownOrderTimeTV);
            if (time != null) {
                ids.add(time.getText().toString().replaceAll("^订单号：(\\d+).*$", "$1"));
            }
        }
        return ids;
    }

    /**
     * The id must be followed by a space, so asking for 101 cannot match the row of 1019; a
     * missing row fails the test at once instead of returning null.
     */
    private static View row(Activity orders, int tab, String id) {
        RecyclerView rv = page(orders, tab).findViewById(R.id.mShopManagerRecyclerView);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView time = rv.getChildAt(i).findViewById(R.id.mDownOrderTimeTV);
            if (time != null && time.getText().toString().startsWith("订单号：" + id + " ")) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no order row " + id);
    }

    /**
     * Tapping the row's item layout must start an OrderDetailActivity; the method returns only
     * once the detail layout is visible, which the tests take as the order having loaded.
     */
    private static Activity openDetail(Activity orders, int tab, String id) throws Exception {
        AppHost.tap(row(orders, tab, id).findViewById(R.id.mDownOrderItemLayout));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof OrderDetailActivity);
        expect(View.VISIBLE, () -> detail.findViewById(R.id.mOrderDetailLayoutRL).getVisibility());
        return detail;
    }

    /** The rows of a screen's list, without the load-more footer. */
    private static List<View> rows(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.mShopManagerRecyclerView));
    }

    /**
     * Only children the RecyclerView has laid out are counted, so a row below the screen would be
     * missing; the class runs on a 2000dp-tall screen.
     */
    private static List<View> rows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (!(rv.getChildAt(i) instanceof XRefreshViewFooter)) {
                rows.add(rv.getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Rows without the type-name view are left out, so only category entries appear, each as
     * "name|count".
     */
    private static List<String> categories(Activity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rows(activity).size(); i++) {
            View row = rows(activity).get(i);
            if (row.findViewById(R.id.mFoodManagerTypeNameTV) != null) {
                rows.add(text(row, R.id.mFoodManagerTypeNameTV) + "|" + text(row, R.id.mFoodManagerNumberTV));
            }
        }
        return rows;
    }

    /**
     * Matches the name exactly and throws if no row has it, which stops a test that taps a
     * category not yet shown.
     */
    private static View categoryRow(Activity activity, String name) {
        for (int i = 0; i < rows(activity).size(); i++) {
            View row = rows(activity).get(i);
            if (row.findViewById(R.id.mFoodManagerTypeNameTV) != null && name.equals(text(row, R.id.mFoodManagerTypeNameTV))) {
                return row;
            }
        }
        throw new AssertionError("no category row " + name);
    }

    /** Types a name in the category dialog on screen and confirms it. */
    private static void confirmDialog(String name) {
        // Always uses the latest dialog Robolectric has seen, so it must be called after the tap
        // that opened the intended dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mFoodManagerDialogTypeNameET)).setText(name);
        AppHost.tap(dialog.findViewById(R.id.mDialogConfirmBtn));
    }

    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** The visible texts of a row, joined with "|". */
    private static String rowText(View row) {
        // Trimming first drops the outer line breaks, so no row text begins or ends with "|".
        return AppHost.screenText(row).trim().replace('\n', '|');
    }

    /** A finger pulling the list down (refresh) or up past its end (load more), then the second the list takes to settle. */
    private static void pull(View refresh, boolean down) {
        // A positive distance drags down and a negative one drags up; idleFor then advances the
        // main looper's clock by 1100 ms, so delayed callbacks run without waiting in real time.
        AppHost.drag(refresh, down ? 300 : -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Reads a whole file from the test server's file URL into memory.
     */
    private static byte[] fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when a read fails; the loop ends when read
        // returns -1 at the end of the stream.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
