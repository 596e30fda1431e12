/*
 * Shows the products of one sub-category as a list, with a bottom navigation bar and a toolbar
 * menu whose badges follow the cart. onCreate reads the sub-category from the launching intent,
 * passes any search intent to handleSearchIntent, sets up the navigation through a ShopApi helper
 * and loads the list. onResume reloads the list each time the screen comes back. loadProducts
 * reads StockProduct rows from TranslinkDatabaseHelper and copies each field into one of many
 * parallel arrays, all indexed by the same position, then hands them to RecentProductAdapter
 * together with this activity. setCartCount and refreshMenu only invalidate the menu, and
 * onCreateOptionsMenu rebuilds the badges from CartStore.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.luseen.spacenavigation.SpaceNavigationView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cart.CartStore;
import app.database.TranslinkDatabaseHelper;
import app.database.StockProduct;
import app.recentproducts.RecentProductAdapter;
import app.translink.api.BadgeIconHelper;
import app.translink.api.CartListener;
import api.ShopApi;

import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class Category_wise_products extends AppCompatActivity implements CartListener {

    /**
     * Database helper created in onCreate and queried by loadProducts on each call.
     */
    TranslinkDatabaseHelper productStore;
    /**
     * Cart item count, overwritten from CartStore whenever the options menu is built, so a value
     * stored by setCartCount lasts only until the next menu rebuild.
     */
    int cartCount;
    double cartTotal;
    private ArrayList<StockProduct> products;

    private ProgressBar progressBar;
    /**
     * Both come from the intent extras "sub_cat_id" and "sub_category"; only subCategory drives
     * the database query, the title and the navigation selection.
     */
    String subCatId,subCategory="";
    LinearLayout productsLayout;
    ConstraintLayout emptyLayout;
    SharedPreferences prefs;

    private static DecimalFormat wholeNumberFormat=new DecimalFormat("0");
    private SpaceNavigationView spaceNavigation;
    ShopApi navHelper;

    private Snackbar.Callback navListener = new Snackbar.Callback() {

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_wise_products);


        Toolbar toolbar=(Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);
        prefs=getApplicationContext().getSharedPreferences("PREFS",Context.MODE_PRIVATE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        { getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new)); }
        else
        {getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable( R.drawable.ic_action_name_new)); }

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        productStore=new TranslinkDatabaseHelper(this);
        Bundle extras=getIntent().getExtras();
        CartStore cartStore=new CartStore(this);
        cartCount=cartStore.getCartCount();
        cartTotal=cartStore.getCartTotal();

        productsLayout = (LinearLayout)findViewById(R.id.ll_products);
        emptyLayout = (ConstraintLayout) findViewById(R.id.ll_empty);

        // The launching intent must carry extras: without them getExtras returns null and the next
        // line throws.
        extras = getIntent().getExtras();
        subCatId = extras.getString("sub_cat_id");
        subCategory = extras.getString("sub_category");

        // Temporary title; loadProducts replaces it with one that starts with the product count.
        getSupportActionBar().setTitle(subCategory);
        // finish() inside handleSearchIntent does not stop onCreate, so the setup below still runs
        // for a search intent.
        handleSearchIntent(getIntent());

        // Initialize navigation helper
        navHelper = new ShopApi(this);
        
        // Setup bottom navigation
        spaceNavigation = (SpaceNavigationView) findViewById(R.id.space);
        
        // Determine initial selection based on subCategory
        int initialSelection = -1;
        // The "Offers" sub-category selects navigation item 3 and every other value passes -1.
        // onCreateOptionsMenu, onPostResume and onResume repeat the same choice, so the highlight
        // is set again after each of them.
        if (subCategory != null && subCategory.equals("Offers")) {
            initialSelection = 3;
        }
        
        navHelper.setupBottomNavigation(savedInstanceState, spaceNavigation, initialSelection);
        
        navHelper.setTransparentBackground(spaceNavigation);

        loadProducts();
    }

    /**
     * Rebuilds the whole list from the database. It is called from onCreate and again from every
     * onResume, so on first start it runs twice, and each return to the screen shows the stock and
     * prices currently in the database.
     */
    private void loadProducts(){
        // The query uses the sub-category name, not subCatId. A null result is handled everywhere
        // below as an empty list.
        products = productStore.getProducts(subCategory,"");
        int productCount = products==null? 0 :products.size();

        // Each array has one slot per product, and slot i of every array describes
        // products.get(i). The adapter receives them all, so they must keep the same length and
        // order. With no products, every array has length zero.
        String productIds[] = new String[products==null? 0 :products.size()];
        String productName[] = new String[products==null? 0 :products.size()];
        String brandName[] = new String[products==null? 0 :products.size()];
        String stockStatus[] = new String[products==null? 0 :products.size()];
        String imagePath[] = new String[products==null? 0 :products.size()];
        String categoryName[] = new String[products==null? 0 :products.size()];
        String subCategoryName[] = new String[products==null? 0 :products.size()];
        String shortDesc[] = new String[products==null? 0 :products.size()];
        String product_price[] = new String[products==null? 0 :products.size()];
        Double product_priced[] = new Double[products==null? 0 :products.size()];
        String product_specialprice[] = new String[products==null? 0 :products.size()];
        Double product_specialpriced[] = new Double[products==null? 0 :products.size()];
        String product_discpricepercentage[] = new String[products==null? 0 :products.size()];
        Integer product_dpsd[] = new Integer[products==null? 0 :products.size()];
        String product_discounpricelabel[] = new String[products==null? 0 :products.size()];
        Integer product_min_qty[] = new Integer[products==null? 0 :products.size()];
        String product_min_qty_units[] = new String[products==null? 0 :products.size()];
        String unit_code[] = new String[products==null? 0 :products.size()];
        String product_case_code[] = new String[products==null? 0 :products.size()];
        String product_case_price[] = new String[products==null? 0 :products.size()];
        Double product_case_priced[] = new Double[products==null? 0 :products.size()];
        String product_special_case_price[] = new String[products==null? 0 :products.size()];
        Double product_special_case_priced[] = new Double[products==null? 0 :products.size()];
        String product_case_discount[] = new String[products==null? 0 :products.size()];
        Integer product_case_dpsd[] = new Integer[products==null? 0 :products.size()];
        String product_case_discount_label[] = new String[products==null? 0 :products.size()];
        Integer product_max_case_quantity[] = new Integer[products==null? 0 :products.size()];
        String product_max_case_units[] = new String[products==null? 0 :products.size()];
        String product_case_id[] = new String[products==null? 0 :products.size()];
        String product_unit_name[] = new String[products==null? 0 :products.size()];
        Double product_qty_conversion[] = new Double[products==null? 0 :products.size()];

        StockProduct prod;
        Integer product_qty;
        double discount,case_discount;
        String product_prices,product_special_prices,product_discount_prices;
        String product_case_prices,product_special_case_prices,product_case_discount_prices;
        double product_price_p,product_special_price_p,product_case_price_p,product_special_case_price_p;
        // The count comes before the name, e.g. 12 products in "Snacks" gives the title
        // "(12)Snacks".
        getSupportActionBar().setTitle("("+productCount+")"+subCategory);
        for (int i = 0; i < productCount; i++) {
            prod = products.get(i);
            product_price_p = prod.getPrice();
            product_special_price_p = prod.getSellingPrice();
            // The quantity is truncated to an int, so 10.9 in stock counts as 10 for the stock
            // label below.
            product_qty = (int)prod.getQuantity();
            // The unit saving is list price minus selling price, e.g. 12000 - 10500 = 1500. It is
            // formatted with US grouping as "1,500" and labelled "Ugx 1,500" further down.
            discount = Double.parseDouble((product_price_p - product_special_price_p) + "");
            product_prices = NumberFormat.getNumberInstance(Locale.US).format(product_price_p);
            product_special_prices = NumberFormat.getNumberInstance(Locale.US).format(product_special_price_p);
            product_discount_prices = NumberFormat.getNumberInstance(Locale.US).format(discount);
            // Case prices
            product_case_price_p = prod.getPrice1();
            // Uses the same derivation as the unit prices, with the second set of getters;
            // getQuantity1 is stored directly as the case maximum.
            product_special_case_price_p = prod.getSellingPrice1();
            product_max_case_quantity[i] =  (int)prod.getQuantity1();
            case_discount = Double.parseDouble((product_case_price_p - product_special_case_price_p) + "");
            product_case_prices = NumberFormat.getNumberInstance(Locale.US).format(product_case_price_p);
            product_special_case_prices = NumberFormat.getNumberInstance(Locale.US).format(product_special_case_price_p);
            product_case_discount_prices = NumberFormat.getNumberInstance(Locale.US).format(case_discount);
            //
            productIds[i] = prod.getId() + "";
            productName[i] = prod.getName();
            brandName[i] = prod.getBrand();
            // Stock label: 0 or less is "Out of Stock", 1 to 10 shows the count (e.g. 7 gives
            // "Last Remaining(7)"), and above 10 is "In Stock".
            if (product_qty<=0){
                stockStatus[i] = "Out of Stock";
            }else if (product_qty<=10){
                stockStatus[i] = "Last Remaining("+product_qty+")";
            }else{
                stockStatus[i] = "In Stock";
            }

            imagePath[i] = prod.getImage();
            categoryName[i] = prod.getCategoryName();
            subCategoryName[i] = prod.getSubCategoryName();
            shortDesc[i] = prod.getDescription();
            // Display strings get the "Ugx " prefix, while the matching Double arrays keep the raw
            // numbers for price arithmetic.
            product_price[i] = "Ugx "+product_prices;
            product_priced[i] = product_price_p;//double
            product_specialprice[i] = "Ugx "+product_special_prices;
            product_specialpriced[i] = product_special_price_p;//double
            product_discounpricelabel[i] = "Ugx "+product_discount_prices;
            product_discpricepercentage[i] = prod.getDiscountPercent()+"";// as string discount percentage
            // Rounds the discount percent to the nearest whole number for the adapter, e.g. 12.6
            // becomes 13 and 12.4 becomes 12.
            product_dpsd[i] = Integer.parseInt(prod.getDiscountPercent()+"" == "0.0" ? 0 +"": ((int)Math.round(prod.getDiscountPercent()))+"");//as Integer
            Log.i("Category_wise_products","product_dpsd ["+i+"]: "+product_dpsd[i]);
            // The stock quantity, not a minimum, fills the min-qty slot.
            product_min_qty[i] = product_qty;//Integer
            product_min_qty_units[i] = prod.getUnit();
            unit_code[i] = prod.getIdProductAttribute();
            //
            product_case_code[i] = prod.getIdAttribute();
            product_case_price[i] = "Ugx "+product_case_prices;
            product_case_priced[i] = product_case_price_p;//double
            product_special_case_price[i] = "Ugx "+product_special_case_prices;
            product_special_case_priced[i] = product_special_case_price_p;//double
            product_case_discount_label[i] ="Ugx "+product_case_discount_prices;
            product_case_discount[i] = prod.getDiscountPercent1()+"";// as string discount percentage
            // The case discount percent is rounded the same way, e.g. 7.5 becomes 8.
            product_case_dpsd[i] = Integer.parseInt((prod.getDiscountPercent()+""=="0.0"?0+"":((int)Math.round(prod.getDiscountPercent1()))+"")+"");//as Integer
            product_max_case_units[i] = prod.getUnit1();
            product_case_id[i] = prod.getIdProductAttribute1();
            product_unit_name[i] = prod.getIdAttribute1();
            product_qty_conversion[i] = prod.getQtyConv();
        }
        // The progress bar shown in onCreate is hidden once the arrays are filled, whether or not
        // any product was found.
        progressBar.setVisibility(View.GONE);
        // Zero products, including a null query result, show the empty layout instead of the list.
        if(productCount==0) {
            emptyLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
            productsLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview_products);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // A new adapter is set on every load and replaces the previous one. The activity goes
            // last, as the CartListener implementation.
            recyclerView.setAdapter(new RecentProductAdapter(
                    productIds,
                    productName,
                    shortDesc,
                    stockStatus,
                    imagePath,
                    brandName,
                    categoryName,
                    subCategoryName,
                    product_price,
                    product_priced,
                    product_specialprice,
                    product_specialpriced,
                    product_discounpricelabel,
                    product_discpricepercentage,
                    product_dpsd,
                    product_min_qty,
                    product_min_qty_units,
                    unit_code,
                    product_case_code,
                    product_case_price,
                    product_case_priced,
                    product_special_case_price,
                    product_special_case_priced,
                    product_case_discount_label,
                    product_case_discount,
                    product_case_dpsd,
                    product_max_case_quantity,
                    product_max_case_units,
                    product_case_id,
                    product_unit_name,
                    product_qty_conversion,
                    this));
        }
    }


    /**
     * Forwards a search query to SearchResultsActivity and closes this screen.
     * HomeActivity.suppressRefresh is set before finishing.
     */
    private void handleSearchIntent(Intent intent) {
        // Only an ACTION_SEARCH intent is forwarded; any other intent leaves this screen running
        // normally.
        if(Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query=intent.getStringExtra(SearchManager.QUERY);
            Intent i=new Intent(this,SearchResultsActivity.class);
            i.putExtra("search_text",query);
            startActivity(i);
            HomeActivity.suppressRefresh=true;
            finish();
        }
    }

    @Override
    public void setCartCount(int cartCount) {
        // Stores the count and rebuilds the menu; onCreateOptionsMenu then reads the count again
        // from CartStore.
        this.cartCount = cartCount;
        invalidateOptionsMenu();
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int select = -1;
        if(subCategory.equals("Offers")) select = 3;
        spaceNavigation.changeCurrentItem(select);
        
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.home,menu);
        MenuItem itemCart=menu.findItem(R.id.cart);
        MenuItem itemSearch=menu.findItem(R.id.action_search);
        CartStore cartStore=new CartStore(this);
        cartCount=cartStore.getCartCount();
        cartTotal=cartStore.getCartTotal();
        String grandTotalStr = NumberFormat.getNumberInstance(Locale.US).format(cartTotal);
        // An empty cart clears both profile texts; otherwise, e.g., 3 items totalling 25000 show
        // "Ugx 25,000" and "3".
        if(cartCount == 0) {
            navHelper.setNavigationProfile(spaceNavigation, 
                    "", "");
        } else {
            navHelper.setNavigationProfile(spaceNavigation, 
                    "Ugx " + grandTotalStr, cartCount + "");
        }
        int countSync = cartStore.getSyncCount();
        MenuItem itemSync=menu.findItem(R.id.action_sync);
        // The sync badge shows CartStore's sync count on the system sync icon.
        itemSync.setIcon(BadgeIconHelper.getSyncBadgeIcon(this, countSync, android.R.drawable.ic_popup_sync));
        itemCart.setIcon(BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white));
        itemSearch.setIcon(R.drawable.ic_search_black);
        SearchManager searchManager=(SearchManager)getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView=(SearchView)menu.findItem(R.id.action_search).getActionView();
        // Links the search view to the searchable configuration registered for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilding the menu here updates the badges after the cart was changed on another
        // screen.
        invalidateOptionsMenu();
        int select = -1;
        if(subCategory.equals("Offers")) select = 3;
        spaceNavigation.changeCurrentItem(select);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==R.id.cart)
        {
            // MyCart opens on top of this screen, which stays on the back stack.
            Intent intent=new Intent(this,MyCart.class);
            startActivity(intent);
            return true;
        }
        if(id==R.id.action_sync){
            // The sync screen gets an "isSlientMode" extra with an empty value. This screen then
            // finishes, so going back from sync does not return here.
            Intent i=new Intent(this, Syncdb.class);
            i.putExtra("isSlientMode","");
            startActivity(i);
            finish();
            return true;
        }
        // Items not handled above fall through to the default AppCompatActivity handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public synchronized void onResume() {
        // Reloading here means every return to the screen rebuilds the list before the navigation
        // item is selected again.
        super.onResume();
        loadProducts();
        // Re-sync navigation selection when returning to activity
        if (subCategory.equals("Offers")) {
            spaceNavigation.changeCurrentItem(3);
        } else {
            spaceNavigation.changeCurrentItem(-1);
        }
    }
}
