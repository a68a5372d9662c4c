/*
 * Robolectric tests that start ActivityAISC with a category in the "sub" extra and drive it
 * through its views: the group and row lists, the length, unit and rate inputs, the unit tabs, the
 * detail dialog, label placement, ads, the connectivity receiver and leaving the screen. Results
 * are read back from the activity's public fields and shown texts, so renaming those members or
 * changing their number formats breaks these checks.
 */
package com.beldario.aiscsteeltable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.beldario.aiscsteeltable.Host.idle;
import static com.beldario.aiscsteeltable.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAISCTest {

    /**
     * setup carries the activity through create, start and resume. The controller is returned so a
     * test can drive later lifecycle steps, as the connectivity test does with pause and stop.
     */
    private static ActivityController<ActivityAISC> launch(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAISC.class).putExtra("sub", category);
        ActivityController<ActivityAISC> controller = Robolectric.buildActivity(ActivityAISC.class, intent).setup();
        idle();
        return controller;
    }

    private static ActivityAISC start(int category) {
        return launch(category).get();
    }

    @Test
    public void opensTheFirstRowOfTheCategory() {
        // Category 0 has 17 groups, and the first, W44, has 3 rows. Its first row, W44X335, fills
        // the labels in inches and the weight at the starting length of 1, in lb.
        ActivityAISC activity = start(0);
        assertEquals(17, activity.listAdapter.getItemCount());
        assertEquals("W44", activity.listAdapter.items.get(0));
        assertEquals(3, activity.sectionListView.getAdapter().getCount());
        assertEquals("AISC : W44X335", text(activity.titleText));
        assertEquals("44.0", text(activity.depthText));
        assertEquals("15.9", text(activity.flangeWidthText));
        assertEquals("38.0", text(activity.shearAreaText));
        assertEquals("5.5 *", text(activity.footnoteText));
        assertEquals("98.5 in\u00b2", text(activity.areaText));
        assertEquals("335.0 lb", text(activity.weightText));
        assertEquals("1", text(activity.lengthInput));
    }

    @Test
    public void aTapOnAnotherGroupLoadsItsRows() {
        ActivityAISC activity = start(0);
        // Child 1 of the group list is the second group. Its click goes through
        // SectionSelectListener, which reloads the rows because the index changes from 0.
        activity.sectionRecycler.getChildAt(1).performClick();
        assertEquals(1, activity.sectionIndex);
        assertEquals(1, activity.sectionListView.getAdapter().getCount());
        assertEquals("AISC : W40X199", text(activity.titleText));
    }

    @Test
    public void aTapOnARowShowsItsValues() {
        ActivityAISC activity = start(0);
        // Row 1 of W44 is W44X290, so at length 1 the weight is 290.0 lb.
        shadowOf(activity.sectionListView).performItemClick(1);
        assertEquals("AISC : W44X290", text(activity.titleText));
        assertEquals("43.6", text(activity.depthText));
        assertEquals("290.0 lb", text(activity.weightText));
    }

    @Test
    public void weightFollowsLengthUnitAndWeightUnit() {
        ActivityAISC activity = start(0);
        // With a length of 2 ft, 335 × 2 = 670.0 lb. Changing the spinner and the kg/lb choice
        // rescales the same length: 2 yd is 6 ft, or 2010 lb, shown as 911.72 kg, and back in ft,
        // 670 lb shows as 303.91 kg.
        activity.lengthInput.setText("2");
        assertEquals("670.0 lb", text(activity.weightText));
        activity.unitSpinner.setSelection(1);
        idle();
        assertEquals("2198.27 lb", text(activity.weightText));
        activity.kgRadio.performClick();
        assertEquals("997.12 kg", text(activity.weightText));
        assertEquals("rate/kg", text(activity.rateLabel));
        activity.unitSpinner.setSelection(2);
        idle();
        assertEquals("911.72 kg", text(activity.weightText));
        activity.unitSpinner.setSelection(0);
        idle();
        assertEquals("303.91 kg", text(activity.weightText));
        activity.lbRadio.performClick();
        assertEquals("670.0 lb", text(activity.weightText));
        assertEquals("rate/lb", text(activity.rateLabel));
    }

    @Test
    public void aZeroOrEmptyLengthBecomesOne() {
        ActivityAISC activity = start(0);
        // TextChangeListener turns 0 and an empty field into a length of 1, so the weight stays
        // 335.0.
        activity.lengthInput.setText("0");
        assertEquals("335.0 lb", text(activity.weightText));
        activity.lengthInput.setText("");
        assertEquals("335.0 lb", text(activity.weightText));
    }

    @Test
    public void aRateGivesThePriceAndZeroClearsIt() {
        ActivityAISC activity = start(0);
        activity.lengthInput.setText("2");
        // A rate of 0.5 per lb on 670 lb gives 335, and in kg 303.91 × 0.5 gives 151.95. A rate of
        // 0 clears the cost, and a later length change must not bring it back.
        activity.priceInput.setText("0.5");
        assertEquals("335", text(activity.costText));
        activity.kgRadio.performClick();
        assertEquals("151.95", text(activity.costText));
        activity.priceInput.setText("0");
        assertEquals("", text(activity.costText));
        activity.lengthInput.setText("3");
        assertEquals("", text(activity.costText));
    }

    @Test
    public void tabsConvertTheValuesAndTheArea() {
        ActivityAISC activity = start(0);
        int white = ContextCompat.getColor(activity, R.color.white);
        // The mm tab multiplies lengths by 25.4 (44.0 → 1117.6) and the area by 25.4² (98.5 →
        // 63548.3). The cm tab divides those by 10 and 100. Only the chosen tab's text turns
        // white.
        activity.secondTabButton.performClick();
        assertEquals("1117.6", text(activity.depthText));
        assertEquals("965.2", text(activity.shearAreaText));
        assertEquals("139.7 *", text(activity.footnoteText));
        assertEquals("63548.3 mm\u00b2", text(activity.areaText));
        assertEquals(white, activity.secondTabButton.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.tabText), activity.firstTabButton.getCurrentTextColor());
        activity.thirdTabButton.performClick();
        assertEquals("111.8", text(activity.depthText));
        assertEquals("635.5 cm\u00b2", text(activity.areaText));
        assertEquals(white, activity.thirdTabButton.getCurrentTextColor());
        activity.firstTabButton.performClick();
        assertEquals("44.0", text(activity.depthText));
        assertEquals("98.5 in\u00b2", text(activity.areaText));
        assertEquals(white, activity.firstTabButton.getCurrentTextColor());
    }

    @Test
    public void fieldsWithNoPositiveValueStayEmpty() {
        // In category 1's first row the footnote label stays empty and its marker is gone. In
        // category 6 the k distance and shear area labels are empty.
        ActivityAISC activity = start(1);
        assertEquals("AISC : M12X11.8", text(activity.titleText));
        assertEquals("10.8", text(activity.shearAreaText));
        assertEquals("", text(activity.footnoteText));
        assertEquals(View.GONE, activity.footnoteMarker.getVisibility());
        activity = start(6);
        assertEquals("", text(activity.kDistanceText));
        assertEquals("", text(activity.shearAreaText));
        assertEquals(View.GONE, activity.footnoteMarker.getVisibility());
    }

    @Test
    public void theFourthTabShowsTheRowsPropertyTable() {
        ActivityAISC activity = start(0);
        shadowOf(activity.sectionListView).performItemClick(1);
        // The fourth tab opens the dialog for the selected row: title W44X290, note "-", and table
        // lines that pair each title with the row's value and unit.
        activity.fourthTabButton.performClick();
        assertTrue(activity.dialogController.dialog.isShowing());
        // Its own dialog style, as a floating window.
        assertTrue(activity.dialogController.dialog.getWindow().isFloating());
        assertEquals("W44X290", text(activity.dialogController.titleView));
        assertEquals("-", text(activity.dialogController.noteView));
        assertArrayEquals(new String[]{"Weight W", "290", "lb/ft"}, tableLine(activity, 0));
        assertArrayEquals(new String[]{"Area A", "85.4", "in\u00b2"}, tableLine(activity, 1));
        activity.dialogController.dialog.findViewById(R.id.detailClose).performClick();
        assertFalse(activity.dialogController.dialog.isShowing());
    }

    /**
     * Builds and binds a fresh holder instead of reading on-screen children, so any line can be
     * read whether or not the table has laid it out. Returns the title, value and unit texts.
     */
    private static String[] tableLine(ActivityAISC activity, int position) {
        RecyclerView table = activity.dialogController.tableRecycler;
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) table.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(table, 0);
        adapter.bindViewHolder(holder, position);
        return new String[]{text(holder.itemView.findViewById(R.id.detailRowTitle)),
                text(holder.itemView.findViewById(R.id.detailRowValue)), text(holder.itemView.findViewById(R.id.detailRowUnit))};
    }

    /** Every row of every group: the detail dialog shows that row's own values, one per title. */
    @Test
    public void theDetailTableOfEachRowHoldsThatRowsValues() {
        // Walks all 17 categories, every group through its click listener, and every row. With the
        // row split on commas, column 0 is the title, and the table has one line per column from
        // index 2 up to the next-to-last, with line n matching column n + 2.
        for (int category = 0; category < 17; category++) {
            ActivityAISC activity = start(category);
            for (int group = 0; group < activity.listAdapter.getItemCount(); group++) {
                activity.listAdapter.selectListener.onItemClick(group);
                for (int row = 0; row < activity.sectionListView.getAdapter().getCount(); row++) {
                    shadowOf(activity.sectionListView).performItemClick(row);
                    activity.fourthTabButton.performClick();
                    String[] columns = activity.sectionRows[row].split(",");
                    String where = category + "/" + group + "/" + row;
                    assertEquals(where, columns[0], text(activity.dialogController.titleView));
                    int lines = activity.dialogController.tableRecycler.getAdapter().getItemCount();
                    assertEquals(where, columns.length - 3, lines);
                    for (int line = 0; line < lines; line++) {
                        assertEquals(where, columns[line + 2], tableLine(activity, line)[1]);
                    }
                    // Dismissed before the next row, so each pass reads the dialog it opened
                    // itself.
                    activity.dialogController.dialog.dismiss();
                }
            }
        }
    }

    @Test
    public void valueLabelsArePlacedOverTheDrawing() {
        // Offsets come from PreDrawListener's table as integer quotient times factor. Category 0
        // puts the depth label at width/10 × 3 = 60 and the web thickness label at height/22 × -10
        // = -100. Category 13, the pipe layout, gives width/10 × -4 = -80 and height/16 × 4 = 52.
        ActivityAISC activity = start(0);
        assertEquals(60, ((FrameLayout.LayoutParams) activity.depthText.getLayoutParams()).leftMargin);
        assertEquals(-100, ((FrameLayout.LayoutParams) activity.webThicknessText.getLayoutParams()).topMargin);
        activity = start(13);
        assertEquals(-80, ((FrameLayout.LayoutParams) activity.depthText.getLayoutParams()).leftMargin);
        assertEquals(52, ((FrameLayout.LayoutParams) activity.flangeThicknessText.getLayoutParams()).topMargin);
    }

    @Test
    public void adsFollowTheAppStatus() {
        assertEquals(View.VISIBLE, start(0).adView.getVisibility());
        // An "appstatus" of "paid" stored in the "units" preferences hides the ad view on the next
        // start. commit writes it before that start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("units", Context.MODE_PRIVATE).edit()
                .putString("appstatus", "paid").commit();
        assertEquals(View.GONE, start(0).adView.getVisibility());
    }

    @Test
    public void theConnectivityReceiverListensWhileStarted() {
        ActivityController<ActivityAISC> controller = launch(0);
        ActivityAISC activity = controller.get();
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a connectivity broadcast makes ConnectivityReceiver show its
        // toast. After pause and stop, the receiver is no longer registered.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        controller.pause().stop();
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)));
    }

    @Test
    public void backAndTheMenuButtonLeaveTheScreen() {
        ActivityAISC activity = start(0);
        // Back reaches ActivityResultHandler, which finishes the screen. The menu button, action 0
        // of ButtonClickListener, finishes it as well.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        activity = start(0);
        activity.findViewById(R.id.menuButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
