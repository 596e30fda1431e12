/*
 * Shows the products from the local database that match a search string as a list, and keeps the
 * toolbar's cart and sync badges and the bottom bar's cart summary current. onCreate reads the
 * first query from the "search_text" extra, sets up the views and loads the list. Later
 * ACTION_SEARCH intents replace the query through handleSearchIntent, and onResume reloads
 * whatever query is current. loadProducts turns each StockProduct into one slot in a set of
 * parallel arrays and hands them all to a RecentProductAdapter. onCreateOptionsMenu rebuilds the
 * badges from CartStore each time the menu is invalidated.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.luseen.spacenavigation.SpaceNavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.cart.CartStore;
import app.database.StockProduct;
import app.database.TranslinkDatabaseHelper;
import app.recentproducts.RecentProductAdapter;
import app.translink.api.BadgeIconHelper;
import app.translink.api.CartListener;
import api.ShopApi;
import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.Database.Syncdb;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

/**
 * Implements CartListener and passes itself as the adapter's last argument; setCartCount and
 * refreshMenu both invalidate the menu, so the badges are rebuilt from CartStore.
 */
public class SearchResultsActivity  extends AppCompatActivity implements CartListener {

    TranslinkDatabaseHelper dataManager;
    /**
     * Current query: set from the launching intent, replaced by any later ACTION_SEARCH query, and
     * read again by onResume.
     */
    String searchText;
    private SpaceNavigationView spaceNavigationView;
    ShopApi bottomNav;

    private ProgressBar progressBar;
    LinearLayout productsLayout;
    ConstraintLayout emptyLayout;
    SharedPreferences prefs;

    private Snackbar.Callback callback = new Snackbar.Callback() {
    };

    private ArrayList<StockProduct> products;

    /**
     * Cached cart summary. It is read from a new CartStore in onCreate and again on every menu
     * build, so a count stored by setCartCount is soon replaced by CartStore's own figure.
     */
    int cartCount;
    double cartTotal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.mytoolbar);
        prefs = getApplicationContext().getSharedPreferences("PREFS", MODE_PRIVATE);
        setSupportActionBar(myToolbar);
        myToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressBar =  findViewById(R.id.progressBar);

        getSupportActionBar().setTitle("Search Results");
        // Context.getDrawable(int) exists only from API 21, so older versions go through
        // Resources.
        if (Build.VERSION.SDK_INT >= 21) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        productsLayout = findViewById(R.id.ll_products);
        emptyLayout = findViewById(R.id.ll_empty);

        dataManager = new TranslinkDatabaseHelper(this);
        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();


        // The launching intent must carry extras; the "search_text" value is the first query.
        searchText = getIntent().getExtras().getString("search_text");
        bottomNav = new ShopApi(this);

        spaceNavigationView = (SpaceNavigationView) findViewById(R.id.space);
        bottomNav.setupBottomNavigation(savedInstanceState,spaceNavigationView,-1);

        // Stays visible until loadProducts runs, which hides it whether or not anything matched.
        progressBar.setVisibility(View.VISIBLE);

        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        // For an ACTION_SEARCH intent this loads the SearchManager.QUERY text and stores it in
        // searchText, so the next line reloads that same query; for any other intent only the next
        // line loads.
        handleSearchIntent(intent);
        loadProducts(searchText);

    }

    /**
     * Runs again on every invalidateOptionsMenu, from onPostResume, setCartCount and refreshMenu,
     * so the badges follow the latest CartStore state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reapplied on each menu build so the bottom bar keeps the same -1 item that onCreate gave
        // it.
        spaceNavigationView.changeCurrentItem(-1);
        Drawable d = null;

        getMenuInflater().inflate(R.menu.home, menu);
        MenuItem menuItem = menu.findItem(R.id.cart);
        MenuItem menuItem_Search = menu.findItem(R.id.action_search);


        CartStore cartStore = new CartStore(this);
        cartCount = cartStore.getCartCount();
        cartTotal = cartStore.getCartTotal();

        NumberFormat cartTotalF = NumberFormat.getNumberInstance(Locale.US);

        // An empty cart clears both labels. Otherwise the total is shown with US grouping next to
        // the count: a total of 12500.0 and a count of 3 give "Ugx 12,500" and "3".
        if (cartCount == 0){
            bottomNav.setNavigationProfile(spaceNavigationView, "", "");
        } else {
            bottomNav.setNavigationProfile(spaceNavigationView, "Ugx " + cartTotalF.format(cartTotal), "" + cartCount);
        }

        d = BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white);
        menuItem.setIcon(d);
        menuItem_Search.setIcon(R.drawable.ic_search_black);

        // Sync-cart count from CartStore, drawn as a badge on the sync action.
        int cartCount_sync = cartStore.getSyncCount();

        d = BadgeIconHelper.getSyncBadgeIcon(this, cartCount_sync, android.R.drawable.ic_popup_sync);
        menu.findItem(R.id.action_sync).setIcon(d);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Queries typed here are sent as ACTION_SEARCH intents, which reach handleSearchIntent
        // through onCreate or onNewIntent.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    /**
     * setIntent is not called, so getIntent() still returns the first intent. The new query is
     * kept only in searchText, which is why onResume reloads from that field.
     */
    @Override
    protected void onNewIntent(Intent intent) {

        handleSearchIntent(intent);
    }

    /**
     * Asks the database for matches, passing an empty first argument and the search text. It then
     * fills the parallel arrays, where index i in every array describes the same product, and the
     * adapter reads them by position. A null result counts as empty: every array gets length 0 and
     * the empty layout is shown.
     */
    private void loadProducts(String searchText) {

        products = dataManager.getProducts("",searchText);

        // Every array is sized by the same expression, so they all have one length and the loop
        // can index them together.
        String[] products_Id = new String[products == null ? 0 : products.size()];
        String[] products_Name = new String[products == null ? 0 : products.size()];
        String[] products_Details = new String[products == null ? 0 : products.size()];
        String[] products_Stock = new String[products == null ? 0 : products.size()];
        String[] product_Image = new String[products == null ? 0 : products.size()];
        String[] products_Brand_Name = new String[products == null ? 0 : products.size()];
        String[] products_Category_Id = new String[products == null ? 0 : products.size()];
        String[] products_Sub_Category_Id = new String[products == null ? 0 :products.size()];

        String[] product_Price = new String[products == null ? 0 :products.size()];
        Double[] product_Price_Number = new Double[products == null ? 0 :products.size()];

        String[] product_Selling_Price = new String[products == null ? 0 :products.size()];
        Double[] product_Selling_Price_Number = new Double[products == null ? 0 :products.size()];

        String[] product_Discount = new String[products == null ? 0 :products.size()];
        String[] product_Discount_Percentage = new String[products == null ? 0 :products.size()];
        Integer[] product_Discount_Percentage_Number = new Integer[products == null ? 0 :products.size()];

        Integer[] product_Quantity = new Integer[products == null ? 0 :products.size()];
        String[] product_unit = new String[products == null ? 0 :products.size()];

        String[] products_Big_Details = new String[products == null ? 0 : products.size()];
        String[] product_Code = new String[products == null ? 0 : products.size()];


        String[] product_Rate_Price = new String[products == null ? 0 :products.size()];
        Double[] product_Rate_Price_Number = new Double[products == null ? 0 :products.size()];

        String[] product_Rate_Selling_Price = new String[products == null ? 0 :products.size()];
        Double[] product_Rate_Selling_Price_Number = new Double[products == null ? 0 :products.size()];

        String[] product_Rate_Discount = new String[products == null ? 0 :products.size()];

        String[] product_Rate_Discount_Percentage = new String[products == null ? 0 :products.size()];
        Integer[] product_Rate_Discount_Percentage_Number = new Integer[products == null ? 0 :products.size()];

        Integer[] product_Rate_Quantity = new Integer[products == null ? 0 :products.size()];

        String[] product_Unit_Id = new String[products == null ? 0 :products.size()];
        String[] product_Pack_Id = new String[products == null ? 0 :products.size()];
        String[] product_Pack_Name = new String[products == null ? 0 :products.size()];
        Double[] product_Rate = new Double[products == null ? 0 :products.size()];

        Log.i("readProductData", " Size2 - " +products_Name.length);

        progressBar.setVisibility(View.GONE);

        // The length of products_Name stands for the result count. Zero shows the empty layout in
        // place of the list.
        if (products_Name.length == 0){
            emptyLayout.setVisibility(View.VISIBLE);
            productsLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);

            for (int i=0; i < products_Name.length; i++){
                Log.i("readProductData", " i - " +i);

                StockProduct product = products.get(i);


                Double prodPrice = product.getPrice();
                Double prodSellingPrice = product.getSellingPrice();
                // Cast to int, so the stock label and product_Quantity both use a whole number.
                Integer quantity = (int) product.getQuantity();

                // The discount amount is price minus selling price. Turning it into text and back
                // leaves the value unchanged: 15000 and 12000 give 3000, shown as "Ugx 3,000".
                double prodDiscount = Double.parseDouble("" + (prodPrice - prodSellingPrice));


                NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                String output_prodPrice = nf.format(prodPrice);
                String output_prodSellingPrice = nf.format(prodSellingPrice);
                String output_prodDiscount = nf.format(prodDiscount);


                // The getters ending in 1 give a second price set, the "rate" fields, which is
                // formatted the same way as the first.
                Double rateprodPrice = product.getPrice1();
                Double rateprodSellingPrice = product.getSellingPrice1();
                Integer ratequantity = (int) product.getQuantity1();

                double rateprodDiscount = Double.parseDouble("" + (rateprodPrice - rateprodSellingPrice));


                String output_rateprodPrice = NumberFormat.getNumberInstance(Locale.US).format(rateprodPrice);
                String output_rateprodSellingPrice = NumberFormat.getNumberInstance(Locale.US).format(rateprodSellingPrice);
                String output_rateprodDiscount = NumberFormat.getNumberInstance(Locale.US).format(rateprodDiscount);


                products_Id[i] = "" + product.getId();
                products_Name[i] = product.getName();
                products_Details[i] = product.getDescription();

                // Stock label: 0 or less is out of stock, 1 to 10 shows the count (4 gives "Last
                // Remaining(4)"), and anything above 10 is in stock.
                if (quantity <= 0) {
                    products_Stock[i] = "Out of Stock";
                } else if (quantity <= 10) {
                    products_Stock[i] = "Last Remaining" +  "(" + quantity + ")";
                } else {
                    products_Stock[i] = "In Stock";
                }
                products_Brand_Name[i] = product.getBrand();
                product_Image[i] = product.getImage();
                products_Category_Id[i] = product.getCategoryName();
                products_Sub_Category_Id[i] = product.getSubCategoryName();
                product_Price[i] = "Ugx " + output_prodPrice;
                product_Price_Number[i] =  prodPrice;

                product_Selling_Price[i] = "Ugx " + output_prodSellingPrice;
                product_Selling_Price_Number[i] =   prodSellingPrice;
                product_Discount[i] = "Ugx " + output_prodDiscount;
                // The raw percentage as text, for example "12.5".
                product_Discount_Percentage[i] =  "" + product.getDiscountPercent() ;

                int product_dpsd = 0;

                // A double zero prints as "0.0", so a zero percentage stays 0. Any other value is
                // rounded half up, so 12.5 becomes 13.
                if (!("" + product.getDiscountPercent()).equals("0.0")){

                    product_dpsd = (int) Math.round(product.getDiscountPercent());

                }

                // Parsing the text of product_dpsd just boxes that same int.
                product_Discount_Percentage_Number[i] = Integer.parseInt("" +  product_dpsd);
                Log.i("SearchResultActivity", "product_dpsd [" + i + "]: " +
                        product_dpsd);


                product_Quantity[i] = quantity;
                product_unit[i] = product.getUnit();
                // The code and big-details slots hold the two attribute ids, not a code or a
                // description.
                product_Code[i] = product.getIdProductAttribute();
                products_Big_Details[i] = product.getIdAttribute();

                product_Rate_Price[i] = "Ugx " + output_rateprodPrice;
                product_Rate_Price_Number[i] =  rateprodPrice;

                product_Rate_Selling_Price[i] = "Ugx " + output_rateprodSellingPrice;
                product_Rate_Selling_Price_Number[i] =   rateprodSellingPrice;
                // Going by the code, this holds the formatted rate discount amount, e.g. "Ugx
                // 3,000", while product_Rate_Discount holds getDiscountPercent1() as plain text.
                product_Rate_Discount_Percentage[i] =  "Ugx " + output_rateprodDiscount;
                product_Rate_Quantity[i] = ratequantity;
                product_Rate_Discount[i] = "" + product.getDiscountPercent1();
                // A zero getDiscountPercent1() stays 0. Otherwise it is getDiscountPercent1()
                // rounded to the nearest whole number.
                product_Rate_Discount_Percentage_Number[i] = Integer.parseInt("" + (("" + product.getDiscountPercent1()).equals("0.0") ? 0 : (int) Math.round(product.getDiscountPercent1())));

                product_Unit_Id[i] = product.getUnit1();
                product_Pack_Id[i] = product.getIdProductAttribute1();
                product_Pack_Name[i] = product.getIdAttribute1();
                // Conversion factor from getQtyConv, stored in the adapter's rate slot.
                product_Rate[i] = product.getQtyConv();

            }

            productsLayout.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every load, so each reload replaces
            // the whole list.
            RecyclerView productsRecycler =  findViewById(R.id.recyclerview_products);
            productsRecycler.setNestedScrollingEnabled(false);
            productsRecycler.setLayoutManager(new LinearLayoutManager(this));
            // product_Rate_Discount_Percentage is passed before product_Rate_Discount, the reverse
            // of the order used for the plain-price discount pair.
            productsRecycler.setAdapter(new RecentProductAdapter(products_Id,products_Name,products_Details,products_Stock, product_Image,products_Brand_Name,
                    products_Category_Id,products_Sub_Category_Id, product_Price,product_Price_Number,
                    product_Selling_Price,product_Selling_Price_Number,product_Discount,
                    product_Discount_Percentage, product_Discount_Percentage_Number,
                    product_Quantity, product_unit, product_Code, products_Big_Details,
                    product_Rate_Price, product_Rate_Price_Number,product_Rate_Selling_Price,product_Rate_Selling_Price_Number,
                    product_Rate_Discount_Percentage,product_Rate_Discount,product_Rate_Discount_Percentage_Number,product_Rate_Quantity,
                    product_Unit_Id,product_Pack_Id,product_Pack_Name,product_Rate,this));

        }

    }

    /**
     * Acts only on ACTION_SEARCH intents. It loads the query first and then sets
     * HomeActivity.suppressRefresh.
     */
    private void handleSearchIntent(Intent intent){
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            searchText = query;
            loadProducts(searchText);
            HomeActivity.suppressRefresh = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        // Cart opens MyCart. Sync opens Syncdb with an empty "isSlientMode" extra. Any other item,
        // such as home, goes to the superclass.
        switch (item.getItemId()) {
            case R.id.cart:
                intent = new Intent(SearchResultsActivity.this, MyCart.class);
                break;
            case R.id.action_sync:
                intent = new Intent(SearchResultsActivity.this, Syncdb.class);
                intent.putExtra("isSlientMode", "");
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Forces the badges to be rebuilt whenever the screen comes back, for example after MyCart
        // or Syncdb.
        invalidateOptionsMenu();

    }

    @Override
    public synchronized void onResume() {
        super.onResume();
        // Reloads the current query each time the screen returns to the front, so stock and price
        // changes written by a sync appear.
        loadProducts(searchText);
    }

    @Override
    public void setCartCount(int count) {
        cartCount = count;
        invalidateOptionsMenu();
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }
}
