/*
 * Covers the home dashboard after sign-in and sync, the signed-out drawer and the location
 * start-up. home() signs in, syncs, launches HomeActivity and clears the started queue, so a later
 * tap's intent comes next. click climbs from a text to the nearest clickable ancestor and returns
 * the started intent. drawer climbs from a category header to the drawer's slider. Tests that
 * pause and resume use ActivityController directly, to check that a resumed Home neither loses nor
 * repeats its synced content and still responds to the bottom bar.
 */
package ug.co.translink.shop.translinkshoponline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import app.database.CatalogProduct;
import app.database.TranslinkDatabaseHelper;

import ug.co.translink.shop.translinkshoponline.Account.LoginActivity;
import ug.co.translink.shop.translinkshoponline.Account.NotificationActivity;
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

/** The home dashboard after a sync: counters, slider, best deals, grid, drawer, bottom bar, toolbar, location start. */
public class HomeActivityTest extends AppTest {

    /**
     * Clearing drops whatever launching Home started, so click sees only the intent its own tap
     * started.
     */
    private HomeActivity home() {
        signInAndSync();
        HomeActivity home = launch(HomeActivity.class);
        shadowOf(app).clearNextStartedActivities();
        return home;
    }

    /** Clicks what shows the text under root (its list row when inside one); returns the started screen's intent. */
    private static Intent click(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
        // Returns null when the click started nothing. The drawer test uses this to tell a header
        // from a link.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The slider of the drawer that holds the items (HomeActivity builds an empty one first). */
    private static View drawer(HomeActivity home) {
        View view = find(home.getWindow().getDecorView(), "Shop By Category");
        while (view.getId() != com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout) view = (View) view.getParent();
        return view;
    }

    private static String started(Intent intent) {
        // A click that started nothing maps to null, so it compares equal to an expected null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void dashboardCountersAndAdvancePaymentOpenTheirScreens() {
        HomeActivity home = home();
        View dashboard = home.getWindow().getDecorView();
        // Each counter's label carries a count from the synced data, and click searches for that
        // exact label text.
        assertEquals(OrderActivity.class.getName(), started(click(dashboard, "Orders (1)")));
        assertEquals(OutstandingActivity.class.getName(), started(click(dashboard, "Outstandings (3)")));
        assertEquals(ReceiptsActivity.class.getName(), started(click(dashboard, "Receipts (1)")));
        assertEquals(ReceiptsAddActivity.class.getName(), started(click(dashboard, "Advance Payment")));
    }

    @Test
    public void sliderHasOneSlidePerSliderRow() {
        HomeActivity home = home();
        // The indicator has one child per slide, so two children mean two slides.
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.custom_indicator)).getChildCount());
    }

    @Test
    public void bestDealsListTheSpecialOffersWithPricesSavingAndStock() {
        HomeActivity home = home();
        String shown = texts(home.findViewById(R.id.recyclerview_best_deals));
        // The first offer's row must begin with its name, brand, pack text, stock state, original
        // price, offer price, percent off and saving, in that order. For example, 9,500 less 9,000
        // saves 500, about 5.3 % of 9,500, which is shown as 5 %.
        assertTrue(shown, shown.startsWith("Sunflower Oil 1L\nGolden Fry\nSunflower Oil 1L (bottle=1pcs)\nIn Stock\n"
                + "Ugx 9,500\nUgx 9,000\n5 %   OFF\nUgx 500\n"));
        assertTrue(shown, shown.contains("Floor Cleaner 1L\n") && shown.contains("Bathing Soap 100g\n"));
        // A product that is not a special offer stays out of the list.
        assertFalse(shown, shown.contains("Washing Powder"));
    }

    @Test
    public void bestDealsShowAtMostFiveOffers() {
        signInAndSync();
        TranslinkDatabaseHelper db = new TranslinkDatabaseHelper(app);
        // Reinserting a copy of the first offer under ids 100, 101 and 102 raises the offer count
        // from 3 to 6, past the cap.
        CatalogProduct offer = db.getSpecialOffers().get(0);
        for (int i = 0; i < 3; i++) {
            offer.setId(100 + i);
            db.insertSpecialOffer(offer);
        }
        assertEquals(6, db.getSpecialOffers().size());
        HomeActivity home = launch(HomeActivity.class);
        // With six offers in the database and five rows in the adapter, the list is cut off at
        // five.
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.recyclerview_best_deals)).getAdapter().getItemCount());
    }

    @Test
    public void categoryGridOpensTheTappedCategoryAndTheRangeLinksOpenTheProductList() {
        HomeActivity home = home();
        GridView grid = home.findViewById(R.id.gridView);
        String shown = texts(grid);
        for (String name : new String[] {"Soaps & Detergents", "Cleaning Supplies", "Cooking Oil", "Drinks"}) {
            assertTrue(shown, shown.contains(name + "\n"));
        }
        View tile = find(grid, "Cleaning Supplies");
        while (tile.getParent() != grid) tile = (View) tile.getParent();
        int position = grid.indexOfChild(tile);
        // Fires the grid's item-click listener as a tap would, passing the position and item id.
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        Intent next = nextStarted();
        assertEquals(Category_wise_products.class.getName(), started(next));
        assertEquals("12", next.getStringExtra("sub_cat_id"));
        assertEquals("Cleaning Supplies", next.getStringExtra("sub_category"));

        // The two full-range links and the special-offers link all open the product list with
        // category id "0". They differ only in the title they pass.
        for (int id : new int[] {R.id.full_product_range2, R.id.buttonFullProductRangeOnClick, R.id.special_offers}) {
            home.findViewById(id).performClick();
            next = nextStarted();
            assertEquals(Category_wise_products.class.getName(), started(next));
            assertEquals("0", next.getStringExtra("sub_cat_id"));
            assertEquals(id == R.id.special_offers ? "Offers" : "Full Product List", next.getStringExtra("sub_category"));
        }
    }

    @Test
    public void drawerShowsTheProfileTheCategoriesAndTheSignedInItems() {
        HomeActivity home = home();
        View drawer = drawer(home);
        String shown = texts(drawer);
        // The header shows the profile line with a number in brackets and the phone number beneath
        // it.
        assertTrue(shown, shown.contains("Sam Okello (1)\n0772000001\n"));
        assertTrue(shown, shown.contains("Household\nFood & Beverages\n") && shown.contains("Log Out") && !shown.contains("Log In"));
        assertEquals(OrderActivity.class.getName(), started(click(drawer, "Order History")));
        assertEquals(MyCart.class.getName(), started(click(drawer, "My Cart")));
        // Tapping a top-level category starts no screen, while its subcategory opens the product
        // list with its own id.
        assertNull(click(drawer, "Household"));
        Intent next = click(drawer, "Soaps & Detergents");
        assertEquals(Category_wise_products.class.getName(), started(next));
        assertEquals("11", next.getStringExtra("sub_cat_id"));
        assertEquals("Soaps & Detergents", next.getStringExtra("sub_category"));
    }

    @Test
    public void signedOutDrawerOffersOnlyLogIn() {
        // There is no sign-in here, so the drawer shows placeholder dashes for the profile.
        HomeActivity home = launch(HomeActivity.class);
        View drawer = drawer(home);
        String shown = texts(drawer);
        assertTrue(shown, shown.contains("-\n-\n") && !shown.contains("Log Out") && !shown.contains("Order History"));
        assertEquals(LoginActivity.class.getName(), started(click(drawer, "Log In")));
        // Going to the login screen also finishes Home.
        assertTrue(home.isFinishing());
    }

    @Test
    public void bottomBarOpensItsScreensAndShowsTheCartTotalAndCount() {
        HomeActivity home = home();
        ViewGroup bar = home.findViewById(R.id.space);
        // Lists the bottom-bar children in order from the leftmost; index 2 opens Home again.
        String[] screens = {OrderActivity.class.getName(), OutstandingActivity.class.getName(), HomeActivity.class.getName(),
                NotificationActivity.class.getName(), Category_wise_products.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            bar.getChildAt(i).performClick();
            idle();
            Intent next = nextStarted();
            assertEquals(screens[i], started(next));
        }
        // The middle item is a TextView that reads empty while the cart is empty.
        assertEquals("", ((TextView) bar.getChildAt(2)).getText().toString());
        RecyclerView deals = home.findViewById(R.id.recyclerview_best_deals);
        // Two taps on the first deal's add button put two of that item in the cart. At the 9,000
        // offer price the bar shows 2 x 9,000 = 18,000 and the count 2.
        deals.getChildAt(0).findViewById(R.id.add).performClick();
        deals.getChildAt(0).findViewById(R.id.add).performClick();
        idle();
        assertEquals("Ugx 18,000\n2", ((TextView) bar.getChildAt(2)).getText().toString());
    }

    @Test
    public void toolbarCartAndSyncItemsCarryBadgeIcons() {
        signInAndSync();
        // two orders that could not be sent wait in the sync queue (MyCart_Delivery offline)
        prefs().edit().putString("synccart", "order-1>>order-2").commit();
        HomeActivity home = launch(HomeActivity.class);
        Menu menu = ((Toolbar) home.findViewById(R.id.mytoolbar)).getMenu();
        // The icon is kept to compare by reference, because adding to the cart must swap in a new
        // icon object.
        Drawable before = menu.findItem(R.id.cart).getIcon();
        ((RecyclerView) home.findViewById(R.id.recyclerview_best_deals)).getChildAt(0).findViewById(R.id.add).performClick();
        idle();
        Drawable cart = menu.findItem(R.id.cart).getIcon();
        assertTrue(cart != before);
        // The new cart icon is a bitmap built from the cart resource. With two orders queued, the
        // sync icon is likewise a bitmap built from the sync resource.
        assertTrue(shadowOf(((BitmapDrawable) cart).getBitmap()).getDescription().contains("ic_shopping_cart_white"));
        Drawable sync = menu.findItem(R.id.action_sync).getIcon();
        assertTrue(shadowOf(((BitmapDrawable) sync).getBitmap()).getDescription().contains("ic_popup_sync"));
    }

    @Test
    public void searchQueryGoesToSearchResults() {
        signInAndSync();
        // Home is built through a controller rather than launch, so a new intent can later be
        // delivered to the same Home.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        assertTrue(((Toolbar) controller.get().findViewById(R.id.mytoolbar)).getMenu().findItem(R.id.action_search).getActionView()
                instanceof SearchView);
        shadowOf(app).clearNextStartedActivities();
        // Delivering a search intent to the running Home must forward the query as the search_text
        // extra of the results screen.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "oil"));
        Intent next = nextStarted();
        assertEquals(SearchResultsActivity.class.getName(), started(next));
        assertEquals("oil", next.getStringExtra("search_text"));
    }

    @Test
    public void startChecksLocationAsksPermissionsAndSchedulesGpsAndSyncAlarms() {
        signInAndSync();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, Home must ask for a location-settings resolution and for
        // location permissions.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = launch(HomeActivity.class);

        ShadowActivity.IntentSenderRequest settings = shadowOf(home).getLastIntentSenderRequest();
        assertNotNull(settings);
        assertEquals(101, settings.requestCode);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)));

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Expects exactly two repeating alarms, each firing every 60000 ms, that is once a minute.
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            assertEquals(60000, alarm.getIntervalMs());
            // The wake-up elapsed-time alarm targets the GPS receiver and the other alarm the
            // connectivity receiver. The later check that their types differ makes each receiver
            // get one alarm.
            assertEquals(alarm.getType() == AlarmManager.ELAPSED_REALTIME_WAKEUP ? GpsTrackerAlarmReceiver.class.getName()
                    : ConnectivityReceiver.class.getName(), receiver);
        }
        assertTrue(alarms.get(0).getType() != alarms.get(1).getType());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeOpenedBySignInShowsTheSyncedDataOnceTheSilentSyncEnds() {
        signIn("rep@example.com", "secret123");
        // Home is built from the intent that sign-in started, and at setup it starts the silent
        // sync whose intent is taken next.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup();
        Intent sync = nextStarted();
        // Home stays paused while Syncdb runs in front of it, and each resume must show the data
        // the sync wrote.
        controller.pause();
        launch(Syncdb.class, sync);
        // Resuming twice catches content that is added on every resume; each time the drawer's
        // category pair must appear exactly once.
        for (int resume = 0; resume < 2; resume++) {
            controller.resume().postResume();
            idle();
            HomeActivity home = controller.get();
            assertEquals(2, ((ViewGroup) home.findViewById(R.id.custom_indicator)).getChildCount());
            assertEquals(4, ((GridView) home.findViewById(R.id.gridView)).getAdapter().getCount());
            // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus
            // one counts occurrences. For example, one occurrence gives 2 pieces.
            assertEquals(1, texts(drawer(home)).split("Household\nFood & Beverages\n", -1).length - 1);
            assertEquals("1\n3\n3\n", texts(home.findViewById(R.id.space)));
            controller.pause();
        }
    }

    @Test
    public void bottomBarItemOpensItsScreenAgainAfterBack() {
        signInAndSync();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        // Child 3 is the item whose screen is NotificationActivity.
        View alert = ((ViewGroup) controller.get().findViewById(R.id.space)).getChildAt(3);
        shadowOf(app).clearNextStartedActivities();
        alert.performClick();
        assertEquals(NotificationActivity.class.getName(), started(nextStarted()));
        // A full stop-and-restart cycle, as after pressing Back from the notifications screen; the
        // same item must still open its screen afterwards.
        controller.pause().stop().restart().resume().postResume();
        idle();
        alert.performClick();
        assertEquals(NotificationActivity.class.getName(), started(nextStarted()));
    }
}
