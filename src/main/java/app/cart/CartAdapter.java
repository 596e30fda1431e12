/*
 * Shows cart entries in a RecyclerView, one row per CartItem, and writes every quantity change
 * back through CartStore. onBindViewHolder copies each item's fields into the row's TextViews,
 * including raw prices, the maximum quantity and attribute values. The holder's listeners read
 * those texts back, and updateCart rebuilds a CartItem from them and stores it with the new
 * quantity. After each store write, the two summary TextViews given to the constructor show the
 * store's savings total and cart total. A row total is quantity times the special price when that
 * is positive, else the regular price, and removing a row shrinks the shared item list.
 */
package app.cart;

import android.content.Context;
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
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.squareup.picasso.Picasso;

import ug.co.translink.shop.translinkshoponline.R;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartItemHolder> {

    /**
     * The caller's list itself is held, so the removals done by the holder's buttons also change
     * the caller's list.
     */
    private List<CartItem> items;
    SharedPreferences prefs;
    /**
     * Set on every bind, so it holds whichever item was bound last; the holder's listeners never
     * read it and work only from their own row's views.
     */
    CartItem currentItem;
    /**
     * Gets "Ugx " plus the store's savings total each time updateCart runs.
     */
    private TextView totalView;
    /**
     * Gets "Ugx " plus the store's cart total each time updateCart runs.
     */
    private TextView grandTotalView;
    Context context;

    public CartAdapter(List<CartItem> items, TextView totalView, TextView grandTotalView,Context context) {
        this.items = items;
        this.context = context;
        this.totalView = totalView;
        this.grandTotalView = grandTotalView;

    }

    // Takes the pack size after '=' and normalises the unit words to " Pcs"
    private String formatPackUnit(String attrib)
    {
        // Keeps only the piece between the first and second '='. For example "pack=12pcs)" gives
        // "12pcs)", then "12pcs", then "12 Pcs". Text with no '=' throws
        // ArrayIndexOutOfBoundsException, which the try block in onBindViewHolder catches.
        return attrib.split("=")[1]
                .replace(")","")
                .trim()
                .replace("pcs"," Pcs")
                .replace("packs"," Pcs")
                .replace("tubes"," Pcs")
                .replace("pouchs"," Pcs")
                .replace("cards"," Pcs")
                .replace("cards"," Pcs")
                .replace("wraps"," Pcs")
                .replace("outers"," Pcs")
                ;
    }

    @Override
    public void onBindViewHolder(CartItemHolder holder, int position) {
        currentItem = items.get(position);
        String pid = "" + currentItem.getProductId();
        String img = currentItem.getImageUrl();
        String price = "" + currentItem.getPrice();
        String sps = "" + currentItem.getSpecialPrice();
        Integer dps = currentItem.getDps();
        // The quantity comes from the store, keyed by product id, and not from the item, so it
        // reflects the last saved change.
        int qty = new CartStore(this.context).getProductQuantity("" + pid);

        holder.productId.setText("" + pid);
        holder.productName.setText(currentItem.getProductName());
        holder.productShortDesc.setText(currentItem.getDescription());
        holder.imagePath.setText(img);
        holder.brandName.setText(currentItem.getBrand());
        holder.productPrice.setText(currentItem.getSpecialPriceLabel());
        // Raw numbers go into productPriced, sellingPriced, discountValue, maxQty and
        // productQtyConv because updateTotal, updateCart and the add and remove buttons parse them
        // back. They must stay numeric or those parses throw.
        holder.productPriced.setText("" + currentItem.getPrice());
        holder.sellingPrice.setText(currentItem.getSpecialSpsText());
        holder.sellingPriced.setText("" + currentItem.getSpecialPrice());
        holder.discountLabel.setText(currentItem.getSpecialDpsText() + " %" + "   OFF");
        holder.discountValue.setText("" + currentItem.getDps());
        // The quantity watcher and the add button treat an empty value here as a limit of 0.
        holder.maxQty.setText("" + currentItem.getMaxQty());

        holder.productAid.setText("" + currentItem.getAttributeId());
        holder.productA.setText("" + currentItem.getAttribute());
        holder.productUnit.setText("" + currentItem.getUnit());
        Log.i("Cart_Item_Adapter", pid + " getQtyConv : " + currentItem.getQtyConv());
        holder.productQtyConv.setText("" + currentItem.getQtyConv());



        // Hidden first so a recycled row does not keep the selector of an earlier item, and the
        // card shown again in case a removal hid it.
        holder.unitRadioGroup.setVisibility(View.GONE);
        holder.productCard.setVisibility(View.VISIBLE);

        String tot = "";
        // For example, a stored qty of 5 with max 3, price 2000 and special price 1500 gives 3 ×
        // 1500, shown as "Ugx 4,500".
        if (qty > 0)
        {
            // The total is computed for the stored quantity, capped at the maximum
            int maxq = currentItem.getMaxQty();
            if (qty > maxq)
            {
                holder.productQty.setText("" + maxq);
            }
            else
            {
                // When the stored qty is within the limit, maxq is reused to carry qty into the
                // product below.
                maxq = qty;
            }
            double prc = currentItem.getPrice();
            double sps1 = currentItem.getSpecialPrice();
            // The special price replaces the regular price only when it is above zero.
            if (sps1 > 0)
            {
                prc = sps1;
            }

            double dQty = (double)maxq;
            tot = ("Ugx "+NumberFormat.getNumberInstance(Locale.US).format(dQty * prc));
        }else
            tot = ("Ugx "+"0");

        holder.totalAmount.setText(tot);

        // Any failure while building the unit selector, such as a null attribute id or unit, is
        // only logged. Binding then goes on to the quantity, discount and image steps below.
        try {

            // No unit selector is shown when the attribute id is "0" or empty, or when the unit is
            // empty.
            if (currentItem.getAttributeId().equals("0") || currentItem.getAttributeId().equals("") || currentItem.getUnit().equals("")) {
                holder.unitRadioGroup.setVisibility(View.GONE);
            } else {

                Log.i("Cart_Item_Adapter", pid + " getProAttrib : " + currentItem.getAttributeId());
                Log.i("Cart_Item_Adapter", pid + " getAttrib : " + currentItem.getAttribute());
                Log.i("Cart_Item_Adapter", pid + " getUnit : " + currentItem.getUnit());
                Log.i("Cart_Item_Adapter", pid + " updateCart2 : pro_aid : " + holder.productAid.getText().toString());
                Log.i("Cart_Item_Adapter", pid + " updateCart2 : pro_a : " + holder.productA.getText().toString());
                Log.i("Cart_Item_Adapter", pid + " updateCart2 : pro_unit : " + holder.productUnit.getText().toString());
                Log.i("Cart_Item_Adapter", pid + " QtyConv : pro_qtyconv : " + holder.productQtyConv.getText().toString());

                holder.unitRadioGroup.setVisibility(View.VISIBLE);
                holder.unitRadioButton.setVisibility(View.VISIBLE);

                // Attribute "1" adds the minimum order quantity, rounded from getQtyConv. With
                // unit "Box" and getQtyConv 12.0 the label ends "(MOQ - 12 Box)".
                if (Objects.equals(currentItem.getAttribute(), "1"))
                {
                    holder.unitRadioButton.setText(currentItem.getUnit() + ": " + currentItem.getSpecialPriceLabel() + " " + "(MOQ - " + Math.round(currentItem.getQtyConv()) + " " + currentItem.getUnit() + ")");
                }
                else if (Objects.equals(currentItem.getAttribute(), "2"))
                {
                    // Attribute "2" takes the pack size from the description through
                    // formatPackUnit.
                    String packSize = formatPackUnit(currentItem.getDescription());
                    holder.unitRadioButton.setText(currentItem.getUnit() + " (" + packSize + "): " + currentItem.getSpecialPriceLabel());
                }
                else
                    holder.unitRadioButton.setText(currentItem.getUnit() + ": " + currentItem.getSpecialPriceLabel());

                // The tag carries the attribute id of the single unit option.
                holder.unitRadioButton.setTag(currentItem.getAttributeId());

                // The second option is hidden and cleared, so a row offers at most one unit.
                holder.unitRadioButton2.setVisibility(View.GONE);
                holder.unitRadioButton2.setText("");
                holder.unitRadioButton2.setTag("");
            }

        } catch (Exception error)
        {
            Log.e("Cart_Item_Adapter", "Error Try : " + error);
        }

        // Each setText fires the holder's TextWatcher, which can call updateCart and updateTotal,
        // so binding may write to the store. The item's own qty, set second, is what stays shown.
        holder.productQty.setText("" + qty);
        holder.productQty.setText(""+(int)currentItem.getQty());

        // The discount badge appears only for a positive discount.
        if (dps<=0)
            holder.discountLabel.setVisibility(View.GONE);
        else
            holder.discountLabel.setVisibility(View.VISIBLE);

        // The string forms of the two prices are compared, for example "2000.0" against "2000.0";
        // when they are equal, the struck-through original price is hidden.
        if(sps.trim().equals(price.trim())){
            holder.productPrice.setVisibility(View.GONE);
        }else
            holder.productPrice.setVisibility(View.VISIBLE);
        // A new image is requested only for a non-empty URL, with the watermark shown while it
        // loads.
        if(!img.isEmpty()) {
            Picasso.with(context)
                    .load(img)
                    .placeholder(R.drawable.watermark_icon)
                    .into(holder.productImage);

        }
    }

    private void strikeThrough(TextView view) {
        // OR-ing the flag keeps the view's other paint flags.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }



    @Override
    public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart, parent, false);

        return new CartItemHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listeners are wired once per holder and read values only from this row's views. A
     * recycled holder therefore acts on whichever item was last bound into it.
     */
    public class CartItemHolder extends RecyclerView.ViewHolder {

        TextView productId, productName, productShortDesc, productPrice, sellingPrice, discountValue, brandName, discountLabel,  maxQty, productQty, productPriced,sellingPriced, imagePath,productAid,productA,productUnit,productQtyConv;
        ImageView addButton, removeButton, productImage, productDeleteButton;
        Integer discountAmount;
        Double sellingPricedValue,productPricedValue;
        LinearLayout productCard, llProduct, llProduct2,llProduct3, llProduct4;
        TextView totalAmount;
        RadioGroup unitRadioGroup;
        RadioButton unitRadioButton,unitRadioButton2;

        public CartItemHolder(View itemView) {

            super(itemView);
            prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

            productId = itemView.findViewById(R.id.product_id);
            productName = itemView.findViewById(R.id.product_name);
            productShortDesc = itemView.findViewById(R.id.product_short_desc);
            productImage = itemView.findViewById(R.id.product_img);
            imagePath = itemView.findViewById(R.id.img_path);
            productPrice = itemView.findViewById(R.id.product_price);
            productPriced = itemView.findViewById(R.id.product_priced);
            sellingPrice = itemView.findViewById(R.id.selling_price);
            sellingPriced = itemView.findViewById(R.id.selling_priced);
            brandName = itemView.findViewById(R.id.brand_name);
            discountLabel = itemView.findViewById(R.id.discount);
            discountValue = itemView.findViewById(R.id.discounti);
            unitRadioGroup = itemView.findViewById(R.id.radioGroup);
            unitRadioButton = itemView.findViewById(R.id.radioButton);
            unitRadioButton2 = itemView.findViewById(R.id.radioButton1);
            productDeleteButton = itemView.findViewById(R.id.product_del);
            maxQty = itemView.findViewById(R.id.max_qty);
            productQty = itemView.findViewById(R.id.product_qty);
            addButton = itemView.findViewById(R.id.add);
            removeButton = itemView.findViewById(R.id.remove);

            productAid = itemView.findViewById(R.id.product_aid);
            productA = itemView.findViewById(R.id.product_a);
            productUnit = itemView.findViewById(R.id.product_unit);
            productQtyConv = itemView.findViewById(R.id.product_qtyconv);

            // Applied once here, the strike-through stays on this view through every rebind.
            strikeThrough(productPrice);

            productCard = itemView.findViewById(R.id.product_card);
            llProduct = itemView.findViewById(R.id.ll_product);
            llProduct3 = itemView.findViewById(R.id.ll_product3);
            llProduct4 = itemView.findViewById(R.id.ll_product4);
            llProduct2 = itemView.findViewById(R.id.ll_product2);
            addButton = itemView.findViewById(R.id.add);
            removeButton = itemView.findViewById(R.id.remove);
            totalAmount = itemView.findViewById(R.id.total_amount);

            prefs = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            discountAmount = (!discountValue.getText().toString().equals("")) ? Integer.parseInt(discountValue.getText().toString()) : Integer.parseInt("0");
            sellingPricedValue = (!sellingPriced.getText().toString().equals("")) ? Double.parseDouble(sellingPriced.getText().toString()) : Double.parseDouble("0");
            productPricedValue = (!productPriced.getText().toString().equals("")) ? Double.parseDouble(productPriced.getText().toString()) : Double.parseDouble("0");

            // Changing the unit selection reformats the raw prices, for example 2500 becomes "Ugx
            // 2,500". The regular price goes into productPrice and the selling price into
            // sellingPrice. The row total is then recomputed and the current quantity stored.
            unitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // An empty quantity field counts as 0.
                    int pQty = productQty.getText().toString().equals("") ? 0 : Integer.parseInt(productQty.getText().toString());

                    Log.i("Recent_Product_Adapter", "You Selected Psc....");
                    String prp1 = "Ugx " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(productPriced.getText().toString()));
                    String sp1 = "Ugx " + NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(sellingPriced.getText().toString()));
                    productPrice.setText(prp1);
                    sellingPrice.setText(sp1);

                    updateTotal(pQty);
                    Log.i("AddToCart", "radioGroup.setOnCheckedChangeListener--------------------------------------------------------------------------------------");
                    updateCart(pQty);

                }
            });

            // The watcher runs on user edits and also on every programmatic setText, from binding,
            // the buttons and the clamp in updateTotal.
            productQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, int start, int before, final int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // A cleared field stores 0 and leaves the row total as it was.
                    if (s.toString().equals("")) {
                        Log.i("AddToCart", "pro_qty.addTextChangedListener1--------------------------------------------------------------------------------------");
                        updateCart(0);
                    } else {

                        int qty = Integer.parseInt(s.toString());

                        // Stays 0 when the max field is blank; then nothing is stored, but the
                        // total is still recomputed.
                        int maxQtyi = 0;
                        if (maxQty.getText() != null && !maxQty.getText().equals("")) {
                            maxQtyi = Integer.parseInt("" + maxQty.getText());
                        }
                        // With max 10, typing 12 shows the toast and stores nothing.
                        // updateTotal(12) then clamps to 10 and sets the field to "10", which
                        // fires this watcher again and stores 10.
                        if (maxQtyi > 0) {
                            if (qty <= maxQtyi) {

                                updateCart(qty);
                                Log.i("AddToCart", "pro_qty.addTextChangedListener2--------------------------------------------------------------------------------------");

                            } else {
                                Toast.makeText(context, "Invalid Quantity", Toast.LENGTH_LONG).show();
                            }
                        }

                        updateTotal(qty);

                    }

                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int qty = productQty.getText().toString().equals("") ? 0 : Integer.parseInt(productQty.getText().toString());
                    int maxQtyi = 0;
                    if (maxQty.getText() != null && !maxQty.getText().equals("")) {
                        maxQtyi = Integer.parseInt("" + maxQty.getText());
                    }
                    // A blank max field makes maxQtyi 0, so every press shows the toast and the
                    // quantity stays unchanged.
                    if (qty < maxQtyi)

                        // With a unit attribute the first step jumps to the minimum order quantity
                        if(!productAid.getText().toString().equals("0"))
                        {
                            // The conversion value is truncated, so "12.0" gives a minimum order
                            // quantity of 12. From qty 0 the first press jumps to 12, and the next
                            // gives 13.
                            int moq = (int)Double.parseDouble(productQtyConv.getText().toString());
                            if (qty < moq)
                            {
                                qty = moq;
                            } else
                                qty = qty + 1;
                        } else
                            qty = qty + 1;
                    else
                        Toast.makeText(context, "No More Quantity Allowed.", Toast.LENGTH_LONG).show();

                    // The quantity is stored even when the toast refused an increase. The later
                    // setText fires the watcher, which stores it again.
                    Log.i("AddToCart", "add.setOnClickListene--------------------------------------------------------------------------------------");
                    updateCart(qty);
                    productQty.setText(Integer.toString(qty));
                    updateTotal(qty);

                }
            });

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int qty = productQty.getText().toString().equals("") ? 0 : Integer.parseInt(productQty.getText().toString());
                    // A quantity already at 0 (or an empty field) stays 0, and the row is still
                    // removed below.
                    if (qty!=0){

                        // At or below the minimum order quantity the item drops out entirely
                        if(!productAid.getText().toString().equals("0") && unitRadioButton.isChecked())
                        {
                            // With MOQ 12, a qty of 12 drops straight to 0 and 13 becomes 12.
                            // Below or at the MOQ, no partial quantity is kept.
                            int moq = (int)Double.parseDouble(productQtyConv.getText().toString());
                            if (qty <= moq)
                            {
                                qty = 0;
                            } else
                                qty = qty - 1;
                        } else
                            qty = qty -1;

                    }

                    if (qty == 0) {
                        productCard.setVisibility(View.GONE);
                        // The item is removed at this holder's current position and the adapter is
                        // told of it. The row views still hold the item's data, so updateCart
                        // below can store its zero quantity.
                        items.remove(getAdapterPosition());
                        notifyItemRemoved(getAdapterPosition());
                    }

                    Log.i("AddToCart", "remove.setOnClickListener--------------------------------------------------------------------------------------");
                    updateCart(qty);
                    productQty.setText(Integer.toString(qty));
                    updateTotal(qty);
                }
            });

            productDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.i("AddToCart", "pro_del.setOnClickListener--------------------------------------------------------------------------------------");
                    // The store gets 0 first. Setting the field to "0" then fires the watcher,
                    // which stores 0 again when the max field is positive.
                    updateCart(0);
                    productQty.setText(Integer.toString(0));
                    productCard.setVisibility(View.GONE);
                    items.remove(getAdapterPosition());
                    notifyItemRemoved(getAdapterPosition());
                    updateTotal(0);
                }
            });
        }

        /**
         * A positive qty above the max is clamped to it, and the field is rewritten, which fires
         * the watcher. For example, qty 4 with price 3000 and special price 0 shows "Ugx 12,000".
         * Zero or less shows "Ugx 0".
         */
        private void updateTotal(Integer qty) {
            String tot = "";
            if (qty > 0)
            {
                int maxq = Integer.parseInt(maxQty.getText().toString());
                if (qty > maxq)
                {
                    qty = maxq;
                    productQty.setText(qty.toString());
                }
                double price = Double.parseDouble(productPriced.getText().toString());
                double sps = Double.parseDouble(sellingPriced.getText().toString());

                if (sps > 0)
                {
                    price = sps;
                }
                double dQty = (double)qty;
                tot = (NumberFormat.getNumberInstance(Locale.US).format(dQty * price));
            }else
                tot = "0";

            tot = "Ugx "+tot;
            totalAmount.setText(tot);
        }

        /**
         * Builds the stored item entirely from this row's current texts. The item's qty is the
         * field text at call time, which in the button handlers is still the earlier number
         * because setText comes after. The value argument is passed to addToCart separately.
         */
        private void updateCart(Integer value) {

            Log.i("Cart_Item_Adapter", "updateCart : " + value);

            CartItem c = new CartItem();
            c.setProductId(Integer.parseInt(productId.getText().toString()));
            c.setProductName(productName.getText().toString());
            c.setDescription(productShortDesc.getText().toString());
            c.setImageUrl(imagePath.getText().toString());
            c.setBrand(brandName.getText().toString());
            c.setSpecialSpsText(sellingPrice.getText().toString());
            c.setSpecialDpsText(discountLabel.getText().toString());
            c.setSpecialPriceLabel(productPrice.getText().toString());
            if (productQty.getText().toString().equals("")) {
                c.setQty(0);
            } else {
                c.setQty(Integer.parseInt(productQty.getText().toString()));
            }
            c.setSpecialPrice(Double.parseDouble(sellingPriced.getText().toString()));
            // Parsed as an int, so discountValue must hold a whole number.
            c.setDps(Integer.parseInt(discountValue.getText().toString()));
            c.setPrice(Double.parseDouble(productPriced.getText().toString()));
            if (maxQty.getText().toString().equals("")) {
                c.setMaxQty(0);
            } else {
                c.setMaxQty(Integer.parseInt(maxQty.getText().toString()));
            }

            c.setAttributeId(productAid.getText().toString());
            c.setAttribute(productA.getText().toString());
            c.setUnit(productUnit.getText().toString());
            // productQtyConv must hold a number even for items without a unit attribute, or this
            // throws.
            c.setQtyConv(Double.parseDouble(productQtyConv.getText().toString()));

            Log.i("Cart_Item_Adapter", productId.getText().toString() + " updateCart : pro_aid : " + productAid.getText().toString());
            Log.i("Cart_Item_Adapter", productId.getText().toString() + " updateCart : pro_a : " + productA.getText().toString());
            Log.i("Cart_Item_Adapter", productId.getText().toString() + " updateCart : pro_unit : " + productUnit.getText().toString());
            Log.i("Cart_Item_Adapter", productId.getText().toString() + " updateCart : pro_qtyconv : " + Double.parseDouble(productQtyConv.getText().toString()));

            CartStore store = new CartStore(context);
            // The entry is keyed by the product id text, and the quantity is passed as a string.
            store.addToCart(productId.getText().toString(), c, Integer.toString(value));

            // Both summary totals are read back from the store after the write, so they include
            // this change.
            String savingTotal = NumberFormat.getNumberInstance(Locale.US).format(store.getSavingsTotal());
            String cartTotal = NumberFormat.getNumberInstance(Locale.US).format(store.getCartTotal());
            totalView.setText("Ugx " + savingTotal);
            grandTotalView.setText("Ugx " + cartTotal);

        }


    }

}
