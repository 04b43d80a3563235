/*
 * Binds a mixed list of coupon entries and native app install ad views to a RecyclerView. The view
 * type depends only on the position: positions 3, 6, 9 and so on get the ad layout, and all others
 * get the coupon row. The list passed in must therefore hold ad wrappers at exactly those indexes.
 * Coupon rows show the wrapper's details text. Ad rows move the wrapper's prebuilt
 * NativeAppInstallAdView into a placeholder frame and show it only while a connection is
 * available.
 */
package com.beldalix.cabcouponsforolataxi.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.beldalix.cabcouponsforolataxi.BeanClass.DataWrapper;
import com.beldalix.cabcouponsforolataxi.R;
import com.beldalix.cabcouponsforolataxi.Util.AppConstants;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<DataWrapper> itemsData;
    /**
     * getItemViewType uses this spacing as its modulus for ad positions.
     */
    private static final int LIST_AD_DELTA = 3;
    private boolean isInternetConnection;

    /**
     * Item types for the RecyclerView: every third item after the first is a
     * native app install ad, the others are coupon items.
     */
    private static final int Content_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_APP_INSTALL_AD_VIEW_TYPE = 1;


    Context context;


    public RecyclerViewAdapter(ArrayList<DataWrapper> itemsData, Context context) {
        this.itemsData = itemsData;
        this.context = context;



    }

    @Override
    public int getItemViewType(int i) {
        // Example: position 0 gives 0 % 3 == 0 but fails i > 0, so it stays content; position 3
        // passes both tests and is an ad; position 4 gives 1 and is content.
        if(i > 0 && i % LIST_AD_DELTA == 0) {
            return NATIVE_APP_INSTALL_AD_VIEW_TYPE;
        } else {
            return Content_ITEM_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each type inflates its own layout and holder; onBindViewHolder casts by the same
        // position rule, so the two must stay in step.
        if (viewType == Content_ITEM_VIEW_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_share_apps, parent, false);
            return new ViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_native_app_install_ad, parent, false);
            return new NativeAppInstallHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == Content_ITEM_VIEW_TYPE) {
            ViewHolder mHolder = (ViewHolder) holder;
            // Coupon rows bind only the details text; the code and link are not shown here.
            DataWrapper object = itemsData.get(position);

            mHolder.tv_app_name.setText(object.getDetails());
        } else {
            final NativeAppInstallHolder mHolder = (NativeAppInstallHolder) holder;
            final NativeAppInstallAdView item = itemsData.get(position).getNativeAppInstallAd();
            Log.d("GCKHCVJHNVG", item + "");
            // A null ad view leaves the placeholder untouched.
            if (item != null) {

                // Show the ad.
                if (mHolder.fl_adplaceholder.getChildCount() > 0) {
                    // A recycled holder may still contain the ad view of another slot, so the
                    // frame is emptied first.
                    mHolder.fl_adplaceholder.removeAllViews();
                }
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the ad view is first removed from the frame it last sat in;
                // rebinding the same slot after recycling hits this case.
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                mHolder.fl_adplaceholder.addView(item);
                mHolder.fl_adplaceholder.setClickable(false);

                // Connectivity is checked on every bind, so an ad slot is hidden while offline and
                // shown again on a later bind once a connection returns.
                if (AppConstants.checkInternetConnection(context)) {
                    mHolder.fl_adplaceholder.setVisibility(View.VISIBLE);
                } else {
                    mHolder.fl_adplaceholder.setVisibility(View.GONE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return itemsData != null ? itemsData.size() : 0;
    }


    /**
     * Holds the frame into which a slot's ad view is moved at bind time.
     */
    public class NativeAppInstallHolder extends RecyclerView.ViewHolder {
        public FrameLayout fl_adplaceholder;

        NativeAppInstallHolder(View view) {
            super(view);
            fl_adplaceholder = (FrameLayout) view.findViewById(R.id.fl_adplaceholder);

        }
    }

    /**
     * Row holder for coupon entries; only tv_app_name is looked up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_name;
        public TextView detailTV;

        public ViewHolder(View view) {
            super(view);
            tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);

        }
    }

}
