/*
 * Shows steel shape properties for one of 17 categories picked by the intent extra "sub". A
 * horizontal list offers the category's groups, a vertical list offers the rows of the chosen
 * group, and the chosen row's comma-separated fields fill the detail views. onCreate wires the
 * views and listeners, then calls loadSectionList, which reads the group's string array and calls
 * updateDetails. updateDetails parses the row and ends in updateWeight, which calls updatePrice
 * when a rate is set. State lives in public fields that the listener objects, each given this
 * activity, can reach. showDetailDialog adds a drawing and a table read from an asset CSV.
 */
package com.beldario.aiscsteeltable;

import ui.ActivityResultHandler;
import ui.AdFailureHandler;
import ui.ButtonClickListener;
import ui.DialogCloseListener;
import ui.DialogHolder;
import ui.ListItemClickListener;
import ui.SectionAdapter;
import ui.SectionDialogAdapter;
import ui.SpinnerSelectionListener;
import ui.TextChangeListener;

import receivers.ConnectivityReceiver;

import tasks.DataLoaderThread;
import tasks.SectionSelectListener;

import views.PreDrawListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Objects;

/**
 * Methods here take no arguments and read categoryIndex, sectionIndex, selectedIndex,
 * lengthSystem, weightUnit, lengthUnit and the numeric fields directly. Any caller, including the
 * listener objects built with this activity, must set those fields before calling loadSectionList,
 * updateDetails, updateWeight or showDetailDialog. The field values decide which table, which row
 * and which unit conversion is used.
 */
public class ActivityAISC extends AppCompatActivity {

    /**The loaded interstitial ad, if any*/
    public static InterstitialAd adInterstitial;

    /**
     * Banner view found in onCreate, made visible and sent a request only when appStatus is
     * "free"; for any other status it is set to GONE and no request is made.
     */
    public AdView adView;

    /**Instance of ConnectivityReceiver*/
    public final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(3);

    /**List of sections in the selected group*/
    public ListView sectionListView;

    /**Selected category, group and row indexes, plus counters*/
    public int categoryIndex = 0, sectionIndex = 0, selectedIndex = 0, rowLoopIndex = 0, extraCountA = 0, extraCountB = 0,
            extraCountC = 0, extraCountD = 0, extraCountE = 0, extraCountF = 0, extraCountG = 0, extraCountH = 0,
            extraCountI = 0, extraCountJ = 0, extraCountK = 0, extraCountL = 0, extraCountM = 0, extraCountN = 0,
            extraCountO = 0, extraCountP = 0, extraCountQ = 0;

    /**Loads an interstitial ad for the free version*/
    public final void loadInterstitialAd() {
        // appStatus is "" until onCreate reads the preference, so a call before that read requests
        // nothing. onCreate calls this method only after setting appStatus.
        if(appStatus.equals("free")) {
            // The load runs asynchronously and its outcome goes to the AdFailureHandler callback
            // built with code 0. This method itself never assigns adInterstitial.
            InterstitialAd.load(ActivityAISC.this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new AdFailureHandler(0));
        }
    }

    /**Weight unit shown, either lb or kg*/
    public String weightUnit = "lb";
    
    /**App status read from shared preferences; "free" shows ads*/
    public String appStatus = "";

    /**Computes the total weight for the entered length in the chosen weight unit*/
    public final void updateWeight() {
        // Reset first so that a lengthUnit other than ft, yd or m leaves a total of 0.0 rather
        // than the previous row's total.
        totalWeight = 0.0;

        // weightPerFoot is in pounds per foot, so yards multiply by 3 and metres by 3.281 feet per
        // metre. Example: 10 lb/ft over 2 m gives 10 * 3.281 * 2 = 65.62 lb.
        if (Objects.equals(weightUnit, "lb")) {
            switch (lengthUnit) {
                case "ft":
                    totalWeight = (weightPerFoot * lengthValue);
                    break;

                case "yd":
                    totalWeight = (weightPerFoot * 3) * lengthValue;
                    break;

                case "m":
                    totalWeight = (weightPerFoot * 3.281) * lengthValue;
                    break;
            }
            // Rounds to at most two decimals and turns the result back into a Double string. 65.62
            // stays "65.62", while a whole 65 is formatted "65" and shown as "65.0". Locale.US
            // keeps the decimal separator a dot so that parseDouble accepts it whatever the device
            // locale is. The pattern has no grouping, so no thousands separators appear.
            // DecimalFormat rounds half-even by default.
            displayWeight = (Double.valueOf(Double.parseDouble(
                    new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalWeight)
            )).toString());
            weightText.setText(displayWeight + " lb");
        }

        // Divides by 2.2046226218 pounds per kilogram before applying the length factor. Example:
        // 10 lb/ft over 2 m gives 4.5359 * 3.281 * 2, which is about 29.7647 and is shown as
        // "29.76 kg". The two branches are separate ifs, so a weightUnit other than lb or kg
        // updates neither displayWeight nor weightText.
        if (Objects.equals(weightUnit, "kg")) {
            switch (lengthUnit) {
                case "ft":
                    totalWeight = (weightPerFoot / 2.2046226218) * lengthValue;
                    break;

                case "yd":
                    totalWeight = (weightPerFoot / 2.2046226218) * 3 * lengthValue;
                    break;

                case "m":
                    totalWeight = (weightPerFoot / 2.2046226218) * 3.281 * lengthValue;
                    break;
            }
            displayWeight = (Double.valueOf(Double.parseDouble(
                    new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US)).format(totalWeight)
            )).toString());
            weightText.setText(displayWeight + " kg");
        }

        // Runs after either branch, so updatePrice multiplies the rate by totalWeight in whichever
        // unit was just computed. hasPrice becomes "yes" only in the code paths where pricePerLb
        // is above zero.
        if (hasPrice.equals("yes")) updatePrice();
    }

    public FrameLayout adContainer;

    /**Selected row split into columns, rows of the selected group and the list labels*/
    public String[] selectedRow, sectionRows, sectionLabels;

    /**Names of the section groups shown in the horizontal list*/
    public String[] sectionNames;

    /**Array list used for lateral listing of section names*/
    public final ArrayList sectionList = new ArrayList<>();

    /**
     * Adapter of the horizontal group list. Its items field is set to the same sectionList object,
     * so clearing or adding to sectionList changes what it shows once it is notified.
     */
    public SectionAdapter listAdapter;

    /**Horizontal list of section groups*/
    public RecyclerView sectionRecycler;

    /**
     * These are the group-name arrays, one per category, read through
     * getStringArray(categoryArrayIds[categoryIndex]). Their 17 entries fix the valid range of
     * categoryIndex. The bare numbers left in the group tables below are groups that no title array
     * lists, so they are never read.
     */
    public final int[] categoryArrayIds = {R.array.ar_beam_w_title, R.array.ar_beam_m_title, R.array.ar_beam_s_title,
            R.array.ar_beam_hp_title, R.array.ar_channel_c_title, R.array.ar_channel_mc_title, R.array.ar_angle_title,
            R.array.ar_two_angle_title, R.array.ar_two_angle_llbb_title, R.array.ar_two_angle_slbb_title,
            R.array.ar_t_wt_title, R.array.ar_t_mt_title, R.array.ar_t_st_title, R.array.ar_pipe_title,
            R.array.ar_hss_rectangle_title, R.array.ar_hss_square_title, R.array.ar_hss_pipe_title},

    /**Array ids of W section groups*/
    wArrayIds = {R.array.ar_beam_W_44, R.array.ar_beam_W_40, R.array.ar_beam_W_36, R.array.ar_beam_W_33,
            R.array.ar_beam_W_30, R.array.ar_beam_W_27, R.array.ar_beam_W_24, R.array.ar_beam_W_21,
            R.array.ar_beam_W_18, R.array.ar_beam_W_16, R.array.ar_beam_W_14, R.array.ar_beam_W_12,
            R.array.ar_beam_W_10, R.array.ar_beam_W_8, R.array.ar_beam_W_6, R.array.ar_beam_W_5, R.array.ar_beam_W_4},

    /**Array ids of M section groups*/
    mArrayIds = {R.array.ar_beam_M_12, R.array.ar_beam_M_10, R.array.ar_beam_M_8, R.array.ar_beam_M_6,
            R.array.ar_beam_M_5, R.array.ar_beam_M_4, R.array.ar_beam_M_3},

    /**Array ids of S section groups*/
    sArrayIds = {R.array.ar_beam_S_24, R.array.ar_beam_S_20, R.array.ar_beam_S_18, R.array.ar_beam_S_15,
            R.array.ar_beam_S_12, R.array.ar_beam_S_10, R.array.ar_beam_S_8, R.array.ar_beam_S_6, R.array.ar_beam_S_5,
            R.array.ar_beam_S_4, R.array.ar_beam_S_3},

    /**Array ids of HP section groups*/
    hpArrayIds = {R.array.ar_beam_HP_18, R.array.ar_beam_HP_16, R.array.ar_beam_HP_14, R.array.ar_beam_HP_12,
            R.array.ar_beam_HP_10, R.array.ar_beam_HP_8},

    /**Array ids of C section groups*/
    cArrayIds = {R.array.ar_channel_C_15, R.array.ar_channel_C_12, R.array.ar_channel_C_10, R.array.ar_channel_C_9,
            R.array.ar_channel_C_8, R.array.ar_channel_C_7, R.array.ar_channel_C_6, R.array.ar_channel_C_5,
            R.array.ar_channel_C_4, R.array.ar_channel_C_3},

    /**Array ids of MC section groups*/
    mcArrayIds = {R.array.ar_channel_MC_18, R.array.ar_channel_MC_13, R.array.ar_channel_MC_12,
            R.array.ar_channel_MC_10, R.array.ar_channel_MC_9, R.array.ar_channel_MC_8, R.array.ar_channel_MC_7,
            R.array.ar_channel_MC_6, R.array.ar_channel_MC_4, R.array.ar_channel_MC_3},

    /**Array ids of L section groups*/
    lArrayIds = {R.array.ar_angle_L12_title, R.array.ar_angle_L10_title, R.array.ar_angle_L8_title,
            R.array.ar_angle_L7_title, R.array.ar_angle_L6_title, R.array.ar_angle_L5_title, R.array.ar_angle_L4_title,
            R.array.ar_angle_L35_title, R.array.ar_angle_L3_title, R.array.ar_angle_L25_title,
            R.array.ar_angle_L2_title},

    /**Array ids of 2L section groups*/
    twoLArrayIds = {R.array.ar_two_angle_12, R.array.ar_two_angle_10, R.array.ar_two_angle_8, R.array.ar_two_angle_6,
            R.array.ar_two_angle_5, R.array.ar_two_angle_4, R.array.ar_two_angle_35, R.array.ar_two_angle_3,
            R.array.ar_two_angle_25, R.array.ar_two_angle_2},

    /**Array ids of 2LLBB section groups*/
    twoLLlbbArrayIds = {R.array.ar_two_angle_llbb_6, R.array.ar_two_angle_llbb_4, R.array.ar_two_angle_llbb_35,
            R.array.ar_two_angle_llbb_3, R.array.ar_two_angle_llbb_25, R.array.ar_two_angle_llbb_2, 2130903252},

    /**Array ids of 2LSLBB section groups*/
    twoLSlbbArrayIds = {R.array.ar_two_angle_slbb_8, R.array.ar_two_angle_slbb_7, R.array.ar_two_angle_slbb_6,
            R.array.ar_two_angle_slbb_5, R.array.ar_two_angle_slbb_4, R.array.ar_two_angle_slbb_35,
            R.array.ar_two_angle_slbb_3, R.array.ar_two_angle_slbb_25},

    /**Array ids of WT section groups*/
    wtArrayIds = {R.array.ar_t_WT_22, R.array.ar_t_WT_20, R.array.ar_t_WT_18, R.array.ar_t_WT_165, R.array.ar_t_WT_15,
            R.array.ar_t_WT_135, R.array.ar_t_WT_12, R.array.ar_t_WT_105, R.array.ar_t_WT_9, R.array.ar_t_WT_8,
            R.array.ar_t_WT_7, R.array.ar_t_WT_6, R.array.ar_t_WT_5, R.array.ar_t_WT_4, R.array.ar_t_WT_3,
            R.array.ar_t_WT_25, R.array.ar_t_WT_2},

    /**Array ids of MT section groups*/
    mtArrayIds = {R.array.ar_t_MT_625, R.array.ar_t_MT_6, R.array.ar_t_MT_5, R.array.ar_t_MT_4, R.array.ar_t_MT_3,
            R.array.ar_t_MT_2, 2130903204},

    /**Array ids of ST section groups*/
    stArrayIds = {R.array.ar_t_ST_12, R.array.ar_t_ST_10, R.array.ar_t_ST_9, R.array.ar_t_ST_75, R.array.ar_t_ST_6,
            R.array.ar_t_ST_5, R.array.ar_t_ST_4, R.array.ar_t_ST_3, R.array.ar_t_ST_25, R.array.ar_t_ST_2,
            R.array.ar_t_ST_15},

    /**Array ids of Pipe section groups*/
    pipeArrayIds = {R.array.ar_pipe_std, R.array.ar_pipe_xs, R.array.ar_pipe_xxs},

    /**Array ids of A500 rectangle pipe groups*/
    a500RectArrayIds = {R.array.ar_HSS_rectangle_24, R.array.ar_HSS_rectangle_20, R.array.ar_HSS_rectangle_18,
            R.array.ar_HSS_rectangle_16, R.array.ar_HSS_rectangle_14, R.array.ar_HSS_rectangle_12,
            R.array.ar_HSS_rectangle_10, R.array.ar_HSS_rectangle_9, R.array.ar_HSS_rectangle_8,
            R.array.ar_HSS_rectangle_7, R.array.ar_HSS_rectangle_6, R.array.ar_HSS_rectangle_5,
            R.array.ar_HSS_rectangle_4, R.array.ar_HSS_rectangle_35, R.array.ar_HSS_rectangle_3,
            R.array.ar_HSS_rectangle_25, R.array.ar_HSS_rectangle_225, R.array.ar_HSS_rectangle_2, 2130903053,
            2130903049},

    /**A500 square pipe array*/
    a500SquareArrayIds = {R.array.ar_hss_square_22, R.array.ar_hss_square_20, R.array.ar_hss_square_18,
            R.array.ar_hss_square_16, R.array.ar_hss_square_14, R.array.ar_hss_square_12, R.array.ar_hss_square_10,
            R.array.ar_hss_square_9, R.array.ar_hss_square_8, R.array.ar_hss_square_7, R.array.ar_hss_square_6,
            R.array.ar_hss_square_55, R.array.ar_hss_square_5, R.array.ar_hss_square_45, R.array.ar_hss_square_4,
            R.array.ar_hss_square_35, R.array.ar_hss_square_3, R.array.ar_hss_square_25, R.array.ar_hss_square_225,
            R.array.ar_hss_square_2, 2130903181},

    /**A500 round pipe array*/
    a500RoundArrayIds = {R.array.ar_hss_pipe_20, R.array.ar_hss_pipe_18, R.array.ar_hss_pipe_16, R.array.ar_hss_pipe_14,
            R.array.ar_hss_pipe_1275, R.array.ar_hss_pipe_1075, R.array.ar_hss_pipe_10, R.array.ar_hss_pipe_9625,
            R.array.ar_hss_pipe_8625, R.array.ar_hss_pipe_7625, R.array.ar_hss_pipe_75, R.array.ar_hss_pipe_7,
            R.array.ar_hss_pipe_6875, R.array.ar_hss_pipe_6625, R.array.ar_hss_pipe_6, R.array.ar_hss_pipe_5563,
            R.array.ar_hss_pipe_55, R.array.ar_hss_pipe_5, R.array.ar_hss_pipe_45, R.array.ar_hss_pipe_4,
            R.array.ar_hss_pipe_35, R.array.ar_hss_pipe_3, R.array.ar_hss_pipe_2875, R.array.ar_hss_pipe_25,
            R.array.ar_hss_pipe_2375, R.array.ar_hss_pipe_19, R.array.ar_hss_pipe_166, 2130903162, 2130903161,
            2130903158, 2130903156, 2130903153, 2130903151};

    /**Inputs for the length and the rate*/
    public EditText lengthInput, priceInput;

    /**
     * onCreate checks lbRadio to match the starting weightUnit "lb". Clicks on the two buttons go
     * to ButtonClickListener with codes 1 and 2.
     */
    public RadioButton lbRadio, kgRadio;

    /**
     * onCreate gives the first tab white text. Clicks are routed to ButtonClickListener with code
     * 3 for the first tab, 5 for the second, 4 for the third and 6 for the fourth.
     */
    public AppCompatButton firstTabButton, secondTabButton, thirdTabButton, fourthTabButton;

    /**Text views showing the values of the selected section*/
    public TextView titleText, depthText, webThicknessText,
    flangeWidthText, flangeThicknessText, kDistanceText, radiusText,
    shearAreaText, footnoteText, areaText, weightText, costText,
    footnoteMarker, rateLabel;

    /**Drawing of the selected shape group*/
    public ImageView sectionImage;

    /**Module attributes*/
    public String
            lengthUnit = "ft", hasPrice = "no", displayWeight = "", lengthSystem = "in",
            sectionName = "", sectionNote = "", areaUnit = "mm\u00b2", nominalText = "", designText = "";

    /**
     * Filled from R.array.arUnit in onCreate; selections are handled by SpinnerSelectionListener
     * code 0.
     */
    public Spinner unitSpinner;

    /**
     * One holder serves the activity's whole lifetime. Each showDetailDialog call overwrites its
     * dialog, views and lists with new ones.
     */
    public final DialogHolder dialogController = new DialogHolder(this);

    /**
     * Boxed Doubles used as plain numbers, with each one given a value at declaration. lengthValue
     * starts at 1.0. weightPerFoot is parsed from column 2 of the selected row in updateDetails.
     * pricePerLb must be above 0 for a price to be computed.
     */
    public Double weightPerFoot = 0.0, totalWeight = 0.0, lengthValue = 1.0, priceValue = 0.0, pricePerLb = 0.0;

    public FrameLayout.LayoutParams bottomParams, sideParamsLeft, centerParams, overlayParams, topParams,
        badgeParams, sideParamsRight, iconParams;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aisc);

        Intent intent = getIntent();

        // The category comes from the intent extra "sub" and defaults to 0. It indexes
        // categoryArrayIds, drawing_array and the group switch in loadSectionList, so it must be 0
        // to 16.
        categoryIndex = intent.getIntExtra("sub", 0);

        // Reads the private preferences file "units". A missing "appstatus" key counts as "free",
        // so ads show by default.
        SharedPreferences statusPrefs = getSharedPreferences("units", Activity.MODE_PRIVATE);
        appStatus = statusPrefs.getString("appstatus", "free");

        // Starts a DataLoaderThread with code 2 on a new thread and carries on without waiting for
        // it.
        new Thread(new DataLoaderThread(this, 2)).start();

        adView = findViewById(R.id.adView2);

        if (appStatus.equals("free")) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        if (appStatus.equals("free")) {
            adView.loadAd(new AdRequest.Builder().build());
        }


        // Back presses go to ActivityResultHandler code 0. The callback is registered with this
        // activity as its lifecycle owner, so it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ActivityResultHandler(this, 0));

        ImageButton menuButton = findViewById(R.id.menuButton);
        // Menu button clicks go to ButtonClickListener code 0.
        menuButton.setOnClickListener(new ButtonClickListener(this, 0));

        titleText = findViewById(R.id.titleText);

        //Radio buttons
        lbRadio = findViewById(R.id.lbRadio);
        lbRadio.setChecked(true);
        // Set together with the checked lbRadio so that the radio state and the unit used by
        // updateWeight start in step.
        weightUnit = "lb";
        kgRadio = findViewById(R.id.kgRadio);

        lbRadio.setOnClickListener(new ButtonClickListener(this, 1));
        kgRadio.setOnClickListener(new ButtonClickListener(this, 2));

        firstTabButton = findViewById(R.id.firstTabButton);
        secondTabButton = findViewById(R.id.secondTabButton);
        thirdTabButton = findViewById(R.id.thirdTabButton);
        fourthTabButton = findViewById(R.id.fourthTabButton);
        firstTabButton.setTextColor(ContextCompat.getColor(this, R.color.white));

        firstTabButton.setOnClickListener(new ButtonClickListener(this, 3));
        thirdTabButton.setOnClickListener(new ButtonClickListener(this, 4));
        secondTabButton.setOnClickListener(new ButtonClickListener(this, 5));
        fourthTabButton.setOnClickListener(new ButtonClickListener(this, 6));

        sectionListView = findViewById(R.id.sectionList);

        rateLabel = findViewById(R.id.rateSymbolText);
        // The rate label starts as a per-pound rate, matching the default weight unit.
        rateLabel.setText("rate/lb");

        adContainer = findViewById(R.id.adContainer);

        depthText = findViewById(R.id.depthText);
        webThicknessText = findViewById(R.id.webThicknessText);
        flangeWidthText = findViewById(R.id.flangeWidthText);
        flangeThicknessText = findViewById(R.id.flangeThicknessText);
        kDistanceText = findViewById(R.id.kDistanceText);
        radiusText = findViewById(R.id.radiusText);
        shearAreaText = findViewById(R.id.shearAreaText);
        footnoteText = findViewById(R.id.footnoteText);
        footnoteMarker = findViewById(R.id.footnoteMarker);
        areaText = findViewById(R.id.areaText);
        weightText = findViewById(R.id.weightText);
        costText = findViewById(R.id.costText);

        lengthInput = findViewById(R.id.lengthInput);
        // Edits to the length field go to TextChangeListener code 0, and edits to the price field
        // go to code 1.
        lengthInput.addTextChangedListener(new TextChangeListener(this, 0));

        priceInput = findViewById(R.id.priceInput);
        // Cleared before its listener is attached on the next line, so this setText does not reach
        // TextChangeListener.
        priceInput.setText("");
        priceInput.addTextChangedListener(new TextChangeListener(this, 1));

        sectionRecycler = findViewById(R.id.sectionRecycler);

        unitSpinner = findViewById(R.id.unitSpinner);
        // Spinner entries come from R.array.arUnit, using spinner_item1 for the closed view and
        // spinner_item2 for the dropdown rows.
        ArrayAdapter<CharSequence> unitAdapter = ArrayAdapter.createFromResource(this, R.array.arUnit,
                R.layout.spinner_item1);
        unitAdapter.setDropDownViewResource(R.layout.spinner_item2);
        unitSpinner.setAdapter(unitAdapter);
        unitSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

        // Called only after appStatus has been read above, so the free check inside sees the
        // stored status.
        loadInterstitialAd();

        // Prefixing "0" lets an empty field parse: "" becomes "0", ".5" becomes "0.5", and "12"
        // becomes "012", which is 12. Text that is not a number makes parseDouble throw
        // NumberFormatException.
        //Length input, defaulting to 1
        lengthValue = Double.parseDouble("0" + lengthInput.getText().toString());

        // An empty or zero field parses to 0, so it is replaced with 1 and "1" is written back.
        // That setText fires the length TextChangeListener attached above.
        if (lengthValue <= 0) {
            lengthValue = 1.0;
            lengthInput.setText("1");
        }

        //Price is only computed when a rate was entered
        if (pricePerLb > 0) hasPrice = "yes";
        else {
            // With pricePerLb at 0 or below, the cost text and the rate field are blanked. The
            // setText on priceInput fires its TextChangeListener, which is already attached.
            hasPrice = "no";
            costText.setText("");
            priceInput.setText("");
        }

        sectionImage = findViewById(R.id.sectionImage);

        TypedArray drawingArray = getResources().obtainTypedArray(R.array.drawing_array);
        // Picks the drawing at position categoryIndex. The second argument is what getResourceId
        // returns when that slot holds no resource.
        sectionImage.setImageResource(drawingArray.getResourceId(categoryIndex, categoryIndex));
        // recycle releases the TypedArray, so it must come after the id has been read and the
        // array must not be used afterwards.
        drawingArray.recycle();

        // PreDrawListener code 1 is registered on the image's view tree observer. It is called
        // before each draw pass until it is removed.
        sectionImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, 1));

        // A category always opens at its first group; loadSectionList reads this index.
        sectionIndex = 0;
        // Empties earlier names and list contents before reloading, for the case where names were
        // already loaded.
        if (sectionNames != null) {
            sectionNames = null;
            sectionList.clear();
            listAdapter.notifyDataSetChanged();
        }
        // sectionNames and sectionList end up holding the same names in the same order, one per
        // group of the category.
        sectionNames = getResources().getStringArray(categoryArrayIds[categoryIndex]);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        sectionRecycler.setLayoutManager(layoutManager);
        sectionRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Copies the names into the shared list before the adapter is created and handed that
        // list.
        Collections.addAll(sectionList, sectionNames);
        listAdapter = new SectionAdapter();
        listAdapter.items = sectionList;
        sectionRecycler.setAdapter(listAdapter);
        // Group selections in the horizontal list go to SectionSelectListener code 7.
        listAdapter.selectListener = new SectionSelectListener(this, 7);

        // Loads the category's group 0 and shows its first row.
        loadSectionList();
    }

    //Registers the connectivity receiver
    @Override
    public final void onStart() {
        // Registration in onStart pairs with unregistration in onStop across every start and stop.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // two must stay matched.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);
        super.onStart();
    }
    //Unregisters the connectivity receiver
    @Override
    public final void onStop() {
        // Undoes the onStart registration before the activity stops.
        unregisterReceiver(connectivityReceiver);
        super.onStop();
    }

    /**
     * Converts an inch value string to the unit in lengthSystem: mm multiplies by 25.4 and cm by
     * 2.54, rounding to one decimal with the device locale's separator. Any other lengthSystem
     * returns the string untouched. Example: "0.5" gives "12.7" for mm or "1.3" for cm. Text that
     * is not a number throws NumberFormatException only in the mm and cm paths.
     */
    public final String formatLength(String value) {
        double converted;
        if (Objects.equals(lengthSystem, "mm")) {
            converted = (Double.parseDouble(value) * 25.4);
            // The pattern #.# drops a trailing zero, so 2 * 25.4 = 50.8 stays "50.8" but 5 * 25.4
            // = 127.0 becomes "127".
            return new DecimalFormat("#.#").format(converted);
        }
        if (Objects.equals(lengthSystem, "cm")) {
            converted = (Double.parseDouble(value) * 2.54);
            return new DecimalFormat("#.#").format(converted);
        }
        return value;
    }

    /**
     * Converts square inches: mm multiplies by 645.16, which is 25.4 squared, and cm by 6.452,
     * both rounded to one decimal. It also sets areaUnit, so callers must call it before reading
     * areaUnit. In inch mode areaUnit is left as it was and the value is returned as given.
     * Example: "10" gives "6451.6" with mm² or "64.5" with cm².
     */
    public final String formatArea(String value) {
        double converted;
        String transArea;
        if (Objects.equals(lengthSystem, "mm")) {
            converted = (Double.parseDouble(value) * 645.16);
            transArea = new DecimalFormat("#.#").format(converted);
            areaUnit = "mm\u00b2";
            return transArea;
        }
        if (Objects.equals(lengthSystem, "cm")) {
            converted = (Double.parseDouble(value) * 6.452);
            transArea  = new DecimalFormat("#.#").format(converted);
            areaUnit = "cm\u00b2";
            return transArea;
        }
        return value;
    }

    /**Fills the section list with the rows of the selected group*/
    public final void loadSectionList() {
        if (sectionLabels != null) {
            sectionLabels = null;
        }

        // A new group always starts at its first row, and updateDetails at the end of this method
        // reads selectedIndex 0.
        selectedIndex = 0;

        // Picks the string-array id of group sectionIndex from the table for categoryIndex.
        // Example: categoryIndex 4 with sectionIndex 2 reads R.array.ar_channel_C_10. sectionIndex
        // must be below that table's length or the lookup throws ArrayIndexOutOfBoundsException. A
        // categoryIndex outside 0 to 16 matches no case and leaves sectionRows as it was.
        switch (categoryIndex) {
            case 0:
                sectionRows = getResources().getStringArray(wArrayIds[sectionIndex]);
                break;

            case 1:
                sectionRows = getResources().getStringArray(mArrayIds[sectionIndex]);
                break;

            case 2:
                sectionRows = getResources().getStringArray(sArrayIds[sectionIndex]);
                break;

            case 3:
                sectionRows = getResources().getStringArray(hpArrayIds[sectionIndex]);
                break;

            case 4:
                sectionRows = getResources().getStringArray(cArrayIds[sectionIndex]);
                break;

            case 5:
                sectionRows = getResources().getStringArray(mcArrayIds[sectionIndex]);
                break;

            case 6:
                sectionRows = getResources().getStringArray(lArrayIds[sectionIndex]);
                break;

            case 7:
                sectionRows = getResources().getStringArray(twoLArrayIds[sectionIndex]);
                break;

            case 8:
                sectionRows = getResources().getStringArray(twoLLlbbArrayIds[sectionIndex]);
                break;

            case 9:
                sectionRows = getResources().getStringArray(twoLSlbbArrayIds[sectionIndex]);
                break;

            case 10:
                sectionRows = getResources().getStringArray(wtArrayIds[sectionIndex]);
                break;

            case 11:
                sectionRows = getResources().getStringArray(mtArrayIds[sectionIndex]);
                break;

            case 12:
                sectionRows = getResources().getStringArray(stArrayIds[sectionIndex]);
                break;

            case 13:
                sectionRows = getResources().getStringArray(pipeArrayIds[sectionIndex]);
                break;

            case 14:
                sectionRows = getResources().getStringArray(a500RectArrayIds[sectionIndex]);
                break;

            case 15:
                sectionRows = getResources().getStringArray(a500SquareArrayIds[sectionIndex]);
                break;

            case 16:
                sectionRows = getResources().getStringArray(a500RoundArrayIds[sectionIndex]);
                break;
        }

        // One label per row, in row order, so a list position equals a row index in sectionRows.
        sectionLabels = new String[sectionRows.length];

        //The second column of each row is the label shown in the list
        rowLoopIndex = 0;
        // The do-while reads sectionRows[0] before testing the condition, so the group must have
        // at least one row. Each row needs at least two comma-separated fields, because field 1 is
        // the label.
        do {
            String[] row = sectionRows[rowLoopIndex].split(",");
            sectionLabels[rowLoopIndex] = row[1];
        } while (++rowLoopIndex != sectionRows.length);

        // Each row uses the activity_section_list layout with its text in tvRowDetail, and the
        // adapter is backed by sectionLabels.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.activity_section_list,
                R.id.tvRowDetail, this.sectionLabels);
        sectionListView.setAdapter(adapter);
        // A new item listener is set on every reload; taps go to ListItemClickListener.
        sectionListView.setOnItemClickListener(new ListItemClickListener(this));

        // Shows row 0 straight away so that the detail views match the newly loaded list.
        updateDetails();
    }

    /**Shows a dialog with the drawing and the data table of the selected section*/
    public final void showDetailDialog() {
        // title and note take sectionName and sectionNote as updateDetails last set them, so the
        // dialog describes the row currently shown.
        String drawingFilename = null, titlesFilename = null, unitsFilename = null,
                tableFilename = null, title = sectionName, note = sectionNote;
        // Stays 0 when the category and group pair has no case below, which gives tableRow =
        // selectedIndex - 1.
        int initialStartIndex = 0;

        // Each category block sets the start row of group sectionIndex within its table, plus the
        // drawing name and the title, unit and data file names. Example: category 0 with group 2
        // sets 34 and the files w_title.xml, w_unit.xml and w_data.csv.
        if (this.categoryIndex == 0) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 10;
                    break;
                case 2:
                    initialStartIndex = 34;
                    break;
                case 3:
                    initialStartIndex = 63;
                    break;
                case 4:
                    initialStartIndex = 76;
                    break;
                case 5:
                    initialStartIndex = 92;
                    break;
                case 6:
                    initialStartIndex = 109;
                    break;
                case 7:
                    initialStartIndex = 130;
                    break;
                case 8:
                    initialStartIndex = 151;
                    break;
                case 9:
                    initialStartIndex = 174;
                    break;
                case 10:
                    initialStartIndex = 185;
                    break;
                case 11:
                    initialStartIndex = 223;
                    break;
                case 12:
                    initialStartIndex = 252;
                    break;
                case 13:
                    initialStartIndex = 270;
                    break;
                case 14:
                    initialStartIndex = 283;
                    break;
                case 15:
                    initialStartIndex = 290;
                    break;
                case 16:
                    initialStartIndex = 292;
                    break;
            }
            drawingFilename = "csv_drawing_w";
            titlesFilename = "w_title.xml";
            unitsFilename = "w_unit.xml";
            tableFilename = "w_data.csv";
        }

        // M shapes reuse the W drawing but have their own title, unit and data files.
        if (this.categoryIndex == 1) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 9;
                    break;
                case 2:
                    initialStartIndex = 12;
                    break;
                case 3:
                    initialStartIndex = 14;
                    break;
                case 4:
                    initialStartIndex = 16;
                    break;
                case 5:
                    initialStartIndex = 17;
                    break;
                case 6:
                    initialStartIndex = 19;
                    break;
            }
            drawingFilename = "csv_drawing_w";
            titlesFilename = "m_title.xml";
            unitsFilename = "m_unit.xml";
            tableFilename = "m_data.csv";
        }

        if (this.categoryIndex == 2) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 9;
                    break;
                case 2:
                    initialStartIndex = 13;
                    break;
                case 3:
                    initialStartIndex = 15;
                    break;
                case 4:
                    initialStartIndex = 17;
                    break;
                case 5:
                    initialStartIndex = 21;
                    break;
                case 6:
                    initialStartIndex = 23;
                    break;
                case 7:
                    initialStartIndex = 25;
                    break;
                case 8:
                    initialStartIndex = 27;
                    break;
                case 9:
                    initialStartIndex = 28;
                    break;
                case 10:
                    initialStartIndex = 30;
                    break;
            }
            drawingFilename = "csv_drawing_s";
            titlesFilename = "s_title.xml";
            unitsFilename = "s_unit.xml";
            tableFilename = "s_data.csv";
        }

        // HP shapes use the W drawing and the M title and unit files, with hp_data.csv as the
        // table.
        if (this.categoryIndex == 3) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 8;
                    break;
                case 2:
                    initialStartIndex = 14;
                    break;
                case 3:
                    initialStartIndex = 18;
                    break;
                case 4:
                    initialStartIndex = 23;
                    break;
                case 5:
                    initialStartIndex = 25;
                    break;
            }
            drawingFilename = "csv_drawing_w";
            titlesFilename = "m_title.xml";
            unitsFilename = "m_unit.xml";
            tableFilename = "hp_data.csv";
        }

        // C shapes have ten start values, one for each entry in cArrayIds.
        if (this.categoryIndex == 4) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 7;
                    break;
                case 2:
                    initialStartIndex = 10;
                    break;
                case 3:
                    initialStartIndex = 14;
                    break;
                case 4:
                    initialStartIndex = 17;
                    break;
                case 5:
                    initialStartIndex = 20;
                    break;
                case 6:
                    initialStartIndex = 23;
                    break;
                case 7:
                    initialStartIndex = 26;
                    break;
                case 8:
                    initialStartIndex = 28;
                    break;
                case 9:
                    initialStartIndex = 32;
                    break;
            }
            drawingFilename = "csv_drawing_c";
            titlesFilename = "c_title.xml";
            unitsFilename = "c_unit.xml";
            tableFilename = "c_data.csv";
        }

        // MC shapes share the C drawing, title and unit files but read mc_data.csv.
        if (this.categoryIndex == 5) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 8;
                    break;
                case 2:
                    initialStartIndex = 12;
                    break;
                case 3:
                    initialStartIndex = 19;
                    break;
                case 4:
                    initialStartIndex = 26;
                    break;
                case 5:
                    initialStartIndex = 28;
                    break;
                case 6:
                    initialStartIndex = 33;
                    break;
                case 7:
                    initialStartIndex = 35;
                    break;
                case 8:
                    initialStartIndex = 42;
                    break;
                case 9:
                    initialStartIndex = 43;
                    break;
            }
            drawingFilename = "csv_drawing_c";
            titlesFilename = "c_title.xml";
            unitsFilename = "c_unit.xml";
            tableFilename = "mc_data.csv";
        }

        if (this.categoryIndex == 6) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 8;
                    break;
                case 2:
                    initialStartIndex = 14;
                    break;
                case 3:
                    initialStartIndex = 35;
                    break;
                case 4:
                    initialStartIndex = 40;
                    break;
                case 5:
                    initialStartIndex = 60;
                    break;
                case 6:
                    initialStartIndex = 78;
                    break;
                case 7:
                    initialStartIndex = 94;
                    break;
                case 8:
                    initialStartIndex = 108;
                    break;
                case 9:
                    initialStartIndex = 125;
                    break;
                case 10:
                    initialStartIndex = 136;
                    break;
            }
            drawingFilename = "csv_drawing_l";
            titlesFilename = "l_title.xml";
            unitsFilename = "l_unit.xml";
            tableFilename = "l_data.csv";
        }

        // Double-angle categories 7, 8 and 9 share 2l_title.xml and 2l_unit.xml, and each has its
        // own drawing and data file.
        if (this.categoryIndex == 7) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 16;
                    break;
                case 2:
                    initialStartIndex = 34;
                    break;
                case 3:
                    initialStartIndex = 55;
                    break;
                case 4:
                    initialStartIndex = 82;
                    break;
                case 5:
                    initialStartIndex = 103;
                    break;
                case 6:
                    initialStartIndex = 124;
                    break;
                case 7:
                    initialStartIndex = 139;
                    break;
                case 8:
                    initialStartIndex = 157;
                    break;
                case 9:
                    initialStartIndex = 172;
                    break;
            }
            drawingFilename = "csv_drawing_2l";
            titlesFilename = "2l_title.xml";
            unitsFilename = "2l_unit.xml";
            tableFilename = "2l_data.csv";
        }

        if (this.categoryIndex == 8) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 25;
                    break;
                case 2:
                    initialStartIndex = 85;
                    break;
                case 3:
                    initialStartIndex = 124;
                    break;
                case 4:
                    initialStartIndex = 166;
                    break;
                case 5:
                    initialStartIndex = 199;
                    break;
                case 6:
                    initialStartIndex = 226;
                    break;
            }
            drawingFilename = "csv_drawing_2l_llbb";
            titlesFilename = "2l_title.xml";
            unitsFilename = "2l_unit.xml";
            tableFilename = "2l_llbb_data.csv";
        }

        if (this.categoryIndex == 9) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;
                case 1:
                    initialStartIndex = 45;
                    break;
                case 2:
                    initialStartIndex = 61;
                    break;
                case 3:
                    initialStartIndex = 94;
                    break;
                case 4:
                    initialStartIndex = 127;
                    break;
                case 5:
                    initialStartIndex = 154;
                    break;
                case 6:
                    initialStartIndex = 181;
                    break;
                case 7:
                    initialStartIndex = 214;
                    break;
            }
            drawingFilename = "csv_drawing_2l_slbb";
            titlesFilename = "2l_title.xml";
            unitsFilename = "2l_unit.xml";
            tableFilename = "2l_slbb_data.csv";
        }

        // The WT start values match those of category 0 case by case, while the drawing and files
        // are the WT ones.
        if (this.categoryIndex == 10) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 10;
                    break;

                case 2:
                    initialStartIndex = 34;
                    break;

                case 3:
                    initialStartIndex = 63;
                    break;

                case 4:
                    initialStartIndex = 76;
                    break;

                case 5:
                    initialStartIndex = 92;
                    break;

                case 6:
                    initialStartIndex = 109;
                    break;

                case 7:
                    initialStartIndex = 130;
                    break;

                case 8:
                    initialStartIndex = 151;
                    break;

                case 9:
                    initialStartIndex = 174;
                    break;

                case 10:
                    initialStartIndex = 185;
                    break;

                case 11:
                    initialStartIndex = 223;
                    break;

                case 12:
                    initialStartIndex = 252;
                    break;

                case 13:
                    initialStartIndex = 270;
                    break;

                case 14:
                    initialStartIndex = 283;
                    break;

                case 15:
                    initialStartIndex = 290;
                    break;
                case 16:
                    initialStartIndex = 292;
                    break;
            }
            drawingFilename = "csv_drawing_wt";
            titlesFilename = "wt_title.xml";
            unitsFilename = "wt_unit.xml";
            tableFilename = "wt_data.csv";
        }

        // MT shapes use the WT drawing with their own title, unit and data files.
        if (this.categoryIndex == 11) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 6;
                    break;

                case 2:
                    initialStartIndex = 9;
                    break;

                case 3:
                    initialStartIndex = 12;
                    break;

                case 4:
                    initialStartIndex = 14;
                    break;

                case 5:
                    initialStartIndex = 16;
                    break;

                case 6:
                    initialStartIndex = 17;
                    break;
            }
            drawingFilename = "csv_drawing_wt";
            titlesFilename = "mt_title.xml";
            unitsFilename = "mt_unit.xml";
            tableFilename = "mt_data.csv";
        }

        // ST shapes use their own drawing and data file with the MT title and unit files.
        if (this.categoryIndex == 12) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 9;
                    break;

                case 2:
                    initialStartIndex = 13;
                    break;

                case 3:
                    initialStartIndex = 15;
                    break;

                case 4:
                    initialStartIndex = 17;
                    break;

                case 5:
                    initialStartIndex = 21;
                    break;

                case 6:
                    initialStartIndex = 23;
                    break;

                case 7:
                    initialStartIndex = 25;
                    break;

                case 8:
                    initialStartIndex = 27;
                    break;

                case 9:
                    initialStartIndex = 28;
                    break;

                case 10:
                    initialStartIndex = 30;
                    break;
            }
            drawingFilename = "csv_drawing_st";
            titlesFilename = "mt_title.xml";
            unitsFilename = "mt_unit.xml";
            tableFilename = "st_data.csv";
        }

        // Pipe has three groups, so only cases 0 to 2 exist.
        if (this.categoryIndex == 13) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 25;
                    break;

                case 2:
                    initialStartIndex = 46;
                    break;
            }
            drawingFilename = "csv_drawing_pipe";
            titlesFilename = "pipe_round_title.xml";
            unitsFilename = "pipe_round_unit.xml";
            tableFilename = "pipe_round_data.csv";
        }

        if (this.categoryIndex == 14) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 8;
                    break;

                case 2:
                    initialStartIndex = 13;
                    break;

                case 3:
                    initialStartIndex = 46;
                    break;

                case 4:
                    initialStartIndex = 73;
                    break;

                case 5:
                    initialStartIndex = 102;
                    break;

                case 6:
                    initialStartIndex = 118;
                    break;

                case 7:
                    initialStartIndex = 149;
                    break;

                case 8:
                    initialStartIndex = 179;
                    break;

                case 9:
                    initialStartIndex = 209;
                    break;

                case 10:
                    initialStartIndex = 245;
                    break;

                case 11:
                    initialStartIndex = 262;
                    break;

                case 12:
                    initialStartIndex = 287;
                    break;

                case 13:
                    initialStartIndex = 308;
                    break;

                case 14:
                    initialStartIndex = 331;
                    break;

                case 15:
                    initialStartIndex = 351;
                    break;

                case 16:
                    initialStartIndex = 367;
                    break;

                case 17:
                    initialStartIndex = 378;
                    break;

                case 18:
                    initialStartIndex = 392;
                    break;

                case 19:
                    initialStartIndex = 399;
                    break;
            }
            // Rectangular tube groups 0 to 19 map to their start rows in a500_rectangle_data.csv.
            drawingFilename = "csv_drawing_a500_rectangle";
            titlesFilename = "a500_rectangle_title.xml";
            unitsFilename = "a500_rectangle_unit.xml";
            tableFilename = "a500_rectangle_data.csv";
        }

        // Square tube data is read from a500_square_data.csv but uses the rectangle title and unit
        // files.
        if (this.categoryIndex == 15) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 9;
                    break;

                case 2:
                    initialStartIndex = 16;
                    break;

                case 3:
                    initialStartIndex = 24;
                    break;

                case 4:
                    initialStartIndex = 32;
                    break;

                case 5:
                    initialStartIndex = 40;
                    break;

                case 6:
                    initialStartIndex = 49;
                    break;

                case 7:
                    initialStartIndex = 56;
                    break;

                case 8:
                    initialStartIndex = 63;
                    break;

                case 9:
                    initialStartIndex = 70;
                    break;

                case 10:
                    initialStartIndex = 77;
                    break;

                case 11:
                    initialStartIndex = 84;
                    break;

                case 12:
                    initialStartIndex = 89;
                    break;

                case 13:
                    initialStartIndex = 95;
                    break;

                case 14:
                    initialStartIndex = 101;
                    break;

                case 15:
                    initialStartIndex = 107;
                    break;

                case 16:
                    initialStartIndex = 112;
                    break;

                case 17:
                    initialStartIndex = 117;
                    break;

                case 18:
                    initialStartIndex = 121;
                    break;

                case 19:
                    initialStartIndex = 124;
                    break;

                case 20:
                    initialStartIndex = 127;
                    break;
            }
            drawingFilename = "csv_drawing_a500_square";
            titlesFilename = "a500_rectangle_title.xml";
            unitsFilename = "a500_rectangle_unit.xml";
            tableFilename = "a500_square_data.csv";
        }

        // Round tube groups 0 to 32 map to their start rows in a500_round_data.csv.
        if (this.categoryIndex == 16) {
            switch (sectionIndex) {
                case 0:
                    initialStartIndex = 4;
                    break;

                case 1:
                    initialStartIndex = 10;
                    break;

                case 2:
                    initialStartIndex = 15;
                    break;

                case 3:
                    initialStartIndex = 22;
                    break;

                case 4:
                    initialStartIndex = 27;
                    break;

                case 5:
                    initialStartIndex = 35;
                    break;

                case 6:
                    initialStartIndex = 43;
                    break;

                case 7:
                    initialStartIndex = 52;
                    break;

                case 8:
                    initialStartIndex = 61;
                    break;

                case 9:
                    initialStartIndex = 67;
                    break;

                case 10:
                    initialStartIndex = 73;
                    break;

                case 11:
                    initialStartIndex = 77;
                    break;

                case 12:
                    initialStartIndex = 82;
                    break;

                case 13:
                    initialStartIndex = 88;
                    break;

                case 14:
                    initialStartIndex = 94;
                    break;

                case 15:
                    initialStartIndex = 100;
                    break;

                case 16:
                    initialStartIndex = 106;
                    break;

                case 17:
                    initialStartIndex = 111;
                    break;

                case 18:
                    initialStartIndex = 117;
                    break;

                case 19:
                    initialStartIndex = 121;
                    break;

                case 20:
                    initialStartIndex = 129;
                    break;

                case 21:
                    initialStartIndex = 136;
                    break;

                case 22:
                    initialStartIndex = 141;
                    break;

                case 23:
                    initialStartIndex = 144;
                    break;

                case 24:
                    initialStartIndex = 151;
                    break;

                case 25:
                    initialStartIndex = 156;
                    break;

                case 26:
                    initialStartIndex = 163;
                    break;

                case 27:
                    initialStartIndex = 170;
                    break;

                case 28:
                    initialStartIndex = 177;
                    break;

                case 29:
                    initialStartIndex = 181;
                    break;

                case 30:
                    initialStartIndex = 184;
                    break;

                case 31:
                    initialStartIndex = 189;
                    break;

                case 32:
                    initialStartIndex = 192;
                    break;
            }
            drawingFilename = "csv_drawing_a500_pipe";
            titlesFilename = "a500_round_title.xml";
            unitsFilename = "a500_round_unit.xml";
            tableFilename = "a500_round_data.csv";
        }

        // Row position handed to the dialog adapter: the start row minus one, plus the selected
        // row. Example: category 0, group 2 and selectedIndex 3 give 34 - 1 + 3 = 36.
        int tableRow = (initialStartIndex - 1) + selectedIndex;

        DialogHolder holder = dialogController;
        // A new Dialog with the DetailDialog style is built on each call. The holder keeps a
        // reference to it so that DialogCloseListener can reach it.
        Dialog dialog = new Dialog(this, R.style.DetailDialog);
        holder.dialog = dialog;
        // requestWindowFeature must come before setContentView, which is called at the end of this
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root element's layout params from the XML are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_section_detail, null);
        holder.titleView = view.findViewById(R.id.detailTitle);
        holder.noteView = view.findViewById(R.id.detailNote);
        holder.titleView.setText(title);
        holder.noteView.setText(note);
        // The close button goes to DialogCloseListener code 1, which is given the holder that
        // carries this dialog.
        view.findViewById(R.id.detailClose).setOnClickListener(new DialogCloseListener(holder, 1));
        holder.drawingImage = view.findViewById(R.id.detailDrawing);
        // getIdentifier looks the drawable up by name at run time and returns 0 when no drawable
        // has that name.
        int drawingId = getResources().getIdentifier(drawingFilename, "drawable", getPackageName());
        holder.drawingImage.setImageResource(drawingId);
        RecyclerView tableRecycler = view.findViewById(R.id.detailTable);
        holder.tableRecycler = tableRecycler;
        tableRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The holder loads the title and unit lists from the named files and keeps them for the
        // adapter below.
        holder.titleList = holder.loadXmlList(titlesFilename);
        holder.unitList = holder.loadXmlList(unitsFilename);

        //Rows of the data table, without their first five columns
        ArrayList tableRows = new ArrayList<>();
        try {
            // The data file is read from the app's assets by its plain file name.
            InputStream stream = getAssets().open(tableFilename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // split drops trailing empty fields, so a line ending in commas counts fewer
                // columns. Lines with five or fewer columns are skipped, so positions in tableRows
                // count only the kept lines. Kept lines lose columns 0 to 4; for example, a line
                // of 9 fields keeps fields 5 to 8.
                String[] columns = line.split(",");
                if (columns.length > 5) {
                    tableRows.add(Arrays.copyOfRange(columns, 5, columns.length));
                }
            }
            reader.close();
        } catch (Exception e) {
            // Any read error is printed and swallowed, and the dialog still opens with whatever
            // rows were read before it.
            e.printStackTrace();
        }

        // The adapter receives the kept rows, the title and unit lists, and the computed tableRow.
        SectionDialogAdapter dialogAdapter = new SectionDialogAdapter(this, tableRows,
                holder.titleList, holder.unitList, tableRow);
        holder.tableRecycler.setAdapter(dialogAdapter);
        // Content is set after the adapter is attached, so the view is complete when the dialog is
        // shown.
        holder.dialog.setContentView(view);
        holder.dialog.show();
    }

    /**Sets contents on main window*/
    public final void updateDetails() {

        // The length is re-read each time a row is shown; see onCreate for why "0" is prefixed.
        //Length input, defaulting to 1
        lengthValue = Double.parseDouble("0" + lengthInput.getText().toString());

        if (lengthValue <= 0) {
            lengthValue = 1.0;
            lengthInput.setText("1");
        }

        //Price is only computed when a rate was entered
        if (pricePerLb > 0) hasPrice = "yes";
        else {
            hasPrice = "no";
            costText.setText("");
            priceInput.setText("");
        }

        // Splits the row at selectedIndex, which must be within sectionRows. Column 0 is the
        // section name, 1 the list label, 2 the weight per foot in pounds and 3 the area in square
        // inches. Later columns depend on the category.
        selectedRow = sectionRows[selectedIndex].split(",");
        titleText.setText("AISC : " + selectedRow[0]);

        sectionName = selectedRow[0];
        // Parsed here so that updateWeight at the end of this method works on the new row. A
        // non-numeric column 2 throws NumberFormatException.
        weightPerFoot = Double.parseDouble(selectedRow[2]);

        // Categories 0 to 3: columns 4 to 9 fill the six dimension views, and column 10 fills the
        // shear view only when it is above 0. Column 11 is shown with an asterisk and its marker
        // when above 0, and column 12 is the note.
        if (this.categoryIndex == 0 || this.categoryIndex == 1 || this.categoryIndex == 2 ||
                this.categoryIndex == 3) {
            sectionNote = (selectedRow[12]);

            // Shows the per-foot weight only for a moment, since updateWeight at the end replaces
            // it with the total for the entered length.
            weightText.setText((selectedRow[2] + " lb"));

            // Inch mode shows the stored strings unchanged. Any other lengthSystem goes through
            // formatLength and formatArea, which convert only for mm and cm.
            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                flangeWidthText.setText(selectedRow[6]);
                flangeThicknessText.setText(selectedRow[7]);
                kDistanceText.setText(selectedRow[8]);
                radiusText.setText(selectedRow[9]);

                // Columns 10 and 11 are parsed only to test for a positive value, so text that is
                // not a number throws here.
                if (Double.parseDouble(selectedRow[10]) > 0) shearAreaText.setText(selectedRow[10]);
                else shearAreaText.setText("");

                if (Double.parseDouble(selectedRow[11]) > 0) {
                    footnoteText.setText(selectedRow[11] + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                }
                else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            } else {
                // formatArea runs in these initialisers before areaUnit is read below, so the unit
                // label matches the converted value.
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transWebThickness = formatLength(selectedRow[5]),
                        transFlangeWidth = formatLength(selectedRow[6]),
                        transFlangeThickness = formatLength(selectedRow[7]),
                        transKDistance = formatLength(selectedRow[8]),
                        transRadius = formatLength(selectedRow[9]),
                        transShearArea, transFootnote;

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transWebThickness);
                flangeWidthText.setText(transFlangeWidth);
                flangeThicknessText.setText(transFlangeThickness);
                kDistanceText.setText(transKDistance);
                radiusText.setText(transRadius);

                if (Double.parseDouble(selectedRow[10]) > 0) {
                    transShearArea = formatLength(selectedRow[10]);
                    shearAreaText.setText(transShearArea);
                }
                else shearAreaText.setText("");

                if (Double.parseDouble(selectedRow[11]) > 0) {
                    transFootnote = formatLength(selectedRow[11]);
                    footnoteText.setText(transFootnote + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                }
                else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            }
        }

        // Categories 4 and 5: the shear view is blank, column 10 drives the asterisked field and
        // column 11 is the note.
        if (this.categoryIndex == 4 || this.categoryIndex == 5) {
            sectionNote = (selectedRow[11]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                flangeWidthText.setText(selectedRow[6]);
                flangeThicknessText.setText(selectedRow[7]);
                kDistanceText.setText(selectedRow[8]);
                radiusText.setText(selectedRow[9]);
                shearAreaText.setText("");

                if (Double.parseDouble(selectedRow[10]) > 0) {
                    footnoteText.setText(selectedRow[10] + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                }
                else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transWebThickness = formatLength(selectedRow[5]),
                        transFlangeWidth = formatLength(selectedRow[6]),
                        transFlangeThickness = formatLength(selectedRow[7]),
                        transKDistance = formatLength(selectedRow[8]),
                        transRadius = formatLength(selectedRow[9]),
                        transFootnote;

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transWebThickness);
                flangeWidthText.setText(transFlangeWidth);
                flangeThicknessText.setText(transFlangeThickness);
                kDistanceText.setText(transKDistance);
                radiusText.setText(transRadius);

                if (Double.parseDouble(selectedRow[10]) > 0) {
                    transFootnote = formatLength(selectedRow[10]);
                    footnoteText.setText(transFootnote + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                }
                else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            }
        }

        // Category 6 fills four dimension views from columns 4 to 7 and takes its note from column
        // 8. The remaining views are cleared so that values from a previous category do not
        // linger.
        if (this.categoryIndex == 6) {
            sectionNote = (selectedRow[8]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                flangeWidthText.setText(selectedRow[6]);
                flangeThicknessText.setText(selectedRow[7]);
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transWebThickness = formatLength(selectedRow[5]),
                        transFlangeWidth = formatLength(selectedRow[6]),
                        transFlangeThickness = formatLength(selectedRow[7]);

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transWebThickness);
                flangeWidthText.setText(transFlangeWidth);
                flangeThicknessText.setText(transFlangeThickness);
            }

            kDistanceText.setText("");
            radiusText.setText("");
            shearAreaText.setText("");
            footnoteText.setText("");
            footnoteMarker.setVisibility(View.GONE);
        }

        // Categories 7 to 9 fill three views from columns 4 to 6 and take the note from column 8.
        // The fourth view gets fixed text instead of a column.
        if (this.categoryIndex == 7 || this.categoryIndex == 8 || this.categoryIndex == 9) {
            sectionNote = (selectedRow[8]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                flangeWidthText.setText(selectedRow[6]);
                flangeThicknessText.setText("3/8 or 3/4");
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transWebThickness = formatLength(selectedRow[5]),
                        transFlangeWidth = formatLength(selectedRow[6]);

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transWebThickness);
                flangeWidthText.setText(transFlangeWidth);

                // The same pair converted: 0.375 * 25.4 = 9.525, shown as 9.53 mm, and 0.75 * 25.4
                // = 19.05 mm. Any lengthSystem other than mm gets the cm pair 0.953 and 1.905.
                if (Objects.equals(lengthSystem, "mm")) flangeThicknessText.setText("9.53 or 19.05");
                else flangeThicknessText.setText("0.953 or 1.905");
            }

            kDistanceText.setText("");
            radiusText.setText("");
            shearAreaText.setText("");
            footnoteText.setText("");
            footnoteMarker.setVisibility(View.GONE);
        }

        // Categories 10 to 12 skip column 8, show the radius from column 9, the asterisked value
        // from column 10 and the note from column 11, and leave the k and shear views blank.
        if (this.categoryIndex == 10 || this.categoryIndex == 11 || this.categoryIndex == 12) {
            sectionNote = (selectedRow[11]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                flangeWidthText.setText(selectedRow[6]);
                flangeThicknessText.setText(selectedRow[7]);
                kDistanceText.setText("");
                radiusText.setText(selectedRow[9]);
                shearAreaText.setText("");

                if (Double.parseDouble(selectedRow[10]) > 0) {
                    footnoteText.setText(selectedRow[10] + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                }
                else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transWebThickness = formatLength(selectedRow[5]),
                        transFlangeWidth = formatLength(selectedRow[6]),
                        transFlangeThickness = formatLength(selectedRow[7]),
                        transRadius = formatLength(selectedRow[9]),
                        transFootnote;

                areaText.setText((transArea + " " +areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transWebThickness);
                flangeWidthText.setText(transFlangeWidth);
                flangeThicknessText.setText(transFlangeThickness);
                kDistanceText.setText("");
                radiusText.setText(transRadius);
                shearAreaText.setText("");

                if (Double.parseDouble(selectedRow[10]) > 0) {
                    transFootnote = formatLength(selectedRow[10]);
                    footnoteText.setText(transFootnote + " *");
                    footnoteMarker.setVisibility(View.VISIBLE);
                } else {
                    footnoteText.setText("");
                    footnoteMarker.setVisibility(View.GONE);
                }
            }
        }

        // Categories 13 to 15: column 5 fills the web-thickness view, and columns 6 and 7 become
        // two-line "Nominal" and "Design" labels in the flange views. The note is column 8.
        if (this.categoryIndex == 13 || this.categoryIndex == 14 || this.categoryIndex == 15) {
            sectionNote = (selectedRow[8]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                webThicknessText.setText(selectedRow[5]);
                // nominalText and designText are fields set in both branches and applied after the
                // if, so both branches must assign them.
                nominalText = "Nominal \n" + selectedRow[6];
                designText = "Design \n" + selectedRow[7];
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transThickness = formatLength(selectedRow[5]),
                        transNominalWidth = formatLength(selectedRow[6]),
                        transDesignWidth = formatLength(selectedRow[7]);

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                webThicknessText.setText(transThickness);
                nominalText = "Nominal \n" + transNominalWidth;
                designText = "Design \n" + transDesignWidth;
            }

            flangeWidthText.setText(nominalText);
            flangeThicknessText.setText(designText);
            kDistanceText.setText("");
            radiusText.setText("");
            shearAreaText.setText("");
            footnoteText.setText("");
            footnoteMarker.setVisibility(View.GONE);
        }

        // Category 16 has no column for the web-thickness view, which is cleared. Nominal and
        // design come from columns 5 and 6, and the note comes from column 7.
        if (this.categoryIndex == 16) {

            sectionNote = (selectedRow[7]);

            weightText.setText((selectedRow[2] + " lb"));

            if (Objects.equals(lengthSystem, "in")) {
                areaText.setText((selectedRow[3] + " in\u00b2"));
                depthText.setText(selectedRow[4]);
                nominalText = "Nominal \n" + selectedRow[5];
                designText = "Design \n" + selectedRow[6];
            } else {
                String
                        transArea = formatArea(selectedRow[3]),
                        transDepth = formatLength(selectedRow[4]),
                        transNominalWidth = formatLength(selectedRow[5]),
                        transDesignWidth = formatLength(selectedRow[6]);

                areaText.setText((transArea + " " + areaUnit));
                depthText.setText(transDepth);
                nominalText = "Nominal \n" + transNominalWidth;
                designText = "Design \n" + transDesignWidth;
            }

            flangeWidthText.setText(nominalText);
            flangeThicknessText.setText(designText);
            webThicknessText.setText("");
            kDistanceText.setText("");
            radiusText.setText("");
            shearAreaText.setText("");
            footnoteText.setText("");
            footnoteMarker.setVisibility(View.GONE);
        }

        // Must run last. It reads the weightPerFoot and lengthValue set above, overwrites
        // weightText with the total, then updates the price when hasPrice is "yes".
        updateWeight();
    }

    /**Computes price of total weight given the entered rate*/
    public final void updatePrice() {
        // Multiplies the rate by the last total from updateWeight. Example: 65.62 * 1.5 = 98.43,
        // shown as "98.43".
        priceValue = totalWeight * pricePerLb;
        // The #.## pattern drops trailing zeros, so 20.0 shows as "20". The device locale sets the
        // decimal separator.
        String priceString = (new DecimalFormat("#.##")).format(priceValue);
        costText.setText(priceString);
    }

}
