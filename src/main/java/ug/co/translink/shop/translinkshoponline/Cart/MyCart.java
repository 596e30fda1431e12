/*
 * Displays the shopping cart screen. onCreate reads the cart, saved as a JSON array under "cart"
 * in the "PREFS" preferences, turns each entry into a CartItem and hands the list to a CartAdapter
 * in a RecyclerView, while the totals on screen come from CartStore. As a CartListener, both of
 * its callbacks only invalidate the options menu, which makes onCreateOptionsMenu rebuild the cart
 * badge from CartStore's count. "Start shopping" returns to HomeActivity and closes this screen,
 * and "proceed" opens MyCart_Address.
 */
package ug.co.translink.shop.translinkshoponline.Cart;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.translink.api.BadgeIconHelper;
import app.translink.api.CartListener;
import app.cart.CartAdapter;
import app.cart.CartItem;
import app.cart.CartStore;
import ug.co.translink.shop.translinkshoponline.HomeActivity;
import ug.co.translink.shop.translinkshoponline.R;

public class MyCart extends AppCompatActivity
        implements CartListener {
    private ProgressBar progressBar;
    TextView totalText;
    TextView discountText;
    TextView savingText, startShoppingButton;
    Button proceedButton;
    /**
     * Running sums built while parsing the cart: for each entry amountSum adds (price - sps) times
     * quantity and savingSum adds sps times quantity, while the labels on screen are filled from
     * CartStore instead.
     */
    double savingSum = 0.0;
    double amountSum = 0.0;
    SharedPreferences prefs;
    LinearLayout productsLayout, itemLayout, emptyCartLayout;

    /**
     * Last known cart count; onCreateOptionsMenu overwrites it with CartStore's count each time
     * the menu is built.
     */
    int cartCount = 0;

    @Override
    public void setCartCount(int count) {
        // The stored value lasts only until the redraw this triggers, because onCreateOptionsMenu
        // reads the count again from CartStore.
        cartCount = count;
        invalidateOptionsMenu(); // Redraw icon
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu(); // Just redraws the icon
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cart);

        Toolbar toolbar = (Toolbar) findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Cart 1/3- Product List");

        // Context.getDrawable(int) exists from API 21, so older devices go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new));
        } else {
            getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_action_name_new));
        }

        prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        prefs.getString("loginid", null);

        discountText = (TextView) findViewById(R.id.total_discount);
        savingText = (TextView) findViewById(R.id.txtTotalSaving);
        totalText = (TextView) findViewById(R.id.total_amount);
        proceedButton = (Button) findViewById(R.id.proceed);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        productsLayout = (LinearLayout) findViewById(R.id.ll_item_products);
        itemLayout = (LinearLayout) findViewById(R.id.ll_item);
        emptyCartLayout = (LinearLayout) findViewById(R.id.empty_cart);

        startShoppingButton = (TextView) findViewById(R.id.startshopping);
        startShoppingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() drops the cart from the back stack, so pressing Back on the home screen
                // does not come back here.
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        progressBar.setVisibility(View.VISIBLE);

        // CartStore supplies the item count that sizes the parallel arrays below, as well as the
        // totals shown later.
        CartStore store = new CartStore(this);
        Integer len = store.getItemCount();
        // Each array is filled at the JSON entry's index i, in step with the CartItem list.
        String[] pids = new String[len];
        String[] pnames = new String[len];
        String[] pdescs = new String[len];
        String[] pimgs = new String[len];
        String[] psprice = new String[len];
        Double[] pprice = new Double[len];
        String[] pbrands = new String[len];
        String[] pssp = new String[len];
        Double[] psps = new Double[len];
        String[] discountperc = new String[len];
        Integer[] discountpercentage = new Integer[len];
        String[] qty_bought = new String[len];
        Integer[] pqty = new Integer[len];
        String[] paid = new String[len];
        String[] pa = new String[len];
        String[] punit = new String[len];
        Double[] pqtyconv = new Double[len];

        // A cart string that is not a JSON array makes the JSONArray constructor throw and jumps
        // to the empty catch below, so items holds no entries and the proceed button keeps its
        // layout visibility.
        String cartJson = prefs.getString("cart", "");

        List<CartItem> items = new ArrayList<CartItem>();


        try {
            final JSONArray jsonobjects = new JSONArray(cartJson);
            JSONObject values = new JSONObject();
            items.clear();

            for (int i = 0; i < jsonobjects.length(); i++) {
                JSONObject object = jsonobjects.getJSONObject(i);

                CartItem item = new CartItem();
                // Every field is read with getString, so a missing key, or an id, price, sps, qty,
                // maxqty or qtyconv that does not parse as a number, ends the loop with only the
                // entries read so far in items.
                item.setProductId(Integer.parseInt(object.getString("id")));
                pids[i] = object.getString("id");

                item.setProductName(object.getString("name"));
                pnames[i] = object.getString("name");

                item.setDescription(object.getString("descs"));
                pdescs[i] = object.getString("descs");

                item.setImageUrl(object.getString("imgs"));
                pimgs[i] = object.getString("imgs");

                item.setBrand(object.getString("brands"));
                pbrands[i] = object.getString("brands");

                item.setSpecialSpsText(object.getString("ssps"));
                pssp[i] = object.getString("ssps");

                item.setSpecialPrice(Double.parseDouble(object.getString("sps")));
                psps[i] = Double.parseDouble(object.getString("sps"));

                item.setSpecialPriceLabel(object.getString("sprice"));
                psprice[i] = object.getString("sprice");

                item.setPrice(Double.parseDouble(object.getString("price")));
                pprice[i] = Double.parseDouble(object.getString("price"));

                //Discount percentage
                Double price = Double.parseDouble(object.getString("price"));
                // The percentage is (price - sps) divided by one hundredth of price, truncated by
                // the int cast: price 20000 and sps 5000 give 15000 / 200 = 75. A zero price
                // divides by zero in floating point, so the cast yields 0 when sps is also 0 and
                // Integer.MIN_VALUE when sps is positive.
                Double sps = Double.parseDouble(object.getString("sps"));
                Double amount1 = price - sps;
                Double percentage1 = price / 100.0f;
                int conv1 = (int) (amount1 / percentage1);
                item.setSpecialDpsText(String.valueOf(conv1));
                discountperc[i] = String.valueOf(conv1);
                item.setDps(conv1);
                discountpercentage[i] = conv1;


                //Quantity
                qty_bought[i] = object.getString("qty");

                int qty = Integer.parseInt(object.getString("qty"));
                int maxqty = Integer.parseInt(object.getString("maxqty"));
                item.setQty(qty);
                item.setMaxQty(maxqty);
                item.setAttributeId(object.getString("aid"));
                paid[i] = object.getString("aid");

                item.setAttribute(object.getString("a"));
                pa[i] = object.getString("a");

                item.setUnit(object.getString("unit"));
                punit[i] = object.getString("unit");

                item.setQtyConv(Double.parseDouble(object.getString("qtyconv")));
                pqtyconv[i] = Double.parseDouble(object.getString("qtyconv"));

                // pqty keeps the maximum quantity, not the quantity bought, which is held in
                // qty_bought.
                pqty[i] = maxqty;

                Double priceafter = price - sps;
                // Example: price 20000, sps 5000 and qty 2 add 30000 to amountSum and 10000 to
                // savingSum.
                amountSum += priceafter * qty;

                savingSum += sps * qty;


                items.add(item);
            }

            // Reached only when every entry parsed, so the proceed button is made visible just for
            // a fully read cart.
            proceedButton.setVisibility(View.VISIBLE);

        } catch (Exception ex) {
        }

        // Locale.US groups thousands with commas, so a total of 12500 shows as "Ugx 12,500".
        NumberFormat formatter2 = NumberFormat.getNumberInstance(Locale.US);
        String savingsTotal = formatter2.format(store.getSavingsTotal());
        discountText.setText("Ugx " + savingsTotal);
        // The number format keeps up to three fraction digits, so the savings row is hidden only
        // when the total formats to exactly "0", for example 0 or 0.0001.
        if (savingsTotal.equals("0")) {
            savingText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);

        } else {
            savingText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.VISIBLE);
        }

        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        String cartTotal = formatter.format(store.getCartTotal());
        totalText.setText("Ugx " + cartTotal);

        productsLayout.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview_item_products);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the discount and total labels and this activity along with the
        // parsed items.
        CartAdapter adapter = new CartAdapter(items, discountText, totalText, this);

        recyclerview.setAdapter(adapter);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the start shopping button, this keeps the cart on the back stack, so Back
                // from the address step returns to it.
                Intent intent = new Intent(MyCart.this, MyCart_Address.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        MenuItem cartItem = menu.findItem(R.id.cart);
        // The search item is hidden, yet its SearchView is still wired to the searchable
        // configuration below.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_sync).setVisible(false);

        // The badge count is read from CartStore on every menu build, so any count passed to
        // setCartCount is replaced here.
        cartCount = new CartStore(this).getCartCount();

        cartItem.setIcon(
                BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white)
        );

        // Set up the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilding the menu on resume refreshes the badge after the cart has changed elsewhere,
        // such as when returning from the address step.
        invalidateOptionsMenu();
    }
}
