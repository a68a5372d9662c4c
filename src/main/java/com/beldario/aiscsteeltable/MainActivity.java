/*
 * Shows a browsable table of steel section properties. The user picks one of seventeen shape
 * families from a menu dialog, a sub-group from a horizontal list and a size from a vertical list,
 * and the chosen row's comma-separated fields fill labels laid over a dimension drawing. Control
 * runs onCreate → fnLoadSection → fnSubMenu → fnButtons → fnLoadButtonData, each step resetting
 * the selection below it, while a one-shot pre-draw listener calls fnChangeDimPosition once the
 * drawing is measured. The fields intSelectedSection, intSelectedSubSection and intSelectedButton
 * are shared by these methods and choose which resource array and row are read. Length, unit and
 * price inputs feed fnUnitChanged and fnRateChanged, and billing callbacks set a free or paid flag
 * that fnCheckSubscription uses to load or destroy ads.
 */
package com.beldario.aiscsteeltable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own billing handler. The billing callbacks and the scheduled ad task both
 * run next to the table UI, and both read and write the subscription field.
 */
public class MainActivity extends Activity implements BillingProcessor.IBillingHandler {

    /**
     * Created and initialized in onCreate and released in onDestroy. The library reports back
     * through the onBilling and onProduct callbacks below.
     */
    private BillingProcessor bp;


    /**
     * Both dialogs, like the subscription dialog, are built anew each time they open, so their
     * button fields always point at the views of the most recent dialog.
     */
    Dialog MyDialogMenu, MyDialogInfo;

    RecyclerView recyclerView;
    /**
     * Rebuilt in fnSubMenu for every section load. It holds the sub-group titles kept in list.
     */
    ListenerAdapter adapter;

    Button btnMenu, bInfo, bSubSelect, bBeldario, btnMetWet, bRateApp, bPrivacy, bShareApp;
    Button btnSection01, btnSection02, btnSection03, btnSection04, btnSection05, btnSection06, btnSection07, btnSection08, btnSection09;
    Button btnSection10, btnSection11, btnSection12, btnSection13, btnSection14, btnSection15, btnSection16, btnSection17;
    ImageButton ibDialogClose;


    /**
     * The eight tvVal labels sit over the dimension drawing. fnLoadButtonData sets their text and
     * fnChangeDimPosition sets their offsets. A label a family does not use is given empty text
     * rather than hidden.
     */
    TextView tvVal01, tvVal02, tvVal03, tvVal04, tvVal05, tvVal06, tvVal07, tvVal08,
            tvWorkableArea, tvSectionArea, tvWeight, tvRate;
    TextView tvSubPremiumStatus, tvSubAdFree, tvSubPrice, tvSubPerYear;
    ListView listViewTitle;
    ArrayAdapter<String> adapterSub;

    FrameLayout frame;
    FrameLayout.LayoutParams paramVal01, paramVal02, paramVal03, paramVal04, paramVal05, paramVal06, paramVal07, paramVal08;

    /**
     * Indexed by intSelectedSection from 0 to 16. This order must match the switch cases in
     * fnButtons, the menu buttons in fnDialogMenu and the images in the arImages resource.
     */
    int[] arSubMenuTitle = new int[]{R.array.ar_beam_w_title, R.array.ar_beam_m_title, R.array.ar_beam_s_title, R.array.ar_beam_hp_title, R.array.ar_channel_c_title,
            R.array.ar_channel_mc_title, R.array.ar_angle_title, R.array.ar_two_angle_title, R.array.ar_two_angle_llbb_title, R.array.ar_two_angle_slbb_title,
            R.array.ar_t_wt_title, R.array.ar_t_mt_title, R.array.ar_t_st_title, R.array.ar_pipe_title, R.array.ar_hss_rectangle_title,
            R.array.ar_hss_square_title, R.array.ar_hss_pipe_title};
    /**
     * Each family's data array is indexed by the sub-group position from the recycler list. Its
     * length and order must therefore match the title array of the same section, or a tap past its
     * end throws.
     */
    int[] arDataBeam_W = new int[]{R.array.ar_beam_W_44, R.array.ar_beam_W_40, R.array.ar_beam_W_36, R.array.ar_beam_W_33, R.array.ar_beam_W_30,
            R.array.ar_beam_W_27, R.array.ar_beam_W_24, R.array.ar_beam_W_21, R.array.ar_beam_W_18, R.array.ar_beam_W_16,
            R.array.ar_beam_W_14, R.array.ar_beam_W_12, R.array.ar_beam_W_10, R.array.ar_beam_W_8, R.array.ar_beam_W_6,
            R.array.ar_beam_W_5, R.array.ar_beam_W_4};
    int[] arDataBeam_M = new int[]{R.array.ar_beam_M_12, R.array.ar_beam_M_10, R.array.ar_beam_M_8, R.array.ar_beam_M_6, R.array.ar_beam_M_5,
            R.array.ar_beam_M_4, R.array.ar_beam_M_3};
    int[] arDataBeam_S = new int[]{R.array.ar_beam_S_24, R.array.ar_beam_S_20, R.array.ar_beam_S_18, R.array.ar_beam_S_15, R.array.ar_beam_S_12,
            R.array.ar_beam_S_10, R.array.ar_beam_S_8, R.array.ar_beam_S_6, R.array.ar_beam_S_5,
            R.array.ar_beam_S_4, R.array.ar_beam_S_3};
    int[] arDataBeam_HP = new int[]{R.array.ar_beam_HP_18, R.array.ar_beam_HP_16, R.array.ar_beam_HP_14, R.array.ar_beam_HP_12, R.array.ar_beam_HP_10,
            R.array.ar_beam_HP_8};
    int[] arDataChannel_C = new int[]{R.array.ar_channel_C_15, R.array.ar_channel_C_12, R.array.ar_channel_C_10, R.array.ar_channel_C_9,
            R.array.ar_channel_C_8, R.array.ar_channel_C_7, R.array.ar_channel_C_6, R.array.ar_channel_C_5,
            R.array.ar_channel_C_4, R.array.ar_channel_C_3};
    int[] arDataChannel_MC = new int[]{R.array.ar_channel_MC_18, R.array.ar_channel_MC_13, R.array.ar_channel_MC_12, R.array.ar_channel_MC_10,
            R.array.ar_channel_MC_9, R.array.ar_channel_MC_8, R.array.ar_channel_MC_7, R.array.ar_channel_MC_6,
            R.array.ar_channel_MC_4, R.array.ar_channel_MC_3};
    int[] arDataAngle = new int[]{R.array.ar_angle_L12_title, R.array.ar_angle_L10_title, R.array.ar_angle_L8_title, R.array.ar_angle_L7_title,
            R.array.ar_angle_L6_title, R.array.ar_angle_L5_title, R.array.ar_angle_L4_title, R.array.ar_angle_L35_title,
            R.array.ar_angle_L3_title, R.array.ar_angle_L25_title, R.array.ar_angle_L2_title};
    int[] arDataAngle_Double = new int[]{R.array.ar_two_angle_12, R.array.ar_two_angle_10, R.array.ar_two_angle_8, R.array.ar_two_angle_6,
            R.array.ar_two_angle_5, R.array.ar_two_angle_4, R.array.ar_two_angle_35, R.array.ar_two_angle_3,
            R.array.ar_two_angle_25, R.array.ar_two_angle_2};
    int[] arDataAngle_Double_LLBB = new int[]{R.array.ar_two_angle_llbb_6, R.array.ar_two_angle_llbb_4, R.array.ar_two_angle_llbb_35, R.array.ar_two_angle_llbb_3,
            R.array.ar_two_angle_llbb_25, R.array.ar_two_angle_llbb_2};
    int[] arDataAngle_Double_SLBB = new int[]{R.array.ar_two_angle_slbb_8, R.array.ar_two_angle_slbb_7, R.array.ar_two_angle_slbb_6, R.array.ar_two_angle_slbb_5,
            R.array.ar_two_angle_slbb_4, R.array.ar_two_angle_slbb_35, R.array.ar_two_angle_slbb_3, R.array.ar_two_angle_slbb_25};
    int[] arDataT_WT = new int[]{R.array.ar_t_WT_22, R.array.ar_t_WT_20, R.array.ar_t_WT_18, R.array.ar_t_WT_165, R.array.ar_t_WT_15,
            R.array.ar_t_WT_135, R.array.ar_t_WT_12, R.array.ar_t_WT_105, R.array.ar_t_WT_9,
            R.array.ar_t_WT_8, R.array.ar_t_WT_7, R.array.ar_t_WT_6, R.array.ar_t_WT_5,
            R.array.ar_t_WT_4, R.array.ar_t_WT_3, R.array.ar_t_WT_25, R.array.ar_t_WT_2};
    int[] arDataT_MT = new int[]{R.array.ar_t_MT_625, R.array.ar_t_MT_6, R.array.ar_t_MT_5, R.array.ar_t_MT_4,
            R.array.ar_t_MT_3, R.array.ar_t_MT_2};
    int[] arDataT_ST = new int[]{R.array.ar_t_ST_12, R.array.ar_t_ST_10, R.array.ar_t_ST_9, R.array.ar_t_ST_75, R.array.ar_t_ST_6,
            R.array.ar_t_ST_5, R.array.ar_t_ST_4, R.array.ar_t_ST_3, R.array.ar_t_ST_25, R.array.ar_t_ST_2, R.array.ar_t_ST_15};
    /**
     * Section 13 has three data arrays, so its sub-menu title array must list three titles in the
     * same order.
     */
    int[] arDataPipe = new int[]{R.array.ar_pipe_std, R.array.ar_pipe_xs, R.array.ar_pipe_xxs};
    int[] arDataHSS_Rectangle = new int[]{R.array.ar_HSS_rectangle_24, R.array.ar_HSS_rectangle_20, R.array.ar_HSS_rectangle_18, R.array.ar_HSS_rectangle_16,
            R.array.ar_HSS_rectangle_14, R.array.ar_HSS_rectangle_12, R.array.ar_HSS_rectangle_10, R.array.ar_HSS_rectangle_9, R.array.ar_HSS_rectangle_8,
            R.array.ar_HSS_rectangle_7, R.array.ar_HSS_rectangle_6, R.array.ar_HSS_rectangle_5, R.array.ar_HSS_rectangle_4, R.array.ar_HSS_rectangle_35,
            R.array.ar_HSS_rectangle_3, R.array.ar_HSS_rectangle_25, R.array.ar_HSS_rectangle_225, R.array.ar_HSS_rectangle_2};
    int[] arDataHSS_Square = new int[]{R.array.ar_hss_square_22, R.array.ar_hss_square_20, R.array.ar_hss_square_18, R.array.ar_hss_square_16,
            R.array.ar_hss_square_14, R.array.ar_hss_square_12, R.array.ar_hss_square_10, R.array.ar_hss_square_9,
            R.array.ar_hss_square_8, R.array.ar_hss_square_7, R.array.ar_hss_square_6, R.array.ar_hss_square_55,
            R.array.ar_hss_square_5, R.array.ar_hss_square_45, R.array.ar_hss_square_4, R.array.ar_hss_square_35,
            R.array.ar_hss_square_3, R.array.ar_hss_square_25, R.array.ar_hss_square_225, R.array.ar_hss_square_2};
    int[] arDataHSS_Pipe = new int[]{R.array.ar_hss_pipe_20, R.array.ar_hss_pipe_18, R.array.ar_hss_pipe_16, R.array.ar_hss_pipe_14,
            R.array.ar_hss_pipe_1275, R.array.ar_hss_pipe_1075, R.array.ar_hss_pipe_10, R.array.ar_hss_pipe_9625, R.array.ar_hss_pipe_8625,
            R.array.ar_hss_pipe_7625, R.array.ar_hss_pipe_75, R.array.ar_hss_pipe_7, R.array.ar_hss_pipe_6875, R.array.ar_hss_pipe_6625,
            R.array.ar_hss_pipe_6, R.array.ar_hss_pipe_5563, R.array.ar_hss_pipe_55, R.array.ar_hss_pipe_5, R.array.ar_hss_pipe_45,
            R.array.ar_hss_pipe_4, R.array.ar_hss_pipe_35, R.array.ar_hss_pipe_3, R.array.ar_hss_pipe_2875, R.array.ar_hss_pipe_25,
            R.array.ar_hss_pipe_2375, R.array.ar_hss_pipe_19, R.array.ar_hss_pipe_166};

    /**
     * Obtained and recycled inside fnLoadSection on each call, so it is only valid there.
     */
    TypedArray dimImageLink;
    ImageView ivImageDim;
    /**
     * The observer is taken fresh on every section load, and a new pre-draw listener is registered
     * on it each time.
     */
    ViewTreeObserver vto;


    /**
     * Sub-group titles of the current section, read in fnSubMenu and copied into list.
     */
    String sArraySubMenuTitle[];
    /**
     * Fields of the selected row. Field 1 is the title, field 2 the weight per foot in lb and
     * field 3 the area in in²; fields 4 onward differ by family.
     */
    String arSplit[];
    /**
     * One title per row of arSData, the text shown in the vertical list.
     */
    String arSTitle[];
    /**
     * Raw comma-separated rows of the selected sub-group. intSelectedButton indexes into it.
     */
    String arSData[];
    String arSTitleTemp[];
    /**
     * Selection state read by nearly every method. Each reset to 0 happens when its parent level
     * changes.
     */
    int intSelectedSection = 0, intSelectedSubSection = 0, intSelectedButton = 0;
    /**
     * Loop counters. After fnSubMenu, i holds the number of sub-group titles.
     */
    int i = 0, loop = 0;
    /**
     * ivWidth and ivHeight are the measured drawing size in pixels. Each Xval/Yval pair is the
     * left and top margin given to the label with the same number.
     */
    int ivWidth = 0, ivHeight = 0, Xval01 = 0, Yval01 = 0, Xval02 = 0, Yval02 = 0, Xval03 = 0, Yval03 = 0, Xval04 = 0, Yval04 = 0;
    int Xval05 = 0, Yval05 = 0, Xval06 = 0, Yval06 = 0, Xval07 = 0, Yval07 = 0, Xval08 = 0, Yval08 = 0;
    /**
     * currentUnit holds "ft", "m" or "yd". rate is "yes" only while a positive price is entered,
     * and fnUnitChanged checks it before refreshing the cost.
     */
    String currentUnit = "ft", rate = "no", sNominal = "", sDesign = "";

    /**
     * dWeightFt is field 2 of the row, and dWeightUnit is the length multiplier, kept at 1.0 or
     * above. dWeight is the unrounded total that fnRateChanged multiplies by the price.
     */
    Double dWeight = 0.0, dWeightUnit = 1.0, dWGage = 0.0, dArrayVal07 = 0.0, dWeightFt = 0.0, calWeight = 0.0, calRate = 0.0, dRate = 0.0;

    Intent intent;
    EditText etUnitLength, etRate;
    Spinner spinUnit;
    /**
     * Backs the sub-group recycler. fnSubMenu empties and refills it on every section load.
     */
    List<String> list = new ArrayList<>();

    String productID;
    private SkuDetails subs;
    private TransactionDetails subscriptionTransactionDetails = null;
    /**
     * Either "free" or "paid". It starts as free until onBillingInitialized or onProductPurchased
     * changes it.
     */
    String subscription = "free";
    Dialog mySubscriptionDialog;
    LinearLayout layPrice;
    String subPrice = "";

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * A single-thread scheduler that drives the periodic interstitial display and ad reload. It is
     * shut down in onDestroy.
     */
    ScheduledExecutorService scheduler;

    /**
     * latest_app_version is filled from Remote Config in checkForUpdate and compared as a string
     * with thisVersionCode.
     */
    String latest_app_version = "", thisVersionCode = "3", urlApp = "https://play.google.com/store/apps/details?id=com.beldario.aiscsteeltable";
    private FirebaseRemoteConfig remoteConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The fetch is asynchronous. Any update dialog appears later, from its completion
        // listener, while setup below continues.
        checkForUpdate();               //for checking update

        // Uses the license key from resources and this activity as the callback handler. The
        // library calls onBillingInitialized once it is ready.
        bp = new BillingProcessor(this, getResources().getString(R.string.google_license), this);
        bp.initialize();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Banner Ad code
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Interstitial Ad code
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // The interstitial is only created here. The first load request comes from
        // fnCheckSubscription.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));

        // The first run is after 25 seconds, then every 80 seconds, each posted to the UI thread
        // because ad and view calls must run there. A tick shows the interstitial loaded by an
        // earlier tick or by onBillingInitialized, then fnCheckSubscription either requests a new
        // one for free users or destroys the ads for paid users.
        scheduler.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", " Interstitial not loaded");
            }
            fnCheckSubscription();

        }), 25, 80, TimeUnit.SECONDS);

        bInfo = findViewById(R.id.xmlBtnInfo);
        // Opens the info dialog with privacy, share, rate and related-app buttons.
        bInfo.setOnClickListener(view -> fnDialogInfo());

        bBeldario = findViewById(R.id.xmlBtnBeldario);
        // Opens a store developer page through ACTION_VIEW, which the system hands to a store app
        // or a browser.
        bBeldario.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
            startActivity(intent);

        });

        bSubSelect = findViewById(R.id.xmlBtnSub);
        // Shows the free status before billing has answered. fnCheckSubscription replaces it
        // later.
        bSubSelect.setText(getResources().getString(R.string.status_free));

        bSubSelect.setOnClickListener(view -> fnShowSubscriptionPlan());

        btnMenu = findViewById(R.id.xmlBtnMenu);
        btnMenu.setOnClickListener(view -> fnDialogMenu());

        listViewTitle = findViewById(R.id.xmlBtnListView);

        frame = findViewById(R.id.frame);

        //Selected value: Top to bottom
        tvVal01 = findViewById(R.id.xmlTvVal01);
        tvVal02 = findViewById(R.id.xmlTvVal02);
        tvVal03 = findViewById(R.id.xmlTvVal03);
        tvVal04 = findViewById(R.id.xmlTvVal04);
        tvVal05 = findViewById(R.id.xmlTvVal05);
        tvVal06 = findViewById(R.id.xmlTvVal06);
        tvVal07 = findViewById(R.id.xmlTvVal07);
        tvVal08 = findViewById(R.id.xmlTvVal08);
        tvWorkableArea = findViewById(R.id.xml_TVWorkable);
        tvSectionArea = findViewById(R.id.xmlTVsectionArea);
        tvWeight = findViewById(R.id.xmlTvWeight);
        tvRate = findViewById(R.id.xmlTvRate);

        etUnitLength = findViewById(R.id.xmlUnitLength);

        etUnitLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field counts as length 1, so clearing the box shows the weight of one
                // unit rather than zero.
                if (editable.length() != 0) {
                    // The "0" prefix lets an empty string or a leading dot parse. ".5" becomes
                    // "0.5" and then 1.0 by the next line, and "2.5" becomes "02.5", which is 2.5.
                    dWeightUnit = Double.parseDouble("0" + etUnitLength.getText().toString());
                    // Any length of 1 or less, zero included, is treated as 1.0.
                    if (!(dWeightUnit > 1)) dWeightUnit = 1.0;


                } else dWeightUnit = 1.0;
                // Recomputes the weight for the new length in the current unit. It also refreshes
                // the cost when a rate is active.
                fnUnitChanged();
            }
        });

        etRate = findViewById(R.id.xmlEtRate);

        // The text is cleared before the watcher is attached, so this call does not run the
        // watcher.
        etRate.setText("");
        etRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The "0" prefix makes an empty box parse as 0, which turns the rate off. "1.5"
                // becomes "01.5", which is 1.5.
                dRate = Double.parseDouble("0" + etRate.getText().toString());
                // Only a positive price enables the cost line. Zero clears tvRate and sets rate to
                // "no", so fnUnitChanged stops refreshing it.
                if (dRate > 0) {
                    rate = "yes";
                    fnRateChanged();

                } else {
                    rate = "no";
                    tvRate.setText("");
                }

            }
        });

        // Every view that fnLoadSection and the methods after it touch must be found before the
        // next line runs, which is why this call ends onCreate.
        recyclerView = findViewById(R.id.recyclerview);

        // Loads section 0 with its first sub-group and first row, because all three indices start
        // at 0.
        fnLoadSection();
    }

    private void checkForUpdate() {
        // Remote Config supplies latest_app_version. The fetched values only replace the active
        // ones through fetchAndActivate.
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // A 10-second minimum interval lets nearly every launch fetch again instead of using a
        // cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(10).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // The listener runs on completion whether or not the fetch succeeded. In either case
        // getString returns the currently active value.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {

            latest_app_version = remoteConfig.getString("latest_app_version");
            // This is plain string inequality: any remote value other than thisVersionCode, an
            // older one included, shows the update dialog. An empty value means no version is
            // known, as after a failed first fetch, and shows none.
            if (!latest_app_version.isEmpty() && !thisVersionCode.equals(latest_app_version)) {
                Log.d("Update Status", "Update Needed: ");
                launchAlertDialog();
            } else Log.d("Update Status", "No Update Needed: ");
        });

    }

    private void launchAlertDialog() {

        // "Later" only dismisses and records nothing, so the prompt appears again the next time
        // the check runs and the versions still differ.
        new AlertDialog.Builder(this)
                .setTitle("Updated Version Available")
                .setMessage("Click NOW to update the application")
                .setPositiveButton("NOW", (dialog, which) -> redirectStore(urlApp))
                .setNegativeButton("Later", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    private void redirectStore(String s) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
        // NEW_TASK starts the store listing in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void fnCheckSubscription() {

        // For free users every call requests a fresh banner and interstitial. Because the
        // scheduler calls this every 80 seconds, ads are requested again on each tick.
        if (subscription.equals("free")) {
            interstitialAd.loadAd();
            adView.loadAd();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorRed));
            bSubSelect.setText(getResources().getString(R.string.status_free));
        }

        // For paid users both ads are destroyed and the status button turns to the active text and
        // colour.
        if (subscription.equals("paid")) {
            interstitialAd.destroy();
            adView.destroy();
            bSubSelect.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorGreen));
            bSubSelect.setText(getResources().getString(R.string.status_active));
        }
    }

    public void fnLoadSection() {
        tvRate.setText("");
        // The rate watcher is attached by now, so this sets dRate to 0, sets rate to "no" and
        // clears tvRate. The next lines repeat those resets directly.
        etRate.setText("");
        currentUnit = "ft";
        rate = "no";

        ivImageDim = findViewById(R.id.xmlImageDim);

        // The image for a section is the entry at the same index in arImages.
        dimImageLink = getResources().obtainTypedArray(R.array.arImages);
        ivImageDim.setImageResource(dimImageLink.getResourceId(intSelectedSection, intSelectedSection));
        // The TypedArray is returned to the system right after the single lookup, so it must not
        // be read afterwards.
        dimImageLink.recycle();

        vto = ivImageDim.getViewTreeObserver();
        // Label offsets depend on the drawing's measured size, which is only known at layout time.
        // This listener waits for the next pre-draw pass before calling fnChangeDimPosition.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {

                ivHeight = ivImageDim.getMeasuredHeight();
                ivWidth = ivImageDim.getMeasuredWidth();

                fnChangeDimPosition();

                // The listener removes itself so it runs once per section load, even though a new
                // one is added on each load.
                ivImageDim.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels the current frame, so the next frame is drawn with the
                // new label margins instead of the old ones.
                return false;
            }
        });

        spinUnit = findViewById(R.id.xmlSpinUnit);
        // The unit spinner is rebuilt on every section load. Spinner positions 0, 1 and 2 map to
        // ft, m and yd, so the arUnit order must match.
        ArrayAdapter<CharSequence> adapterSpUnit = ArrayAdapter.createFromResource(this, R.array.arUnit, R.layout.unit_spinner_main_text);
        adapterSpUnit.setDropDownViewResource(R.layout.unit_spinner_dialog_text);
        spinUnit.setAdapter(adapterSpUnit);
        spinUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int val, long id) {

                // Each branch sets the unit and recomputes weight and cost at once. Any other
                // position leaves the unit unchanged.
                if (val == 0) {
                    currentUnit = "ft";
                    fnUnitChanged();
                }
                if (val == 1) {
                    currentUnit = "m";
                    fnUnitChanged();
                }
                if (val == 2) {
                    currentUnit = "yd";
                    fnUnitChanged();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Builds the sub-group list, which then loads the first row of the first sub-group.
        fnSubMenu();

    }

    public void fnSubMenu() {
        // Reset because the new section may have fewer sub-groups than the position last chosen.
        intSelectedSubSection = 0;

        // sArraySubMenuTitle and adapter are first set together below, so adapter is non-null
        // whenever this test passes. On the first call both are null and this block is skipped.
        if (sArraySubMenuTitle != null) {
            sArraySubMenuTitle = null;
            list.clear();
            adapter.notifyDataSetChanged();
        }

        // Reads the sub-group titles of the current section. A section outside 0..16 would throw
        // here.
        sArraySubMenuTitle = getResources().getStringArray(arSubMenuTitle[intSelectedSection]);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(horizontalLayoutManager);

        // The RecyclerView persists across section loads. Without this check, each load would
        // stack another divider decoration.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        i = 0;
        // Copies the titles into list. Because list was cleared above, it holds only this
        // section's titles.
        for (String sTitle : sArraySubMenuTitle) {
            list.add(sTitle);
            i++;
        }

        // Create Object of ListenerAdapter class
        adapter = new ListenerAdapter(list);

        // Set the adapter on the recyclerview
        recyclerView.setAdapter(adapter);

        // A tap on the sub-group already selected is ignored, so the chosen row is not reset to
        // the first one.
        adapter.setOnItemClickListener(position -> {
            if (intSelectedSubSection != position) {
                intSelectedSubSection = position;
                fnButtons();
            }
        });
        // Loads the rows of sub-group 0 right away, so the table never shows the previous
        // section's data.
        fnButtons();
    }

    public void fnButtons() {

        // intSelectedButton goes back to 0 so it stays inside the new row array, which may be
        // shorter than the old one.
        if (arSTitle != null) arSTitle = null;
        intSelectedButton = 0;

        // Chooses the data array from the section and sub-group pair. For a section outside 0..16
        // no case matches and arSData keeps its previous rows.
        switch (intSelectedSection) {
            case 0:
                arSData = getResources().getStringArray(arDataBeam_W[intSelectedSubSection]);
                break;
            case 1:
                arSData = getResources().getStringArray(arDataBeam_M[intSelectedSubSection]);
                break;
            case 2:
                arSData = getResources().getStringArray(arDataBeam_S[intSelectedSubSection]);
                break;
            case 3:
                arSData = getResources().getStringArray(arDataBeam_HP[intSelectedSubSection]);
                break;
            case 4:
                arSData = getResources().getStringArray(arDataChannel_C[intSelectedSubSection]);
                break;
            case 5:
                arSData = getResources().getStringArray(arDataChannel_MC[intSelectedSubSection]);
                break;
            case 6:
                arSData = getResources().getStringArray(arDataAngle[intSelectedSubSection]);
                break;
            case 7:
                arSData = getResources().getStringArray(arDataAngle_Double[intSelectedSubSection]);
                break;
            case 8:
                arSData = getResources().getStringArray(arDataAngle_Double_LLBB[intSelectedSubSection]);
                break;
            case 9:
                arSData = getResources().getStringArray(arDataAngle_Double_SLBB[intSelectedSubSection]);
                break;
            case 10:
                arSData = getResources().getStringArray(arDataT_WT[intSelectedSubSection]);
                break;
            case 11:
                arSData = getResources().getStringArray(arDataT_MT[intSelectedSubSection]);
                break;
            case 12:
                arSData = getResources().getStringArray(arDataT_ST[intSelectedSubSection]);
                break;
            case 13:
                arSData = getResources().getStringArray(arDataPipe[intSelectedSubSection]);
                break;
            case 14:
                arSData = getResources().getStringArray(arDataHSS_Rectangle[intSelectedSubSection]);
                break;
            case 15:
                arSData = getResources().getStringArray(arDataHSS_Square[intSelectedSubSection]);
                break;
            case 16:
                arSData = getResources().getStringArray(arDataHSS_Pipe[intSelectedSubSection]);
                break;
        }

        // Prepare the title list to put into array adapter
        arSTitle = new String[arSData.length];

        loop = 0;
        // The do-while runs its body before testing, so arSData must hold at least one row. Each
        // row contributes its field 1; a row "a,b,c" gives "b".
        do {
            arSTitleTemp = arSData[loop].split(",");
            arSTitle[loop] = arSTitleTemp[1];
            loop++;
        } while (loop != arSData.length);

        // Each title is placed into the textView inside the listview_title row layout.
        adapterSub = new ArrayAdapter<>(this, R.layout.listview_title, R.id.textView, arSTitle);
        listViewTitle.setAdapter(adapterSub);

        // Unlike the sub-group list, a tap here always reloads, even on the row already shown.
        listViewTitle.setOnItemClickListener((adapterView, view, pos, l) -> {

            // Process button click here
            intSelectedButton = pos;
            fnLoadButtonData();
        });

        // Shows row 0 straight away, because intSelectedButton was just reset.
        fnLoadButtonData();

    }

    //To load the data on button click
    public void fnLoadButtonData() {

        // Splits on commas only, so no field value may itself contain a comma.
        arSplit = arSData[intSelectedButton].split(",");

        // The menu button's header joins the family's top string with the row title in field 1.
        switch (intSelectedSection) {
            case 0:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_1_top) + arSplit[1]);
                break;
            case 1:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_2_top) + arSplit[1]);
                break;
            case 2:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_3_top) + arSplit[1]);
                break;
            case 3:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_4_top) + arSplit[1]);
                break;
            case 4:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_5_top) + arSplit[1]);
                break;
            case 5:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_6_top) + arSplit[1]);
                break;
            case 6:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_7_top) + arSplit[1]);
                break;
            case 7:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_8_top) + arSplit[1]);
                break;
            case 8:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_9_top) + arSplit[1]);
                break;
            case 9:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_10_top) + arSplit[1]);
                break;
            case 10:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_11_top) + arSplit[1]);
                break;
            case 11:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_12_top) + arSplit[1]);
                break;
            case 12:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_13_top) + arSplit[1]);
                break;
            case 13:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_14_top) + arSplit[1]);
                break;
            case 14:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_15_top) + arSplit[1]);
                break;
            case 15:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_16_top) + arSplit[1]);
                break;
            case 16:
                btnMenu.setText(getResources().getString(R.string.arSectionTitle_17_top) + arSplit[1]);
                break;
        }

        // Parsed before the length field is reset below, because that reset runs the length
        // watcher, which computes with dWeightFt. Field 2 must be numeric, or parseDouble throws.
        dWeightFt = Double.parseDouble(arSplit[2]);

        //======================================================================================
        if (intSelectedSection == 0 || intSelectedSection == 1 || intSelectedSection == 2 || intSelectedSection == 3) {
            // Beam rows need at least 12 fields. setText("1") runs the length watcher
            // synchronously: dWeightUnit becomes 1.0 and fnUnitChanged writes the converted weight
            // and refreshes the cost. The next line then replaces the weight text with field 2 as
            // given. Fields 4 to 9 go to labels 1 to 6.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            tvVal03.setText(arSplit[6]);
            tvVal04.setText(arSplit[7]);
            tvVal05.setText(arSplit[8]);
            tvVal06.setText(arSplit[9]);

            // Field 10 must be numeric. A value of 0 or less leaves label 7 blank, so a row can
            // omit that dimension by giving 0.
            dArrayVal07 = Double.parseDouble(arSplit[10]);
            if (dArrayVal07 > 0.0) tvVal07.setText(arSplit[10]);
            else tvVal07.setText("");

            // A positive field 11 is shown with " *" and makes the workable-area note visible.
            // Zero blanks label 8 and hides the note.
            dWGage = Double.parseDouble(arSplit[11]);
            if (dWGage > 0.0) {
                tvVal08.setText(arSplit[11] + " *");
                tvWorkableArea.setVisibility(View.VISIBLE);
            } else {
                tvVal08.setText("");
                tvWorkableArea.setVisibility(View.GONE);
            }
        }
        //======================================================================================

        if (intSelectedSection == 4 || intSelectedSection == 5) {

            // Channel rows need at least 11 fields. Fields 4 to 9 go to labels 1 to 6, label 7 is
            // always blank and field 10 is the gauge.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            tvVal03.setText(arSplit[6]);
            tvVal04.setText(arSplit[7]);
            tvVal05.setText(arSplit[8]);
            tvVal06.setText(arSplit[9]);
            tvVal07.setText("");

            // Same gauge rule as for beams, but the gauge is read from field 10.
            dWGage = Double.parseDouble(arSplit[10]);
            if (dWGage > 0.0) {
                tvVal08.setText(arSplit[10] + " *");
                tvWorkableArea.setVisibility(View.VISIBLE);
            } else {
                tvVal08.setText("");
                tvWorkableArea.setVisibility(View.GONE);
            }
        }
        //======================================================================================
        if (intSelectedSection == 6) {
            // Angle rows need at least 8 fields. Only fields 4 to 7 are shown, and labels 5 to 8
            // and the note are cleared.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            tvVal03.setText(arSplit[6]);
            tvVal04.setText(arSplit[7]);
            tvVal05.setText("");
            tvVal06.setText("");
            tvVal07.setText("");
            tvVal08.setText("");
            tvWorkableArea.setVisibility(View.GONE);
        }
        //======================================================================================
        if (intSelectedSection == 7 || intSelectedSection == 8 || intSelectedSection == 9) {

            // Double-angle rows need at least 7 fields. Fields 4 to 6 go to labels 1 to 3.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            tvVal03.setText(arSplit[6]);
            // Label 4 shows fixed text in these three families and not a value from the row.
            tvVal04.setText("3/8 or 3/4");
            tvVal05.setText("");
            tvVal06.setText("");
            tvVal07.setText("");
            tvVal08.setText("");
            tvWorkableArea.setVisibility(View.GONE);

        }
        //======================================================================================
        if (intSelectedSection == 10 || intSelectedSection == 11 || intSelectedSection == 12) {

            // Tee rows need at least 11 fields. Fields 4 to 7 fill labels 1 to 4, field 8 is
            // skipped, field 9 goes to label 6 and field 10 is the gauge.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            tvVal03.setText(arSplit[6]);
            tvVal04.setText(arSplit[7]);
            tvVal05.setText("");
            tvVal06.setText(arSplit[9]);
            tvVal07.setText("");

            dWGage = Double.parseDouble(arSplit[10]);
            if (dWGage > 0.0) {
                tvVal08.setText(arSplit[10] + " *");
                tvWorkableArea.setVisibility(View.VISIBLE);
            } else {
                tvVal08.setText("");
                tvWorkableArea.setVisibility(View.GONE);
            }
        }
        //======================================================================================
        if (intSelectedSection == 13 || intSelectedSection == 14 || intSelectedSection == 15) {

            // Rows in sections 13 to 15 need at least 8 fields. Fields 4 and 5 go to labels 1 and
            // 2.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText(arSplit[5]);
            // Labels 3 and 4 each show two lines, a caption and then the value from field 6 or
            // field 7.
            sNominal = "Nominal \n" + arSplit[6];
            sDesign = "Design \n" + arSplit[7];
            tvVal03.setText(sNominal);
            tvVal04.setText(sDesign);
            tvVal05.setText("");
            tvVal06.setText("");
            tvVal07.setText("");
            tvVal08.setText("");

            tvWorkableArea.setVisibility(View.GONE);

        }
        //======================================================================================
        if (intSelectedSection == 16) {

            // Rows in section 16 need at least 7 fields. Label 2 stays blank, and the nominal and
            // design values come from fields 5 and 6.
            etUnitLength.setText("1");
            tvWeight.setText(arSplit[2] + " lb");
            tvSectionArea.setText(arSplit[3] + " in\u00B2");

            tvVal01.setText(arSplit[4]);
            tvVal02.setText("");
            sNominal = "Nominal \n" + arSplit[5];
            sDesign = "Design \n" + arSplit[6];
            tvVal03.setText(sNominal);
            tvVal04.setText(sDesign);
            tvVal05.setText("");
            tvVal06.setText("");
            tvVal07.setText("");
            tvVal08.setText("");

            tvWorkableArea.setVisibility(View.GONE);

        }
        //======================================================================================

    }

    //Change position of Value and Dimension
    public void fnChangeDimPosition() {

        // Every label is made visible here. Unused labels are blanked with empty text in
        // fnLoadButtonData, so their offsets do not matter.
        tvVal01.setVisibility(View.VISIBLE);
        tvVal02.setVisibility(View.VISIBLE);
        tvVal03.setVisibility(View.VISIBLE);
        tvVal04.setVisibility(View.VISIBLE);
        tvVal05.setVisibility(View.VISIBLE);
        tvVal06.setVisibility(View.VISIBLE);
        tvVal07.setVisibility(View.VISIBLE);
        tvVal08.setVisibility(View.VISIBLE);

        // The casts rely on the labels being direct children of a FrameLayout. Any other parent
        // type would throw ClassCastException.
        paramVal01 = ((FrameLayout.LayoutParams) tvVal01.getLayoutParams());
        paramVal02 = ((FrameLayout.LayoutParams) tvVal02.getLayoutParams());
        paramVal03 = ((FrameLayout.LayoutParams) tvVal03.getLayoutParams());
        paramVal04 = ((FrameLayout.LayoutParams) tvVal04.getLayoutParams());
        paramVal05 = ((FrameLayout.LayoutParams) tvVal05.getLayoutParams());
        paramVal06 = ((FrameLayout.LayoutParams) tvVal06.getLayoutParams());
        paramVal07 = ((FrameLayout.LayoutParams) tvVal07.getLayoutParams());
        paramVal08 = ((FrameLayout.LayoutParams) tvVal08.getLayoutParams());

        //======================================================================================
        if (intSelectedSection == 0 || intSelectedSection == 1 || intSelectedSection == 2 || intSelectedSection == 3) {

            // Offsets are whole steps of the drawing size: tenths of the width and twenty-seconds
            // of the height for beams. With ivWidth 1000 and ivHeight 660, label 1 gets x 300,
            // label 2 gets y −300 and label 8 gets y 270. Integer division truncates first, so a
            // height of 650 gives steps of 29.
            Xval01 = (ivWidth / 10) * 3;
            Yval01 = 0;

            Xval02 = 0;
            Yval02 = -((ivHeight / 22) * 10);

            Xval03 = -((ivWidth / 10) * 2);
            Yval03 = 0;

            Xval04 = -((ivWidth / 10) * 2);
            Yval04 = (ivHeight / 22) * 3;

            Xval05 = -((ivWidth / 10) * 4);
            Yval05 = 0;

            Xval06 = -((ivWidth / 10) * 2);
            Yval06 = -((ivHeight / 22) * 3);

            Xval07 = (ivWidth / 10) * 3;
            Yval07 = -((ivHeight / 22) * 8);

            Xval08 = 0;
            Yval08 = (ivHeight / 22) * 9;

        }
        //======================================================================================
        if (intSelectedSection == 4 || intSelectedSection == 5) {

            // Channels use the beam pattern with the sign of x flipped for labels 1 and 3 to 6.
            // Label 7 sits at 0 because it is blank for channels.
            Xval01 = -((ivWidth / 10) * 3);
            Yval01 = 0;

            Xval02 = 0;
            Yval02 = -((ivHeight / 22) * 10);

            Xval03 = ivWidth / 10;
            Yval03 = 0;

            Xval04 = ivWidth / 10;
            Yval04 = (ivHeight / 22) * 3;

            Xval05 = (ivWidth / 10) * 3;
            Yval05 = 0;

            Xval06 = ivWidth / 10;
            Yval06 = -((ivHeight / 22) * 3);

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = -((ivWidth / 10) * 2);
            Yval08 = (ivHeight / 22) * 9;

        }
        //======================================================================================
        if (intSelectedSection == 6) {
            // Angles use twenty-seconds of the height. Labels 5 to 8 are blank and get zero
            // offsets.
            Xval01 = -((ivWidth / 10) * 3);
            Yval01 = -(ivHeight / 22);

            Xval02 = 0;
            Yval02 = (ivHeight / 22) * 9;

            Xval03 = ivWidth / 10;
            Yval03 = -(ivHeight / 22);


            Xval04 = ivWidth / 10;
            Yval04 = (ivHeight / 22) * 2;

            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;

        }

        //======================================================================================
        if (intSelectedSection == 7) {

            // Label 2's x is in twenty-seconds of the width and the heights are in sixteenths.
            // With ivWidth 880 and ivHeight 640, label 2 gets x (880/22)·4 = 160 and y −(640/16)·7
            // = −280.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = 0;

            Xval02 = (ivWidth / 22) * 4;
            Yval02 = -((ivHeight / 16) * 7);

            Xval03 = -((ivWidth / 10) * 3);
            Yval03 = -((ivHeight / 16) * 7);

            Xval04 = (ivWidth / 10) * 2;
            Yval04 = (ivHeight / 16) * 6;


            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;

        }
        //======================================================================================
        if (intSelectedSection == 8) {

            // The same layout as section 7, except label 2's x uses twenty-sixths of the width. A
            // width of 1040 gives 40·4 = 160.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = 0;

            Xval02 = (ivWidth / 26) * 4;
            Yval02 = -((ivHeight / 16) * 7);

            Xval03 = -((ivWidth / 10) * 3);
            Yval03 = -((ivHeight / 16) * 7);

            Xval04 = (ivWidth / 10) * 2;
            Yval04 = (ivHeight / 16) * 6;


            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;


            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;
        }
        //======================================================================================
        if (intSelectedSection == 9) {

            // Label 2 moves to five twenty-sixths of the width, and label 3 rises six sixteenths
            // instead of seven.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = 0;

            Xval02 = (ivWidth / 26) * 5;
            Yval02 = -((ivHeight / 16) * 7);

            Xval03 = -((ivWidth / 10) * 3);
            Yval03 = -((ivHeight / 16) * 6);

            Xval04 = (ivWidth / 10) * 2;
            Yval04 = (ivHeight / 16) * 6;


            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;

        }
        //======================================================================================
        if (intSelectedSection == 10 || intSelectedSection == 11 || intSelectedSection == 12) {

            // Tees share one layout. Label 5 is blank for them and stays at zero.
            Xval01 = (ivWidth / 10) * 3;
            Yval01 = (ivHeight / 22) * 2;

            Xval02 = 0;
            Yval02 = -((ivHeight / 22) * 10);

            Xval03 = -((ivWidth / 10) * 2);
            Yval03 = (ivHeight / 22) * 2;

            Xval04 = -((ivWidth / 10) * 4);
            Yval04 = -((ivHeight / 22) * 7);


            Xval05 = 0;
            Yval05 = 0;

            Xval06 = -((ivWidth / 10) * 2);
            Yval06 = -(ivHeight / 22);

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = -((ivHeight / 22) * 8);

        }
        //======================================================================================
        if (intSelectedSection == 13) {
            // Labels 3 and 4, the nominal and design pair, share an x of four tenths and sit four
            // sixteenths apart vertically.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = 0;

            Xval02 = 0;
            Yval02 = 0;

            Xval03 = (ivWidth / 10) * 4;
            Yval03 = 0;

            Xval04 = (ivWidth / 10) * 4;
            Yval04 = (ivHeight / 16) * 4;

            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;
        }
        //======================================================================================
        if (intSelectedSection == 14) {
            // Heights here are measured in twentieths. Label 2 drops eight of them, so a height of
            // 600 gives y 240.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = -(ivHeight / 20);

            Xval02 = 0;
            Yval02 = (ivHeight / 20) * 8;

            Xval03 = (ivWidth / 10) * 4;
            Yval03 = 0;

            Xval04 = (ivWidth / 10) * 4;
            Yval04 = (ivHeight / 20) * 4;

            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;
        }
        //======================================================================================
        if (intSelectedSection == 15) {
            // Label 1 rises two sixteenths and label 2 drops six sixteenths. The nominal and
            // design pair matches sections 13 and 14.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = -((ivHeight / 16) * 2);

            Xval02 = 0;
            Yval02 = (ivHeight / 16) * 6;

            Xval03 = (ivWidth / 10) * 4;
            Yval03 = 0;

            Xval04 = (ivWidth / 10) * 4;
            Yval04 = (ivHeight / 16) * 4;

            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;
        }
        //======================================================================================
        if (intSelectedSection == 16) {
            // Label 1 moves down one sixteenth. Label 2 is blank for this family and stays at
            // zero.
            Xval01 = -((ivWidth / 10) * 4);
            Yval01 = (ivHeight / 16);

            Xval02 = 0;
            Yval02 = 0;

            Xval03 = (ivWidth / 10) * 4;
            Yval03 = 0;

            Xval04 = (ivWidth / 10) * 4;
            Yval04 = (ivHeight / 16) * 4;

            Xval05 = 0;
            Yval05 = 0;

            Xval06 = 0;
            Yval06 = 0;

            Xval07 = 0;
            Yval07 = 0;

            Xval08 = 0;
            Yval08 = 0;
        }
        //======================================================================================

        paramVal01.setMargins(Xval01, Yval01, 0, 0);
        // Only the left and top margins are set, so negative values move a label left or up from
        // where the frame would otherwise place it.
        paramVal02.setMargins(Xval02, Yval02, 0, 0);
        paramVal03.setMargins(Xval03, Yval03, 0, 0);
        paramVal04.setMargins(Xval04, Yval04, 0, 0);
        paramVal05.setMargins(Xval05, Yval05, 0, 0);
        paramVal06.setMargins(Xval06, Yval06, 0, 0);
        paramVal07.setMargins(Xval07, Yval07, 0, 0);
        paramVal08.setMargins(Xval08, Yval08, 0, 0);

        // Setting the layout params again requests a new layout. Without it, the changed margins
        // would not be applied.
        tvVal01.setLayoutParams(paramVal01);
        tvVal02.setLayoutParams(paramVal02);
        tvVal03.setLayoutParams(paramVal03);
        tvVal04.setLayoutParams(paramVal04);
        tvVal05.setLayoutParams(paramVal05);
        tvVal06.setLayoutParams(paramVal06);
        tvVal07.setLayoutParams(paramVal07);
        tvVal08.setLayoutParams(paramVal08);


    }

    //To show various sections
    public void fnDialogMenu() {
        // Buttons 1 to 17 select sections 0 to 16, in the same order as arSubMenuTitle.
        MyDialogMenu = new Dialog(MainActivity.this);
        MyDialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogMenu.setContentView(R.layout.dialog_menu);
        WindowManager.LayoutParams lpc = new WindowManager.LayoutParams();
        // The copied attributes are widened to full width and applied once the dialog is showing,
        // at the end of this method.
        lpc.copyFrom(MyDialogMenu.getWindow().getAttributes());
        lpc.width = WindowManager.LayoutParams.MATCH_PARENT;

        btnSection01 = MyDialogMenu.findViewById(R.id.xmlBtnSection01);
        btnSection02 = MyDialogMenu.findViewById(R.id.xmlBtnSection02);
        btnSection03 = MyDialogMenu.findViewById(R.id.xmlBtnSection03);
        btnSection04 = MyDialogMenu.findViewById(R.id.xmlBtnSection04);
        btnSection05 = MyDialogMenu.findViewById(R.id.xmlBtnSection05);
        btnSection06 = MyDialogMenu.findViewById(R.id.xmlBtnSection06);
        btnSection07 = MyDialogMenu.findViewById(R.id.xmlBtnSection07);
        btnSection08 = MyDialogMenu.findViewById(R.id.xmlBtnSection08);
        btnSection09 = MyDialogMenu.findViewById(R.id.xmlBtnSection09);
        btnSection10 = MyDialogMenu.findViewById(R.id.xmlBtnSection10);
        btnSection11 = MyDialogMenu.findViewById(R.id.xmlBtnSection11);
        btnSection12 = MyDialogMenu.findViewById(R.id.xmlBtnSection12);
        btnSection13 = MyDialogMenu.findViewById(R.id.xmlBtnSection13);
        btnSection14 = MyDialogMenu.findViewById(R.id.xmlBtnSection14);
        btnSection15 = MyDialogMenu.findViewById(R.id.xmlBtnSection15);
        btnSection16 = MyDialogMenu.findViewById(R.id.xmlBtnSection16);
        btnSection17 = MyDialogMenu.findViewById(R.id.xmlBtnSection17);

        btnSection01.setText(getResources().getString(R.string.arSectionTitle_1));
        btnSection02.setText(getResources().getString(R.string.arSectionTitle_2));
        btnSection03.setText(getResources().getString(R.string.arSectionTitle_3));
        btnSection04.setText(getResources().getString(R.string.arSectionTitle_4));
        btnSection05.setText(getResources().getString(R.string.arSectionTitle_5));
        btnSection06.setText(getResources().getString(R.string.arSectionTitle_6));
        btnSection07.setText(getResources().getString(R.string.arSectionTitle_7));
        btnSection08.setText(getResources().getString(R.string.arSectionTitle_8));
        btnSection09.setText(getResources().getString(R.string.arSectionTitle_9));

        btnSection10.setText(getResources().getString(R.string.arSectionTitle_10));
        btnSection11.setText(getResources().getString(R.string.arSectionTitle_11));
        btnSection12.setText(getResources().getString(R.string.arSectionTitle_12));
        btnSection13.setText(getResources().getString(R.string.arSectionTitle_13));
        btnSection14.setText(getResources().getString(R.string.arSectionTitle_14));
        btnSection15.setText(getResources().getString(R.string.arSectionTitle_15));
        btnSection16.setText(getResources().getString(R.string.arSectionTitle_16));
        btnSection17.setText(getResources().getString(R.string.arSectionTitle_17));

        // The index is set before fnLoadSection because that method and everything it calls read
        // it. The dialog closes only after the new section is loaded.
        btnSection01.setOnClickListener(view -> {
            intSelectedSection = 0;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection02.setOnClickListener(view -> {
            intSelectedSection = 1;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection03.setOnClickListener(view -> {
            intSelectedSection = 2;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection04.setOnClickListener(view -> {
            intSelectedSection = 3;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection05.setOnClickListener(view -> {
            intSelectedSection = 4;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection06.setOnClickListener(view -> {
            intSelectedSection = 5;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection07.setOnClickListener(view -> {
            intSelectedSection = 6;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection08.setOnClickListener(view -> {
            intSelectedSection = 7;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection09.setOnClickListener(view -> {
            intSelectedSection = 8;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection10.setOnClickListener(view -> {
            intSelectedSection = 9;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection11.setOnClickListener(view -> {
            intSelectedSection = 10;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection12.setOnClickListener(view -> {
            intSelectedSection = 11;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection13.setOnClickListener(view -> {
            intSelectedSection = 12;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection14.setOnClickListener(view -> {
            intSelectedSection = 13;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection15.setOnClickListener(view -> {
            intSelectedSection = 14;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection16.setOnClickListener(view -> {
            intSelectedSection = 15;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        btnSection17.setOnClickListener(view -> {
            intSelectedSection = 16;
            fnLoadSection();
            MyDialogMenu.cancel();
        });

        // The dialog is shown first, and then the widened window attributes replace its defaults.
        MyDialogMenu.show();
        MyDialogMenu.getWindow().setAttributes(lpc);
    }

    public void fnUnitChanged() {

        // Reset so that a unit string matching no case gives a weight of 0.
        dWeight = 0.0;

        // Each foot-based value is scaled by feet per unit, 3.281 for a metre and 3 for a yard.
        // With dWeightFt 10, unit "m" and length 2, the weight is 10·3.281·2 = 65.62.
        switch (currentUnit) {
            case "ft":
                dWeight = dWeightFt * dWeightUnit;
                break;
            case "m":
                dWeight = dWeightFt * 3.281 * dWeightUnit;
                break;
            case "yd":
                dWeight = dWeightFt * 3 * dWeightUnit;
                break;
        }

        // US symbols give a dot decimal separator that parseDouble accepts in every locale, and
        // the pattern has no grouping. DecimalFormat rounds half-even to two places, so 65.62
        // stays 65.62 and 10 becomes "10", which is shown as "10.0 lb".
        calWeight = Double.parseDouble((new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dWeight)));     //For Rounding to two decimals

        tvWeight.setText(calWeight.toString() + " lb");

        // The cost follows a change of unit or length only while a positive price is entered.
        if (rate.equals("yes")) fnRateChanged();

    }

    public void fnRateChanged() {

        // Uses the unrounded dWeight, so the cost can differ from shown weight times price. A
        // dWeight of 10.004 shows as 10.0 lb, but a price of 100 gives a cost of 1000.4. 65.62 at
        // a price of 1.5 gives 98.43.
        calRate = Double.parseDouble((new DecimalFormat("####.##", DecimalFormatSymbols.getInstance(Locale.US)).format(dWeight * dRate)));     //For Rounding to two decimals

        tvRate.setText(calRate.toString());

    }

    //Dialog to show info sections
    public void fnDialogInfo() {
        MyDialogInfo = new Dialog(MainActivity.this);
        MyDialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MyDialogInfo.setContentView(R.layout.dialog_info);
        WindowManager.LayoutParams lpc = new WindowManager.LayoutParams();
        lpc.copyFrom(MyDialogInfo.getWindow().getAttributes());
        lpc.width = WindowManager.LayoutParams.MATCH_PARENT;

        ibDialogClose = MyDialogInfo.findViewById(R.id.xmlIBClose);
        // Cancelling the dialog only closes it and changes no state.
        ibDialogClose.setOnClickListener(view -> MyDialogInfo.cancel());

        bPrivacy = MyDialogInfo.findViewById(R.id.xmlBtnPrivacy);
        bPrivacy.setOnClickListener(view -> {
            // Opens the privacy policy page in whatever app handles web links.
            Uri uri = Uri.parse("https://policy.example/privacy-policy/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });

        bShareApp = MyDialogInfo.findViewById(R.id.xmlBtnShareApp);
        // Sends the store link as plain text through the system chooser, so the user picks the
        // target app.
        bShareApp.setOnClickListener(view -> {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.beldario.aiscsteeltable");
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, "Choose app to share link"));
        });

        // Opens another app's store listing through ACTION_VIEW.
        btnMetWet = MyDialogInfo.findViewById(R.id.xmlBtnMetWet);
        btnMetWet.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.beldario.steelmetalweightcalculator"));
            startActivity(intent);
        });

        bRateApp = MyDialogInfo.findViewById(R.id.xmlBtnRate);
        // Opens this app's own store listing, where the user can rate it.
        bRateApp.setOnClickListener(view -> {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.beldario.aiscsteeltable"));
            startActivity(intent);
        });

        MyDialogInfo.show();
        MyDialogInfo.getWindow().setAttributes(lpc);
    }


    /******************************************************************************************************
     *-----------------------------------Code for in APP Subscription--------------------------------------
     ******************************************************************************************************/

    private boolean hasSubscription() {
        // True only when both the transaction details and their purchase info exist.
        return subscriptionTransactionDetails != null && subscriptionTransactionDetails.purchaseInfo != null;
    }


    @Override
    public void onBillingInitialized() {
        Log.d("MainActivity", "onBillingInitialized: ");

        // productID is set only here, and the subscribe button in the plan dialog uses it.
        productID = getResources().getString(R.string.sub_id);

        // Reads the transaction details and listing details for the subscription. The plan dialog
        // shows its price from subs.
        subscriptionTransactionDetails = bp.getSubscriptionTransactionDetails(productID);
        subs = bp.getSubscriptionListingDetails(productID);
        // Asks the store to refresh owned purchases. The boolean tells whether that request
        // succeeded.
        boolean api = bp.loadOwnedPurchasesFromGoogle();

        // Paid requires both an existing purchase record and a successful refresh. Every other
        // case sets free.
        if (hasSubscription()) {
            if (api) subscription = "paid";
            else subscription = "free";
        } else subscription = "free";

        // Applies the result to the ads and status button straight away rather than waiting for
        // the next scheduler tick.
        fnCheckSubscription();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d("MainActivity", "onProductPurchased: ");

        // Any purchase callback marks the user paid, whatever productId it carries.
        subscription = "paid";
        fnCheckSubscription();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Only logs. The subscription flag is left as it was.
        Log.d("MainActivity", "onPurchaseHistoryRestored: ");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs. On an error the flag keeps its last value, which is free unless a purchase or
        // initialization set it otherwise.
        Log.d("MainActivity", "onBillingError: ");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing library handles results that come from its own purchase flow. Any other
        // result goes to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection, then stops the scheduler so no further ticks post ad
        // work to a destroyed activity.
        if (bp != null) bp.release();
        scheduler.shutdown();
        super.onDestroy();
    }

    public void fnShowSubscriptionPlan() {

        // Rebuilt on each open, so its content always reflects the current subscription flag.
        mySubscriptionDialog = new Dialog(MainActivity.this);
        mySubscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mySubscriptionDialog.setContentView(R.layout.dialog_sub);
        WindowManager.LayoutParams lpc = new WindowManager.LayoutParams();
        lpc.copyFrom(mySubscriptionDialog.getWindow().getAttributes());
        lpc.width = WindowManager.LayoutParams.MATCH_PARENT;

        Button btnSelectPlan = mySubscriptionDialog.findViewById(R.id.xml_btn_select);

        tvSubPremiumStatus = mySubscriptionDialog.findViewById(R.id.xml_txt_getPremium);
        tvSubAdFree = mySubscriptionDialog.findViewById(R.id.xml_txt_adFree);
        tvSubPrice = mySubscriptionDialog.findViewById(R.id.xml_txt_price);
        tvSubPerYear = mySubscriptionDialog.findViewById(R.id.xml_txt_perYear);

        layPrice = mySubscriptionDialog.findViewById(R.id.xml_lay_price);
        // The price row starts visible, and the paid branch below hides it.
        layPrice.setVisibility(View.VISIBLE);

        // Listing details are missing until billing has initialized and the store answered
        subPrice = subs != null ? subs.priceText : "";

        // Free users see the offer and price. The price text is empty if the listing details were
        // not available.
        if (subscription.equals("free")) {

            layPrice.setVisibility(View.VISIBLE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_getPremium));

            tvSubPrice.setText(subPrice);
            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            tvSubPerYear.setText(getResources().getString(R.string.string_yearly));
            btnSelectPlan.setText(getResources().getString(R.string.string_select));

            btnSelectPlan.setOnClickListener(view -> {

                // Starts the store purchase flow only when subscription updates are supported.
                // Otherwise it only logs and the dialog stays open.
                if (bp.isSubscriptionUpdateSupported()) {
                    bp.subscribe(MainActivity.this, productID);
                    mySubscriptionDialog.cancel();
                } else Log.d("MainActivity", "onBillingInitialized: not supported");
            });

        }
        // Paid users see no price, and the button opens the store's subscription management page.
        if (subscription.equals("paid")) {

            layPrice.setVisibility(View.GONE);
            tvSubPremiumStatus.setText(getResources().getString(R.string.string_premiumVersion));

            tvSubAdFree.setText(getResources().getString(R.string.string_adFree));
            btnSelectPlan.setText(getResources().getString(R.string.string_buy));

            btnSelectPlan.setOnClickListener(view -> {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                startActivity(intent);
            });

        }

        // Shown first, then widened with the copied attributes, the same as the other dialogs.
        mySubscriptionDialog.show();
        mySubscriptionDialog.getWindow().setAttributes(lpc);

    }

}
