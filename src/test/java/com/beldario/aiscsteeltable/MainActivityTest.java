/*
 * Robolectric tests check MainActivity, the section table screen. They cover its menu of seventeen
 * sections, the groups and rows under each, weight and cost from length, unit and rate, the info
 * and subscription dialogs, billing state and the update check. setUp binds billing to the stub
 * store, writes a temporary properties file publishing version 3 and points the remoteconfig.file
 * system property at it; tearDown undoes both. A test that needs another published version
 * rewrites the file with publishVersion before start, because the update dialog is decided while
 * the activity starts.
 */
package com.beldario.aiscsteeltable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.beldario.aiscsteeltable.Host.idle;
import static com.beldario.aiscsteeltable.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private File remoteConfig;

    @Before
    public void setUp() throws IOException {
        // Bound before any activity is built, so the billing connection made at start reaches the
        // stub store, which sells nothing.
        Host.bindStore();
        remoteConfig = File.createTempFile("remoteconfig", ".properties");
        // Version 3 gives no update dialog and 4 does, as the last two tests show.
        publishVersion("3");
        System.setProperty("remoteconfig.file", remoteConfig.getPath());
    }

    @After
    public void tearDown() {
        // Cleared so no later test reads the path of a deleted file.
        System.clearProperty("remoteconfig.file");
        remoteConfig.delete();
    }

    private void publishVersion(String version) throws IOException {
        // Replaces the whole file on each call, so the last published version wins.
        Files.writeString(remoteConfig.toPath(), "latest_app_version=" + version + "\n");
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static Intent nextStarted(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensTheFirstRowOfSectionW() {
        MainActivity activity = start();
        // Section W opens on its first group and first row, W44x335. With a length of 1 in the
        // default unit, ft, the weight is its 335 lb per ft.
        assertEquals("W Shapes : W44x335", text(activity.btnMenu));
        assertEquals("335.0 lb", text(activity.tvWeight));
        assertEquals("98.5 in\u00B2", text(activity.tvSectionArea));
        assertEquals("44.0", text(activity.tvVal01));
        assertEquals("38.0", text(activity.tvVal07));
        assertEquals("5.5 *", text(activity.tvVal08));
        assertEquals(View.VISIBLE, activity.tvWorkableArea.getVisibility());
        assertEquals("ft", activity.currentUnit);
        assertEquals(3, activity.listViewTitle.getAdapter().getCount());
    }

    @Test
    public void eachMenuButtonLoadsItsSectionAndClosesTheMenu() {
        MainActivity activity = start();
        // Section indexes run 0 to 16 and match MENU_BUTTONS by position, while the title
        // resources are numbered from 1, hence section + 1.
        for (int section = 0; section < 17; section++) {
            activity.btnMenu.performClick();
            activity.MyDialogMenu.findViewById(MENU_BUTTONS[section]).performClick();
            idle();
            assertFalse(activity.MyDialogMenu.isShowing());
            assertEquals(section, activity.intSelectedSection);
            String top = activity.getString(activity.getResources().getIdentifier(
                    "arSectionTitle_" + (section + 1) + "_top", "string", activity.getPackageName()));
            // Uses startsWith because the button text goes on with the row name after the section
            // title.
            assertTrue(text(activity.btnMenu).startsWith(top));
            String firstGroup = activity.getResources().getStringArray(activity.arSubMenuTitle[section])[0];
            // The group list shows the section's sub-menu string array, so its first item is the
            // array's first entry.
            assertEquals(firstGroup, activity.adapter.items.get(0));
        }
    }

    /**
     * Position i holds the button for section i, and the test above relies on this order.
     */
    private static final int[] MENU_BUTTONS = {R.id.xmlBtnSection01, R.id.xmlBtnSection02, R.id.xmlBtnSection03,
            R.id.xmlBtnSection04, R.id.xmlBtnSection05, R.id.xmlBtnSection06, R.id.xmlBtnSection07,
            R.id.xmlBtnSection08, R.id.xmlBtnSection09, R.id.xmlBtnSection10, R.id.xmlBtnSection11,
            R.id.xmlBtnSection12, R.id.xmlBtnSection13, R.id.xmlBtnSection14, R.id.xmlBtnSection15,
            R.id.xmlBtnSection16, R.id.xmlBtnSection17};

    @Test
    public void aTapOnAnotherGroupLoadsItsRows() {
        MainActivity activity = start();
        // This is the second group's view, laid out during setup. W40x199 is its only row, so the
        // table list then holds one row.
        activity.recyclerView.getChildAt(1).performClick();
        idle();
        assertEquals(1, activity.intSelectedSubSection);
        assertEquals("W Shapes : W40x199", text(activity.btnMenu));
        assertEquals(1, activity.listViewTitle.getAdapter().getCount());
    }

    @Test
    public void aTapOnARowShowsItsValues() {
        MainActivity activity = start();
        // Row 1 of the first group is W44x290, so the title and values switch to it.
        shadowOf(activity.listViewTitle).performItemClick(1);
        assertEquals("W Shapes : W44x290", text(activity.btnMenu));
        assertEquals("85.4 in\u00B2", text(activity.tvSectionArea));
        assertEquals("43.6", text(activity.tvVal01));
    }

    @Test
    public void weightFollowsLengthAndUnit() {
        MainActivity activity = start();
        activity.etUnitLength.setText("2");
        // 2 ft × 335 lb per ft = 670 lb.
        assertEquals("670.0 lb", text(activity.tvWeight));
        activity.spinUnit.setSelection(1);
        idle();
        // Index 1 is metres: 335 × 2 × 3.281 = 2198.27 lb. Index 2 is yards: 335 × 2 × 3 = 2010
        // lb.
        assertEquals("2198.27 lb", text(activity.tvWeight));
        activity.spinUnit.setSelection(2);
        idle();
        assertEquals("2010.0 lb", text(activity.tvWeight));
    }

    @Test
    @Config(qualifiers = "de")
    public void weightAndCostAreWorkedOutWhereTheDecimalSeparatorIsAComma() {
        MainActivity activity = start();
        activity.spinUnit.setSelection(1);
        idle();
        activity.etUnitLength.setText("2");
        assertEquals("2198.27 lb", text(activity.tvWeight));
        activity.etRate.setText("2");
        assertEquals("4396.54", text(activity.tvRate));
    }

    @Test
    public void anEmptyOrSubOneLengthCountsAsOne() {
        MainActivity activity = start();
        // A length below 1 counts as 1, so 0.5 gives 335.0 and not 167.5; an empty field does the
        // same.
        activity.etUnitLength.setText("0.5");
        assertEquals("335.0 lb", text(activity.tvWeight));
        activity.etUnitLength.setText("");
        assertEquals("335.0 lb", text(activity.tvWeight));
    }

    @Test
    public void aRateGivesTheCostAndZeroClearsIt() {
        MainActivity activity = start();
        activity.etUnitLength.setText("2");
        // Cost is weight times rate, 670 × 1.5 = 1005.0. It is recomputed when the length changes:
        // 1005 lb × 1.5 = 1507.5.
        activity.etRate.setText("1.5");
        assertEquals("1005.0", text(activity.tvRate));
        activity.etUnitLength.setText("3");
        assertEquals("1507.5", text(activity.tvRate));
        // A zero rate clears the cost and leaves rate holding the string no.
        activity.etRate.setText("0");
        assertEquals("", text(activity.tvRate));
        assertEquals("no", activity.rate);
    }

    @Test
    public void dimensionLabelsArePlacedOverTheDrawing() {
        MainActivity activity = start();
        FrameLayout.LayoutParams depth = (FrameLayout.LayoutParams) activity.tvVal01.getLayoutParams();
        FrameLayout.LayoutParams width = (FrameLayout.LayoutParams) activity.tvVal02.getLayoutParams();
        // At this 200 by 220 drawing size, the depth label sits 60 from the left and the width
        // label 100 above its top edge.
        assertEquals(200, activity.ivWidth);
        assertEquals(220, activity.ivHeight);
        assertEquals(60, depth.leftMargin);
        assertEquals(-100, width.topMargin);
    }

    @Test
    public void infoDialogButtonsOpenTheirPagesAndCloseIt() {
        MainActivity activity = start();
        // Each tap starts one activity, and nextStarted takes the oldest one not yet read, so
        // every check sees the intent of the tap just before it.
        activity.bBeldario.performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", nextStarted(activity).getDataString());
        activity.bInfo.performClick();
        assertTrue(activity.MyDialogInfo.isShowing());
        activity.bPrivacy.performClick();
        assertEquals("https://policy.example/privacy-policy/", nextStarted(activity).getDataString());
        // Sharing goes through a chooser whose wrapped send intent carries urlApp as its text.
        activity.bShareApp.performClick();
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.urlApp, share.getStringExtra(Intent.EXTRA_TEXT));
        activity.btnMetWet.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.beldario.steelmetalweightcalculator",
                nextStarted(activity).getDataString());
        activity.bRateApp.performClick();
        assertEquals(activity.urlApp, nextStarted(activity).getDataString());
        activity.ibDialogClose.performClick();
        assertFalse(activity.MyDialogInfo.isShowing());
    }

    @Test
    public void aFreeUsersSelectAsksTheStoreAndTheAppStaysFree() {
        MainActivity activity = start();
        // A free user sees the price row and Get Premium.
        activity.bSubSelect.performClick();
        assertTrue(activity.mySubscriptionDialog.isShowing());
        assertEquals(View.VISIBLE, activity.layPrice.getVisibility());
        assertEquals("Get Premium", text(activity.tvSubPremiumStatus));
        Button select = activity.mySubscriptionDialog.findViewById(R.id.xml_btn_select);
        assertEquals("Select", text(select));
        // The stub store refuses every buy intent, so the dialog closes once the looper runs and
        // the subscription stays free.
        select.performClick();
        idle();
        assertFalse(activity.mySubscriptionDialog.isShowing());
        assertEquals("free", activity.subscription);
    }

    @Test
    public void aPaidUsersDialogHidesThePriceAndOpensTheStoreSubscriptions() {
        MainActivity activity = start();
        // onProductPurchased is called directly, with null details, to make the user paid without
        // the store.
        activity.onProductPurchased("sub", null);
        activity.bSubSelect.performClick();
        assertEquals(View.GONE, activity.layPrice.getVisibility());
        assertEquals("Premium version", text(activity.tvSubPremiumStatus));
        activity.mySubscriptionDialog.findViewById(R.id.xml_btn_select).performClick();
        assertEquals("https://play.google.com/store/account/subscriptions", nextStarted(activity).getDataString());
    }

    @Test
    public void billingStateSetsTheStatusButtonAndDestroyReleasesTheStoreAndTheAdTimer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity activity = controller.get();
        // Before any purchase the state is free, shown as a red Free button; a purchase turns it
        // into a green Premium.
        assertEquals("free", activity.subscription);
        assertEquals("Free", text(activity.bSubSelect));
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), activity.bSubSelect.getCurrentTextColor());
        activity.onProductPurchased("sub", null);
        assertEquals("paid", activity.subscription);
        assertEquals("Premium", text(activity.bSubSelect));
        assertEquals(ContextCompat.getColor(activity, R.color.colorGreen), activity.bSubSelect.getCurrentTextColor());
        controller.destroy();
        // Destroy unbinds exactly one service connection and shuts the scheduler down.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        assertTrue(activity.scheduler.isShutdown());
    }

    @Test
    public void anotherRemoteVersionShowsTheUpdateDialog() throws IOException {
        // Written before start because the check reads the file while the activity starts; 4
        // differs from the version the app takes as current.
        publishVersion("4");
        MainActivity activity = start();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted(activity);
        assertEquals(activity.urlApp, store.getDataString());
        // The store page is opened in a new task.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A second start shows the dialog again, and its negative button dismisses it.
        start();
        update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(update.isShowing());
    }

    @Test
    public void theSameRemoteVersionShowsNoDialog() {
        start();
        // getLatestDialog is null because Robolectric resets its dialog record between tests and
        // version 3 shows none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
