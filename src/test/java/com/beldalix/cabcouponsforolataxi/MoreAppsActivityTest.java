/*
 * Tests the app list screen against a local SheetServer that serves a temporary tab-separated
 * file; tests rewrite the file to change what the next fetch returns. setUp sets the sheets_api
 * system property to the server address and resets AppConstants.bool_more_app_for_resume, which is
 * static and would otherwise carry over between tests. Fetches finish off the main thread, so
 * tests wait by counting logs tagged MyResponseis, or by watching the progress dialog where a
 * fetch fails, then idle the main looper. The database cache is read back directly through
 * DatabaseHandler.
 */
package com.beldalix.cabcouponsforolataxi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldalix.cabcouponsforolataxi.Activity.DashboardActivity;
import com.beldalix.cabcouponsforolataxi.Activity.MoreAppsActivity;
import com.beldalix.cabcouponsforolataxi.BeanClass.BeanMoreApp;
import com.beldalix.cabcouponsforolataxi.SQLiteDatabase.DatabaseHandler;
import com.beldalix.cabcouponsforolataxi.Util.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.List;

import sheets.SheetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {
    /**
     * Row 1 of the file; SheetServer counts it as a row, so data rows are 2 and up.
     */
    private static final String HEADER = "app_id\ttitle\timage\n";
    private File sheet;
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The base name Sheet1 is the only sheet name SheetServer accepts in a range; any other
        // gets a 400.
        sheet = new File(Files.createTempDirectory("sheet").toFile(), "Sheet1.tsv");
        writeSheet("Cab Fare", "Metro Map", "Fuel Price");
        server = SheetServer.start(0, sheet);
        System.setProperty("sheets_api", "http://127.0.0.1:" + server.getAddress().getPort());
        AppConstants.bool_more_app_for_resume = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void writeSheet(String... titles) throws Exception {
        StringBuilder rows = new StringBuilder(HEADER);
        for (String title : titles) {
            String id = title.replace(" ", "").toLowerCase();
            rows.append("https://play.google.com/store/apps/details?id=com.example.").append(id)
                    .append('\t').append(title).append("\thttp://127.0.0.1:1/").append(id).append(".png\n");
        }
        Files.write(sheet.toPath(), rows.toString().getBytes("UTF-8"));
    }

    /** Idles the main looper until the sheet server's replies have been handled. */
    private void awaitReplies(int count) throws Exception {
        // Up to 100 rounds of 50 ms; ShadowLog keeps every entry of the test, so a second fetch is
        // awaited with count 2.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("MyResponseis").size() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, ShadowLog.getLogsForTag("MyResponseis").size());
        // A further second of looper time runs work the reply schedules with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(MoreAppsActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void fetchesStoresAndShowsTheSheetRows() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        awaitReplies(1);

        RecyclerView list = list(activity);
        // Three sheet rows give three list rows, and the cache keeps sheet order, so index 2 is
        // Fuel Price and index 0 holds the Cab Fare store link.
        assertEquals(3, list.getChildCount());
        assertEquals("Metro Map", text(list.getChildAt(1), R.id.tv_app_name));
        // Install shows and Open is gone because no package com.example.metromap is installed
        // here.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.ll_install).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_open).getVisibility());
        List<BeanMoreApp> stored = new DatabaseHandler(context).getAllMoreApps();
        assertEquals(3, stored.size());
        assertEquals("Fuel Price", stored.get(2).getTitle());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cabfare", stored.get(0).getApp_id());
    }

    @Test
    public void offlineShowsTheStoredRows() {
        new DatabaseHandler(context).addMoreApps(new BeanMoreApp(0, "https://example.com/?id=com.example.a", "Stored App", "http://127.0.0.1:1/a.png"));
        // A null active network makes AppConstants.checkInternetConnection return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);

        // Offline, nothing is fetched, so the stored row is already shown after setup with no
        // waiting.
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Stored App", text(list(activity).getChildAt(0), R.id.tv_app_name));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /** Opens the start screen, waits for its fetch to close the progress dialog, then checks the list and cache. */
    private void assertShowsTheStoredRowOnly() throws Exception {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        // Here the closed progress dialog, not a log count, marks the end of the fetch; at most
        // 100 rounds of 50 ms.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Stored App", text(list(activity).getChildAt(0), R.id.tv_app_name));
        // One cached row after the fetch shows that a failed fetch kept the stored rows.
        assertEquals(1, new DatabaseHandler(context).getAllMoreApps().size());
    }

    @Test
    public void aBadReplyOrAFailedRequestKeepsAndShowsTheStoredRows() throws Exception {
        new DatabaseHandler(context).addMoreApps(new BeanMoreApp(0, "https://example.com/?id=com.example.a", "Stored App", "http://127.0.0.1:1/a.png"));
        // Header only: the range from row 2 has no rows, so SheetServer replies {} with no values.
        writeSheet();
        assertShowsTheStoredRowOnly();

        writeSheet("Cab Fare");
        // The appended row has two cells, so its reply row has two values; the assert that follows
        // shows even the complete Cab Fare row is then not kept.
        Files.write(sheet.toPath(), "https://example.com/?id=com.example.b\tNo Image\n".getBytes("UTF-8"), StandardOpenOption.APPEND);
        assertShowsTheStoredRowOnly();

        // With the server stopped the request fails to connect.
        server.stop(0);
        assertShowsTheStoredRowOnly();
    }

    @Test
    public void installOpensTheLinkAndTheNextResumeReloadsOnce() throws Exception {
        // The controller is kept so the test can pause and resume the same activity later.
        ActivityController<MoreAppsActivity> controller = Robolectric.buildActivity(MoreAppsActivity.class).setup();
        awaitReplies(1);

        list(controller.get()).getChildAt(0).findViewById(R.id.ll_install).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.cabfare", started.getDataString());
        // Leaving for the store sets the static flag that makes the next resume reload.
        assertTrue(AppConstants.bool_more_app_for_resume);

        // The sheet changes first, so the reload shows a different list, and a log count of 2
        // proves a second fetch ran.
        writeSheet("Bus Times");
        controller.pause().resume();
        awaitReplies(2);
        assertEquals(1, list(controller.get()).getChildCount());
        assertEquals("Bus Times", text(list(controller.get()).getChildAt(0), R.id.tv_app_name));
        // That resume cleared the flag, which is what limits the reload to once.
        assertFalse(AppConstants.bool_more_app_for_resume);
    }

    @Test
    public void anInstalledAppShowsOpenWhichLaunchesIt() throws Exception {
        // A launcher activity for com.example.metromap makes that package launchable, and
        // writeSheet builds the same id for Metro Map in row 1.
        ComponentName main = new ComponentName("com.example.metromap", "com.example.metromap.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, launcher);

        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        awaitReplies(1);

        // Rebinding must label each row, not the row created last.
        list(activity).getAdapter().notifyItemChanged(1, "rebind");
        // Idling lets the change notification rebind row 1 before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list(activity).getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_open).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_install).getVisibility());
        assertEquals("Open", text(row, R.id.tv_install_name));
        // Row 2, whose app is not installed, must still read Install after row 1 is rebound.
        assertEquals("Install", text(list(activity).getChildAt(2), R.id.tv_install_name));
        row.findViewById(R.id.ll_open).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(AppConstants.bool_more_app_for_resume);
    }

    @Test
    public void moreAppsOpensTheDeveloperPage() {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        activity.findViewById(R.id.moreAppsBTN).performClick();
        assertEquals(AppConstants.developer_id_link, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startOpensTheCouponList() {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        activity.findViewById(R.id.startBTN).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        MoreAppsActivity activity = Robolectric.setupActivity(MoreAppsActivity.class);
        activity.onBackPressed();
        assertEquals("Press BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press only warns again and the one
        // after finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
