/*
 * Checks the older start-up and the product, category, shop notice and discount screens against a
 * server made fresh before every test, logging in inside each test. The tests open screens with
 * AppHost.start or the manager helper, catch a screen's startActivityForResult call with askFor,
 * and pass the finished screen's result back with AppHost.answer. They then check the screen's
 * rows through the adapter inside the list's header wrapper, and check the server through
 * AppHost.backend. pickPhoto and cameraPhoto go through the photo popup, the picker and crop
 * results, and then wait for the screen to write its JPEG into the image cache folder.
 * AppHost.answering makes the server send one chosen status and body, so each screen can be shown
 * to report a reply it cannot read and close.
 */
package com.lantera.shopmanager;

import static com.lantera.shopmanager.AppHost.text;
import static com.lantera.shopmanager.AppHost.toastOf;
import static com.lantera.shopmanager.AppHost.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantera.shopmanager.adapter.Adapter_Product_Manager;
import com.lantera.shopmanager.model.Business;
import com.lantera.shopmanager.model.Goods;
import com.lantera.shopmanager.model.SerializableMap;
import com.lantera.shopmanager.pro.Activity_AddProductAttr;
import com.lantera.shopmanager.pro.Activity_ShopDiscount;
import com.lantera.shopmanager.pro.Activity_StoreTips;
import com.lantera.shopmanager.reveiver.MusicService;
import com.lantera.shopmanager.test.TestActivity;
import com.lantera.shopmanager.util.DeviceIdGenerator;
import com.lantera.shopmanager.view.LoadingDialog;
import com.lzy.imagepicker.ImagePicker;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.jpush.android.api.JPushInterface;

/** The older version's start and its product and shop screens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class OldProductJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        AppHost.freshServer();
    }

    @After
    public void tearDown() {
        AppHost.finish();
    }

    @Test
    public void olderStartRunsInTheAppAndActsForTheLogin() throws Exception {
        AppHost.loginToMain();
        MyApplication app = MyApplication.getInstence();
        // The app object the start-up code hands out is the very Application Robolectric runs.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertTrue(ImageLoader.getInstance().isInited());
        // The first service the app started after login is MusicService.
        assertEquals(MusicService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The JPush alias is the device UUID with its dashes removed.
        assertEquals(new DeviceIdGenerator(app).getDeviceUuid().toString().replace("-", ""), JPushInterface.getAlias());
        Business shop = app.getUser_business();
        // The business object carries the session's access token together with the seed shop's id
        // 1 and its title.
        assertEquals(SessionManager.getInstance().getUserInfo().getAccesstoken(), shop.getToken());
        assertEquals(1, shop.getMD_ID());
        assertEquals("示例便利店", shop.getMD_Title());
    }

    @Test
    public void productsOfACategorySearchDeleteRefresh() throws Exception {
        AppHost.loginToMain();
        // a search typed when the first page could not be had
        AppHost.offline(() -> {
            Activity early = Robolectric.buildActivity(Activity_Product_Manager.class, new Intent(RuntimeEnvironment.getApplication(),
                    Activity_Product_Manager.class).putExtra("typeid", 4).putExtra("name", "碳酸饮料")).setup().get();
            // The loading dialog of the failed first request is waited for, up to 10 seconds,
            // before typing.
            AppHost.idleUntil(() -> !LoadingDialog.isShowing(), 10000);
            ((EditText) early.findViewById(R.id.edt_search)).setText("可乐");
        });
        Activity manager = manager(4, "碳酸饮料");
        assertEquals("碳酸饮料", text(manager, R.id.mToolBarTitle));
        assertEquals(10, rows(manager).size()); // 11 in the category, one of them off the shelf
        ((EditText) manager.findViewById(R.id.edt_search)).setText("可乐");
        // The search filters the rows already loaded; no request is made for it.
        assertEquals(3, rows(manager).size()); // 可乐 2L is off the shelf
        ((EditText) manager.findViewById(R.id.edt_search)).setText("");
        ListView list = manager.findViewById(R.id.mylist);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0); // row 0 under the list header
        // Confirming deletes 可乐 330ml, which was row 0.
        assertEquals(toastOf(() -> confirm(DialogInterface.BUTTON_POSITIVE)), "删除成功");
        assertEquals(9, rows(manager).size());
        // The deleted good is also gone from the server's list for category 4.
        assertFalse(currentGoodsNames("4").contains("可乐 330ml"));
        AppHost.backend("action", "delgoods", "id", "2", "accesstoken", token()); // another phone of the shop
        AppHost.drag(list, 300);
        // Another phone deleted good 2, and the refresh drops it: 9 rows become 8.
        assertTrue(AppHost.idleUntil(() -> rows(manager).size() == 8, 10000));
        // a refresh that fails stops its header
        String refreshing = manager.getString(R.string.xlistview_header_hint_loading);
        AppHost.offline(() -> {
            AppHost.drag(list, 300);
            // The refresh header shows while the request is out and goes away once the request has
            // failed.
            assertNotNull(AppHost.find(list, refreshing));
            assertTrue(AppHost.idleUntil(() -> AppHost.find(list, refreshing) == null, 10000));
        });
    }

    @Test
    public void addProductWithPhotoAndAttributes() throws Exception {
        AppHost.loginToMain();
        Activity manager = manager(4, "碳酸饮料");
        // The add screen is caught as a request for a result, so that its result can be passed
        // back to the manager later.
        ShadowActivity.IntentForResult toAdd = askFor(manager, R.id.tv_btn_add);
        Activity add = AppHost.start(toAdd.intent);
        chooseGroup(add);
        pickPhoto(add);
        ((EditText) add.findViewById(R.id.edt_name)).setText("可乐 500ml");
        ((EditText) add.findViewById(R.id.edt_price)).setText("3.5");
        // a deleted picture is not submitted
        AppHost.tap(add.findViewById(R.id.img_delete));
        // After the picture was deleted, submitting is refused with the choose-a-picture toast and
        // nothing is sent.
        assertEquals(add.getString(R.string.string_choice_product_pic), toastOf(() -> AppHost.tap(add.findViewById(R.id.tv_btn_submit))));
        cameraPhoto(add);
        assertEquals(toastOf(() -> AppHost.tap(add.findViewById(R.id.tv_btn_submit))), "提交成功");
        assertTrue(add.isFinishing());
        // Passing the finished add screen's result back appends the new good as the manager's last
        // row.
        AppHost.answer(manager, toAdd.intent, add);
        Goods added = rows(manager).get(rows(manager).size() - 1);
        // leaving the next add screen adds nothing to the list
        int shown = rows(manager).size();
        ShadowActivity.IntentForResult toLeft = askFor(manager, R.id.tv_btn_add);
        Activity left = AppHost.start(toLeft.intent);
        left.finish();
        // A screen finished without a result adds no row.
        AppHost.answer(manager, toLeft.intent, left);
        assertEquals(shown, rows(manager).size());
        assertEquals("可乐 500ml", added.getTitle());
        // The property field is a JSON array of attribute groups. Each group is an array of
        // objects with name and price.
        Map<String, String> prices = new HashMap<>(); // one attribute group: name -> price
        for (Object attr : JSON.parseArray(added.getProperty()).getJSONArray(0)) {
            prices.put(((JSONObject) attr).getString("name"), ((JSONObject) attr).getString("price"));
        }
        // The TreeMap sorts the names so that the map's text is the same on every run.
        assertEquals("{大杯=5, 小杯=3}", new TreeMap<>(prices).toString());
        assertTrue(currentGoodsNames("4").contains("可乐 500ml"));
        // The image the server stored for the good contains the file name of the row's small
        // picture.
        assertTrue(AppHost.backend("action", "onegoods", "id", String.valueOf(added.getGoodsId()), "accesstoken", token())
                .getJSONObject("msg").getJSONObject("goodsinfo").getString("img").contains(added.getGoodsMinPic()));
        // the group screen opened to update, without the group: the row is saved as a new group
        Activity lone = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Activity_AddProductAttr.class)
                .putExtra("productEditAttr", "productUpdateAttr"));
        // The tap adds the row that is then filled at index 0.
        AppHost.tap(lone.findViewById(R.id.mEditTypeTV));
        fillAttr(lone, 0, "中杯", "4");
        AppHost.tap(lone.findViewById(R.id.mAddProductTV));
        // The save asks for confirmation first, so the dialog's positive button has to be tapped.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(lone.isFinishing());
        // With no group passed in, the result's SerializableMap carries position -1, which makes
        // it a new group.
        assertEquals(-1, ((SerializableMap) shadowOf(lone).getResultIntent().getSerializableExtra("productAttr")).getPosition());
    }

    @Test
    public void editProductFieldsShelfAndPicture() throws Exception {
        AppHost.loginToMain();
        Activity manager = manager(4, "碳酸饮料");
        ListView list = manager.findViewById(R.id.mylist);
        list.getOnItemClickListener().onItemClick(list, null, 1, 0); // 可乐 330ml, under the list header
        Activity refused = AppHost.next();
        ((EditText) refused.findViewById(R.id.edt_price)).setText(".");
        assertEquals(toastOf(() -> AppHost.tap(refused.findViewById(R.id.tv_btn_submit))), "商品数量、价格和打包费须为不小于 0 的数字");
        AppHost.idleUntil(() -> false, 300); // the refusal's data reaches the screen too
        // The refused edit still closes its screen, and the manager's first row keeps its old
        // title.
        assertTrue(refused.isFinishing());
        assertEquals("可乐 330ml", rows(manager).get(0).getTitle());
        list.getOnItemClickListener().onItemClick(list, null, 1, 0);
        Activity edit = AppHost.next();
        assertEquals("可乐 330ml", text(edit, R.id.edt_name));
        // a current screen used the picker before: several photos, cropped by the picker
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setCrop(true);
        ((EditText) edit.findViewById(R.id.edt_name)).setText("可乐 330ml 新装");
        pickPhoto(edit);
        // This takes the good off the shelf; the server shows is_live "0" below.
        AppHost.tap(edit.findViewById(R.id.tv_down));
        // the chosen attribute group shows; deleted, it is not submitted
        chooseGroup(edit);
        LinearLayout chosen = edit.findViewById(R.id.mChoiceAttrShowLL);
        // The chosen group shows its attribute names joined by slashes.
        assertEquals("大杯/小杯\n", AppHost.screenText(chosen));
        AppHost.tap(chosen.getChildAt(0).findViewById(R.id.mProductAttrDeleteIV));
        // Deleting the group empties the chosen-attribute row, so the good is saved with no
        // attributes ("[]" below).
        assertEquals(0, chosen.getChildCount());
        assertEquals(toastOf(() -> AppHost.tap(edit.findViewById(R.id.tv_btn_submit))), "修改成功");
        assertTrue(edit.isFinishing());
        assertEquals(9, rows(manager).size()); // off the shelf: no longer on the category's page
        // Type id 0 opens the page on which the edited, now off-shelf, good is the first row.
        Activity shelf = manager(0, null);
        Goods edited = rows(shelf).get(0);
        assertEquals("可乐 330ml 新装", edited.getTitle());
        // The uploaded picture's file name starts with "upload_".
        assertTrue(edited.getGoodsMinPic().startsWith("upload_"));
        JSONObject current = AppHost.backend("action", "onegoods", "id", "1", "accesstoken", token())
                .getJSONObject("msg").getJSONObject("goodsinfo");
        assertEquals("0", current.getString("is_live"));
        assertEquals("可乐 330ml 新装", current.getString("name"));
        assertEquals("[]", edited.getProperty());
    }

    /** A reply the product screens can't read reaches them as an error: the waiting closes, the screen says so and closes. */
    @Test
    public void unreadableProductRepliesReachTheScreen() throws Exception {
        AppHost.loginToMain();
        Activity manager = manager(4, "碳酸饮料");
        String error = manager.getString(R.string.string_network_error);
        Activity add = AppHost.start(askFor(manager, R.id.tv_btn_add).intent);
        ((EditText) add.findViewById(R.id.edt_name)).setText("可乐 500ml");
        ((EditText) add.findViewById(R.id.edt_price)).setText("3.5");
        cameraPhoto(add);
        // An HTML body with status 200 cannot be read as JSON, so the add screen reports the
        // network error.
        AppHost.answering(200, "<html></html>", () -> assertEquals(error, toastOf(() -> AppHost.tap(add.findViewById(R.id.tv_btn_submit)))));
        ListView list = manager.findViewById(R.id.mylist);
        list.getOnItemClickListener().onItemClick(list, null, 1, 0);
        Activity edit = AppHost.next();
        // A JSON reply with only a status field still cannot be read as an edit result, and it is
        // reported the same way.
        AppHost.answering(200, "{\"status\":true}", () -> assertEquals(error, toastOf(() -> AppHost.tap(edit.findViewById(R.id.tv_btn_submit)))));
        Activity type = AppHost.start(askFor(manager, R.id.mEditTypeTV).intent);
        // A 500 status and an HTML body on the category save both end as the network error.
        AppHost.answering(500, "server error", () -> assertEquals(error, toastOf(() -> AppHost.tap(type.findViewById(R.id.mSaveTypeNameTV)))));
        Activity again = AppHost.start(askFor(manager, R.id.mEditTypeTV).intent);
        AppHost.answering(200, "<html></html>", () -> assertEquals(error, toastOf(() -> AppHost.tap(again.findViewById(R.id.mSaveTypeNameTV)))));
        for (Activity screen : new Activity[]{add, edit, type, again}) {
            assertTrue(screen.isFinishing());
        }
        // None of the four failures leaves the loading dialog open.
        assertFalse(LoadingDialog.isShowing());
    }

    @Test
    public void renameAndDeleteTheCategory() throws Exception {
        AppHost.loginToMain();
        // The category is made on the server directly. The reply lists every category, with the
        // new one last, and that gives its id.
        List<?> categories = AppHost.backend("action", "addgoodstype", "name", "临时", "ftype", "0",
                "accesstoken", token()).getJSONArray("msg");
        int id = ((JSONObject) categories.get(categories.size() - 1)).getIntValue("id");
        Activity manager = manager(id, "临时");
        ShadowActivity.IntentForResult toType = askFor(manager, R.id.mEditTypeTV);
        Activity type = AppHost.start(toType.intent);
        assertEquals("临时", text(type, R.id.mTypeNameED));
        ((EditText) type.findViewById(R.id.mTypeNameED)).setText("新品");
        AppHost.tap(type.findViewById(R.id.mSaveTypeNameTV));
        // The screen closes only after the rename reply, so the test waits up to 10 seconds for
        // it.
        assertTrue(AppHost.idleUntil(type::isFinishing, 10000));
        // The result passed back gives the manager its new title, and the server lists the new
        // name.
        AppHost.answer(manager, toType.intent, type);
        assertEquals("新品", text(manager, R.id.mToolBarTitle));
        assertTrue(currentCategories().contains("新品"));
        // a refused rename leaves the name as it was
        toType = askFor(manager, R.id.mEditTypeTV);
        Activity refused = AppHost.start(toType.intent);
        ((EditText) refused.findViewById(R.id.mTypeNameED)).setText("饮料");
        // The name of another, existing category is refused, and the refused screen's result
        // leaves the manager's title unchanged.
        assertEquals("分类名称已存在", toastOf(() -> AppHost.tap(refused.findViewById(R.id.mSaveTypeNameTV))));
        AppHost.answer(manager, toType.intent, refused);
        assertEquals("新品", text(manager, R.id.mToolBarTitle));
        // another category's page, its category screen left unchanged: its name stays
        Activity other = manager(4, "碳酸饮料");
        ShadowActivity.IntentForResult toOther = askFor(other, R.id.mEditTypeTV);
        Activity left = AppHost.start(toOther.intent);
        left.finish();
        AppHost.answer(other, toOther.intent, left);
        // Returning from the category screen without saving leaves the other page's title as it
        // was.
        assertEquals("碳酸饮料", text(other, R.id.mToolBarTitle));
        toType = askFor(manager, R.id.mEditTypeTV);
        Activity again = AppHost.start(toType.intent);
        AppHost.tap(again.findViewById(R.id.mDeleteTypeTV));
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppHost.idleUntil(again::isFinishing, 10000));
        AppHost.answer(manager, toType.intent, again);
        // Once its category is deleted, the manager page closes as well.
        assertTrue(manager.isFinishing());
        assertFalse(currentCategories().contains("新品"));
    }

    @Test
    public void storeTips() throws Exception {
        AppHost.loginToMain();
        Activity tips = AppHost.start(Activity_StoreTips.class);
        // the shop's notice shows
        assertEquals("满 50 元免配送费，欢迎下单！", text(tips, R.id.mInputContentET));
        ((EditText) tips.findViewById(R.id.mInputContentET)).setText("今日全场九折");
        // The counter shows the length of the typed text, which is 6 for the 6 characters entered.
        assertEquals("已输入 6 字", text(tips, R.id.mInputWordTV));
        assertEquals(toastOf(() -> AppHost.tap(tips.findViewById(R.id.mSaveStoreTipTV))), "提交成功");
        assertTrue(tips.isFinishing());
        // The saved notice is the shop's notice_info on the server, and a second opening of the
        // screen shows it.
        assertEquals("今日全场九折", currentShop().getString("notice_info"));
        Activity again = AppHost.start(Activity_StoreTips.class);
        assertEquals("今日全场九折", text(again, R.id.mInputContentET));
        // a reply it can't read reaches the screen as an error
        AppHost.answering(502, "bad gateway", () -> assertEquals(again.getString(R.string.string_network_error),
                toastOf(() -> AppHost.tap(again.findViewById(R.id.mSaveStoreTipTV)))));
        assertFalse(LoadingDialog.isShowing());
    }

    @Test
    public void shopDiscountFullMinusRows() throws Exception {
        AppHost.loginToMain();
        Activity discount = AppHost.start(Activity_ShopDiscount.class);
        LinearLayout rows = discount.findViewById(R.id.mShopGroupLL);
        // the shop's rules show
        assertEquals(2, rows.getChildCount());
        assertEquals("60", ((EditText) rows.getChildAt(1).findViewById(R.id.mItemAllCount)).getText().toString());
        fillRow(rows, 0, "100", "20");
        AppHost.tap(discount.findViewById(R.id.mAddShopDiscountBtn));
        // Row 2 is the row just added. A reduction of 60 on a 50 order is refused before anything
        // is sent.
        fillRow(rows, 2, "50", "60");
        assertEquals(toastOf(() -> AppHost.tap(discount.findViewById(R.id.mSaveShopDiscountTV))), "满额须大于减免金额");
        fillRow(rows, 2, "50", "10");
        assertEquals(toastOf(() -> AppHost.tap(discount.findViewById(R.id.mSaveShopDiscountTV))), "提交成功");
        Activity again = AppHost.start(Activity_ShopDiscount.class);
        LinearLayout shown = again.findViewById(R.id.mShopGroupLL);
        // The saved rules come back as 3 rows, in the order they were entered: row 2 still holds
        // 50, after 100 and 60.
        assertEquals(3, shown.getChildCount());
        assertEquals("50", ((EditText) shown.getChildAt(2).findViewById(R.id.mItemAllCount)).getText().toString());
        // a reply it can't read reaches the screen as an error
        AppHost.answering(200, "<html></html>", () -> assertEquals(again.getString(R.string.string_network_error),
                toastOf(() -> AppHost.tap(again.findViewById(R.id.mSaveShopDiscountTV)))));
        assertFalse(LoadingDialog.isShowing());
        // one blank row left: no rule is sent
        Activity blank = AppHost.start(Activity_ShopDiscount.class);
        LinearLayout cleared = blank.findViewById(R.id.mShopGroupLL);
        // Rows are deleted from the top for as long as the first row has an amount. The loop stops
        // at the blank row or when no rows are left.
        while (cleared.getChildCount() > 0 && !((EditText) cleared.getChildAt(0).findViewById(R.id.mItemAllCount)).getText().toString().isEmpty()) {
            AppHost.tap(cleared.getChildAt(0).findViewById(R.id.mItemShopDiscountDelete));
        }
        assertEquals(toastOf(() -> AppHost.tap(blank.findViewById(R.id.mSaveShopDiscountTV))), "提交成功");
        // Saving with only blank rows stores an empty rule list on the logged-in shop.
        assertEquals("[]", MyApplication.getInstence().getUser_business().getFull_Minus());
    }

    @Test
    public void testScreenOpens() throws Exception {
        AppHost.loginToMain();
        Activity test = AppHost.start(TestActivity.class);
        assertFalse(test.isFinishing());
        // The test screen comes up and keeps its TestPresenter.
        assertTrue(((TestActivity) test).getPresenter() instanceof com.lantera.shopmanager.test.TestPresenter);
    }

    // ---------------------------------------------------------------- helpers

    /** The product manager for a category, as its caller starts it, with its first page loaded. */
    private static Activity manager(int typeid, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_Product_Manager.class);
        // The extras are the same ones the caller passes: the category id, index 0 and the title.
        intent.putExtra("typeid", typeid).putExtra("index", 0).putExtra("name", name);
        Activity manager = AppHost.start(intent);
        // The list's adapter is set only once the first page has arrived, so the helper waits up
        // to 10 seconds for it.
        assertTrue(AppHost.idleUntil(() -> ((ListView) manager.findViewById(R.id.mylist)).getAdapter() != null, 10000));
        return manager;
    }

    private static List<Goods> rows(Activity manager) {
        // The list has a header, so its adapter is a HeaderViewListAdapter. The product rows are
        // read from the adapter it wraps.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) ((ListView) manager.findViewById(R.id.mylist)).getAdapter();
        // The adapter's own list is returned, so a Goods taken from it keeps its fields after the
        // list changes.
        return ((Adapter_Product_Manager) adapter.getWrappedAdapter()).getListdata();
    }

    /** Taps the view and returns the screen it asked for with startActivityForResult. */
    private static ShadowActivity.IntentForResult askFor(Activity from, int id) {
        AppHost.tap(from.findViewById(id));
        // Takes the startActivityForResult call the tap made, with its intent and request code, so
        // AppHost.answer can later pass the result back.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** On the attribute screen the product screen opens, adds the group 大杯 5 / 小杯 3, then leaves it with its rows. */
    private static void chooseGroup(Activity product) throws Exception {
        ShadowActivity.IntentForResult toAttrs = askFor(product, R.id.mChoiceAttrADDRL);
        Activity attrs = AppHost.start(toAttrs.intent);
        ShadowActivity.IntentForResult toGroup = askFor(attrs, R.id.mEditTypeTV);
        Activity group = AppHost.start(toGroup.intent);
        // The group screen opens with one row. A tap on mEditTypeTV adds the second row, which is
        // then filled at index 1.
        fillAttr(group, 0, "大杯", "5");
        AppHost.tap(group.findViewById(R.id.mEditTypeTV));
        fillAttr(group, 1, "小杯", "3");
        AppHost.tap(group.findViewById(R.id.mAddProductTV));
        AppHost.answer(attrs, toGroup.intent, group);
        // The attribute screen now lists exactly one group.
        assertEquals(1, ((ListView) attrs.findViewById(R.id.mProductAttrLV)).getAdapter().getCount());
        attrs.finish(); // leaving the attribute screen returns its rows
        AppHost.answer(product, toAttrs.intent, attrs);
    }

    private static void fillAttr(Activity group, int index, String name, String price) {
        // Rows are found by index among the children of the group's row container.
        View row = ((LinearLayout) group.findViewById(R.id.mProductAttrGroup)).getChildAt(index);
        ((EditText) row.findViewById(R.id.mProductAttrET)).setText(name);
        ((EditText) row.findViewById(R.id.mProductAttrETNumber)).setText(price);
    }

    /**
     * The photo popup's album button: the picker grid shows the phone's picture and a tap picks
     * it, the system crop screen answers with its 150x150 crop; the screen then writes its JPEG.
     */
    private static void pickPhoto(Activity screen) throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), MyApplication.IMAGE_CACHE_PATH);
        // Old files are removed so that the wait on a non-empty cache folder below only ends once
        // this crop's JPEG is there.
        cache.mkdirs(); // the app's cache folder, made at start on a phone whose storage is mounted
        for (File old : cache.listFiles()) {
            old.delete();
        }
        ContentValues values = new ContentValues(); // the phone's gallery holds a photo
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The gallery row gives a file path. A real 300x200 JPEG is written there, so the picker
        // has an image to show.
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File photo;
        try (Cursor cursor = screen.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            photo = new File(cursor.getString(0));
        }
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppHost.tap(screen.findViewById(R.id.img));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.tap(popup.getContentView().findViewById(R.id.xiangce));
        ShadowActivity.IntentForResult toGrid = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = AppHost.start(toGrid.intent);
        // The picker's grid is the second child of the first view in its content area.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // The picker's grid loads the gallery images separately, so the test waits until its
        // single photo shows.
        assertTrue(AppHost.idleUntil(() -> grid.getChildCount() == 1, 10000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppHost.answer(screen, toGrid.intent, picker);
        ShadowActivity.IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        // the picker hands the photo itself: the screen crops it, once
        assertEquals("com.android.camera.action.CROP", toCrop.intent.getAction());
        assertEquals(photo.getPath(), toCrop.intent.getData().getPath());
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop screen answers with a 150x150 bitmap in the "data" extra.
        shadowOf(screen).receiveResult(toCrop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The screen writes the cropped bitmap into the cache folder; the wait ends when a file
        // appears there.
        assertTrue(AppHost.idleUntil(() -> cache.list().length > 0, 5000));
        AppHost.idleUntil(() -> false, 300); // the JPEG written
    }

    /** The photo popup's camera button: the camera and then the system crop screen answer. */
    private static void cameraPhoto(Activity screen) {
        new File(Environment.getExternalStorageDirectory(), MyApplication.IMAGE_CACHE_PATH).mkdirs();
        AppHost.tap(screen.findViewById(R.id.img));
        AppHost.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangji));
        // The first screen asked for is the camera, which answers RESULT_OK with no data. The
        // second is the crop screen, which answers with a 150x150 bitmap.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        AppHost.idleUntil(() -> false, 300); // the JPEG written
    }

    private static List<String> currentCategories() throws Exception {
        List<String> names = new ArrayList<>();
        // Category type 0 is asked for, the same ftype used when the test category is made.
        for (Object row : AppHost.backend("action", "goodstype", "ftype", "0", "accesstoken", token()).getJSONArray("msg")) {
            names.add(((JSONObject) row).getString("name"));
        }
        return names;
    }

    private static void fillRow(LinearLayout rows, int index, String full, String minus) {
        ((EditText) rows.getChildAt(index).findViewById(R.id.mItemAllCount)).setText(full);
        ((EditText) rows.getChildAt(index).findViewById(R.id.mItemShopDiscountCount)).setText(minus);
    }

    private static void confirm(int button) {
        // The latest dialog is taken to be an AlertDialog; its button of the given kind is tapped.
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /** Names of a category's goods in the current contract (the current goods screens). */
    private static List<String> currentGoodsNames(String typeid) throws Exception {
        List<String> names = new ArrayList<>();
        // A page of 50 holds every good of the category, so a missing name means the good is
        // really gone.
        for (Object row : AppHost.backend("action", "goodslist", "typeid", typeid, "page", "1", "pagesize", "50",
                "accesstoken", token()).getJSONArray("msg")) {
            names.add(((JSONObject) row).getString("name"));
        }
        return names;
    }

    private static JSONObject currentShop() throws Exception {
        // The shop record from the server's appshop action, used to read back the saved notice.
        return AppHost.backend("action", "appshop", "accesstoken", token()).getJSONObject("msg");
    }
}
