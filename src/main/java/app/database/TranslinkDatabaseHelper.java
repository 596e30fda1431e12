/*
 * Stores and reads back the app's local copy of notifications, customers, outstanding entries,
 * products, category and slider images, special offers, orders with their line items, receipts and
 * settings in one SQLite database. onCreate builds twelve tables, and onUpgrade and onDowngrade
 * drop and rebuild them all. Each insert method maps one model object onto a row, stamped with the
 * current local time where the table has a pubdate column. Each getter clears its own list field,
 * fills it through the matching private read method one cursor row at a time, and returns that
 * same field. A getter returns null instead of a list when anything inside it throws.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Callers need one instance per Context. The twelve list fields below are reused across calls, so
 * results from two calls on the same instance share storage.
 */
public class TranslinkDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Holds the most recent counting cursor opened by countRows. That cursor is closed before
     * countRows returns, so the field only points at a spent cursor between calls.
     */
    Cursor lastCursor;

    /**
     * Each list field is cleared and refilled by its getter and then returned as is, so a list a
     * caller still holds is emptied and overwritten by the next call to that getter.
     */
    private ArrayList<NotificationItem> notificationList = new ArrayList<>();
    private ArrayList<Customer> customerList = new ArrayList<>();
    private ArrayList<CartLine> outstandingList = new ArrayList<>();
    private ArrayList<StockProduct> productList = new ArrayList<>();
    private ArrayList<Category> categoryDrawerList = new ArrayList<>();
    private ArrayList<Slider> sliderList = new ArrayList<>();
    private ArrayList<CatalogProduct> specialOfferList = new ArrayList<>();
    private ArrayList<CategoryImage> productCategoryFpList = new ArrayList<>();
    private ArrayList<OrderRecord> orderList = new ArrayList<>();
    private ArrayList<OrderItemRecord> orderDetailList = new ArrayList<>();
    private ArrayList<Receipt> receiptList = new ArrayList<>();
    private ArrayList<LookupItem> settingList = new ArrayList<>();

    /**
     * The database file lives in the app's private database directory under this name, and every
     * table below is in this one file.
     */
    private static final String DATABASE_NAME = "Translink2.db";
    /**
     * Raising or lowering this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on next
     * open, and both of those wipe every stored row.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * SQLiteOpenHelper only stores these settings here; the file is created or opened, and
     * onCreate runs, on the first getReadableDatabase or getWritableDatabase call.
     */
    public TranslinkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created. In every table, _id is INTEGER PRIMARY
     * KEY, which makes it the row id, so a second row with the same _id is rejected. All other
     * columns are TEXT, so numbers handed to ContentValues are stored as their text form and
     * converted back by the cursor getters in the read methods.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Notification rows get their _id from SQLite, because insertNotification never sets one,
        // and nID holds the identifier passed in by the caller.
        String SQL_CREATE_ENTRIES_NOTIFICATIONS= "CREATE TABLE " + "notifications" + " (" + "_id" + " INTEGER PRIMARY KEY," + "TITLE" + " TEXT," + "image_url" + " TEXT," + "message" + " TEXT," + "sent_time" + " TEXT,"+ "nID" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_NOTIFICATIONS);

        // creditlimit, invoicelimit and outstanding are TEXT here but readCustomer reads them with
        // getDouble, which relies on SQLite converting the stored text, e.g. '2500.0' to 2500.0.
        String SQL_CREATE_ENTRIES_CUSTOMERS= "CREATE TABLE " + "customer" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "firstname" + " TEXT," + "address1" + " TEXT,"+ "address2" + " TEXT,"+ "postcode" + " TEXT,"+ "city" + " TEXT," + "phone" + " TEXT," + "billcreditperiod" + " TEXT,"+ "creditlimit" + " TEXT,"+ "invoicelimit" + " TEXT,"+ "outstanding" + " TEXT,"+ "paymentterms" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_CUSTOMERS);

        // Row layout must match insertOutstanding and readOutstanding; a column renamed here alone
        // makes getColumnIndexOrThrow fail and getOutstanding return null.
        String SQL_CREATE_ENTRIES_OUTSTANDING= "CREATE TABLE " + "outstanding" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "no" + " TEXT," + "date" + " TEXT,"+ "amount" + " TEXT,"+ "status" + " TEXT,"+ "bgcolor" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_OUTSTANDING);

        // The columns ending in 1 repeat the price, special price, discount, quantity, attribute
        // ids and unit of the unsuffixed set, so each product row holds two such sets side by
        // side.
        String SQL_CREATE_ENTRIES_PRODUCTS= "CREATE TABLE " + "product" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "desc" + " TEXT," + "stockstatus" + " TEXT,"+ "img" + " TEXT,"+ "brand" + " TEXT,"+ "category" + " TEXT,"+ "subcategory" + " TEXT,"+ "price" + " TEXT,"+ "specialprice" + " TEXT,"+ "discount" + " TEXT,"+ "quantity" + " TEXT,"+ "id_product_attribute" + " TEXT,"+ "id_attribute" + " TEXT,"+ "unit" + " TEXT,"+ "price1" + " TEXT,"+ "specialprice1" + " TEXT,"+ "discount1" + " TEXT,"+ "quantity1" + " TEXT,"+ "id_product_attribute1" + " TEXT,"+ "id_attribute1" + " TEXT,"+ "unit1" + " TEXT,"+ "qtyconv" + " TEXT" + " )";
        // Logs the same statement that is executed next; the logged text is written out
        // separately, so a schema edit has to be made in both places for the log to stay accurate.
        Log.i("Database-Create", "CREATE TABLE " + "product" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "desc" + " TEXT," + "stockstatus" + " TEXT,"+ "img" + " TEXT,"+ "brand" + " TEXT,"+ "category" + " TEXT,"+ "subcategory" + " TEXT,"+ "price" + " TEXT,"+ "specialprice" + " TEXT,"+ "discount" + " TEXT,"+ "quantity" + " TEXT,"+ "id_product_attribute" + " TEXT,"+ "id_attribute" + " TEXT,"+ "unit" + " TEXT,"+ "price1" + " TEXT,"+ "specialprice1" + " TEXT,"+ "discount1" + " TEXT,"+ "quantity1" + " TEXT,"+ "id_product_attribute1" + " TEXT,"+ "id_attribute1" + " TEXT,"+ "unit1" + " TEXT,"+ "qtyconv" + " TEXT" + " )");
        db.execSQL(SQL_CREATE_ENTRIES_PRODUCTS);

        // Filled by insertCategoryDrawer and read back by getCategoryDrawers, which sorts on
        // parentname.
        String SQL_CREATE_ENTRIES_CATEGORYDRAWER= "CREATE TABLE " + "categorydrawer" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "idimage" + " TEXT," + "image" + " TEXT," + "subcategory" + " TEXT,"+ "parentid" + " TEXT,"+ "parentname" + " TEXT,"+ "url" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_CATEGORYDRAWER);

        // Slider rows carry only an image and a url next to the common _id and pubdate.
        String SQL_CREATE_ENTRIES_SLIDER= "CREATE TABLE " + "slider" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "image" + " TEXT," + "url" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_SLIDER);

        // Like product, this table has a second price and unit set whose names end in 1, plus c_dt
        // and new, which readSpecialOffer reads as text and as an integer.
        String SQL_CREATE_ENTRIES_SPECIALOFFER= "CREATE TABLE " + "specialoffer" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "description" + " TEXT," + "brand" + " TEXT,"+ "category_id" + " TEXT,"+ "sub_category_id" + " TEXT,"+ "id_image" + " TEXT,"+ "image" + " TEXT,"+ "mrp" + " TEXT,"+ "selling_price" + " TEXT,"+ "discountper" + " TEXT,"+ "quantity" + " TEXT,"+ "id_product_attribute" + " TEXT,"+ "id_attribute" + " TEXT,"+ "unit" + " TEXT,"+ "mrp1" + " TEXT,"+ "selling_price1" + " TEXT,"+ "discountper1" + " TEXT,"+ "quantity1" + " TEXT,"+ "id_product_attribute1" + " TEXT,"+ "id_attribute1" + " TEXT,"+ "unit1" + " TEXT,"+ "c_dt" + " TEXT,"+ "new" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_SPECIALOFFER);

        String SQL_CREATE_ENTRIES_PRODUCTCATEGORYFP= "CREATE TABLE " + "productcategoryfp" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "name" + " TEXT," + "id_image" + " TEXT," + "image" + " TEXT,"+ "url" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_PRODUCTCATEGORYFP);

        // total_paid_tax_incl and total_paid_tax_excl are stored as text and read as doubles by
        // readOrder.
        String SQL_CREATE_ENTRIES_ORDERS= "CREATE TABLE " + "orders" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "id_address_invoice" + " TEXT," + "id_carrier" + " TEXT," + "current_state" + " TEXT,"+ "date_add" + " TEXT,"+ "payment" + " TEXT,"+ "total_paid_tax_incl" + " TEXT,"+ "total_paid_tax_excl" + " TEXT,"+ "reference" + " TEXT,"+ "osname" + " TEXT,"+ "color" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_ORDERS);

        // id_order links each line item to an orders row; it is TEXT, so getOrderDetails compares
        // it as text.
        String SQL_CREATE_ENTRIES_ORDERSDETAILS= "CREATE TABLE " + "ordersdetails" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "id_order" + " TEXT," + "product_id" + " TEXT," + "product_name" + " TEXT,"+ "product_reference" + " TEXT,"+ "product_ean13" + " TEXT,"+ "unit_price_tax_incl" + " TEXT,"+ "unit_price_tax_excl" + " TEXT,"+ "product_quantity" + " TEXT" + " )";
        db.execSQL(SQL_CREATE_ENTRIES_ORDERSDETAILS);

        // The receipts statement is logged before execution in the same way as the product
        // statement, from a separately written copy.
        String SQL_CREATE_ENTRIES_RECEIPTS= "CREATE TABLE " + "receipts" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "billref" + " TEXT," + "billdate" + " TEXT," + "billparty" + " TEXT,"+ "amountpaid" + " TEXT,"+ "paymenttype" + " TEXT" + " )";
        Log.i("Database-Create", "SQL_CREATE_ENTRIES_RECEIPTS - " + "CREATE TABLE " + "receipts" + " (" + "_id" + " INTEGER PRIMARY KEY," + "pubdate" + " TEXT," + "billref" + " TEXT," + "billdate" + " TEXT," + "billparty" + " TEXT,"+ "amountpaid" + " TEXT," + "paymenttype" + " TEXT" + " )");
        db.execSQL(SQL_CREATE_ENTRIES_RECEIPTS);

        // Unlike the other tables, settings has no pubdate column, which is why insertSetting and
        // readSetting never touch one.
        String SQL_CREATE_ENTRIES_SETTINGS= "CREATE TABLE " + "settings" + " (" + "_id" + " INTEGER PRIMARY KEY," + "name" + " TEXT," + "type" + " TEXT," + "title" + " TEXT,"+ "value" + " TEXT" + " )";
        Log.i("Database-Create", "SQL_CREATE_ENTRIES_SETTINGS - " + "CREATE TABLE " + "settings" + " (" + "_id" + " INTEGER PRIMARY KEY," + "name" + " TEXT," + "type" + " TEXT," + "title" + " TEXT,"+ "value" + " TEXT" + " )");
        db.execSQL(SQL_CREATE_ENTRIES_SETTINGS);

        Log.i("Database-Create", "Done..");
    }

    /**
     * Drops all twelve tables and rebuilds them empty through onCreate, so any version change
     * loses all local data. A table added to onCreate must also be added to this array, or its old
     * copy survives and makes the CREATE TABLE in onCreate fail.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[] {"notifications", "customer", "outstanding", "product", "categorydrawer", "slider",
                "specialoffer", "productcategoryfp", "orders", "ordersdetails", "receipts", "settings"}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /**
     * Handled exactly like an upgrade, so opening the file with a lower DATABASE_VERSION also
     * wipes and rebuilds every table instead of throwing.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Empties all twelve tables and leaves their schemas in place. The deletes run one after
     * another without a transaction; if one throws, the rest are skipped and the stack trace is
     * printed.
     */
    public void clearAllTables(){
        SQLiteDatabase db=getReadableDatabase();
        try{
            db.delete("notifications",null,null);
            db.delete("customer",null,null);
            db.delete("outstanding",null,null);
            db.delete("product",null,null);
            db.delete("categorydrawer",null,null);
            db.delete("slider",null,null);
            db.delete("specialoffer",null,null);
            db.delete("productcategoryfp",null,null);
            db.delete("orders",null,null);
            db.delete("ordersdetails",null,null);
            db.delete("receipts",null,null);
            db.delete("settings",null,null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The single-table clear methods below have no try block, so a failing delete throws to the
     * caller, and they leave the connection open.
     */
    public void clearSettings(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("settings",null,null);
    }

    public void clearReceipts(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("receipts",null,null);
    }

    public void clearOrders(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("orders",null,null);
    }

    public void clearOrderDetails(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("ordersdetails",null,null);
    }

    public void clearCategoryDrawers(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("categorydrawer",null,null);
    }

    public void clearCustomers(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("customer",null,null);
    }

    public void clearOutstanding(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("outstanding",null,null);
    }

    public void clearProducts(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("product",null,null);
    }

    public void clearProductCategoryFp(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("productcategoryfp",null,null);
    }

    public void clearSliders(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("slider",null,null);
    }

    public void clearSpecialOffers(){
        SQLiteDatabase db=getWritableDatabase();
        db.delete("specialoffer",null,null);
    }

    /**
     * Every insert method follows the same steps: stamp the time, copy the item's fields into
     * ContentValues under the column names from onCreate, insert, then close the connection. Any
     * exception is swallowed, so a failed write is never reported to the caller.
     */
    public void insertCategoryDrawer(Category item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            // Formats the current moment in the device's default time zone and locale as
            // year-month-day hour:minute:second, to the second.
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("idimage",item.getIdImage());
            cv.put("image",item.getImage());
            cv.put("subcategory",item.getSubCategoryName());
            cv.put("parentid",item.getParentId());
            cv.put("parentname",item.getParentName());
            cv.put("url",item.getUrl());

            // SQLiteDatabase.insert returns -1 instead of throwing when a row with the same _id
            // already exists, so a repeated id leaves the stored row unchanged and nothing is
            // reported.
            db.insert("categorydrawer", null, cv);
            // Closes the helper's shared connection; the next get*Database call reopens it.
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Writes the customer under the caller's id as _id; the three numeric limits become text
     * because their columns are TEXT.
     */
    public void insertCustomer(Customer item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("name",item.getName());
            cv.put("firstname",item.getFirstName());
            cv.put("address1",item.getAddress1());
            cv.put("address2",item.getAddress2());
            cv.put("postcode",item.getPostcode());
            cv.put("city",item.getCity());
            cv.put("phone",item.getPhone());
            cv.put("billcreditperiod",item.getBillCreditPeriod());
            cv.put("creditlimit",item.getCreditLimit());
            cv.put("invoicelimit",item.getInvoiceLimit());
            cv.put("outstanding",item.getOutstanding());
            cv.put("paymentterms",item.getPaymentTerms());

            db.insert("customer", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * No _id is put, so SQLite assigns one above the largest existing row id; this is what lets
     * getNotifications list the newest notification first by sorting _id descending.
     */
    public void insertNotification(String nId,String title,String msg,String sentTime,String imgUrl) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("nID",nId);
            cv.put("TITLE",title);
            cv.put("image_url",imgUrl);
            cv.put("message",msg);
            cv.put("sent_time",sentTime);

            db.insert("notifications", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Stores one entry of the outstanding table keyed by the item's id; name is the value
     * getOutstanding filters on.
     */
    public void insertOutstanding(CartLine item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("name",item.getName());
            cv.put("no",item.getNo());
            cv.put("date",item.getDate());
            cv.put("amount",item.getAmount());
            cv.put("status",item.getStatus());
            cv.put("bgcolor",item.getBgColor());

            db.insert("outstanding", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Unlike the other inserts, this one reads first and writes only when the id is new, and it
     * logs exceptions instead of swallowing them silently.
     */
    public void insertProduct(StockProduct item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            // Opened for the duplicate check below; the insert itself goes through db.
            SQLiteDatabase db2 = getReadableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("name",item.getName());
            cv.put("desc",item.getDescription());
            cv.put("stockstatus",item.getStockStatus());
            cv.put("img",item.getImage());
            cv.put("brand",item.getBrand());
            cv.put("category",item.getCategoryName());
            cv.put("subcategory", item.getSubCategoryName());
            cv.put("price",item.getPrice());
            cv.put("specialprice",item.getSellingPrice());
            cv.put("discount",item.getDiscountPercent());
            cv.put("quantity",item.getQuantity());
            cv.put("id_product_attribute",item.getIdProductAttribute());
            cv.put("id_attribute",item.getIdAttribute());
            cv.put("unit",item.getUnit());
            cv.put("price1", item.getPrice1());
            cv.put("specialprice1", item.getSellingPrice1());
            cv.put("discount1", item.getDiscountPercent1());
            cv.put("quantity1", item.getQuantity1());
            cv.put("id_product_attribute1",item.getIdProductAttribute1());
            cv.put("id_attribute1", item.getIdAttribute1());
            cv.put("unit1", item.getUnit1());
            cv.put("qtyconv", item.getQtyConv());

            // Only insert when no product with this id is stored yet
            String query="SELECT * FROM " + "product" + " where _id="+item.getId();
            // The id is joined into the SQL text rather than bound as an argument, so the check
            // depends on getId producing a plain number.
            Cursor cursor = db2.rawQuery(query,null);
            cursor.moveToFirst();
            // An existing product is kept as it is, not updated, so changed prices or a new
            // pubdate for a known id are not saved through this method.
            if(cursor.getCount()==0)
            {
                db.insert("product", null, cv);
            }
            // The cursor is closed before the connection so that the close of db does not leave it
            // open.
            cursor.close();
            db.close();
        } catch (Exception e){
            // Any exception from the query or insert lands here and is logged at debug level; the
            // product is then not stored.
            Log.d("Database-","Exception-0-"+e);
        }
    }

    /**
     * Slider rows are keyed by the item's id; a duplicate id is rejected by insert and skipped
     * silently.
     */
    public void insertSlider(Slider item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("image",item.getImage());
            cv.put("url",item.getUrl());

            db.insert("slider", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Copies all twenty-five columns of a special offer, including the second price set and c_dt
     * and new, in the same names readSpecialOffer reads back.
     */
    public void insertSpecialOffer(CatalogProduct item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("name",item.getName());
            cv.put("description",item.getDescription());
            cv.put("brand",item.getBrand());
            cv.put("category_id", item.getCategoryId());
            cv.put("sub_category_id",item.getSubCategoryId());
            cv.put("id_image",item.getIdImage());
            cv.put("image",item.getImage());
            cv.put("mrp",item.getMrp());
            cv.put("selling_price", item.getSellingPrice());
            cv.put("discountper", item.getDiscountPer());
            cv.put("quantity", item.getQuantity());
            cv.put("id_product_attribute",item.getIdProductAttribute());
            cv.put("id_attribute",item.getIdAttribute());
            cv.put("unit",item.getUnit());
            cv.put("mrp1", item.getMrp1());
            cv.put("selling_price1", item.getSellingPrice1());
            cv.put("discountper1", item.getDiscountPer1());
            cv.put("quantity1", item.getQuantity1());
            cv.put("id_product_attribute1",item.getIdProductAttribute1());
            cv.put("id_attribute1", item.getIdAttribute1());
            cv.put("unit1", item.getUnit1());
            cv.put("c_dt", item.getCDt());
            cv.put("new", item.getNew());

            db.insert("specialoffer", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Stores one entry of the productcategoryfp table; getProductCategoryFp returns these newest
     * id first.
     */
    public void insertProductCategoryFp(CategoryImage item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("name",item.getName());
            cv.put("id_image", item.getIdImage());
            cv.put("image", item.getImage());
            cv.put("url", item.getUrl());

            db.insert("productcategoryfp", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Order rows keep the caller's order id as _id, so getOrders can look one up with a single id
     * match.
     */
    public void insertOrder(OrderRecord item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("id_address_invoice",item.getIdAddressInvoice());
            cv.put("id_carrier",item.getCarrierId());
            cv.put("current_state",item.getCurrentState());
            cv.put("date_add",item.getDateAdd());
            cv.put("payment",item.getPayment());
            cv.put("total_paid_tax_incl", item.getTotalPaidTaxIncl());
            cv.put("total_paid_tax_excl", item.getTotalPaidTaxExcl());
            cv.put("reference", item.getReference());
            cv.put("osname", item.getOsName());
            cv.put("color", item.getColor());

            db.insert("orders", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * id_order written here is what getOrderDetails matches against to return the lines of one
     * order.
     */
    public void insertOrderDetail(OrderItemRecord item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("id_order",item.getOrderId());
            cv.put("product_id",item.getProductId());
            cv.put("product_name",item.getProductName());
            cv.put("product_reference",item.getProductReference());
            cv.put("product_ean13",item.getProductEan13());
            cv.put("unit_price_tax_incl", item.getUnitPriceTaxIncl());
            cv.put("unit_price_tax_excl", item.getUnitPriceTaxExcl());
            cv.put("product_quantity",item.getProductQuantity());

            db.insert("ordersdetails", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * The billparty value is what getReceipts filters on when it is given a customer name.
     */
    public void insertReceipt(Receipt item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            String pubDate = new SimpleDateFormat(dateFormat).format(new Date());
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("pubdate",pubDate);
            cv.put("billref",item.getBillRef());
            cv.put("billdate",item.getBillDate());
            cv.put("billparty",item.getBillParty());
            cv.put("paymenttype",item.getPaymentType());
            cv.put("amountpaid",item.getAmountPaid());

            db.insert("receipts", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Returns every notification, highest _id first, which for rows inserted by insertNotification
     * means the newest first.
     */
    public ArrayList<NotificationItem> getNotifications(){
        try {
            notificationList.clear();
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {
                    "_id", "TITLE",
                    "image_url", "message",
                    "sent_time", "nID"
            };

            String sortOrder = "_id" + " DESC ";
            // Passing null for selection, grouping and having reads all rows; only the listed
            // columns are fetched.
            Cursor cursor = db.query("notifications",columns,null,null,null,null,sortOrder);

            cursor.moveToFirst();
            // countRows opens and closes its own cursor over the full table; its count is only
            // used to size this local array.
            String[] rowCount2 = new String[countRows("notifications")];
            // moveToFirst returns false on an empty table, so the loop body never runs and an
            // empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    readNotification(cursor);
                } while (cursor.moveToNext());
            }

            // Check if there are any records returned
            if (notificationList.isEmpty()) {
                Log.d("getCursorSize", "notificationModel Empty");
            }

            cursor.close();
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a missing column in readNotification, makes the
            // caller get null instead of a partial list.
            return null;
        }
        // This is the notificationList field itself, so the next call to this method clears the
        // same object.
        return notificationList;
    }

    /**
     * customerId is matched against _id, not against name. When it is non-empty, customerTitle
     * is ignored. When both are empty, every customer is returned. The result is always ordered by
     * name. A null argument throws at equals and makes the method return null.
     */
    public ArrayList<Customer> getCustomers(String customerId, String customerTitle){
        // The result is built in customerList, cleared first so entries from an earlier call do
        // not remain.
        try {
            customerList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            if(!customerId.equals("")) {
                filter = " WHERE " + "_id" + "=?";
                filterArgs = new String[]{customerId};
            } else {
                if(!customerTitle.equals("")) {
                    filter = " WHERE " + "name" + "=?";
                    filterArgs = new String[]{customerTitle};
                }
            }

            // The filter value is bound through the ? placeholder, so a name with a quote in it is
            // matched as written. The = comparison on TEXT is case-sensitive, so the name must
            // match exactly.
            String query = "SELECT * FROM " + "customer" + filter+" Order By "+"name"+" ASC ";
            Cursor cursor = db.rawQuery(query,filterArgs);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("customer")];
            if (cursor.moveToFirst()) {
                // Walks rows one at a time until the cursor passes the last row; readCustomer
                // appends each row to customerList.
                while (!cursor.isAfterLast()) {
                    readCustomer(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = customerList.size();
            if (customerList.isEmpty()) {
                Log.d("getCursorSize", "Customer Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return customerList;
    }

    /**
     * Lists outstanding entries ordered by name, all of them when customerTitle is empty and only
     * exact name matches otherwise. A null customerTitle throws at equals and makes the method
     * return null.
     */
    public ArrayList<CartLine> getOutstanding(String customerTitle){
        try {
            outstandingList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            // An empty title means no filter, so filterArgs stays null, which rawQuery accepts for
            // a query with no placeholders.
            if(!customerTitle.equals("")) {
                filter = " WHERE " + "name" + "=?";
                filterArgs = new String[]{customerTitle};
            }

            String query = "SELECT * FROM " + "outstanding" + filter+" Order By "+"name"+" ASC ";
            Cursor cursor = db.rawQuery(query,filterArgs);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("outstanding")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readOutstanding(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = outstandingList.size();
            if (outstandingList.isEmpty()) {
                Log.d("getCursorSize", "Outstanding Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return outstandingList;
    }

    /**
     * Picks one of four filters from its two arguments and returns the matching products ordered
     * by category, then subcategory, then name. A null productCategory, or a null productKeyword
     * when that argument is reached, throws and makes the method return null.
     */
    public ArrayList<StockProduct> getProducts(String productCategory, String productKeyword){
        try {
            productList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            // A real category name matches rows whose category or subcategory equals it, so the
            // same name is bound to both placeholders; productKeyword is ignored in this case.
            if(!productCategory.equals("") && !productCategory.equals("Full Product List") && !productCategory.equals("Offers")) {
                filter = " WHERE " + "category" + "=? or "+"subcategory"+"=? ";
                filterArgs = new String[]{productCategory, productCategory};
            } else {
                // The value Offers selects rows whose discount text is not exactly '0.0'. The
                // column is TEXT, so the comparison is on text: a stored '0' or '0.00' counts as
                // discounted and is listed.
                if(!productCategory.equals("") && productCategory.equals("Offers")) {
                    filter = " WHERE " + "discount" + "!='0.0' ";
                } else {
                    // Reached only when productCategory is empty or Full Product List; the keyword
                    // is then searched, and with an empty keyword every product is returned.
                    if (!productKeyword.equals("")) {
                        // The keyword is wrapped in % on both sides, so tea matches names like
                        // Green Tea. LIKE in SQLite ignores case for ASCII letters, and a % or _
                        // typed by the user acts as a wildcard too.
                        String pattern = "%" + productKeyword + "%";
                        filter = " WHERE " + "name" + " like ? or "+"desc"+" like ? or "+"brand"+" like ? or "+"category"+" like ? or "+"subcategory"+" like ?  ";
                        filterArgs = new String[]{pattern, pattern, pattern, pattern, pattern};
                    }
                }
            }

            // Rows with the same category and subcategory come out alphabetically by name, so
            // products are grouped as they would be in a category listing.
            String query = "SELECT * FROM " + "product" + filter+" Order By "+"category"+","+"subcategory"+","+"name";
            Cursor cursor = db.rawQuery(query,filterArgs);
            // Logs the SQL with its ? placeholders, not the bound values.
            Log.i("Product-sql", query);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("product")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readProduct(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = productList.size();
            if (productList.isEmpty()) {
                Log.d("getCursorSize", "Product Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return productList;
    }

    /**
     * Lists orders highest id first; an empty id or Full Product List returns all of them, any
     * other value at most the one order whose _id equals it.
     */
    public ArrayList<OrderRecord> getOrders(String orderId){
        try {
            orderList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            // Full Product List is treated the same as an empty id, e.g. getOrders("Full Product
            // List") returns every order rather than searching for that text.
            if(!orderId.equals("") && !orderId.equals("Full Product List")) {
                filter = " WHERE " + "_id" + "=?";
                filterArgs = new String[]{orderId};
            }

            String query = "SELECT * FROM " + "orders" + filter+" Order By "+"_id"+" DESC ";
            Cursor cursor = db.rawQuery(query,filterArgs);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("orders")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readOrder(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = orderList.size();
            if (orderList.isEmpty()) {
                Log.d("getCursorSize", "Orders Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return orderList;
    }

    /**
     * Returns the line items whose id_order equals orderId as text, highest line id first, or
     * every line item when orderId is empty or Full Product List.
     */
    public ArrayList<OrderItemRecord> getOrderDetails(String orderId){
        try {
            orderDetailList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            if(!orderId.equals("") && !orderId.equals("Full Product List")) {
                filter = " WHERE " + "id_order" + "=?";
                filterArgs = new String[]{orderId};
            }

            // Sorting on _id descending lists the most recently numbered lines first within the
            // order.
            String query = "SELECT * FROM " + "ordersdetails" + filter+" Order By "+"_id"+" DESC ";
            Cursor cursor = db.rawQuery(query,filterArgs);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("ordersdetails")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readOrderDetail(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = orderDetailList.size();
            if (orderDetailList.isEmpty()) {
                Log.d("getCursorSize", "OrdersDetails Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return orderDetailList;
    }

    /**
     * Counts every row of the table and ignores any filter the calling getter applied. The cursor
     * is closed once counted and kept in lastCursor.
     */
    private int countRows(String tableName){
        // Opens its own cursor over every column of the table; the sort clause does not change the
        // count.
        try {
            SQLiteDatabase db = getReadableDatabase();
            lastCursor = db.query(tableName, null, null, null, null, null, "_id DESC ");
            lastCursor.moveToFirst();
            int count = lastCursor.getCount();
            lastCursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return lastCursor.getCount();
        }
    }

    /**
     * Returns every category image row sorted by parentname descending, so parent names are in
     * reverse alphabetical order; rows that share a parent name come out in no set order.
     */
    public ArrayList<Category> getCategoryDrawers(){
        try {
            categoryDrawerList.clear();
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {
                    "_id", "pubdate",
                    "idimage", "image",
                    "subcategory", "parentid", "parentname",
                    "url"
            };

            // Ordering on parentname is text ordering, which is case-sensitive, so names starting
            // with lowercase letters sort after uppercase ones in descending order is reversed:
            // lowercase first.
            String sortOrder = "parentname" + " DESC ";
            Cursor cursor = db.query("categorydrawer",columns,null,null,null,null,sortOrder);

            cursor.moveToFirst();
            String[] rowCount = new String[countRows("categorydrawer")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readCategoryDrawer(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = categoryDrawerList.size();
            if (categoryDrawerList.isEmpty()) {
                Log.d("getCursorSize", "CategoryDrawer Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return categoryDrawerList;
    }

    /**
     * Lists receipts highest id first, all of them when customerName is empty or Full Product
     * List, otherwise only those whose billparty equals it exactly.
     */
    public ArrayList<Receipt> getReceipts(String customerName){
        try {
            receiptList.clear();
            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            if(!customerName.equals("") && !customerName.equals("Full Product List")) {
                filter = " WHERE " + "billparty" + "=?";
                filterArgs = new String[]{customerName};
            }

            String query = "SELECT * FROM " + "receipts" + filter+" Order By "+"_id"+" DESC ";
            Cursor cursor = db.rawQuery(query,filterArgs);
            // The logged query shows the placeholder, not the customer name bound to it.
            Log.i("Receipts-sql", query);

            cursor.moveToFirst();
            String[] rowCount = new String[countRows("receipts")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readReceipt(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = receiptList.size();
            if (receiptList.isEmpty()) {
                Log.d("getCursorSize", "Receipts Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return receiptList;
    }

    /**
     * Returns all slider rows, highest _id first, without any filter.
     */
    public ArrayList<Slider> getSliders(){
        try {
            sliderList.clear();
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {
                    "_id", "pubdate",
                    "image", "url"
            };

            String sortOrder = "_id" + " DESC ";
            Cursor cursor = db.query("slider",columns,null,null,null,null,sortOrder);

            cursor.moveToFirst();
            String[] rowCount = new String[countRows("slider")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readSlider(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = sliderList.size();
            if (sliderList.isEmpty()) {
                Log.d("getCursorSize", "Slider Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return sliderList;
    }

    /**
     * Returns all productcategoryfp rows, highest _id first, without any filter.
     */
    public ArrayList<CategoryImage> getProductCategoryFp(){
        try {
            productCategoryFpList.clear();
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {
                    "_id", "pubdate",
                    "name", "id_image",
                    "image", "url"
            };

            String sortOrder = "_id" + " DESC ";
            Cursor cursor = db.query("productcategoryfp",columns,null,null,null,null,sortOrder);

            cursor.moveToFirst();
            String[] rowCount = new String[countRows("productcategoryfp")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readProductCategoryFp(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = productCategoryFpList.size();
            if (productCategoryFpList.isEmpty()) {
                Log.d("getCursorSize", "ProductCategoryFP Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return productCategoryFpList;
    }

    /**
     * Returns every special offer with all twenty-five listed columns, highest _id first; the
     * column array must include every column readSpecialOffer asks for, or that method throws.
     */
    public ArrayList<CatalogProduct> getSpecialOffers(){
        try {
            specialOfferList.clear();
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = {
                    "_id", "pubdate",
                    "name", "description",
                    "brand", "category_id", "sub_category_id",
                    "id_image", "image",
                    "mrp", "selling_price",
                    "discountper", "quantity",
                    "id_product_attribute", "id_attribute",
                    "unit", "mrp1",
                    "selling_price1", "discountper1",
                    "quantity1", "id_product_attribute1",
                    "id_attribute1", "unit1",
                    "c_dt", "new"
            };

            String sortOrder = "_id" + " DESC ";
            Cursor cursor = db.query("specialoffer",columns,null,null,null,null,sortOrder);

            cursor.moveToFirst();
            String[] rowCount = new String[countRows("specialoffer")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readSpecialOffer(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = specialOfferList.size();
            if (specialOfferList.isEmpty()) {
                Log.d("getCursorSize", "SpecialOffer Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return specialOfferList;
    }

    /**
     * Read methods take the cursor already on a row, build one model object from it and append it
     * to the matching list field. getColumnIndexOrThrow throws IllegalArgumentException for a
     * column the cursor lacks, which the calling getter turns into a null result.
     */
    private void readNotification(Cursor cursor) {
        NotificationItem item = new NotificationItem();
        item.setSentTime(cursor.getString(cursor.getColumnIndexOrThrow("sent_time")));
        item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("TITLE")));
        item.setImageUrl(cursor.getString(cursor.getColumnIndexOrThrow("image_url")));
        item.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
        // The row's _id is not copied onto the item, so notifications read here carry only their
        // stored nID as an identifier.
        item.setNId(cursor.getString(cursor.getColumnIndexOrThrow("nID")));
        notificationList.add(item);
    }

    private void readCustomer(Cursor cursor) {
        Customer item = new Customer();
        // The integer _id is read as text and parsed back, e.g. 42 comes back as "42" and then 42.
        // An id above Integer.MAX_VALUE makes parseInt throw and the getter return null.
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setFirstName((cursor.getString(cursor.getColumnIndexOrThrow("firstname"))));
        item.setAddress1((cursor.getString(cursor.getColumnIndexOrThrow("address1"))));
        item.setAddress2((cursor.getString(cursor.getColumnIndexOrThrow("address2"))));
        item.setPostcode((cursor.getString(cursor.getColumnIndexOrThrow("postcode"))));
        item.setCity((cursor.getString(cursor.getColumnIndexOrThrow("city"))));
        item.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("phone")));
        item.setBillCreditPeriod(cursor.getString(cursor.getColumnIndexOrThrow("billcreditperiod")));
        // The TEXT value is converted by SQLite, so '2500.0' reads as 2500.0; a NULL column reads
        // as 0.0.
        item.setCreditLimit(cursor.getDouble(cursor.getColumnIndexOrThrow("creditlimit")));
        item.setInvoiceLimit(cursor.getDouble(cursor.getColumnIndexOrThrow("invoicelimit")));
        item.setOutstanding(cursor.getDouble(cursor.getColumnIndexOrThrow("outstanding")));
        item.setPaymentTerms(cursor.getString(cursor.getColumnIndexOrThrow("paymentterms")));
        customerList.add(item);
    }

    /**
     * Builds one outstanding entry, reading amount back as a double from its text column.
     */
    private void readOutstanding(Cursor cursor) {
        CartLine item = new CartLine();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setNo((cursor.getString(cursor.getColumnIndexOrThrow("no"))));
        item.setDate((cursor.getString(cursor.getColumnIndexOrThrow("date"))));
        item.setAmount((cursor.getDouble(cursor.getColumnIndexOrThrow("amount"))));
        item.setStatus((cursor.getString(cursor.getColumnIndexOrThrow("status"))));
        item.setBgColor((cursor.getString(cursor.getColumnIndexOrThrow("bgcolor"))));
        outstandingList.add(item);
    }

    /**
     * Builds one product from all twenty-four columns. Prices and qtyconv come back as doubles and
     * discount and quantity as ints, converted from their stored text.
     */
    private void readProduct(Cursor cursor) {
        StockProduct item = new StockProduct();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setDescription((cursor.getString(cursor.getColumnIndexOrThrow("desc"))));
        item.setStockStatus((cursor.getString(cursor.getColumnIndexOrThrow("stockstatus"))));
        item.setImage((cursor.getString(cursor.getColumnIndexOrThrow("img"))));
        item.setBrand((cursor.getString(cursor.getColumnIndexOrThrow("brand"))));
        item.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category")));
        item.setSubCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("subcategory")));
        item.setPrice((cursor.getDouble(cursor.getColumnIndexOrThrow("price"))));
        item.setSellingPrice((cursor.getDouble(cursor.getColumnIndexOrThrow("specialprice"))));
        // Reading a TEXT value with getInt keeps only the integer part, e.g. a stored '15.0' gives
        // 15.
        item.setDiscountPercent((cursor.getInt(cursor.getColumnIndexOrThrow("discount"))));
        item.setQuantity((cursor.getInt(cursor.getColumnIndexOrThrow("quantity"))));
        item.setIdProductAttribute((cursor.getString(cursor.getColumnIndexOrThrow("id_product_attribute"))));
        item.setIdAttribute(cursor.getString(cursor.getColumnIndexOrThrow("id_attribute")));
        item.setUnit(cursor.getString(cursor.getColumnIndexOrThrow("unit")));
        item.setPrice1((cursor.getDouble(cursor.getColumnIndexOrThrow("price1"))));
        item.setSellingPrice1((cursor.getDouble(cursor.getColumnIndexOrThrow("specialprice1"))));
        item.setDiscountPercent1((cursor.getInt(cursor.getColumnIndexOrThrow("discount1"))));
        item.setQuantity1((cursor.getInt(cursor.getColumnIndexOrThrow("quantity1"))));
        item.setIdProductAttribute1((cursor.getString(cursor.getColumnIndexOrThrow("id_product_attribute1"))));
        item.setIdAttribute1(cursor.getString(cursor.getColumnIndexOrThrow("id_attribute1")));
        item.setUnit1(cursor.getString(cursor.getColumnIndexOrThrow("unit1")));
        item.setQtyConv(cursor.getDouble(cursor.getColumnIndexOrThrow("qtyconv")));
        productList.add(item);
    }

    /**
     * Builds one category image entry; parentid and idimage stay strings here.
     */
    private void readCategoryDrawer(Cursor cursor) {
        Category item = new Category();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setIdImage(cursor.getString(cursor.getColumnIndexOrThrow("idimage")));
        item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        item.setSubCategoryName((cursor.getString(cursor.getColumnIndexOrThrow("subcategory"))));
        item.setParentId(cursor.getString(cursor.getColumnIndexOrThrow("parentid")));
        item.setParentName(cursor.getString(cursor.getColumnIndexOrThrow("parentname")));
        item.setUrl((cursor.getString(cursor.getColumnIndexOrThrow("url"))));
        categoryDrawerList.add(item);
    }

    /**
     * Builds one slider entry from its four columns.
     */
    private void readSlider(Cursor cursor) {
        Slider item = new Slider();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));

        sliderList.add(item);
    }

    /**
     * Builds one special offer; category_id, sub_category_id and id_image are read as ints here,
     * unlike product, where the matching values stay text.
     */
    private void readSpecialOffer(Cursor cursor) {
        CatalogProduct item = new CatalogProduct();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        item.setBrand(cursor.getString(cursor.getColumnIndexOrThrow("brand")));
        item.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
        item.setSubCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("sub_category_id")));
        item.setIdImage((cursor.getInt(cursor.getColumnIndexOrThrow("id_image"))));
        item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        item.setMrp(cursor.getDouble(cursor.getColumnIndexOrThrow("mrp")));
        item.setSellingPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("selling_price")));
        item.setDiscountPer(cursor.getInt(cursor.getColumnIndexOrThrow("discountper")));
        item.setQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("quantity")));
        item.setIdProductAttribute(cursor.getString(cursor.getColumnIndexOrThrow("id_product_attribute")));
        item.setIdAttribute((cursor.getString(cursor.getColumnIndexOrThrow("id_attribute"))));
        item.setUnit((cursor.getString(cursor.getColumnIndexOrThrow("unit"))));
        item.setMrp1((cursor.getDouble(cursor.getColumnIndexOrThrow("mrp1"))));
        item.setSellingPrice1(cursor.getDouble(cursor.getColumnIndexOrThrow("selling_price1")));
        item.setDiscountPer1(cursor.getInt(cursor.getColumnIndexOrThrow("discountper1")));
        item.setQuantity1((cursor.getInt(cursor.getColumnIndexOrThrow("quantity1"))));
        item.setIdProductAttribute1((cursor.getString(cursor.getColumnIndexOrThrow("id_product_attribute1"))));
        item.setIdAttribute1(cursor.getString(cursor.getColumnIndexOrThrow("id_attribute1")));
        item.setUnit1((cursor.getString(cursor.getColumnIndexOrThrow("unit1"))));
        item.setCDt((cursor.getString(cursor.getColumnIndexOrThrow("c_dt"))));
        // The new column is read as an int, so a stored '1' gives 1 and a NULL gives 0.
        item.setNew((cursor.getInt(cursor.getColumnIndexOrThrow("new"))));
        specialOfferList.add(item);
    }

    /**
     * Builds one productcategoryfp entry, reading id_image as an int.
     */
    private void readProductCategoryFp(Cursor cursor) {
        CategoryImage item = new CategoryImage();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setIdImage((cursor.getInt(cursor.getColumnIndexOrThrow("id_image"))));
        item.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        item.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        productCategoryFpList.add(item);
    }

    /**
     * Builds one order; both totals are read as doubles from their text columns.
     */
    private void readOrder(Cursor cursor) {
        OrderRecord item = new OrderRecord();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setIdAddressInvoice(cursor.getString(cursor.getColumnIndexOrThrow("id_address_invoice")));
        item.setCarrierId(cursor.getString(cursor.getColumnIndexOrThrow("id_carrier")));
        item.setCurrentState(cursor.getString(cursor.getColumnIndexOrThrow("current_state")));
        item.setDateAdd(cursor.getString(cursor.getColumnIndexOrThrow("date_add")));
        item.setPayment(cursor.getString(cursor.getColumnIndexOrThrow("payment")));
        item.setTotalPaidTaxIncl(cursor.getDouble(cursor.getColumnIndexOrThrow("total_paid_tax_incl")));
        item.setTotalPaidTaxExcl(cursor.getDouble(cursor.getColumnIndexOrThrow("total_paid_tax_excl")));
        item.setReference(cursor.getString(cursor.getColumnIndexOrThrow("reference")));
        item.setOsName(cursor.getString(cursor.getColumnIndexOrThrow("osname")));
        item.setColor(cursor.getString(cursor.getColumnIndexOrThrow("color")));
        orderList.add(item);
    }

    /**
     * Builds one line item; id_order and product_id stay strings, and product_quantity is read as
     * an int.
     */
    private void readOrderDetail(Cursor cursor) {
        OrderItemRecord item = new OrderItemRecord();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setOrderId(cursor.getString(cursor.getColumnIndexOrThrow("id_order")));
        item.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("product_id")));
        item.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("product_name")));
        item.setProductReference(cursor.getString(cursor.getColumnIndexOrThrow("product_reference")));
        item.setProductEan13(cursor.getString(cursor.getColumnIndexOrThrow("product_ean13")));
        item.setUnitPriceTaxIncl(cursor.getDouble(cursor.getColumnIndexOrThrow("unit_price_tax_incl")));
        item.setUnitPriceTaxExcl(cursor.getDouble(cursor.getColumnIndexOrThrow("unit_price_tax_excl")));
        item.setProductQuantity((cursor.getInt(cursor.getColumnIndexOrThrow("product_quantity"))));
        orderDetailList.add(item);
    }

    /**
     * Builds one receipt; amountpaid is read back as a double.
     */
    private void readReceipt(Cursor cursor) {
        Receipt item = new Receipt();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setPubdate(cursor.getString(cursor.getColumnIndexOrThrow("pubdate")));
        item.setBillRef(cursor.getString(cursor.getColumnIndexOrThrow("billref")));
        item.setBillDate(cursor.getString(cursor.getColumnIndexOrThrow("billdate")));
        item.setBillParty(cursor.getString(cursor.getColumnIndexOrThrow("billparty")));
        item.setPaymentType(cursor.getString(cursor.getColumnIndexOrThrow("paymenttype")));
        item.setAmountPaid(cursor.getDouble(cursor.getColumnIndexOrThrow("amountpaid")));
        receiptList.add(item);
    }

    /**
     * Returns settings in ascending _id order, all of them when settingName is empty or Full
     * Product List, otherwise those whose name equals it. Several rows may share a name, so more
     * than one item can come back.
     */
    public ArrayList<LookupItem> getSettings(String settingName){
        try {
            settingList.clear();

            SQLiteDatabase db = getReadableDatabase();

            String filter = "";
            String[] filterArgs = null;
            if(!settingName.equals("") && !settingName.equals("Full Product List")) {
                filter = " WHERE " + "name" + "=?";
                filterArgs = new String[]{settingName};
            }
            // Ascending order here, unlike the descending id order of the other id-sorted getters,
            // lists settings in the order of their ids.
            String sortOrder = "_id" + " ASC ";
            String query = "SELECT * FROM " + "settings" + filter+" Order By "+sortOrder;
            Cursor cursor = db.rawQuery(query,filterArgs);

            cursor.moveToFirst();
            String[] rowCount2 = new String[countRows("settings")];
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readSetting(cursor);
                    cursor.moveToNext();
                }
            }
            // Check if there are any records returned
            int cursorSize = settingList.size();
            if (settingList.isEmpty()) {
                Log.d("getCursorSize", "Settings Empty - " + cursorSize);
            }

            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return settingList;
    }

    /**
     * Writes one setting keyed by its id; settings has no pubdate column, so no timestamp is
     * stored and a duplicate id is skipped silently by insert.
     */
    public void insertSetting(LookupItem item) {
        try {
            String dateFormat = "yyyy-MM-dd HH:mm:ss";
            new SimpleDateFormat(dateFormat);
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("_id",item.getId());
            cv.put("name",item.getName());
            cv.put("type",item.getType());
            cv.put("title",item.getTitle());
            cv.put("value", item.getValue());

            db.insert("settings", null, cv);
            db.close();
        } catch (Exception e){

        }
    }

    /**
     * Builds one setting from the five settings columns; the value is kept as a string whatever
     * its type column says.
     */
    private void readSetting(Cursor cursor) {
        LookupItem item = new LookupItem();
        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        item.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        item.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value")));
        settingList.add(item);
    }

}
