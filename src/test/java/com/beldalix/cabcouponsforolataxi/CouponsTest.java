/*
 * Drives the coupon list and details screens under Robolectric. The dashboard is opened and its
 * looper idled so rows are bound, rows are tapped with a down and an up at their centre, and the
 * details screen is built from the intent the dashboard started, so it gets the extras a real tap
 * passes. The tests fix the list layout: row 0 an info text, row 1 a coupon, row 3 an ad.
 */
package com.beldalix.cabcouponsforolataxi;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.beldalix.cabcouponsforolataxi.Activity.DashboardActivity;
import com.beldalix.cabcouponsforolataxi.Activity.DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows on
     * screen can be tapped.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Left and top are relative to the list, the same frame in which the list reads the event
        // coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at one point count as a single tap for a GestureDetector,
        // not a scroll or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static DashboardActivity dashboard() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static DetailsActivity secondCouponDetails() {
        DashboardActivity dashboard = dashboard();
        tap((RecyclerView) dashboard.findViewById(R.id.recyclerView), 1);
        // getNextStartedActivity removes the intent it returns, so later calls see only activities
        // started afterwards.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theAdSlotShowsThePopulatedAppInstallAd() {
        RecyclerView list = dashboard().findViewById(R.id.recyclerView);
        View ad = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.headlineTV)).getText().toString());
        assertEquals("Install", ((TextView) ad.findViewById(R.id.installBTN)).getText().toString());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.priceTV).getVisibility());
    }

    @Test
    public void tappingACouponOpensItsDetailsAndAnAdSlotOpensNothing() {
        DashboardActivity dashboard = dashboard();
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        assertEquals(dashboard.getString(R.string.text_info), ((TextView) list.getChildAt(0)).getText().toString());

        tap(list, 3);
        // Checked before the coupon tap, so an intent from the ad row would fail here instead of
        // being taken for the coupon's.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        tap(list, 1);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("9PVYE3", intent.getStringExtra("coupon_code"));
        assertEquals("http://m.ola.bz/g4jn3w", intent.getStringExtra("app_link"));
    }

    @Test
    public void detailsCopiesTheCodeAndOpensTheAppLink() {
        DetailsActivity details = secondCouponDetails();
        TextView code = details.findViewById(R.id.codeTV);
        assertEquals("9PVYE3", code.getText().toString());

        // Events go straight to the code view; the colour checks show the view paints itself black
        // while pressed and returns to the accent colour on release.
        code.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0xFF000000, ((ColorDrawable) code.getBackground()).getColor());
        code.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(details.getResources().getColor(R.color.colorAccent), ((ColorDrawable) code.getBackground()).getColor());
        // Runs work posted by the release before the clipboard and toast are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9PVYE3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(details.getString(R.string.getCode), ShadowToast.getTextOfLatestToast());

        details.findViewById(R.id.notHaveAccountTV).performClick();
        Intent link = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://m.ola.bz/g4jn3w", link.getDataString());
    }

    @Test
    public void theBackControlLeavesDetails() {
        DetailsActivity details = secondCouponDetails();
        details.findViewById(R.id.ll_back).performClick();
        // Lets any posted finish run before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(details.isFinishing());
    }
}
