/*
 * Shows recently viewed products in a RecyclerView and lets the user set a quantity for each row,
 * writing it straight into the cart. onBindViewHolder reads one index of the parallel arrays and
 * copies the values into visible and hidden text views. It also reads the stored quantity and
 * attribute id from CartStore, then picks the unit or case radio and works out the first total.
 * After binding, the holder's add, remove, delete, radio and typing listeners read the hidden
 * views back. They call updateCart to store a CartItem and updateTotal to clamp the quantity and
 * redraw the total. One adapter-wide skipNextTextChange flag, shared by every row, must be set
 * before each quantity change made from code so the text watcher skips it.
 */
package app.recentproducts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

import com.squareup.picasso.Picasso;

import app.cart.CartItem;
import app.cart.CartStore;

import ug.co.translink.shop.translinkshoponline.Product.ProductDetailActivity;
import ug.co.translink.shop.translinkshoponline.R;

/**
 * Binds one row per index of a set of parallel arrays, so every array must be at least
 * productIds.length long and use the same order. Prices, limits and ids are also copied into
 * hidden text views, because the holder's listeners read their state back from those views rather
 * than from the arrays; only the name's listener reads the arrays, at the row's position.
 */
public class RecentProductAdapter extends RecyclerView.Adapter<RecentProductAdapter.RecentProductViewHolder> {

    /**
     * Unit-level arrays follow, one entry per row; the text arrays are shown as given, while the
     * Double and Integer arrays feed the totals, limits and discount checks.
     */
    private String[] productIds;
    private String[] productNames;
    private String[] shortDescs;
    private String[] stockStatuses;
    private String[] imagePaths;
    private String[] brandNames;
    private String[] categoryNames;
    private String[] subCategoryNames;
    private String[] productPrices;
    /**
     * Numeric list price per unit; onBindViewHolder and updateTotal use it for the total when the
     * selling price is not positive.
     */
    private Double[] priceValues;
    private String[] sellingPriceTexts;
    private Double[] sellingPriceValues;
    private String[] savedTexts;
    private String[] discountLabels;
    private Integer[] discountPercents;
    /**
     * Highest unit quantity allowed per row; it decides both the quantity clamp and the stock text
     * shown.
     */
    private Integer[] maxQuantities;

    private String[] units;
    private String[] unitAttributeIds;
    private String[] unitAttributes;
    private String[] casePriceTexts;

    /**
     * Case-level counterparts of the unit arrays; the listeners use them when the case radio is
     * checked.
     */
    private Double[] casePrices;
    private String[] caseSellingPriceTexts;
    private Double[] caseSellingPrices;
    private String[] caseSavedTexts;
    private String[] caseDiscountLabels;
    private Integer[] caseDiscounts;
    private Integer[] caseMaxQuantities;

    private String[] caseUnits;
    private String[] caseAttributeIds;
    private String[] caseAttributes;
    /**
     * Units per minimum order: add and remove jump between 0 and this value while the unit radio
     * is checked, and the unit label rounds it for the MOQ text.
     */
    private Double[] quantityConversions;

    /**
     * Used for resource strings, CartStore, Intents, Toasts, dialogs and Picasso.
     */
    Context context;
    /**
     * Assigned again in each holder's constructor, so every holder points it at the same "PREFS"
     * store.
     */
    SharedPreferences prefs;
    // Set when the quantity view is changed from code, so the text watcher ignores that change
    boolean skipNextTextChange = false;

    /**
     * Stores the array references as given, without copying, so changes the caller makes to an
     * array show up on the next bind.
     */
    public RecentProductAdapter(String[] productIds,String[] productNames,String[] shortDescs,String[] stockStatuses,String[] imagePaths,String[] brandNames,
                                String[] categoryNames,String[] subCategoryNames,String[] productPrices,Double[] priceValues,String[] sellingPriceTexts,Double[] sellingPriceValues,
                                String[] savedTexts,String[] discountLabels,Integer[] discountPercents,Integer[] maxQuantities,String[] units,String[] unitAttributeIds,
                                String[] unitAttributes,String[] casePriceTexts,Double[] casePrices,String[] caseSellingPriceTexts,Double[] caseSellingPrices,String[] caseSavedTexts,
                                String[] caseDiscountLabels,Integer[] caseDiscounts,Integer[] caseMaxQuantities,String[] caseUnits,String[] caseAttributeIds,String[] caseAttributes,
                                Double[] quantityConversions, Context context){
        this.productIds = productIds;
        this.productNames = productNames;
        this.shortDescs = shortDescs;
        this.stockStatuses = stockStatuses;
        this.imagePaths = imagePaths;
        this.brandNames = brandNames;
        this.categoryNames = categoryNames;
        this.subCategoryNames = subCategoryNames;
        this.productPrices = productPrices;
        this.priceValues = priceValues;
        this.sellingPriceTexts = sellingPriceTexts;
        this.sellingPriceValues = sellingPriceValues;
        this.savedTexts = savedTexts;
        this.discountLabels = discountLabels;
        this.discountPercents = discountPercents;
        this.maxQuantities = maxQuantities;

        this.units = units;
        this.unitAttributeIds = unitAttributeIds;
        this.unitAttributes = unitAttributes;
        this.casePriceTexts = casePriceTexts;

        this.casePrices = casePrices;
        this.caseSellingPriceTexts = caseSellingPriceTexts;
        this.caseSellingPrices = caseSellingPrices;
        this.caseSavedTexts = caseSavedTexts;
        this.caseDiscountLabels = caseDiscountLabels;
        this.caseDiscounts = caseDiscounts;
        this.caseMaxQuantities = caseMaxQuantities;

        this.caseUnits = caseUnits;
        this.caseAttributeIds = caseAttributeIds;
        this.caseAttributes = caseAttributes;
        this.quantityConversions = quantityConversions;
        this.context =context;
    }

    // Takes the pack size after '=' in the description and normalises its unit name
    private String parseDescUnit(String productDesc){
        // Example: "Box (x=24pcs)" splits at "=" into "24pcs)", loses ")" and becomes "24 Pcs". A
        // description without "=" throws ArrayIndexOutOfBoundsException at the split.
        Log.i("Recent_Product_Adapter", "getDescParse -Desc- "+productDesc);
        String descUnitPsc = productDesc.split("=")[1];
        descUnitPsc = descUnitPsc.replace(")", "").trim();
        descUnitPsc = descUnitPsc.replace("pcs", " Pcs").replace("packs", " Pcs").replace("tubes", " Pcs").replace("pouchs", " Pouchs").replace("cards", " Pcs").replace("cards", " Pcs").replace("wraps", " Wraps").replace("outers", " Pcs");
        return descUnitPsc;
    }

    /**
     * Returns the word after the first space, e.g. "Pcs" from "24 Pcs"; the input must contain a
     * space, otherwise index 1 is out of bounds.
     */
    private String parseDescUnitName(String productDesc){
        Log.i("Recent_Product_Adapter", "getDescParseUnit -Desc- "+productDesc);
        String descUnitPsc = productDesc.split(" ")[1];
        return descUnitPsc;
    }
    /**
     * Returns the text before the first space, e.g. "24" from "24 Pcs"; onBindViewHolder parses it
     * as a double, so it must be numeric.
     */
    private String parseDescQty(String productDesc){
        Log.i("Recent_Product_Adapter", "getDescQty -Desc- "+productDesc);
        String descUnitPsc = productDesc.split(" ")[0];
        return descUnitPsc;
    }

    /**
     * Binds row i and sets the first selection and total; unboxing the Integer and Double entries
     * means a null at this index throws NullPointerException.
     */
    @Override
    public void onBindViewHolder(final RecentProductAdapter.RecentProductViewHolder holder, final int i) {

        String pro_id = productIds[i];
        String pro_name = productNames[i];
        String pro_desc = shortDescs[i];
        String pro_stock_status = stockStatuses[i];
        // The image URL is built from two string resources plus the row's relative path, and is
        // also stored in the hidden imagePath view for the listeners.
        String pro_imagepath = context.getResources().getString(R.string.translink_base_url)+context.getResources().getString(R.string.image_path)+imagePaths[i];
        String pro_brand_name = brandNames[i];
        String pro_category_name, pro_subcategory_name;
        // The previous row's category and subcategory are kept so a heading is shown only where
        // the value changes; row 0 compares against "", so its heading shows unless its own value
        // is empty.
        if(i != 0){
            pro_category_name = categoryNames[i-1];
            pro_subcategory_name = subCategoryNames[i-1];
        }else{
            pro_category_name = "";
            pro_subcategory_name = "";
        }
        String pro_catg_name = categoryNames[i];
        String pro_subcatg_name = subCategoryNames[i];

        String pro_price = productPrices[i];
        Double pro_pricev = priceValues[i];
        String pro_sell_price = sellingPriceTexts[i];
        Double pro_sell_pricev = sellingPriceValues[i];
        String pro_saved = savedTexts[i];
        // The discount is kept as text for display and as an int for the visibility test below.
        String pro_disc = ""+ discountPercents[i];
        String pro_discinfo = ""+ discountPercents[i];
        int idiscount = discountPercents[i];
        Log.i("Recent_Products_Adapter", "int idiscount : "+idiscount);

        String pro_cur_unit = units[i];

        String pro_unit_aid = unitAttributeIds[i];
        String pro_unit_a = unitAttributes[i];
        String pro_case_price = casePriceTexts[i];

        Double pro_case_pricev = casePrices[i];

        String pro_case_sell_price_text = caseSellingPriceTexts[i];
        Double pro_case_sell_price = caseSellingPrices[i];
        String pro_case_saved = caseSavedTexts[i];

        Integer pro_case_disc = caseDiscounts[i];
        String pro_case_discinfo = ""+ caseDiscounts[i];

        Log.i("Recent_Products_Adapter", "idiscount1 : "+caseDiscounts[i].intValue());

        String pro_case_unit = caseUnits[i];
        String pro_case_aid = caseAttributeIds[i];
        String pro_case_a = caseAttributes[i];
        Double pro_conv = quantityConversions[i];

        // The cart is read for this product's stored quantity and stored attribute id; the id
        // later decides whether the case radio starts checked.
        CartStore cart = new CartStore(context);
        int pro_qty = cart.getProductQuantity(""+pro_id);
        String pid = cart.getAttributeId(""+pro_id);

        // Both limits are unboxed here, so null entries in maxQuantities or caseMaxQuantities
        // throw NullPointerException.
        int pro_max_qty = maxQuantities[i];
        int pro_max_qty_case = caseMaxQuantities[i];

        // The hidden views filled here are the only state the holder's listeners and updateCart
        // read, so they must all be set before any radio or quantity change below.
        holder.productId.setText(pro_id);
        holder.productName.setText(pro_name);
        holder.shortDesc.setText(pro_desc);
        holder.stockStatus.setText(pro_stock_status);
        holder.imagePath.setText(pro_imagepath);
        holder.brandName.setText(pro_brand_name);
        holder.categoryName.setText(pro_catg_name);
        holder.subCategoryName.setText(pro_subcatg_name);
        holder.savedView.setText(pro_saved);

        // The first clause is covered by the second: a heading is visible exactly when it differs
        // from the previous row's value.
        if((pro_category_name.equals("") && !pro_catg_name.equals("")) || !pro_category_name.equals(pro_catg_name)) {
            holder.categoryName.setVisibility(View.VISIBLE);
        }
        else {
            holder.categoryName.setVisibility(View.GONE);
        }

        if((pro_subcategory_name.equals("") && !pro_subcatg_name.equals("")) || !pro_subcategory_name.equals(pro_subcatg_name)) {
            holder.subCategoryName.setVisibility(View.VISIBLE);
        }
        else {
            holder.subCategoryName.setVisibility(View.GONE);
        }

        // priceView carries the list price, struck through by the holder; pricedView and
        // sellingPricedView keep the plain numbers that the listeners parse.
        holder.priceView.setText(pro_price);
        holder.pricedView.setText(""+pro_pricev);
        holder.sellingPriceView.setText(pro_sell_price);
        holder.sellingPricedView.setText(""+pro_sell_pricev);

        // Example: a discount of 15 displays "15 %   OFF".
        holder.discountView.setText(""+pro_disc+" %   OFF");
        holder.discountInfoView.setText(pro_discinfo);
        holder.maxQtyView.setText(""+pro_max_qty);
        // The flag makes the text watcher skip the next quantity change, so showing the stored
        // quantity does not write it back to the cart.
        skipNextTextChange = true;
        holder.qtyView.setText(""+pro_qty);
        Log.i("Recent_Products_Adapter", "idiscount : "+idiscount);

        TextView tv = holder.discountView;
        // With no positive discount, both the discount label and the struck-through list price are
        // hidden.
        if(idiscount <= 0){
            tv.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
        }
        else{
            tv.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
        }

        holder.aidView.setText(pro_unit_aid);
        holder.aView.setText(pro_unit_a);
        holder.unitView.setText(pro_cur_unit);
        holder.casePricedView.setText(""+pro_case_pricev);
        holder.caseSellingPricedView.setText(""+pro_case_sell_price);
        holder.caseDiscountInfoView.setText(pro_case_discinfo);
        holder.caseMaxQtyView.setText(""+pro_max_qty_case);
        holder.caseAidView.setText(pro_case_aid);
        holder.caseAView.setText(pro_case_a);
        holder.caseUnitView.setText(pro_case_unit);
        holder.qtyConvView.setText(""+pro_conv);

        Log.i("Recent_Products_Adapter", "Productname : "+pro_name);
        // Example chain: "Box (x=24pcs)" gives pro_desc_unit "24 Pcs", pro_desc_unit_name "Pcs"
        // and dDescQty 24.0.
        String pro_desc_unit = parseDescUnit(pro_desc);
        String pro_desc_unit_name = parseDescUnitName(pro_desc_unit);
        double dDescQty = Double.parseDouble(""+parseDescQty(pro_desc_unit));
        Log.i("Recent_Products_Adapter", "dDescQty : "+dDescQty);


        // Attribute id "0" marks a product with no case option; everything in this branch uses the
        // unit arrays.
        if(pro_unit_aid.equals("0")){
            // Only a single unit is sold: hide the unit/case choice
            holder.radioGroup.setVisibility(View.GONE);
            if(pro_qty > 0){
                // Stock text: a limit of 0 or less gives "Out of Stock", 1 to 10 gives "Last
                // Remaining(n)", e.g. "Last Remaining(7)", and more gives "In Stock".
                String availability = (pro_max_qty <= 0)?"Out of Stock":(pro_max_qty <= 10)?"Last Remaining("+pro_max_qty+")":"In Stock";
                if(pro_qty > pro_max_qty){
                    // This setText runs after the watcher has already reset the flag, so the
                    // watcher handles it and stores the clamped quantity in the cart.
                    holder.qtyView.setText(""+pro_max_qty);
                    pro_qty = pro_max_qty;
                }
                holder.stockStatus.setText(availability);

                // The selling price wins when positive. Example: selling 0, list 2000 and quantity
                // 3 give "Ugx 6,000", with US grouping.
                double dsell_price = (pro_sell_pricev > 0)?pro_sell_pricev:pro_pricev;
                String pro_total_price = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format((dsell_price * (double)pro_qty));
                holder.totalView.setText(pro_total_price);
            }
            else{
                String pro_total_price = "Ugx "+"0";
                holder.totalView.setText(pro_total_price);
            }
            // For single-unit rows the description stays visible and the case controls and
            // alternate quantity layout are hidden.
            holder.shortDesc.setVisibility(View.VISIBLE);
            holder.qtyLayoutAlt.setVisibility(View.GONE);
            holder.caseDiscountView.setVisibility(View.GONE);
            holder.curUnitView.setVisibility(View.VISIBLE);
        }
        else{
            // The conversion is rounded for the label. Example: 12.0 shows "(MOQ - 12 Pcs)".
            long round = Math.round(pro_conv);

            Log.i("Recent_Products_Adapter", "qtyconv : "+pro_conv);
            holder.qtyLayoutAlt.setVisibility(View.VISIBLE);
            holder.radioGroup.setVisibility(View.VISIBLE);

            // The unit label uses the unit name parsed from the description when it differs from
            // units[i], otherwise units[i].
            if(!Objects.equals(pro_desc_unit_name, pro_cur_unit))
                holder.unitRadio.setText(pro_desc_unit_name+ ": "+pro_price+ " (MOQ - "+ round + " "+ pro_desc_unit_name+")");
            else
                holder.unitRadio.setText(pro_cur_unit+ ": "+pro_price+ " (MOQ - "+ round + " "+ pro_cur_unit+")");

            holder.unitRadio.setTag(""+pro_unit_aid);
            // The case label joins the case unit, the parsed pack size and the case price text,
            // e.g. case unit, then "(24 Pcs): ", then the price.
            holder.caseRadio.setText(""+pro_case_unit+ " ("+pro_desc_unit+"): "+pro_case_price);
            holder.caseRadio.setTag(pro_case_aid);

            // Unit price times units per pack. Example: 500 × 24 = 12000, which is logged next to
            // the case price.
            double priceped = (pro_pricev * dDescQty);

            Log.i("Recent_Products_Adapter", "priced : "+pro_pricev);
            Log.i("Recent_Products_Adapter", "priced1 : "+pro_case_pricev);
            Log.i("Recent_Products_Adapter", "dDescQty : "+dDescQty);
            Log.i("Recent_Products_Adapter", "priced*dDescQty : "+priceped);

            Math.round(((priceped - pro_case_pricev)/priceped)*1000);

            // The unit radio is the default. Inside a RadioGroup, checking a button that was not
            // already checked also fires the group's listener, which recomputes the total and
            // writes the cart from the hidden views.
            holder.unitRadio.setChecked(true);
            // "Pcs" is only a fallback; the next statement always replaces it.
            holder.curUnitView.setText("Pcs");

            if(!Objects.equals(pro_desc_unit_name, pro_cur_unit))
                holder.curUnitView.setText(pro_desc_unit_name+"");
            else
                holder.curUnitView.setText(pro_cur_unit+"");

            holder.caseRadio.setChecked(false);
            holder.unitRadio.setVisibility(View.VISIBLE);
            holder.caseDiscountView.setVisibility(View.GONE);
            holder.shortDesc.setVisibility(View.GONE);

            Log.i("Recent_Products_Adapter", "caid : "+pid);
            // An empty stored id means the cart holds no attribute for this product, so the unit
            // default stays.
            if(!pid.equals("")){
                Log.i("Recent_Products_Adapter", "caid2 : "+holder.caseRadio.getTag());
                // A stored id equal to the case attribute id switches the row to case mode.
                // Checking caseRadio unchecks unitRadio, because they share the RadioGroup, which
                // sends control to the case branch below.
                if(holder.caseRadio.getTag().equals(""+pid)){
                    Log.i("Recent_Products_Adapter", "caid3 : "+pid);
                    holder.curUnitView.setText(pro_case_unit);
                    holder.caseRadio.setChecked(true);
                    holder.caseRadio.setSelected(true);
                }
            }

            // When no radio is checked, the total stays "Ugx 0".
            if(!holder.unitRadio.isChecked()) {
                String pro_total_price = "Ugx "+ "0";
                if(holder.caseRadio.isChecked()) {
                    holder.curUnitView.setText(pro_case_unit);
                    if (pro_qty > 0) {
                        String availability = (pro_max_qty_case <= 0) ? "Out of Stock" : (pro_max_qty_case <= 10) ? "Last Remaining(" + pro_max_qty_case + ")" : "In Stock";
                        // After this if/else, pro_max_qty_case holds the smaller of the stored
                        // quantity and the case limit. Example: quantity 3 and limit 5 give 3 ×
                        // case price, while quantity 8 and limit 5 give 5 × case price.
                        if (pro_qty > pro_max_qty_case) {
                            holder.qtyView.setText("" + pro_max_qty_case);
                        } else {
                            pro_max_qty_case = pro_qty;
                        }
                        holder.stockStatus.setText(availability);

                        double dsell_price = (pro_case_sell_price > 0) ? pro_case_sell_price : pro_case_pricev;
                        pro_total_price = "Ugx " + NumberFormat.getNumberInstance(Locale.US).format((dsell_price * (double) pro_max_qty_case));
                    }
                }
                holder.totalView.setText(pro_total_price);
            }
            else{
                // Unit mode repeats the single-unit total logic, using the unit limit and prices.
                if(!Objects.equals(pro_desc_unit_name, pro_cur_unit))
                    holder.curUnitView.setText(pro_desc_unit_name+"");
                else
                    holder.curUnitView.setText(pro_cur_unit+"");

                String pro_total_price = "Ugx "+"0";
                if(pro_qty > 0){
                    String availability = (pro_max_qty <= 0)?"Out of Stock":(pro_max_qty <= 10)?"Last Remaining("+pro_max_qty+")":"In Stock";
                    if(pro_qty > pro_max_qty){
                        holder.qtyView.setText(""+pro_max_qty);
                        pro_qty = pro_max_qty;
                    }
                    holder.stockStatus.setText(availability);

                    double dsell_price = (pro_sell_pricev > 0)?pro_sell_pricev:pro_pricev;
                    pro_total_price = "Ugx "+NumberFormat.getNumberInstance(Locale.US).format((dsell_price * (double)pro_qty));
                }
                holder.totalView.setText(pro_total_price);
            }
        }

        // Picasso shows the watermark while loading, and loading into the same ImageView replaces
        // any image left from the row this holder showed before.
        Picasso.with(context)
                .load(pro_imagepath)
                .placeholder(R.drawable.watermark_icon)
                .into(holder.productImage);

    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    @Override
    public RecentProductAdapter.RecentProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_recent_products, viewGroup, false);
        return new RecentProductViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The row count comes only from productIds, so every other array must be at least this
        // long.
        return productIds.length;
    }

    /**
     * Holds one row's views. Its listeners work from the text the views currently show, so they
     * always act on the row most recently bound to this holder.
     */
    public class RecentProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Many of these views only hold numbers and ids for the listeners, e.g. pricedView,
         * caseMaxQtyView and qtyConvView; each one's text must stay parseable as the type its
         * reader expects.
         */
        TextView productId, productName, shortDesc, stockStatus, imagePath,brandName,categoryName,subCategoryName,  savedView, priceView, pricedView, sellingPriceView, sellingPricedView, discountView,discountInfoView, qtyView, maxQtyView, aidView, aView, unitView,casePricedView, caseSellingPricedView, caseDiscountInfoView, caseMaxQtyView, caseAidView, caseAView, caseUnitView, totalView, qtyConvView, caseDiscountView, curUnitView;

        ImageView productImage, deleteButton, addButton, removeButton;
        LinearLayout productLayout, qtyLayout, priceLayout, casePriceLayout, qtyLayoutAlt,productCard;
        RadioGroup radioGroup;
        RadioButton unitRadio, caseRadio;

        /**
         * Looks up the views once and attaches every listener here, so listeners are never
         * re-attached on bind.
         */
        public RecentProductViewHolder(View view) {
            super(view);
            productId = (TextView) view.findViewById(R.id.product_id);
            productName = (TextView) view.findViewById(R.id.product_name);
            shortDesc = (TextView) view.findViewById(R.id.product_short_desc);
            stockStatus = (TextView) view.findViewById(R.id.product_stock_status);
            productImage = (ImageView) view.findViewById(R.id.product_img);
            imagePath = (TextView) view.findViewById(R.id.img_path);
            brandName = (TextView) view.findViewById(R.id.brand_name);
            categoryName = (TextView) view.findViewById(R.id.catgname);
            subCategoryName = (TextView) view.findViewById(R.id.subcatgname);
            savedView = (TextView) view.findViewById(R.id.saved);
            productCard = (LinearLayout) view.findViewById(R.id.product_card);
            productLayout = (LinearLayout) view.findViewById(R.id.ll_product);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_product3);
            casePriceLayout = (LinearLayout) view.findViewById(R.id.ll_product4);
            qtyLayout = (LinearLayout) view.findViewById(R.id.ll_product2);
            qtyLayoutAlt = (LinearLayout) view.findViewById(R.id.ll_product2);
            priceView = (TextView) view.findViewById(R.id.product_price);
            pricedView = (TextView) view.findViewById(R.id.product_priced);
            sellingPriceView = (TextView) view.findViewById(R.id.selling_price);
            sellingPricedView = (TextView) view.findViewById(R.id.selling_priced);
            discountView = (TextView) view.findViewById(R.id.discount);
            discountInfoView = (TextView) view.findViewById(R.id.discounti);
            radioGroup = (RadioGroup)  view.findViewById(R.id.radioGroup);
            unitRadio = (RadioButton) view.findViewById(R.id.radioButton);
            caseRadio = (RadioButton) view.findViewById(R.id.radioButton1);
            strikeThrough(priceView);
            deleteButton = (ImageView) view.findViewById(R.id.product_del);
            qtyView = (TextView) view.findViewById(R.id.product_qty);
            maxQtyView = (TextView) view.findViewById(R.id.max_qty);
            addButton = (ImageView) view.findViewById(R.id.add);
            removeButton = (ImageView) view.findViewById(R.id.remove);
            aidView = (TextView) view.findViewById(R.id.product_aid);
            aView = (TextView) view.findViewById(R.id.product_a);
            unitView = (TextView) view.findViewById(R.id.product_unit);
            casePricedView = (TextView) view.findViewById(R.id.product_priced1);
            caseSellingPricedView = (TextView) view.findViewById(R.id.selling_priced1);
            caseDiscountInfoView = (TextView) view.findViewById(R.id.discounti1);
            caseMaxQtyView = (TextView) view.findViewById(R.id.max_qty1);
            caseAidView = (TextView) view.findViewById(R.id.product_aid1);
            caseAView = (TextView) view.findViewById(R.id.product_a1);
            caseUnitView = (TextView) view.findViewById(R.id.product_unit1);
            qtyConvView = (TextView) view.findViewById(R.id.product_qtyconv);
            totalView = (TextView) view.findViewById(R.id.total_amount);
            caseDiscountView = (TextView) view.findViewById(R.id.casediscount);
            curUnitView = (TextView) view.findViewById(R.id.curunit);

            // The inner class reaches the adapter's context and prefs, so this runs for every
            // holder created.
            prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

            productLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A larger image variant is requested by replacing "home_default" or
                    // "cart_default" with "large_default" in the stored URL.
                    String pro_imagepath = imagePath.getText().toString().replace("home_default", "large_default").replace("cart_default", "large_default");
                    showImageDialog(pro_imagepath);
                }
            });

            // Swaps the shown prices and unit between unit and case values when the selection
            // changes, then redraws the total and writes the cart.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    // An empty qtyView counts as 0.
                    int qtyV = qtyView.getText().toString().equals("") ? 0 : Integer.parseInt(qtyView.getText().toString());
                    // When the row has a case option and a non-zero quantity, switching back to
                    // units resets the quantity to the minimum order. Example: conversion 12.0
                    // sets the quantity to 12.
                    if(unitRadio.isChecked()) {
                        curUnitView.setText(unitView.getText());
                        if(qtyV != 0 && !aidView.getText().toString().equals("0")){
                            Log.i("Recent_Products_Adapter", productId.getText().toString() + "  add.setOnClickListener : pro_qtyconv : " + Double.parseDouble(qtyConvView.getText().toString()));
                            double qtyConv = Double.parseDouble(qtyConvView.getText().toString());
                            qtyV = (int) qtyConv;
                            qtyView.setText(qtyV + "");
                            // The limit becomes 0 when the text is empty or smaller than the
                            // conversion; otherwise it is parsed as an int, so a decimal limit
                            // would throw NumberFormatException.
                            int pro_max_qty = (maxQtyView.getText() == null || maxQtyView.getText().equals("") || Double.parseDouble(maxQtyView.getText().toString()) < qtyConv) ? 0 : Integer.parseInt(maxQtyView.getText() + "");
                            if (pro_max_qty >= 0)
                                updateCart(qtyV);
                        }
                        Log.i("Recent_Product_Adapter", "You Selected Psc....");
                        // Prices are reformatted from the hidden numeric views. Example: "1500.0"
                        // becomes "Ugx 1,500".
                        String priceV = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format((Double.parseDouble(pricedView.getText().toString())));
                        String sellpriceV = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format((Double.parseDouble(sellingPricedView.getText().toString())));
                        priceView.setText(priceV);
                        sellingPriceView.setText(sellpriceV);
                    }
                    else if(caseRadio.isChecked()){
                        curUnitView.setText(caseUnitView.getText());
                        Log.i("Recent_Product_Adapter", "You Selected Cases....");
                        String priceV = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format((Double.parseDouble(casePricedView.getText().toString())));
                        String sellpriceV = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format((Double.parseDouble(caseSellingPricedView.getText().toString())));
                        priceView.setText(priceV);
                        sellingPriceView.setText(sellpriceV);
                        // The case branch keeps the quantity the user had, with no minimum-order
                        // reset.
                        qtyView.setText(""+qtyV);
                    }
                    else return;
                    // Both calls use the quantity read at the start, or the reset value in unit
                    // mode.
                    updateTotal(qtyV);
                    updateCart(qtyV);
                }
            });

            productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pro_imagepath = imagePath.getText().toString().replace("home_default", "large_default").replace("cart_default", "large_default");
                    showImageDialog(pro_imagepath);
                }
            });

            // The name opens the product's own screen with this row's values; its extra keys must
            // match the keys ProductDetailActivity reads.
            productName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = getAdapterPosition();
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("p_id", productIds[i]);
                    intent.putExtra("p_name", productNames[i]);
                    intent.putExtra("p_desc", shortDescs[i]);
                    intent.putExtra("p_stockstatus", stockStatuses[i]);
                    intent.putExtra("p_discountper", discountPercents[i] + " %");
                    intent.putExtra("p_discountperi", discountPercents[i].intValue());
                    intent.putExtra("p_mrp", productPrices[i]);
                    intent.putExtra("p_mrpd", priceValues[i].doubleValue());
                    intent.putExtra("p_selling_price", sellingPriceTexts[i]);
                    intent.putExtra("p_selling_priced", sellingPriceValues[i].doubleValue());
                    intent.putExtra("p_qty", qtyView.getText().toString());
                    intent.putExtra("p_maxqty", maxQuantities[i].intValue());
                    intent.putExtra("p_saved", savedTexts[i]);
                    intent.putExtra("p_img_path", imagePath.getText().toString());
                    context.startActivity(intent);
                }
            });

            // Handles quantities typed by the user; changes made from code are filtered out by
            // skipNextTextChange.
            qtyView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The flag is consumed by exactly one callback, so each code-driven setText
                    // needs its own flag = true just before it.
                    if (!skipNextTextChange) {
                        int iqty;
                        // An empty field counts as 0 and clears the product's quantity in the
                        // cart.
                        if(s.toString().equals("")){
                            iqty = 0;
                            updateCart(iqty);
                        }
                        else{
                            iqty = Integer.parseInt(s.toString());
                            // A quantity above the unit limit is rejected with a toast rather than
                            // stored. Integer.parseInt on non-numeric text throws, so the field is
                            // expected to hold digits only.
                            int iqty_max = (maxQtyView.getText() == null || maxQtyView.getText().equals("")) ? 0 : Integer.parseInt("" + maxQtyView.getText());
                            if (iqty <= iqty_max)
                                updateCart(iqty);
                            else
                                Toast.makeText(context, "Invalid Quantity", Toast.LENGTH_LONG).show();
                        }
                        // updateTotal runs even after a rejection. It clamps the field to the
                        // limit with an unguarded setText, so the watcher runs again with the
                        // limit and stores that. Example: typing 15 with limit 10 ends with 10 in
                        // the field and the cart.
                        updateTotal(iqty);
                    }
                    else {
                        // The skipped change came from code; reset the flag for the next one
                        skipNextTextChange = false;
                    }
                }
            });

            // Adds one step, but only below the limit shown in maxQtyView; at or above it a toast
            // is shown and the quantity is unchanged.
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int iqty, iqty_max;
                    if (qtyView.getText() != null && !qtyView.getText().equals("")) {
                        try {
                            iqty = Integer.parseInt("" + qtyView.getText().toString());
                        } catch (NumberFormatException e) {
                            iqty = 0;
                        }
                    } else {
                        iqty = 0;
                    }
                    iqty_max = (maxQtyView.getText() == null || maxQtyView.getText().equals("")) ? 0 : Integer.parseInt("" + maxQtyView.getText());
                    Log.i("Recent_Products_Adapter", aidView.getText().toString() + "  add.setOnClickListener : pro_qtyconv : " + Double.parseDouble(qtyConvView.getText().toString()));

                    // With a case option and the unit radio checked, the step respects the minimum
                    // order, as handled in the else branch.
                    if (iqty < iqty_max) {
                        if(!unitRadio.isChecked() || aidView.getText().toString().equals("0")){
                            iqty = iqty + 1;
                        }
                        else{
                            // Jump straight to the minimum order quantity when below it
                            int iqty_pre = (iqty < (int)Double.parseDouble(qtyConvView.getText().toString()))?(int)Double.parseDouble(qtyConvView.getText().toString()):iqty +1;
                            iqty = iqty_pre;
                        }
                        skipNextTextChange = true; // Set flag to skip the next afterTextChanged
                        qtyView.setText(Integer.toString(iqty));
                        updateCart(iqty);
                    } else {
                    Toast.makeText(context, "No More Quantity Allowed.", Toast.LENGTH_LONG).show();
                    }
                    updateTotal(iqty);
                }
            });

            // Takes one step off, never going below 0, then stores the result and redraws the
            // total.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int iqty;
                    if (qtyView.getText() != null && !qtyView.getText().equals("")) {
                        try {
                            iqty = Integer.parseInt("" + qtyView.getText().toString());
                        } catch (NumberFormatException e) {
                            iqty = 0;
                        }
                    } else {
                        iqty = 0;
                    }
                    if (iqty != 0) {
                        // Example with conversion 12.0 in unit mode: quantity 13 becomes 12, and
                        // quantity 12 becomes 0.
                        if(!aidView.getText().toString().equals("0") && unitRadio.isChecked()) {
                            // Going below the minimum order quantity clears the quantity
                            iqty = (iqty > (int)Double.parseDouble(qtyConvView.getText().toString()))?iqty -1:0;
                        }
                        else
                            iqty = iqty - 1;
                    }
                    // The cart is written before the field is updated. updateCart reads its
                    // CartItem quantity from qtyView, so the item still carries the old number,
                    // while the quantity argument passed to addToCart is the new one.
                    updateCart(iqty);

                    // The flag stops the watcher from writing the same change to the cart a second
                    // time.
                    skipNextTextChange = true;
                        qtyView.setText(Integer.toString(iqty));
                    updateTotal(iqty);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete stores quantity 0 for the product, resets the field and shows "Ugx
                    // 0"; the row itself stays in the list.
                    int iqty = 0;
                    updateCart(iqty);

                    skipNextTextChange = true;
                    qtyView.setText(Integer.toString(iqty));
                    updateTotal(iqty);
                }
            });
        }

        /**
         * Creates a new dialog on each call; Picasso shows a progress drawable while loading,
         * falls back to the watermark on error, and scales the image to fit inside the view.
         */
        private void showImageDialog(String pro_imagepath) {
            Dialog builder = new Dialog(context);
            builder.setContentView(R.layout.activity_image_view);
            ImageView imageView = (ImageView) builder.findViewById(R.id.image);
            imageView.setImageResource(R.drawable.watermark_icon);
            Log.i("Recent_Products", pro_imagepath);
            Picasso.with(context)
                    .load(pro_imagepath)
                    .placeholder(R.drawable.progress_animation)
                    .error(R.drawable.watermark_icon)
                    .fit()
                    .centerInside()
                    .into(imageView);
            builder.show();
        }

        /**
         * Works out the row total from the checked radio's prices and limit. If the quantity is
         * above that limit, it writes the limit into qtyView without setting the flag, so the
         * watcher stores the clamped value.
         */
        private void updateTotal(Integer qtyV){
            double dprice =0;
            double priceV1 =0, priceV2 =0;
            if(unitRadio.isChecked()){
                if(qtyV <= 0){
                    String pro_total_price = "Ugx "+ "0";
                    totalView.setText(pro_total_price);
                    return;
                }
                else{
                    // The limit is parsed with Integer.parseInt, so maxQtyView must hold an
                    // integer string, as onBindViewHolder writes it.
                    int iqty_max = Integer.parseInt("" + maxQtyView.getText().toString());
                    String availability = (iqty_max <= 0)?"Out of Stock":(iqty_max <= 10)?"Last Remaining("+iqty_max+")":"In Stock";
                    if(qtyV > iqty_max){
                        qtyView.setText(""+iqty_max);
                        qtyV = iqty_max;
                    }
                    stockStatus.setText(availability);
                    priceV1 = Double.parseDouble(pricedView.getText().toString());
                    priceV2 = Double.parseDouble(sellingPricedView.getText().toString());
                    // The selling price is used when positive, otherwise the list price. Example:
                    // 0 and 2000 with quantity 2 give "Ugx 4,000".
                    dprice = (priceV2 > 0)?priceV2:priceV1;
                }
            }
            else{
                if(caseRadio.isChecked()){
                    if(qtyV <= 0){
                        String pro_total_price = "Ugx "+ "0";
                        totalView.setText(pro_total_price);
                        return;
                    }
                    else{
                        int iqty_max_case = Integer.parseInt("" + caseMaxQtyView.getText().toString());
                        String availability = (iqty_max_case <= 0)?"Out of Stock":(iqty_max_case <= 10)?"Last Remaining("+iqty_max_case+")":"In Stock";
                        if(qtyV > iqty_max_case){
                            qtyView.setText(""+iqty_max_case);
                            qtyV = iqty_max_case;
                        }
                        stockStatus.setText(availability);
                        priceV1 = Double.parseDouble(casePricedView.getText().toString());
                        priceV2 = Double.parseDouble(caseSellingPricedView.getText().toString());
                        dprice = (priceV2 > 0)?priceV2:priceV1;
                    }
                }
                else{
                    // With neither radio checked the total is "Ugx 0" and no clamp happens.
                    String pro_total_price = "Ugx "+ "0";
                    totalView.setText(pro_total_price);
                    return;
                }
            }

            String pro_total_price = "Ugx "+ NumberFormat.getNumberInstance(Locale.US).format(((double)dprice * (double)qtyV));
            totalView.setText(pro_total_price);
        }

        /**
         * ORs in the strike-through flag so the view's other paint flags are kept.
         */
        private void strikeThrough(TextView view) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Builds a CartItem from the row's views and passes it to CartStore with the quantity as
         * text. The checked radio decides whether case or unit prices, limit, attribute id and
         * unit are stored.
         */
        private void updateCart(Integer qty) {
            Log.i("Recent_Products_Adapter", "updateCart : "+qty);
            CartItem temp = new CartItem();
            // The product id view must hold an integer string, or Integer.parseInt throws.
            temp.setProductId(Integer.parseInt(productId.getText().toString()));
            temp.setProductName(productName.getText().toString());
            temp.setDescription(shortDesc.getText().toString());
            temp.setImageUrl(imagePath.getText().toString());
            temp.setBrand(brandName.getText().toString());
            temp.setSpecialSpsText(sellingPriceView.getText().toString());
            temp.setSpecialDpsText(discountView.getText().toString());
            temp.setSpecialPriceLabel(priceView.getText().toString());
            // Case items keep a conversion of 1; the unit branch replaces it with the row's
            // conversion value.
            temp.setQtyConv(1D);
            // The item's own quantity comes from the field's current text, which can differ from
            // the qty argument, e.g. when remove calls this before updating the field.
            temp.setQty(qtyView.getText().toString().equals("") ? 0 : Integer.parseInt(qtyView.getText().toString()));
            if(caseRadio.isChecked()) {
                Log.i("Recent_Products_Adapter", "updateCart1 : "+qty);
                temp.setSpecialPrice(Double.parseDouble(caseSellingPricedView.getText().toString()));
                temp.setDps(Integer.parseInt(caseDiscountInfoView.getText().toString()));
                temp.setPrice(Double.parseDouble(casePricedView.getText().toString()));
                temp.setMaxQty(Integer.parseInt(caseMaxQtyView.getText().toString()));
                temp.setAttributeId(caseAidView.getText().toString());
                temp.setAttribute(caseAView.getText().toString());
                temp.setUnit(caseUnitView.getText().toString());
            }
            else{
                Log.i("Recent_Products_Adapter", "updateCart2 : "+qty);
                temp.setSpecialPrice(Double.parseDouble(sellingPricedView.getText().toString()));
                temp.setDps(Integer.parseInt(discountInfoView.getText().toString()));
                temp.setPrice(Double.parseDouble(pricedView.getText().toString()));
                temp.setMaxQty(Integer.parseInt(maxQtyView.getText().toString()));
                temp.setAttributeId(aidView.getText().toString());
                temp.setAttribute(aView.getText().toString());
                temp.setUnit(unitView.getText().toString());
                temp.setQtyConv(Double.parseDouble(qtyConvView.getText().toString()));
            }
            CartStore cart = new CartStore(context);
            // The product id string is the cart key, which is the same key onBindViewHolder uses
            // to read the stored quantity and attribute id back.
            cart.addToCart(productId.getText().toString(), temp, Integer.toString(qty));
        }
    }
}
