/*
 * Keeps a shopping cart and a list of ids to sync in the app's private SharedPreferences file
 * PREFS. The cart sits under key cart as one JSON array whose entries hold every value as a quoted
 * string, and the sync list sits under synccart as ids joined by >>. addToCart rebuilds the whole
 * array on each call and reports the new unit total to the Context, which must implement
 * CartListener. The readers reparse the stored string on every call, and the fields editor,
 * cartCount and syncCount are scratch state overwritten by each call.
 */
package app.cart;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import app.translink.api.CartListener;

public class CartStore {

		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		int cartCount;
		int syncCount;
		Context context;

		
		/**
		 * Only opens the preferences; every method reads the stored string afresh, so nothing
		 * loaded here can go stale.
		 */
		public CartStore(Context context){
			this.context = context;
			prefs = context.getSharedPreferences(
					  "PREFS", Context.MODE_PRIVATE);
			
		}
		
		/**
		 * Rebuilds the cart string entry by entry and saves it in one write. Example: stored ids 5
		 * (qty 2) and 7 (qty 1), then addToCart("5", item, "3") rewrites entry 5 with qty 3,
		 * copies entry 7, and reports 3 + 1 = 4.
		 */
		public void addToCart(String id, CartItem item, String qty){
			String carts = prefs.getString("cart", "");
			editor = prefs.edit();
			cartCount = 0;
			Log.i("AddToCart", "=================================================================================================");
		
				String product = "";
				// An empty string and the literal [{}] both count as an empty cart and take the
				// else branch.
				if (!carts.equals("") && !carts.equals("[{}]")){
			        	try {
			    			JSONArray jArr = new JSONArray(carts);
			    			boolean newcart = false;
			    			for (int i=0; i < jArr.length(); i++) 			{
			    				JSONObject obj = jArr.getJSONObject(i);
			    				// Ids are parsed to int and compared as decimal text, so an id
			    				// argument with a leading zero never matches a stored entry.
			    				int fid = Integer.parseInt(obj.getString("id"));
			    				String fname = obj.getString("name");
			    				String fdescription = obj.getString("descs");
			    				String fimage = obj.getString("imgs");
			    				String fbrand = obj.getString("brands");

								Log.i("AddToCart", "cart : " + item);
								Log.i("AddToCart", "carts : " + carts);

			    				int pcount = 0;
			    				
			    				// Other products are copied from their parsed values; doubles are
			    				// written back through Double's text form, so a stored 12 becomes
			    				// 12.0. Entries whose stored qty is 0 or less are not copied.
			    				if (!id.equals("" + fid)){
				    				double fprice = Double.parseDouble(obj.getString("price"));
				    				String fpricelabel = obj.getString("sprice");
				    				double fspriceamount = Double.parseDouble(obj.getString("sps"));
				    				String fspstext = obj.getString("ssps");
				    				int fdpercent = Integer.parseInt(obj.getString("dps"));
				    				String fdprice = obj.getString("sdps");
				    				int fmaxqty = Integer.parseInt(obj.getString("maxqty"));
				    				int fqty = Integer.parseInt(obj.getString("qty"));
				    				String faid = obj.getString("aid");
									String fa = obj.getString("a");
									String funit = obj.getString("unit");
									double fqtyconv = Double.parseDouble(obj.getString("qtyconv"));
									pcount = fqty;
			    					
				    				if (fqty>0){
				    			    	if (!product.equals("")) product +=",";
				    			    	product +="{\"id\":\""+fid+"\",\"name\":"+JSONObject.quote(fname)+",\"descs\":"+JSONObject.quote(fdescription)+",\"imgs\":"+JSONObject.quote(fimage)+",\"brands\":"+JSONObject.quote(fbrand)+",\"sps\":\""+fspriceamount+"\",\"ssps\":"+JSONObject.quote(fspstext)+",\"price\":\""+fprice+"\",\"sprice\":"+JSONObject.quote(fpricelabel)+",\"dps\":\""+fdpercent+"\",\"sdps\":"+JSONObject.quote(fdprice)+",\"maxqty\":\""+fmaxqty+"\",\"qty\":\""+fqty+"\",\"aid\":"+JSONObject.quote(faid)+",\"a\":"+JSONObject.quote(fa)+",\"unit\":"+JSONObject.quote(funit)+",\"qtyconv\":\""+fqtyconv+"\"}";
				    				}
									Log.i("AddToCart", "product3 : " + product);
			    				}else{
				    			    	int qtyreal = Integer.parseInt(qty);
				    			    	String realaid = item.getAttributeId();
				    			    	
				    			    	double fprice = item.getPrice();
				    			    	String fpricelabel = item.getSpecialPriceLabel();
				    			    	double fspriceamount = item.getSpecialPrice();
				    			    	String fspstext = item.getSpecialSpsText();
				    			    	int fdpercent = item.getDps();
				    			    	String fdprice = item.getSpecialDpsText();
				    			    	int fmaxqty = item.getMaxQty();
				    			    	String fa = item.getAttribute();
				    					String funit = item.getUnit();
				    			    	double fqtyconv = Double.parseDouble(obj.getString("qtyconv"));
				    			    	
				    			    	// Set even when qty is 0 or less, so a matching id blocks
				    			    	// the append below and the removal sticks.
				    			    	newcart = true;
				    			    	if (qtyreal>0){
					    			    	if (!product.equals("")) product +=",";
					    			    	product +="{\"id\":\""+fid+"\",\"name\":"+JSONObject.quote(fname)+",\"descs\":"+JSONObject.quote(fdescription)+",\"imgs\":"+JSONObject.quote(fimage)+",\"brands\":"+JSONObject.quote(fbrand)+",\"sps\":\""+fspriceamount+"\",\"ssps\":"+JSONObject.quote(fspstext)+",\"price\":\""+fprice+"\",\"sprice\":"+JSONObject.quote(fpricelabel)+",\"dps\":\""+fdpercent+"\",\"sdps\":"+JSONObject.quote(fdprice)+",\"maxqty\":\""+fmaxqty+"\",\"qty\":\""+qtyreal+"\",\"aid\":"+JSONObject.quote(realaid)+",\"a\":"+JSONObject.quote(fa)+",\"unit\":"+JSONObject.quote(funit)+",\"qtyconv\":\""+fqtyconv+"\"}";
											Log.i("AddToCart", "product2 : " + product);
											pcount = qtyreal;
				    			    	}
			    				}
								cartCount = cartCount + pcount;
			    			}

			    			// Appends a new entry only when no stored entry had this id and the
			    			// quantity is positive.
			    			if (newcart==false && Integer.parseInt(qty)>0){
			    				String fname = item.getProductName();
			    				String fdescription = item.getDescription();
			    				String fimage = item.getImageUrl();
			    				String fbrand = item.getBrand();
			    				double fspriceamount = item.getSpecialPrice();
			    				String fspstext = item.getSpecialSpsText();
			    				double fprice = item.getPrice();
			    				String fpricelabel = item.getSpecialPriceLabel();
			    				int fdpercent = item.getDps();
			    				String fdprice = item.getSpecialDpsText();
			    				int fmaxqty = item.getMaxQty();
			    				String faid = item.getAttributeId();
			    				String fa = item.getAttribute();
			    				String funit = item.getUnit();
			    				double fqtyconv = item.getQtyConv();
						    	if (!product.equals("")) product +=",";
						    	product +="{\"id\":\""+id+"\",\"name\":"+JSONObject.quote(fname)+",\"descs\":"+JSONObject.quote(fdescription)+",\"imgs\":"+JSONObject.quote(fimage)+",\"brands\":"+JSONObject.quote(fbrand)+",\"sps\":\""+fspriceamount+"\",\"ssps\":"+JSONObject.quote(fspstext)+",\"price\":\""+fprice+"\",\"sprice\":"+JSONObject.quote(fpricelabel)+",\"dps\":\""+fdpercent+"\",\"sdps\":"+JSONObject.quote(fdprice)+",\"maxqty\":\""+fmaxqty+"\",\"qty\":\""+qty+"\",\"aid\":"+JSONObject.quote(faid)+",\"a\":"+JSONObject.quote(fa)+",\"unit\":"+JSONObject.quote(funit)+",\"qtyconv\":\""+fqtyconv+"\"}";
						    	Log.i("AddToCart", "product4 : " + product);
						    	cartCount = cartCount + Integer.parseInt(qty);
			    			}
			    			
			              } catch (Exception e) {
			            	  // A stored entry that cannot be read leaves the saved cart as it is,
			            	  // rather than saving the entries read before it.
			            	  return;
			              }

			        }else{
		 
			        	// This branch has no catch, so a non-numeric qty throws
			        	// NumberFormatException out of the method.
			        	if (Integer.parseInt(qty)>0){
		    				String fname = item.getProductName();
		    				String fdescription = item.getDescription();
		    				String fimage = item.getImageUrl();
		    				String fbrand = item.getBrand();
		    				double fspriceamount = item.getSpecialPrice();
		    				String fspstext = item.getSpecialSpsText();
		    				double fprice = item.getPrice();
		    				String fpricelabel = item.getSpecialPriceLabel();
		    				int fdpercent = item.getDps();
		    				String fdprice = item.getSpecialDpsText();
		    				int fmaxqty = item.getMaxQty();
		    				String faid = item.getAttributeId();
		    				String fa = item.getAttribute();
		    				String funit = item.getUnit();
		    				double fqtyconv = item.getQtyConv();
					    	product ="{\"id\":\""+id+"\",\"name\":"+JSONObject.quote(fname)+",\"descs\":"+JSONObject.quote(fdescription)+",\"imgs\":"+JSONObject.quote(fimage)+",\"brands\":"+JSONObject.quote(fbrand)+",\"sps\":\""+fspriceamount+"\",\"ssps\":"+JSONObject.quote(fspstext)+",\"price\":\""+fprice+"\",\"sprice\":"+JSONObject.quote(fpricelabel)+",\"dps\":\""+fdpercent+"\",\"sdps\":"+JSONObject.quote(fdprice)+",\"maxqty\":\""+fmaxqty+"\",\"qty\":\""+qty+"\",\"aid\":"+JSONObject.quote(faid)+",\"a\":"+JSONObject.quote(fa)+",\"unit\":"+JSONObject.quote(funit)+",\"qtyconv\":\""+fqtyconv+"\"}";
					    	Log.i("AddToCart", "product1 : " + product);
					    	cartCount = Integer.parseInt(qty);
					    	
			        	}
			    }
				// When nothing was kept, product stays empty and the empty string is saved, which
				// every reader treats as an empty cart.
				if (!product.equals("")) product = "["+product+"]";

			Log.i("AddToCart", "product : " + product);
	    	
			// apply writes to disk asynchronously, but the in-memory preferences hold the new
			// value at once, so a following getCartCount sees it.
			editor.putString("cart", product);
			editor.apply();
			((CartListener)context).setCartCount(cartCount);
		}

		/**
		 * Appends without a duplicate check: adding 9 twice to 4 gives 4>>9>>9, and getSyncCount
		 * then returns 3.
		 */
		public void addToSyncCart(String id){
			String carts = prefs.getString("synccart", "");
			syncCount = 0;
			if (!carts.equals("")) carts +=">>";
			carts += id;

			editor = prefs.edit();
			
			editor.putString("synccart", carts);
			editor.apply();
			
		}
		
		/**
		 * Clears only the cart key; synccart is left as it is.
		 */
		public void clearCart(){
			editor = prefs.edit();
			editor.putString("cart","");
			editor.apply();
		}

		/**
		 * Sums qty over all entries; quantities 2 and 1 give 3. If an entry fails to parse, the
		 * sum of the entries before it is returned.
		 */
		public int getCartCount(){
			String carts = prefs.getString("cart", "");
			cartCount = 0;
			if (!carts.equals("") && !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			
		    			for (int i=0; i < jArr.length(); i++) 			{
			    			JSONObject obj = jArr.getJSONObject(i);
			    			int qty = Integer.parseInt(obj.getString("qty"));
				    	
	
			    			cartCount = cartCount + qty;
		    			}

		              } catch (Exception e) {

		              }

		    }
			
			return cartCount;
		}
		
		/**
		 * Sums the qty of every entry with this id, so duplicate entries for one product add
		 * together.
		 */
		public int getProductQuantity (String productId){
			String carts = prefs.getString("cart", "");
			cartCount = 0;
			if (!carts.equals("")  && !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			
		    			for (int i=0; i < jArr.length(); i++) 			{
			    			JSONObject obj = jArr.getJSONObject(i);
			    			int id = Integer.parseInt(obj.getString("id"));
			    			int qty = Integer.parseInt(obj.getString("qty"));
				    	
			    			if (productId.equals(""+id)) cartCount = cartCount + qty;
		    			}

		              } catch (Exception e) {

		              }

		    }
			
			return cartCount;
		}
		
		/**
		 * Counts entries, not units: ids 5 (qty 2) and 7 (qty 1) give 2, where getCartCount gives
		 * 3.
		 */
		public int getItemCount(){
			String carts = prefs.getString("cart", "");
			cartCount = 0;
			if (!carts.equals("") && !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			cartCount = jArr.length();

		              } catch (Exception e) {

		              }

		    }
			
			return cartCount;
		}
		
		/**
		 * 4>>9 splits into two ids. The empty check keeps an empty list at 0, because splitting an
		 * empty string yields one element.
		 */
		public int getSyncCount(){
			String carts = prefs.getString("synccart", "");
			syncCount = 0;
			if (!carts.equals("")) {
				syncCount = carts.split(">>").length;

		    }
			
			return syncCount;
		}
		
		/**
		 * Returns the aid of the last entry with this id, or an empty string when none matches. An
		 * entry that fails to parse stops the scan and keeps whatever was found before it.
		 */
		public String getAttributeId(String productId){
			String carts = prefs.getString("cart", "");
			String aid = "";
			Log.i("AddtoCard", "getAttribID : cart : " + carts);
			cartCount = 0;
			if (!carts.equals("") &&  !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			
		    			for (int i=0; i < jArr.length(); i++) 			{
			    			JSONObject obj = jArr.getJSONObject(i);
			    			int id = Integer.parseInt(obj.getString("id"));
			    			int qty = Integer.parseInt(obj.getString("qty"));
			    			String ai = obj.getString("aid");
				    	
			    			if (productId.equals(""+id)) aid = ai;
		    			}

		              } catch (Exception e) {

		              }

		    }
			
			return aid;
		}
		
		/**
		 * Drops every occurrence of the id: removing 4 from 4>>9>>4 leaves 9.
		 */
		public void removeFromSyncCart(String id){
			String carts = prefs.getString("synccart", "");
			syncCount = 0;
			String result = "";
			if (!carts.equals("")) {
				String [] products = carts.split(">>");
				for (String product : products){
					if (!product.equals(id)){
						if (!result.equals("")) result += ">>";
						result +=product;
					}
				}
				

		    }

			editor = prefs.edit();
			editor.putString("synccart",result);
			editor.apply();
		}

		/**
		 * Adds sps × qty per entry; sps 4.5 with qty 2 adds 9.0.
		 */
		public double getCartTotal(){
			String carts = prefs.getString("cart", "");
			double total = 0;
			if (!carts.equals("") && !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			
		    			for (int i=0; i < jArr.length(); i++) 			{
			    			JSONObject obj = jArr.getJSONObject(i);
			    			int qty = Integer.parseInt(obj.getString("qty"));
			    			double sps = Double.parseDouble(obj.getString("sps"));
			
			    			int q = qty;
			    			total += (sps*q);
		    			}

		              } catch (Exception e) {

		              }

		    }

			return total;
		}

		/**
		 * Adds (price − sps) × qty only where price exceeds sps; price 10, sps 8 and qty 3 add 6,
		 * and entries with no discount add nothing.
		 */
		public double getSavingsTotal(){
			String carts = prefs.getString("cart", "");
			double total = 0;
			if (!carts.equals("") && !carts.equals("[{}]")) {
		        	try {
		    			JSONArray jArr = new JSONArray(carts);
		    			
		    			for (int i=0; i < jArr.length(); i++) 			{
			    			JSONObject obj = jArr.getJSONObject(i);
			    			int qty = Integer.parseInt(obj.getString("qty"));
			    			double price = Double.parseDouble(obj.getString("price"));
			    			double sps = Double.parseDouble(obj.getString("sps"));
			
			    			if (price > sps) {
				    			int q = qty;
				    			total += ((price - sps)*q);
			    			}
		    			}

		              } catch (Exception e) {

		              }

		    }

			return total;
		}

	



        
}
