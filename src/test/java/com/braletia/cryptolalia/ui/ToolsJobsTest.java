/*
 * Robolectric tests drive the app's fourth tab through Driver: the calendar and forecast tools,
 * the shop, and the recommended-app list with its pushed app. Each test builds its own Driver,
 * starts the main activity, opens that tab and follows each new screen with app.next(). The tests
 * check toasts, shown text, stored preferences, the backend's data and the intents the screens
 * start. TestSupport.endProcess() runs after each test.
 */
package com.braletia.cryptolalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.braletia.cryptolalia.Driver;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.TestSupport;
import com.braletia.cryptolalia.util.PreferenceHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Jobs F: the tools, the shop, recommended apps and their download. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    @org.junit.After
    public void endProcess() {
        com.braletia.cryptolalia.TestSupport.endProcess();
    }

    @Test
    public void theCalendarKeepsAValidCycleAndTheForecastAnswersForAnAgeAndMonth() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_interesting_tools);
        Activity tools = app.next(main);

        Driver.click(tools, R.id.interesting_tool_tv_anquanqi);
        Activity calendar = app.next(tools);
        // The add button is pressed with the field empty, and nothing checks the result, so this
        // step only passes if the press does not fail.
        Driver.type(calendar, R.id.menstrual_et_zhouqi, "");
        Driver.click(calendar, R.id.menstrual_zhouqi_ibtn_add);
        Driver.type(calendar, R.id.menstrual_et_zhouqi, "50");
        Driver.enter(calendar, R.id.menstrual_et_xingjing, "5天");
        Driver.click(calendar, R.id.menstrual_btn_calculate);
        // A cycle of 50 must be refused with this toast; the calculation succeeds only after the
        // cycle is set to 28.
        assertEquals("亲,您的生理周期可能不正常哦.建议去医院检查一下！", Driver.toast());
        Driver.type(calendar, R.id.menstrual_et_zhouqi, "28");
        Driver.click(calendar, R.id.menstrual_btn_calculate);
        // Both values are read with a default of 0, so a 0 here would mean the calculation stored
        // nothing.
        assertEquals(28, PreferenceHelper.getInstance(calendar).getInt("YUEJINGZHOUQI", 0));
        assertEquals(5, PreferenceHelper.getInstance(calendar).getInt("YUEJINGXINGJING", 0));

        // The click goes to the tools screen again, not the calendar, and the next activity is
        // taken from tools.
        Driver.click(tools, R.id.interesting_tool_tv_baby_forecast);
        Activity forecast = app.next(tools);
        Driver.click(forecast, R.id.baby_forecast_ibtn_yuce);
        Driver.type(forecast, R.id.baby_forecast_et_age, "18");
        Driver.click(forecast, R.id.baby_forecast_btn_go);
        // An age without a month must be refused with this toast before any forecast is shown.
        assertEquals("请输入受孕月份", Driver.toast());
        Driver.enter(forecast, R.id.baby_forecast_et_mouth, "2#");
        // The '#' must be dropped, so the month field keeps only "2".
        assertEquals("2", ((android.widget.TextView) forecast.findViewById(R.id.baby_forecast_et_mouth)).getText().toString());
        Driver.click(forecast, R.id.baby_forecast_btn_go);
        assertTrue(Driver.shows(forecast, "预测是男孩"));
    }

    @Test
    public void theShopListsGoodsPerCategoryLikesOneAndOpensItsPage() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        Driver.click(main, R.id.more_buy_lay2);
        Activity shop = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(shop, "护肤") && Driver.shows(shop, "洁面乳"));

        Driver.click(shop, 100639);
        // The like is checked twice: the shown count must become "2", and the backend's list for
        // category 21 must hold 2 loves for its second entry.
        TestSupport.runUntil(() -> Driver.shows(shop, "2"));
        JSONObject goods = (JSONObject) app.backend.call("/api/shop/goodslist", 0, "catid", "21");
        assertEquals(2, goods.getJSONArray("list").getJSONObject(1).getInt("loves"));

        // Tapping the goods name must open CommodityDetailActivity, whose WebView has last loaded
        // that goods' page.
        Driver.tap(shop, "洁面乳");
        Activity page = app.next(shop);
        assertTrue(page instanceof CommodityDetailActivity);
        assertEquals("http://api.service.example/files/goods602.html",
                Shadows.shadowOf(((android.webkit.WebView) page.findViewById(R.id.web_commo_detail))).getLastLoadedUrl());
    }

    @Test
    public void onMobileDataThePushedAppIsOfferedInItsDownloadScreen() throws Exception {
        Driver app = new Driver();
        // This is called before start(), so the app runs on mobile data from its first screen, and
        // its loadBitmapInWifi flag must stay false.
        TestSupport.mobile();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        // The tab must show the pushed app's name before its button is pressed.
        TestSupport.runUntil(() -> Driver.shows(main, "天气小助手"));
        // On mobile data this button opens an offer screen, but without it, in the last test, the
        // same button starts the install at once.
        Driver.click(main, R.id.more_integral_description);
        Activity offer = app.next(main);
        assertTrue(offer instanceof BearingNoAnimationActivity);
        TestSupport.runUntil(() -> Driver.shows(offer, "看天气") && Driver.shows(offer, "下载"));
        assertFalse(com.braletia.cryptolalia.CLApp.getInstance().loadBitmapInWifi);
    }

    @Test
    public void recommendedAppsAreListedAndThePushedOneIsDownloadedToInstall() throws Exception {
        Driver app = new Driver();
        Activity main = app.start();
        Driver.click(main, R.id.activity_group_radioButton4);
        // This is a fixed TestSupport.run(3000), where the other steps wait on a condition with
        // runUntil.
        TestSupport.run(3000);
        Driver.click(main, R.id.more_boutique_lay2);
        Activity apps = app.next(main);
        TestSupport.runUntil(() -> Driver.shows(apps, "天气小助手") && Driver.shows(apps, "记账本"));
        Driver.tapRow(apps, R.id.lv_boutique, 1);
        // A tap on row 1 of the list must start an ACTION_VIEW intent, read from the activity's
        // shadow.
        Intent view = Shadows.shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());

        Driver.click(main, R.id.more_integral_description);
        Intent install = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at an APK file with content, so the download has to finish
        // before the intent is sent.
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
    }
}
