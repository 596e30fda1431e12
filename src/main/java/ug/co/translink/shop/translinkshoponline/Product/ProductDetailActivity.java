/*
 * Shows the detail of one product passed in through intent extras and lets the user set how many
 * units of it are in the cart. onCreate fills the views from the extras, starts the quantity field
 * at the amount CartStore already holds, and attaches three handlers: typing in the field, the add
 * button and the remove button. Each accepted change goes through updateCart, which builds a
 * CartItem from the views and the numeric extras and writes it with the new quantity. A
 * one-element array holds the last accepted quantity for all three handlers. The menu shows only
 * the cart, with its badge recounted on each rebuild.
 */
package ug.co.translink.shop.translinkshoponline.Product;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import app.cart.CartItem;
import app.cart.CartStore;
import app.translink.api.BadgeIconHelper;
import app.translink.api.CartListener;

import ug.co.translink.shop.translinkshoponline.Cart.MyCart;
import ug.co.translink.shop.translinkshoponline.R;

public class ProductDetailActivity extends AppCompatActivity implements CartListener {
    TextView idView,productNameView,productDescView,stockStatusView,sellingPriceLabel,mrpLabel,mrpView,priceView,maxQtyView,savedView,savedLabel,savedPercentView,discountView,qtyView;
    SharedPreferences prefs;
    String productId, productName, productDesc, stockStatus, imagePath, discountPercent, mrpText, sellingPrice, savedAmount, quantity;
    /**
     * Filled from Bundle.getInt and getDouble, which return 0 for an absent key, so a missing max
     * quantity allows no units.
     */
    Integer discountPercentValue, maxQty;
    Double mrpValue, sellingPriceValue;
    ImageView productImage,addButton,removeButton;
    CartStore cartStore;
    RelativeLayout productPageLayout;
    private ProgressBar progressBar;
    int cartCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Toolbar toolbar=(Toolbar)findViewById(R.id.mytoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Product Detail");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        { getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_action_name_new)); }
        else
        {getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable( R.drawable.ic_action_name_new)); }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        productPageLayout =(RelativeLayout)findViewById(R.id.product_page);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        cartStore = new CartStore(this);

        // Display strings arrive already formatted from the caller; only the Integer and Double
        // copies go into the cart as numbers.
        Bundle bundle= getIntent().getExtras();
        productId = bundle.getString("p_id");
        productName = bundle.getString("p_name");
        productDesc = bundle.getString("p_desc");
        stockStatus = bundle.getString("p_stockstatus");
        discountPercent = bundle.getString("p_discountper");
        discountPercentValue = bundle.getInt("p_discountperi");
        mrpText = bundle.getString("p_mrp");
        mrpValue = bundle.getDouble("p_mrpd");
        sellingPrice = bundle.getString("p_selling_price");
        sellingPriceValue = bundle.getDouble("p_selling_priced");
        quantity = bundle.getString("p_qty");
        maxQty = bundle.getInt("p_maxqty");
        savedAmount = bundle.getString("p_saved");
        imagePath = bundle.getString("p_img_path");
        // Either "home_default" or "cart_default" in the path becomes "large_default", e.g.
        // ".../home_default/x.jpg" turns into ".../large_default/x.jpg". A null path throws here.
        imagePath = imagePath.replace("home_default","large_default");
        imagePath = imagePath.replace("cart_default","large_default");

        productImage = (ImageView)findViewById(R.id.product_img);
        // The watermark shows until Picasso finishes loading in the background; fit() scales the
        // image to the view's measured size.
        productImage.setImageResource(R.drawable.watermark_icon);
        Picasso.with(ProductDetailActivity.this).load(imagePath).fit().into(productImage);
        // The quantity already in the cart for this product becomes the starting value of the
        // quantity field.
        int productQtnInCart = cartStore.getProductQuantity(productId+"");
        Log.i("countproduct", productQtnInCart +"---"+productId);
        
        prefs=getSharedPreferences("PREFS",MODE_PRIVATE);

        idView = (TextView)findViewById(R.id.product_id);
        productNameView = (TextView)findViewById(R.id.product_name);
        productNameView.setText(productName);
        productDescView = (TextView)findViewById(R.id.product_desc);
        productDescView.setText(productDesc);
        stockStatusView = (TextView)findViewById(R.id.product_stock_status);
        stockStatusView.setText(bundle.getString("p_stockstatus"));
        idView.setText(bundle.getString("p_id"));
        mrpView=(TextView)findViewById(R.id.mrp);
        mrpView.setText(mrpText+"");
        mrpLabel=(TextView)findViewById(R.id.lmrp);
        priceView=(TextView)findViewById(R.id.price);
        priceView.setText(sellingPrice+"");
        sellingPriceLabel=(TextView)findViewById(R.id.lprice);
        savedView=(TextView)findViewById(R.id.saved);
        savedLabel=(TextView)findViewById(R.id.lsaved);
        savedPercentView=(TextView)findViewById(R.id.saved_per);
        discountView=(TextView)findViewById(R.id.discount);

        maxQtyView=(TextView)findViewById(R.id.max_qty);
        // The limit is kept as text in this view, and every handler below reads it back from here
        // rather than from maxQty.
        maxQtyView.setText(maxQty+"");
        qtyView =(TextView)findViewById(R.id.product_qty);
        qtyView.setText(productQtnInCart+"");
        addButton=(ImageView)findViewById(R.id.add);
        removeButton=(ImageView)findViewById(R.id.remove);

        // The strike-through marks the list price as the old price next to the selling price.
        mrpView.setPaintFlags(mrpView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        // Compares the formatted texts: equal strings mean there is no discount, so the savings,
        // discount and list-price views are hidden.
        if(mrpText.equals(sellingPrice)){
            savedView.setVisibility(View.GONE);
            savedLabel.setVisibility(View.GONE);
            savedPercentView.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
            mrpView.setVisibility(View.GONE);
            mrpLabel.setVisibility(View.GONE);
        }else{
            savedView.setVisibility(View.VISIBLE);
            savedPercentView.setVisibility(View.VISIBLE);
            discountView.setVisibility(View.VISIBLE);
            mrpView.setVisibility(View.VISIBLE);
            mrpLabel.setVisibility(View.VISIBLE);
            savedView.setText(savedAmount+"");
            savedPercentView.setText("("+discountPercent+")");
            discountView.setText(discountPercent);
        }

        // The one-element array lets the anonymous listeners update the last accepted quantity.
        // Inside onCreate it shadows the String field of the same name.
        final int[] quantity = {productQtnInCart};
        // Setting the text before the watcher is attached keeps this starting value from being
        // written back to the cart.
        qtyView.setText(""+quantity[0]);

        qtyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i("afterTextChanged-",editable+"---");
                // A cleared field sets this product's cart quantity to 0.
                if (editable.toString().equals("")){
                    updateCart(0);
                    quantity[0] =0;
                }else{
                    int qty = 0;
                    try {
                        qty = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                        // More digits than an int holds: the field goes back to the last accepted quantity.
                        Toast.makeText(ProductDetailActivity.this, "Invalid Quantity", Toast.LENGTH_LONG).show();
                        qtyView.setText(quantity[0] + "");
                        return;
                    }
                    int max_qty =0;
                    // An empty max field counts as 0, so only 0 passes the check below.
                    if (maxQtyView.getText() == null || maxQtyView.getText().equals("")){
                        max_qty = 0;
                    }else{
                        max_qty = Integer.parseInt(maxQtyView.getText()+"");
                    }
                    // With a max of 5, typing 5 updates the cart. Typing 6 shows a toast and
                    // leaves the cart and the remembered quantity unchanged while 6 stays in the
                    // field.
                    if (qty<=max_qty){
                        updateCart(qty);
                        quantity[0] =qty;
                    }else{
                        Toast.makeText(ProductDetailActivity.this, "Invalid Quantity", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = 0;
                // Empty text counts as 0.
                if (qtyView.getText().toString().equals("")||qtyView.getText() ==null){
                    qty =0;
                }else{
                    qty = Integer.parseInt(qtyView.getText()+"");
                }

                int max_qty =0;
                if (maxQtyView.getText() == null || maxQtyView.getText().equals("")){
                    max_qty = 0;
                }else{
                    max_qty = Integer.parseInt(maxQtyView.getText()+"");
                }

                // Increments only while below the limit: with max 5, a field showing 4 becomes 5,
                // and a further press shows the toast.
                if(qty<max_qty){
                    qty++;
                    qtyView.setText(qty+"");
                    updateCart(qty);
                    quantity[0] =qty;
                }else{

                    Toast.makeText(ProductDetailActivity.this, "No More Quantity Allowed.", Toast.LENGTH_LONG).show();
                }

            }
        });

        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int qty = 0;
                if (qtyView.getText().toString().equals("")||qtyView.getText() ==null){
                    qty =0;
                }else{
                    qty = Integer.parseInt(qtyView.getText()+"");
                }

                // Removal stops at 0, but updateCart still runs at 0, so the cart is written even
                // when nothing changed.
                if (qty<=0){
                    qty = 0;
                    qtyView.setText(qty+"");
                }else if(qty>0){
                    qty--;
                    qtyView.setText(qty+"");
                }
                updateCart(qty);
                quantity[0] =qty;

            }
        });

    }
    /**
     * Builds a new CartItem from the on-screen text and the numeric extras and passes it to
     * CartStore with qty as text. The product id is parsed from idView, so the "p_id" extra must
     * be numeric.
     */
    private void updateCart(int qty){
        CartItem item = new CartItem();
        item.setProductId(Integer.parseInt(idView.getText().toString()));
        item.setProductName(productNameView.getText().toString());
        item.setDescription(productDescView.getText().toString());
        item.setImageUrl(imagePath);
        item.setBrand("");
        // Sold by the unit here: "0" is the attribute id of a product with no case option, so the
        // cart shows no unit choice and the order sends "0".
        item.setAttributeId("0");
        item.setSpecialSpsText(priceView.getText().toString());
        item.setSpecialPrice(sellingPriceValue);
        item.setSpecialDpsText(discountView.getText().toString());
        item.setDps(discountPercentValue);
        item.setSpecialPriceLabel(mrpView.getText().toString());
        item.setPrice(mrpValue);
        item.setMaxQty(maxQty);
        // The item's own quantity comes from the field, while addToCart receives the qty argument;
        // every caller sets the field to qty first, so the two agree.
        item.setQty( (qtyView.getText().toString().equals(""))?0: Integer.parseInt(qtyView.getText().toString()));
        cartStore.addToCart(productId, item,Integer.toString(qty));
    }

    @Override
    public void setCartCount(int cartCount) {
        // Stores the count and rebuilds the menu, where the badge count is read from CartStore
        // again.
        this.cartCount = cartCount;
        invalidateOptionsMenu();
    }

    @Override
    public void refreshMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.home,menu);
        MenuItem itemCart= menu.findItem(R.id.cart);
        MenuItem itemSearch=menu.findItem(R.id.action_search);
        itemSearch.setVisible(false);
        MenuItem itemSync=menu.findItem(R.id.action_sync);
        itemSync.setVisible(false);
        cartCount=new CartStore(this).getCartCount();
        itemCart.setIcon(BadgeIconHelper.getCartBadgeIcon(this, cartCount, R.drawable.ic_shopping_cart_white));
        SearchManager searchManager=(SearchManager)getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView=(SearchView)menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Rebuilding the menu on resume updates the cart badge after the cart screen has changed
        // it.
        invalidateOptionsMenu();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.cart){
            // MyCart opens on top of this screen, which stays on the back stack.
            startActivity(new Intent(this, MyCart.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
