/*
 * Runs the shop's home screen. On creation it reads the signed-in customer from the PREFS shared
 * preferences, asks for storage, location and SMS permissions, and schedules a push-topic
 * subscription plus repeating GPS-tracking and sync alarms. It then builds the navigation drawer
 * and fills the dashboard from the local TranslinkDatabaseHelper tables. Each resume reloads the
 * special offers and the order, outstanding and receipt counters, and retries the slider, drawer
 * categories and category grid while they are still empty. The cart and sync badges, the bottom
 * bar's cart total and the search box are rebuilt in onCreateOptionsMenu, which
 * invalidateOptionsMenu triggers again after resume, cart changes and log-out. Many public static
 * fields hold customer details, request parameters and flags that any class can read; being
 * process-wide, their values outlive any one instance of this activity.
 */
package ug.co.translink.shop.translinkshoponline;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.messaging.FirebaseMessaging;
import com.luseen.spacenavigation.SpaceNavigationView;

import app.translink.api.BadgeIconHelper;
import app.translink.api.CartListener;
import api.ShopApi;
import app.cart.CartStore;
import app.database.CartLine;
import app.database.CatalogProduct;
import app.database.Category;
import app.database.CategoryImage;
import app.database.TranslinkDatabaseHelper;
import app.database.OrderRecord;
import app.database.Receipt;
import app.database.Slider;
import app.recentproducts.RecentProductAdapter;
import app.recentproducts.SubCategoryGridAdapter;
import app.recentproducts.SubCategoryItem;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.AbstractDrawerItem;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.ExpandableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import android.support.v4.content.ContextCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;
import ug.co.translink.shop.translinkshoponline.Account.ProfileActivity;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.Cart.OrderActivity;
import ug.co.translink.shop.translinkshoponline.Cart.OutstandingActivity;
import ug.co.translink.shop.translinkshoponline.Cart.ReceiptsActivity;
import ug.co.translink.shop.translinkshoponline.Cart.ReceiptsAddActivity;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.Product.Category_wise_products;
import ug.co.translink.shop.translinkshoponline.Product.SearchResultsActivity;
import ug.co.translink.shop.translinkshoponline.Services.ConnectivityReceiver;
import ug.co.translink.shop.translinkshoponline.Services.GpsTrackerAlarmReceiver;

/**
 * Implements CartListener so cart changes can call setCartCount and refreshMenu, and
 * OnSliderClickListener so each slider view built in loadSliders reports its clicks back to this
 * activity.
 */
public class HomeActivity extends AppCompatActivity implements CartListener, BaseSliderView.OnSliderClickListener {


    /**
     * Five seconds in milliseconds: 5 * 1000 = 5,000.
     */
    public static int retryDelayMillis = 5 * 1000;

    /**
     * Filled in onCreate from the secure settings, deviceId from ANDROID_ID and deviceName from
     * the setting called name; until the first onCreate they keep their initial values.
     */
    public static String deviceId = "";
    public static String deviceName = "";

    /**
     * Built once in onCreate. loadCategories and the login-dependent items add to it, and
     * onKeyDown and onBackPressed check it for null before asking whether it is open.
     */
    private Drawer drawer = null;
    private AccountHeader accountHeader = null;
    /**
     * Local database access, created in onCreate. Every load method and the log-out handler read
     * or clear tables through it, so none of them may run before onCreate has set it.
     */
    TranslinkDatabaseHelper dataHelper;
    SharedPreferences.Editor prefsEditor;

    private SpaceNavigationView spaceNavigationView;
    /**
     * Static, so the counts and total survive recreation of this activity. onCreateOptionsMenu
     * reloads them from CartStore, and the log-out handler sets all three to zero.
     */
    private static int cartCount, syncCount;
    private static double cartTotal;
    private ProgressBar progressBar;
    LinearLayout bestDealsLayout;
    LinearLayout bestSellingLayout;
    LinearLayout fullProductRangeLayout;
    LinearLayout dashboardLayout1;
    LinearLayout dashboardLayout2;

    /**
     * ShopApi helper created in onCreate before checkPermissions runs. scheduleFirebase, the
     * bottom-bar setup and onCreateOptionsMenu all call through it, so it must exist before
     * startTracking.
     */
    ShopApi navigationHelper;

    TextView outstandingText;
    TextView pendingOrdersText;
    TextView specialOffersText;
    TextView advancePaymentText;
    TextView receiptsText;
    TextView fullProductRangeButton;

    private GridView gridView;
    private SubCategoryGridAdapter subCategoryAdapter;
    private ArrayList<SubCategoryItem> subCategoryItems;
    TextView gridItemTitle;

    /**
     * Results of the last database reads. refreshData tests categoryList for null or empty to
     * decide whether the drawer categories still need loading, and uses the sizes of the order,
     * outstanding and offer lists for the bottom-bar badges.
     */
    private ArrayList<Category> categoryList;
    private ArrayList<CategoryImage> productCategoryList;
    private ArrayList<CatalogProduct> specialOfferList;
    private ArrayList<OrderRecord> orderList;
    private ArrayList<Receipt> receiptList;
    private ArrayList<CartLine> outstandingList;

    public static int syncIntervalSeconds = 60;
    public static int trackingIntervalSeconds = 60;
    public static String lastSearchText="";
    public static String selectedCategoryName = "";
    public static String selectedCategoryId = "";
    public static String staticToken, customerId, customerName, eventType, customerMobile;
    public static String actionBarTitle;
    /**
     * Set in onCreate and null until then, so any reader of this shared reference must run after
     * this activity has been created at least once.
     */
    public static SharedPreferences prefs;
    List<String> subCategoryIds = new ArrayList<>();

    /**
     * Set to true when a search is forwarded, and when the full-range button or
     * getFullProductRangeOnClick opens the product list.
     */
    public static boolean suppressRefresh = false;

    /* Sync: one flag for Syncdb and ConnectivityReceiver; the receiver syncs every syncThreshold-th broadcast */
    public static boolean isSyncRunning = false;
    /**
     * With the threshold at 3, the broadcasts that sync are the third, sixth, ninth and so on.
     */
    public static int syncCounter = 0;
    public static int syncThreshold = 3;
    public static String syncParameter = "";

    /* Shop request parameters and the push token/instance id (ShopApi) */
    public static String shopId = "1";
    public static String langId = "1";
    public static String categoryId = "0";
    public static String groupId = "3";
    public static String instanceToken, instanceId;
    public static boolean homeActive = false;

    /* GPS tracker (LocationService, OrderDetailsActivity) */
    public static String userName, userNamePrefix, userNameSuffix;
    /**
     * The 30000L and 5000L here equal the interval and fastest interval that enableLocation puts
     * on its LocationRequest as literals.
     */
    public static int intervalInMinutes = 1;
    public static long locationInterval = 30000L;
    public static long fastestLocationInterval = 5000L;
    public static boolean isOrderPrint = false;
    public static String orderId = "";

    /* HomeScreen Slider */
    SliderLayout sliderLayout;
    /**
     * loadSliders writes every row under one and the same key, so this map never holds more than
     * one URL at a time.
     */
    HashMap<String, String> sliderImages = new HashMap<String, String>();
    private ArrayList<Slider> sliderList;


    public static int maxRetries=5;
    public static int timeoutMillis = 5000;
    public static String groupIdLocal="1";
    public static String groupIdRegional="1";
    public static String groupIdGlobal="0";
    public static String defaultGroupId="3";
    /**
     * Google Play services client, created and connected once by enableLocation and disconnected
     * in onDestroy. A suspended connection is reconnected from its own callback.
     */
    private GoogleApiClient locationClient;

    public static boolean isTracking = false;

    public static Location lastLocation;
    public static boolean locationAvailable = false;

    /* Set the Counters around the cart bage */
    @Override
    public void refreshMenu(){
        // Invalidating makes the framework call onCreateOptionsMenu again, which re-reads the cart
        // and sync counts from CartStore and redraws both badge icons.
        invalidateOptionsMenu();
    }

    /**
     * Load Product Categories for the Nav Drawer
     */
    private void loadCategories(){
        /* Get Product Categories */
        categoryList = dataHelper.getCategoryDrawers();
        // A null result counts as no rows, so the loop below adds nothing to the drawer.
        int category_list_size = categoryList == null ? 0 : categoryList.size();
        String compareValue = "";

        // Holds the group being filled. Rows are grouped only while equal parent names are
        // consecutive, so parent names A, A, B, A produce three groups: A, B, A.
        AbstractDrawerItem item = new ExpandableDrawerItem();
        for(int i=0; i < category_list_size; i++){
            Category modelCategory = categoryList.get(i);
            if(!compareValue.equals(modelCategory.getParentName()+"")) {
                // When the name changes, the group built so far is handed to drawer.addItem; on the
                // first row there is nothing yet to hand over.
                if(compareValue != "") {
                    drawer.addItem(item);
                }

                compareValue = modelCategory.getParentName();

                // Each group header decodes &amp; to &, gets identifier 0 and cannot be selected.
                // Its CATEGORIES tag makes the drawer click listener take no action for it.
                item = new ExpandableDrawerItem().withName(compareValue.replace("&amp;", "&")).withIcon(R.drawable.ic_filter_list_black).withIdentifier(0L).withSelectable(false).withTag("CATEGORIES");
            }


            ((ExpandableDrawerItem) item).withSubItems((IDrawerItem) new SecondaryDrawerItem().withLevel(2).withName(modelCategory.getSubCategoryName().replace("&amp;", "&")).withIcon(R.drawable.ic_minus_black).withIdentifier(Integer.parseInt(modelCategory.getId() + "")).withTag("SUB_CATEGORIES"));

            // The last row closes the final group, because no later name change will add it. With
            // rows A, A, B, group A is added on reaching B, and group B is added here.
            if (i == (category_list_size -1)){
                drawer.addItem(item);
            }
        }
    }

    private void loadCategoryGrid(){
        // subCategoryIds is a field that is never cleared, while subCategoryItems is recreated
        // here. Clicks look up the id by grid position, so the two stay aligned only while this
        // fills the grid once: refreshData calls it again only while subCategoryIds is empty.
        subCategoryItems = new ArrayList<>();
        // The adapter wraps the new, still empty list; setItems at the end passes it the filled
        // list.
        subCategoryAdapter = new SubCategoryGridAdapter(HomeActivity.this, R.layout.bsp_grid_single, subCategoryItems);
        gridView.setAdapter(subCategoryAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                gridItemTitle = view.findViewById(R.id.grid_item_title);
                SubCategoryItem selectedItem = (SubCategoryItem) parent.getItemAtPosition(position);

                Intent intent = new Intent(HomeActivity.this, Category_wise_products.class);
                // Opens the product list for the tapped category, passing the cart count as text
                // and the possibly shortened grid title as sub_category.
                intent.putExtra("sub_cat_id", subCategoryIds.get(position));
                intent.putExtra("cart_count", cartCount + "");
                intent.putExtra("sub_category", selectedItem.getName());
                startActivity(intent);
            }
        });


        // A null list counts as empty; the progress bar is still hidden at the end either way.
        productCategoryList = dataHelper.getProductCategoryFp();
        int productCategoryListSize = productCategoryList == null ? 0 : productCategoryList.size();
        Log.i("readProCatgFPProcess", " Size - " + productCategoryListSize);

        for (int i=0; i < productCategoryListSize; i++){
            CategoryImage modelProductCategory = productCategoryList.get(i);

            String item_title = modelProductCategory.getName();
            // Names longer than 20 characters are cut to their first 19. A 25-character name shows
            // 19 characters, and a name of exactly 20 is kept whole.
            if(item_title.length() > 20)  {
                item_title = item_title.substring(0,19);
            }

            final String category_id = modelProductCategory.getId() + "";
            SubCategoryItem item = new SubCategoryItem();
            item.setName(item_title);
            item.setId(category_id);
            item.setImagePath(modelProductCategory.getImage());

            // Ids and items are appended in the same step, so index i in both lists names the same
            // category.
            subCategoryIds.add(category_id);
            subCategoryItems.add(item);
        }

         subCategoryAdapter.setItems(subCategoryItems);
        progressBar.setVisibility(View.GONE);
    }

    /*
    Load images from the slider to the Slider Layout
     */
    private void loadSliders(){
        // A null or empty list adds no slider and leaves sliderLayout unset, which is what makes
        // refreshData call this again on the next resume.
        sliderList = dataHelper.getSliders();
        int sliderListSize = sliderList == null ? 0 : sliderList.size();

        for (int i=0; i < sliderListSize; i++) {
            Slider modelSlider = sliderList.get(i);
            // The URL is the base-URL string resource, then the slider-path string resource, then
            // the row's image file name, joined with no separator added.
            String imagePath = this.getResources().getString(R.string.translink_base_url) + this.getResources().getString(R.string.image_slider) + modelSlider.getImage();
            Log.i("LoadSliderImagesList", " ModelSlider - " + imagePath);

            // Each row replaces the previous URL under the same key, so the inner loop below adds
            // exactly one slider view per row.
            sliderImages.put("", imagePath);

            sliderLayout = findViewById(R.id.slider);

            for(String name : sliderImages.keySet()){
                BaseSliderView sliderView = new DefaultSliderView(HomeActivity.this);

                sliderView.image(sliderImages.get(name)).setOnSliderClickListener(HomeActivity.this);
                sliderView.bundle(new Bundle());
                // The row's own url is attached to the view's bundle under the key extra, next to
                // the image it shows.
                sliderView.getBundle().putString("extra",modelSlider.getUrl());
                sliderLayout.addSlider(sliderView);
            }

            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        }
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    private void loadBestDeals(){
        // RecentProductAdapter takes each product field as its own array, so these are parallel
        // arrays with one slot per offer; index i in every array describes the same product.
        String [] product_id;
        String [] name;
        String [] short_desc;
        String [] stockStatus;
        String [] imagePath;
        String [] brand;
        String [] category;
        String [] subCategory;
        String [] price;
        Double [] doublePrice;
        String [] origPrice;
        Double [] doubleOrigPrice;
        String [] saving;
        String [] discountPercentage;
        Integer [] intDiscountPercentage;
        Integer [] maxQuantity;
        String [] productUnit;
        String [] unitAttributeId;
        String [] unitAttribute;
        String [] casePrice;
        Double [] doubleCasePrice;
        String [] casePriceOrig;
        Double [] doubleCasePriceOrig;
        String [] caseSaving;
        String [] caseDiscount;
        Integer [] intCaseDiscount;
        Integer [] caseMaxQty;
        String [] caseUnit;
        String [] caseAttributeId;
        String [] caseAttribute;
        Double [] quantityConversion;

        /* Special Offers */
        specialOfferList = dataHelper.getSpecialOffers();
        int specialOfferListSize = specialOfferList == null ? 0 : specialOfferList.size();
        Log.i("readSpOfferProcess", " Size - " + specialOfferListSize);

        /* Initialize Arrays according to size of the results */
        if(specialOfferListSize > 5){
            // Only the first five offers are shown. With 8 offers, every array gets length 5 and
            // the last three offers are skipped.
            specialOfferListSize = 5;
        }

        product_id = new String[specialOfferListSize];
        name = new String[specialOfferListSize];
        short_desc = new String[specialOfferListSize];
        stockStatus = new String[specialOfferListSize];
        imagePath = new String[specialOfferListSize];
        brand = new String[specialOfferListSize];
        category = new String[specialOfferListSize];
        subCategory = new String[specialOfferListSize];
        price = new String[specialOfferListSize];
        doublePrice = new Double[specialOfferListSize];
        origPrice = new String[specialOfferListSize];
        doubleOrigPrice = new Double[specialOfferListSize];
        saving = new String[specialOfferListSize];
        discountPercentage = new String[specialOfferListSize];
        intDiscountPercentage = new Integer[specialOfferListSize];

        maxQuantity = new Integer[specialOfferListSize];
        productUnit = new String[specialOfferListSize];
        unitAttributeId = new String[specialOfferListSize];
        unitAttribute = new String[specialOfferListSize];
        casePrice = new String[specialOfferListSize];
        doubleCasePrice = new Double[specialOfferListSize];
        casePriceOrig = new String[specialOfferListSize];
        doubleCasePriceOrig = new Double[specialOfferListSize];
        caseSaving = new String[specialOfferListSize];
        caseDiscount = new String[specialOfferListSize];
        intCaseDiscount = new Integer[specialOfferListSize];
        caseMaxQty = new Integer[specialOfferListSize];
        caseUnit = new String[specialOfferListSize];
        caseAttributeId = new String[specialOfferListSize];
        caseAttribute = new String[specialOfferListSize];
        quantityConversion = new Double[specialOfferListSize];



        for (int i=0; i < specialOfferListSize; i++){
            CatalogProduct modelSpecialOffer = specialOfferList.get(i);


            double mrp = modelSpecialOffer.getMrp();
            double sellingPrice = modelSpecialOffer.getSellingPrice();
            // Must not be null, because the stock comparison below unboxes it.
            Integer max_orderqtydb = modelSpecialOffer.getQuantity();
            // Saving is MRP minus selling price; for example, 12,000 − 10,000 = 2,000.
            double savingAmount = mrp - sellingPrice;
            String model_saved = NumberFormat.getNumberInstance(Locale.US).format(savingAmount);
            // US grouping turns 12000 into 12,000, so price shows the MRP as Ugx 12,000, while
            // origPrice is built from the selling price.
            String model_offerPrice = NumberFormat.getNumberInstance(Locale.US).format(mrp);
            String model_origPrice = NumberFormat.getNumberInstance(Locale.US).format(sellingPrice);

            // The same three values for the case pack, read from the getters that end in 1.
            double caseMrp = modelSpecialOffer.getMrp1();
            double caseSellingPrice = modelSpecialOffer.getSellingPrice1();
            Integer max_orderqtydbC = modelSpecialOffer.getQuantity1();
            double caseSavingAmount = caseMrp - caseSellingPrice;
            String model_savedC = NumberFormat.getNumberInstance(Locale.US).format(caseSavingAmount);
            String model_offerPriceC = NumberFormat.getNumberInstance(Locale.US).format(caseMrp);
            String model_origPriceC = NumberFormat.getNumberInstance(Locale.US).format(caseSellingPrice);

            final String product_idx = modelSpecialOffer.getId() + "";
            String productName = modelSpecialOffer.getName();

            product_id[i] = product_idx;
            name[i] = productName;
            short_desc[i] = modelSpecialOffer.getDescription();

            // Stock label thresholds: 0 or less reads Sold Out, 1 to 10 shows the count (7 gives
            // Last Remaining(7)), and 11 or more reads In Stock.
            if (max_orderqtydb <= 0) {
                stockStatus[i] = "Sold Out";
            }else if(max_orderqtydb <= 10) {
                stockStatus[i] = "Last Remaining(" + max_orderqtydb + ")";
            }else {
                stockStatus[i] = "In Stock";
            }

            imagePath[i] = modelSpecialOffer.getImage();
            brand[i] = modelSpecialOffer.getBrand();
            // Offers carry blank category and sub-category texts.
            category[i] = "";
            subCategory[i] = "";
            price[i] = "Ugx " + model_offerPrice;
            doublePrice[i] = mrp;
            origPrice[i] = "Ugx " + model_origPrice;
            doubleOrigPrice[i] = sellingPrice;

            intDiscountPercentage[i] = modelSpecialOffer.getDiscountPer();
            Log.i("HomeActivity", "product_dpsd [" + i + "]: " + modelSpecialOffer.getDiscountPer());
            saving[i] = "Ugx " + model_saved;
            discountPercentage[i] = "" + modelSpecialOffer.getDiscountPer();
            maxQuantity[i] = max_orderqtydb;
            productUnit[i]  = modelSpecialOffer.getUnit();
            unitAttributeId[i] = modelSpecialOffer.getIdProductAttribute();
            unitAttribute[i] = modelSpecialOffer.getIdAttribute();

            casePrice[i] = "Ugx " + model_offerPriceC;
            doubleCasePrice[i] = caseMrp;

            casePriceOrig[i] = "Ugx " + model_origPriceC;
            doubleCasePriceOrig[i] = caseSellingPrice;
            caseSaving[i] = "Ugx " + model_savedC;

            intCaseDiscount[i] = modelSpecialOffer.getDiscountPer1();
            caseDiscount[i] = "" + modelSpecialOffer.getDiscountPer1();

            caseMaxQty[i] = max_orderqtydbC;

            caseUnit[i] = modelSpecialOffer.getUnit1();
            caseAttributeId[i] = modelSpecialOffer.getIdProductAttribute1();
            caseAttribute[i] = modelSpecialOffer.getIdAttribute1();
            quantityConversion[i] = 1.0; // offers carry no case conversion: a minimum order of one
        }

        /* Initialise and Display Best Deals */
        if(specialOfferListSize > 0){
            bestDealsLayout.setVisibility(View.VISIBLE);
            bestSellingLayout.setVisibility(View.VISIBLE);
        }else{
            bestDealsLayout.setVisibility(View.GONE);
            bestSellingLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);

        RecyclerView bestDealsList = findViewById(R.id.recyclerview_best_deals);
        // With nested scrolling off, the list moves with its scrolling parent instead of scrolling
        // on its own.
        bestDealsList.setNestedScrollingEnabled(false);
        bestDealsList.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is set on every call, so each resume replaces the list with the offers
        // just read.
        bestDealsList.setAdapter(new RecentProductAdapter(product_id, name, short_desc, stockStatus, imagePath, brand, category, subCategory, price, doublePrice, origPrice, doubleOrigPrice,
                saving, discountPercentage, intDiscountPercentage, maxQuantity, productUnit, unitAttributeId, unitAttribute, casePrice, doubleCasePrice, casePriceOrig, doubleCasePriceOrig,
                caseSaving, caseDiscount, intCaseDiscount, caseMaxQty, caseUnit, caseAttributeId, caseAttribute, quantityConversion, this));
    }

    /* Monitor GPS */
    private void enableLocation(){
        // The client is built and connected only on the first call; later calls reuse it and only
        // repeat the settings check.
        if (locationClient == null) {
            Log.e("HomeActivity", "Gps enableLoc");
            locationClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks(){
                        @Override
                        public void onConnected(Bundle bundle) {
                            Log.d("Location Connection", "Location Call Backs On Connected");
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            locationClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            locationClient.connect();
        }

        if (locationClient != null) {

            // Checks the device's location settings against a high-accuracy request that updates
            // every 30 s and never more often than every 5 s; setAlwaysShow(true) asks for the
            // settings dialog to be offered.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            locationRequest.setInterval(30000L);
            locationRequest.setFastestInterval(5000L);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            Task<LocationSettingsResponse> result =
                    LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

            result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
                @Override
                public void onComplete(Task<LocationSettingsResponse> task) {
                    Log.e("HomeActivity", "Gps addOnCompleteListener");
                    try {
                        Log.e("HomeActivity", "Gps LocationSettingsResponse");
                        // getResult rethrows a failed check as ApiException, and that is the only
                        // way to reach the status codes below. A satisfied check needs no further
                        // action.
                        LocationSettingsResponse response = task.getResult(ApiException.class);
                    } catch (ApiException exception) {

                        // Only these two status codes are handled; any other code passes through
                        // the switch with no action.
                        switch (exception.getStatusCode()) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                // Location settings are not satisfied. But could be fixed by showing the
                                // user a dialog.
                                Log.e("HomeActivity", "Gps settings RESOLUTION_REQUIRED");
                                // The user's answer to the settings dialog is returned to this
                                // activity's result callback with request code 101.
                                try {
                                    Log.e("HomeActivity", "Gps settings RESOLUTION_REQUIRED....1");
                                    // Cast to a resolvable exception.
                                    ResolvableApiException resolvable = (ResolvableApiException) exception;

                                    Log.e("HomeActivity", "Gps settings RESOLUTION_REQUIRED.....2");
                                    // Show the dialog that lets the user change the settings.
                                    resolvable.startResolutionForResult(HomeActivity.this, 101);
                                } catch (IntentSender.SendIntentException e) {
                                    // Ignore the error.
                                    Log.e("HomeActivity", "Gps settings SendIntentException");
                                } catch (ClassCastException e) {
                                    // Ignore, should be an impossible error.
                                    Log.e("HomeActivity", "Gps settings ClassCastException");
                                }
                                Log.e("HomeActivity", "Gps settings RESOLUTION_REQUIRED.....3");
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                // Location settings are not satisfied. However, we have no way to fix the
                                // settings so we won't show the dialog.
                                Log.e("HomeActivity", "Gps settings SETTINGS_CHANGE_UNAVAILABLE");
                                break;
                        }
                    }
                }
            });
        }
    }

    private void scheduleFirebase(){
        Log.i("HomeActivity", "scheduleAlarm FireBase Started");

        // Turns on automatic Firebase messaging initialisation before any topic subscription.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // defaultGroupId comes from preferences and may be null. Only the values 1, 2 and 3
        // subscribe to global; anything else, null included, subscribes to translink.
        if( !"1".equals(defaultGroupId)
                && !"2".equals(defaultGroupId)
                && !"3".equals(defaultGroupId)){
            FirebaseMessaging.getInstance().subscribeToTopic("translink");
        }else{
            FirebaseMessaging.getInstance().subscribeToTopic("global");
        }

        /* Get FCM */
        navigationHelper.fetchInstanceToken();
    }

    /**
     * GPS Tracking Alarm Scheduler
     */
    private void scheduleGpsTracking(){
        Log.i("HomeActivity", "scheduleAlarm GPSTracking Started");

        Context context = getBaseContext();
        AlarmManager alarmManagerTracking = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent gpsTrackingIntent = new Intent(context, GpsTrackerAlarmReceiver.class);
        // Request code 0 together with this explicit receiver intent identifies the alarm, so
        // scheduling again with an equal PendingIntent replaces the earlier repeating alarm rather
        // than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, gpsTrackingIntent, PendingIntent.FLAG_IMMUTABLE);
        // Start every the same time interval
        int trackingIntervalMillis = 1000 * 60;
        Log.d("HomeActivity", "startAlarmManager");
        // First fires now on the elapsed-realtime clock, waking the device, and then every 1000 *
        // 60 = 60,000 ms.
        alarmManagerTracking.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), trackingIntervalMillis, pendingIntent);
    }

    /**
     * Sync Manager
     */
    private void scheduleSyncProcess(){
        Log.i("HomeActivity", "scheduleAlarm SyncProcess Started");

        /* Sync */
        PendingIntent syncPendingIntent = PendingIntent.getBroadcast(this,
                12345, new Intent(getApplicationContext(), ConnectivityReceiver.class),PendingIntent.FLAG_IMMUTABLE);
        long currentTime = System.currentTimeMillis();
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Inexact repeat on wall-clock time, starting now, about every 60 * 1000 = 60,000 ms; the
        // system may shift or batch deliveries. Request code 12345 keeps this alarm apart from the
        // tracking alarm and lets a repeat call replace it.
        alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                currentTime,
                (60 * 1000),
                syncPendingIntent);
    }


    private void handleSearchIntent(Intent intent) {
        // Only search intents are acted on; any other intent passes through untouched. The query
        // is forwarded under search_text.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Intent searchIntent = new Intent(this, SearchResultsActivity.class);
            searchIntent.putExtra("search_text", query);
            this.startActivity(searchIntent);

            suppressRefresh = true;

        }
    }

    private boolean isGpsProviderAvailable(Context context){
        // Reports whether the device has a GPS provider at all, switched on or not. A missing
        // LocationManager or provider list counts as no GPS.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (null == locationManager)
            return false;
        List<String> providers = locationManager.getAllProviders();
        if (null == providers)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private void loadCounters(){
        /* Order Counter */
        orderList = dataHelper.getOrders("");
        int order_list_numb = orderList == null ? 0 : orderList.size();
        pendingOrdersText.setVisibility(View.VISIBLE);
        // Shows, for example, Orders (3); a zero or null result shows Orders (0).
        pendingOrdersText.setText(order_list_numb > 0 ? "Orders (" + order_list_numb + ")" : "Orders (0)");

        /* Outstanding Counter */
        outstandingList = dataHelper.getOutstanding("");
        int outstanding_list_numb = outstandingList == null ? 0 : outstandingList.size();
        outstandingText.setVisibility(View.VISIBLE);
        // A positive count uses the plural, as in Outstandings (2), while zero reads Outstanding
        // (0).
        outstandingText.setText(outstanding_list_numb > 0 ? "Outstandings (" + outstanding_list_numb + ")" : "Outstanding (0)");

        // When exactly one of the two counts is zero, only the label with items is centred. In
        // every other case, both-zero included, both labels are centred.
        if (order_list_numb == 0 && outstanding_list_numb > 0){
            outstandingText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else if (order_list_numb > 0 && outstanding_list_numb == 0){
            pendingOrdersText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else{
            outstandingText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            pendingOrdersText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        /* Receipts Counter */
        receiptList = dataHelper.getReceipts("");
        int receipt_list_numb = receiptList == null ? 0 : receiptList.size();
        receiptsText.setVisibility(View.VISIBLE);
        receiptsText.setText(receipt_list_numb > 0 ? "Receipts (" + receipt_list_numb + ")" : "Receipts (0)");

        // The advance-payment label is centred in both branches; the receipts label is centred
        // only when at least one receipt exists.
        if (receipt_list_numb == 0){
            advancePaymentText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }else {
            advancePaymentText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            receiptsText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }


    public void refreshData(){
        // Offers and counters are re-read on every call, so changes made in other screens show
        // when the user returns here.
        loadBestDeals();
        loadCounters();

        // The silent sync that sign-in starts fills the tables after onCreate; Syncdb's finish
        // brings this onResume, so what was still empty loads here, once, when it has rows.
        if (sliderLayout == null) {
            loadSliders();
        }
        if (categoryList == null || categoryList.isEmpty()) {
            loadCategories();
        }
        if (subCategoryIds.isEmpty()) {
            loadCategoryGrid();
        }
        // The bottom bar's counts as ShopApi.loadCounts takes them: orders, outstanding, alerts, offers.
        spaceNavigationView.setBadgeCounts(orderList == null ? 0 : orderList.size(), outstandingList == null ? 0 : outstandingList.size(), 0, specialOfferList == null ? 0 : specialOfferList.size());
    }


    public boolean checkPermissions(){
        // With this set, a touch outside the window finishes the activity when it is shown as a
        // floating window.
        HomeActivity.this.setFinishOnTouchOutside(true);

        List<String> listPermissionsNeeded = new ArrayList<>();

        /*Gps*/

        LocationManager manager = (android.location.LocationManager)this.getSystemService(Context.LOCATION_SERVICE );
        if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            // game on!
            isGpsProviderAvailable(this);
        }

        if (!isGpsProviderAvailable(this)){
            Toast.makeText(HomeActivity.this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        }

        if(!manager.isProviderEnabled( LocationManager.GPS_PROVIDER) && isGpsProviderAvailable(this)) {
            Log.e("HomeActivity","Gps not enabled");
        }else{
            Log.e("HomeActivity","Gps already enabled");
        }
        // Runs whether or not GPS is on, so the settings check can prompt the user to turn it on.
        enableLocation();

        int permissionWriteStorage = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionAccessCoarseLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionAccessFineLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Each missing permission is collected so that one request covers all of them.
        if (permissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }


        if (permissionAccessFineLocation != PackageManager.PERMISSION_GRANTED) {
            Log.e("HomeActivity","Gps not enabled ACCESS_FINE_LOCATION");
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionAccessCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            Log.e("HomeActivity","Gps not enabled ACCESS_COARSE_LOCATION");

            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        // Returns true only when storage, both location permissions and SMS are already granted.
        // Otherwise it requests the missing ones with request code 1 and returns false; the user's
        // answer arrives later through the permission-result callback.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
        }else{
            return true;
        }

        return false;
    }

    public void startTracking(){
        // Stores currentlyTracking = true before scheduling the three background tasks. apply
        // writes the preference asynchronously.
        prefsEditor.putBoolean("currentlyTracking", true);
        prefsEditor.apply();

        Log.i("HomeActivity", "scheduleAlarm Started");
            /* Schedule FireBase Notifications */
        scheduleFirebase();

            /* Schedule GPS Tracking */
        scheduleGpsTracking();

            /* Schedule Sync Process */
        scheduleSyncProcess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // ANDROID_ID identifies the device; the next line reads the secure setting called name.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        deviceName = Settings.Secure.getString(getApplicationContext().getContentResolver(),"name");

        Toolbar toolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);

        /* Setup the Screen Title */
        actionBarTitle = " ";
        // A title of a single space leaves the toolbar's title area blank.
        getSupportActionBar().setTitle(actionBarTitle);

        /* Global Initializations */
        dataHelper = new TranslinkDatabaseHelper(this);
        // prefs must be set before the customer fields below read from it.
        prefs = getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        bestSellingLayout = findViewById(R.id.ll_best_selling);

        progressBar  = findViewById(R.id.progressBar);
        // Visible until loadBestDeals or loadCategoryGrid hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Copied into statics here. Each is null when its preference has never been written, which
        // is the case before sign-in.
        customerId = prefs.getString("id", null);
        customerName = prefs.getString("name", null);
        customerMobile = prefs.getString("mobile", null);
        staticToken = prefs.getString("static_token", null);
        eventType = prefs.getString("eventtype", null);
        // Replaces the static default of 3, so scheduleFirebase, reached through startTracking
        // below, sees the stored group or null.
        defaultGroupId = prefs.getString("id_default_group", null);

        /* Set Up Navigation Helper */
        navigationHelper = new ShopApi(this);

        /* Set Permissions and Initialise the application */
        checkPermissions();
        // Needs prefsEditor and navigationHelper, both set above. It runs whatever
        // checkPermissions returned, so the alarms are scheduled even while the permission request
        // is still open.
        startTracking();

        /* Support Global Searching within the app for any Product */
        handleSearchIntent(getIntent());

        IProfile profile = null;
        // Signed-out users get a placeholder profile tagged -. Signed-in users get name (id) with
        // the mobile number, tagged CUSTOMER, and tapping that profile opens ProfileActivity.
        if (prefs.getString("loginid", null) == null) {
            profile = new ProfileDrawerItem().withName("-").withEmail("-").withIcon(R.drawable.iconw).withTag("-");
        }else{
            profile = new ProfileDrawerItem().withName(prefs.getString("name", null) + " (" + prefs.getString("id", null) + ")").withEmail(prefs.getString("mobile", null)).withIcon(R.drawable.iconw).withTag("CUSTOMER");
        }

        //Create the AccountHeader
        accountHeader = new AccountHeaderBuilder()
                .withActivity(this)
                .withTranslucentStatusBar(true)
                    .withHeaderBackground(R.drawable.profile_bg)
                .addProfiles(
                        profile
                )
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean currentProfile) {
                        if (profile instanceof IDrawerItem) {
                            // Calls getTag() without a null check, so every profile needs a tag;
                            // both profiles built above have one.
                            if (((IDrawerItem) profile).getTag().equals("CUSTOMER")) {
                                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                            }else{
                                if (((IDrawerItem) profile).getTag().equals("REGISTER")) {
                                    //Nothing Here
                                }
                            }
                        }

                        //false if you have not consumed the event and it should close the drawer
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();

        new DrawerBuilder().withActivity(this).build();

        //Create the drawer
        drawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withHasStableIds(true)
                .withItemAnimator(new AlphaCrossFadeAnimator())
                .withAccountHeader(accountHeader) //set the AccountHeader we created earlier for the header
                .addDrawerItems()
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem item) {
                        // do something with the clicked item :D
                        if (item != null) {
                            Intent intent = null;
                            // Dispatch is by the item's tag, so every clickable drawer item must
                            // carry one, since getTag().toString() throws on an untagged item.
                            if (item.getTag().toString().equals("LOGIN")) {
                                    intent = new Intent(HomeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                            }else if (item.getTag().toString().equals("ORDER_HISTORY")) {
                                intent = new Intent(HomeActivity.this, OrderActivity.class);
                                startActivity(intent);
                            }else if (item.getTag().toString().equals("MY_CART")) {
                                startActivity(new Intent(HomeActivity.this, MyCart.class));
                            }else if (item.getTag().toString().equals("LOG_OUT")){
                                // Log-out zeroes the static cart figures, redraws the menu, clears
                                // every preference including loginid, wipes every local table,
                                // then opens StartActivity and finishes this one.
                                cartCount = 0;
                                syncCount = 0;
                                cartTotal = 0;
                                invalidateOptionsMenu();
                                prefsEditor.clear().apply();
                                dataHelper.clearAllTables();

                                intent = new Intent(HomeActivity.this, StartActivity.class);
                                startActivity(intent);
                                finish();
                            }else{
                                if (item.getTag().toString().equals("CATEGORIES")) {
                                    //Nothing here
                                }else {
                                    if (item.getTag().toString().equals("SUB_CATEGORIES")) {
                                        intent = new Intent(HomeActivity.this, Category_wise_products.class);
                                        // The sub-category id is the drawer identifier set in
                                        // loadCategories, turned back into a string.
                                        intent.putExtra("sub_cat_id", String.valueOf(item.getIdentifier()));
                                        intent.putExtra("cart_count", cartCount + "");
                                        intent.putExtra("sub_category", ((Nameable) item).getName().toString());
                                        startActivity(intent);
                                    }
                                }
                            }
                        }

                        // Returning false leaves the event unconsumed, so the drawer closes after
                        // the click.
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .withShowDrawerOnFirstLaunch(true)
                .build();

        // Items added here come before the divider and label below, and the category groups that
        // loadCategories appends later go after the label.
        if (prefs.getString("loginid", null) != null) {
            PrimaryDrawerItem OrderHistory = new PrimaryDrawerItem().withName("Order History").withIcon(R.drawable.ic_history_black).withTag("ORDER_HISTORY");
            PrimaryDrawerItem MyCart = new PrimaryDrawerItem().withName("My Cart").withIcon(R.drawable.ic_shopping_cart_black).withTag("MY_CART");

            drawer.addItem(OrderHistory);
            drawer.addItem(MyCart);

            drawer.addStickyFooterItem(new PrimaryDrawerItem().withName("Log Out").withIcon(R.drawable.ic_log_out).withTag("LOG_OUT"));
        }else{
            drawer.addStickyFooterItem(new PrimaryDrawerItem().withName("Log In").withIcon(R.drawable.ic_person_black).withTag("LOGIN"));
        }

        drawer.addItem(new DividerDrawerItem());
        drawer.addItem(new SecondaryDrawerItem().withName("Shop By Category").withTag("CATEGORY_LABEL").withSelectable(false).withEnabled(false).withTextColor(getResources().getColor(R.color.material)));
        drawer.addItem(new DividerDrawerItem());

        // With up navigation off, the toolbar shows the drawer's toggle indicator instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);

        /* Apply Click Actions on Orders and Outstanding from Dashboard */
        outstandingText = findViewById(R.id.txoutstanding);
        outstandingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, OutstandingActivity.class);
                startActivity(intent);
            }
        });

        /* Apply Click Actions on Full Product Range from Dashboard */
        fullProductRangeLayout = findViewById(R.id.full_product_range2);
        // Opens the product list with sub_cat_id 0 and the title Full Product List; unlike the
        // button further down, it does not set suppressRefresh.
        fullProductRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, Category_wise_products.class);
                intent.putExtra("sub_cat_id", "0");
                intent.putExtra("cart_count", cartCount + "");
                intent.putExtra("sub_category", "Full Product List");
                Log.i("full_product_range2", "setOnClickListener");
                startActivity(intent);
            }
        });

        dashboardLayout1 = findViewById(R.id.dashboard1);
        dashboardLayout2 = findViewById(R.id.dashboard2);
        bestDealsLayout = findViewById(R.id.dashboard3);

        pendingOrdersText = findViewById(R.id.txpendingorder);
        pendingOrdersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, OrderActivity.class);
                Log.i("txpendingorder", "setOnClickListener");
                startActivity(intent);
            }
        });

        advancePaymentText = findViewById(R.id.txadvancepayment);
        advancePaymentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ReceiptsAddActivity.class);
                startActivity(intent);
            }
        });

        receiptsText = findViewById(R.id.txreceipts);
        receiptsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ReceiptsActivity.class);
                startActivity(intent);
            }
        });

        fullProductRangeButton = findViewById(R.id.buttonFullProductRangeOnClick);
        fullProductRangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, Category_wise_products.class);
                intent.putExtra("sub_cat_id", "0");
                intent.putExtra("cart_count", cartCount + "");
                intent.putExtra("sub_category", "Full Product List");
                Log.i("full_product_range2", "setOnClickListener");
                // Set just before launching, like the search forwarding in handleSearchIntent.
                suppressRefresh = true;
                startActivity(intent);
            }
        });

        specialOffersText = findViewById(R.id.special_offers);
        specialOffersText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same product list with sub_cat_id 0 and the title Offers, but sends no
                // cart_count extra.
                Intent intent = new Intent(HomeActivity.this, Category_wise_products.class);
                intent.putExtra("sub_cat_id", "0");
                intent.putExtra("sub_category", "Offers");
                startActivity(intent);
            }
        });

        /* Load App Data from local DB */
        loadCounters();
        // Loading order matters: loadCounters, loadBestDeals and loadCategoryGrid use views found
        // earlier in this method, and loadCategories needs the drawer. onResume reloads best deals
        // and counters again right after this, and loads slider, categories and grid if still empty.
        loadSliders();
        loadBestDeals();
        loadCategories();

        // Must be found before loadCategoryGrid sets its adapter and click listener on it.
        gridView = findViewById(R.id.gridView);
        /* Load the many categories into a grid */
        loadCategoryGrid();

        /* SETUP BOTTOM NAVIGATION */
        spaceNavigationView = findViewById(R.id.space);
        // Uses the same -1 that onCreateOptionsMenu passes to changeCurrentItem on every menu
        // rebuild.
        navigationHelper.setupBottomNavigation(savedInstanceState, spaceNavigationView, -1);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        spaceNavigationView.changeCurrentItem(-1);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        // Count and total are read from CartStore each time the menu is built, replacing whatever
        // setCartCount stored.
        CartStore store = new CartStore(this);
        cartCount = store.getCartCount();
        cartTotal = store.getCartTotal();
        String total_amount = NumberFormat.getNumberInstance(Locale.US).format(cartTotal);
        // An empty cart gives the bottom-bar profile blank texts; otherwise a total of 25000 shows
        // as Ugx 25,000, with the count as text.
        if (cartCount == 0){
            navigationHelper.setNavigationProfile(spaceNavigationView , "", "" );
        }else{
            navigationHelper.setNavigationProfile(spaceNavigationView , "Ugx " + total_amount, "" + cartCount );
        }

        syncCount = store.getSyncCount();
        // Both badge icons are redrawn from the counts just read, so any invalidateOptionsMenu
        // refreshes them.
        menu.findItem(R.id.action_sync).setIcon(BadgeIconHelper.getSyncBadgeIcon(this, syncCount, android.R.drawable.ic_popup_sync));
        menu.findItem(R.id.cart).setIcon(BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white));

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchViewAndroidActionBar = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Ties the action-bar search box to the searchable configuration of this component, so a
        // submitted query is sent as an ACTION_SEARCH intent.
        searchViewAndroidActionBar.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Only the Play services client is released here; the repeating alarms scheduled in
        // startTracking stay registered with AlarmManager.
        if (locationClient != null) locationClient.disconnect();

        Log.e("onDestroy", "--- ON DESTROY ---");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so leaving through it always goes through the
        // confirmation dialog; with the drawer open, back goes on to onBackPressed to close it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (drawer != null && drawer.isDrawerOpen()) break;
                    new AlertDialog.Builder(this).setTitle("title")
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage("Are you sure you want to exit the app?")
                            .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes sends the user to the home screen and finishes this
                                    // activity; no only dismisses the dialog.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("no",null)
                            .show();

                    return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A search submitted while this activity already exists arrives here instead of through
        // onCreate.
        handleSearchIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        //respond to menu item selection
        Intent intent = null;
        // Cart and sync each build an intent that the shared startActivity call below launches;
        // any other item goes to the default handling.
        switch (menuItem.getItemId()) {
            case R.id.cart:
                intent = new Intent(this, MyCart.class);
                break;
            case R.id.action_sync:
                intent = new Intent(this, Syncdb.class);
                intent.putExtra("isSlientMode", "");
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

        startActivity(intent);
        return true;
    }

    @Override
    public synchronized void onPause(){
        super.onPause();

        Log.e("onPause", "- ON PAUSE -");
    }

    @Override
    protected void onPostResume(){
        super.onPostResume();

        // Rebuilding the menu after every resume refreshes the cart and sync badges from
        // CartStore.
        invalidateOptionsMenu();

        Log.e("onPostResume", "- ON POST RESUME -");
    }


    @Override
    public synchronized void onResume(){
        super.onResume();

        Log.e("onResume", "- ON PAUSE -");

        // Every return to this screen reloads data from the local tables.
        refreshData();

    }


    @Override
    public void setCartCount(int count) {
        // Called through CartListener. The stored count is what the grid and drawer clicks send as
        // cart_count until the next menu rebuild reloads it from CartStore.
        cartCount = count;

        invalidateOptionsMenu();
    }

    public void getFullProductRangeOnClick(View view) {
        // Same launch as the full-range button's listener in onCreate, including setting
        // suppressRefresh.
        Intent intent = new Intent(HomeActivity.this, Category_wise_products.class);
        intent.putExtra("sub_cat_id", "0");
        intent.putExtra("cart_count", cartCount + "");
        intent.putExtra("sub_category", "Full Product List");
        Log.i("full_product_range2", "setOnClickListener");
        suppressRefresh = true;
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a closed drawer passes on to the default back
        // handling.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }

        Log.e("onBackPressed", "- ON BACK PRESSED -");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart(){
        super.onStart();

    }


    @Override
    public void onStop(){
        super.onStop();

        Log.e("onStop", "-- ON STOP --");
    }

}
