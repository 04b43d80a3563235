/*
 * Shows a fixed list of coupon entries for one cab service, mixed with native app install ad
 * slots, and starts DetailsActivity when a coupon row is tapped. onCreateView sets up the
 * RecyclerView, then prepareDataSource fills the list and schedules ad loading. Once the posted
 * runnable runs, ads load one at a time: each success fills its slot's ad view and then requests
 * the slot ITEMS_PER_AD positions further on. mContext, taken from the host activity in onAttach,
 * must be set before the adapter is created and before each ad request.
 */
package com.beldalix.cabcouponsforolataxi.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.beldalix.cabcouponsforolataxi.Activity.DetailsActivity;
import com.beldalix.cabcouponsforolataxi.Adapter.RecyclerViewAdapter;
import com.beldalix.cabcouponsforolataxi.BeanClass.DataWrapper;
import com.beldalix.cabcouponsforolataxi.R;
import com.beldalix.cabcouponsforolataxi.Util.RecyclerItemClickListener;
import com.beldalix.cabcouponsforolataxi.Util.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class Ola extends Fragment {

    private RecyclerView recyclerView;
    /**
     * The click handler, the adapter and the ad-loading chain all share this one list, so its
     * indexes are the adapter positions.
     */
    private ArrayList<DataWrapper> dataWrappers;
    private int VERTICAL_ITEM_SPACE = 5;
    private NativeAppInstallAdView adView;
    /**
     * Must equal RecyclerViewAdapter's LIST_AD_DELTA, so the slots loaded here are the ones the
     * adapter binds as ads.
     */
    private int ITEMS_PER_AD = 3;
    Context mContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_common_layout, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(VERTICAL_ITEM_SPACE));
        // Touch positions index straight into dataWrappers, which works because the adapter was
        // given that same list.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DataWrapper dataWrapper = dataWrappers.get(position);
                // Ad entries carry a non-null ad view and only log; coupon entries have a null ad
                // view, so instanceof is false and the details screen opens.
                if (dataWrapper.getNativeAppInstallAd() instanceof NativeAppInstallAdView) {
                    Log.d("HJVUUUU", dataWrapper.getNativeAppInstallAd() + "");
                } else {
                    Intent intent = new Intent(getContext(), DetailsActivity.class);
                    // Passes the coupon code, the referral link and the tapped position to
                    // DetailsActivity as extras.
                    intent.putExtra("coupon_code", dataWrapper.getCode());
                    intent.putExtra("app_link", dataWrapper.getRefUrl());
                    intent.putExtra("item_pos", position);
                    mContext.startActivity(intent);

                }
            }
        })
        );

        // onAttach runs before onCreateView, so mContext is normally set; if it is null, no
        // adapter is set and the list stays empty.
        if (mContext != null) {
            recyclerView.setAdapter(new RecyclerViewAdapter(prepareDataSource(), getContext()));
        }

        return view;
    }

    /**
     * Prepares the coupon items and ad slots to be displayed on the {@link RecyclerView}.
     */
    private ArrayList<DataWrapper> prepareDataSource() {
        // A new list is built on each call, so a recreated view does not duplicate entries.
        dataWrappers = new ArrayList<>();

        // Each ad entry gets its own ad view, as a view can sit in only one slot at a time.
        adView = (NativeAppInstallAdView) getActivity().getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);

        // This is called before the entries are added, but its work is posted to the RecyclerView,
        // so it runs after onCreateView returns and sees the full list.
        setUpAndLoadNativeAppInstallAds();

        // Entries fill indexes 0 to 7 with ad slots at 3 and 6, the positions the adapter renders
        // as ads.
        dataWrappers.add(new DataWrapper(1, "OLA", "KA3H2K", "http://m.ola.bz/sxqa9m", getResources().getString(R.string.text_info), true));
        dataWrappers.add(new DataWrapper(2, "OLA", "9PVYE3", "http://m.ola.bz/g4jn3w", getResources().getString(R.string.text_info), false));
        dataWrappers.add(new DataWrapper(3, "OLA", "6VQEY3U", "http://m.ola.bz/3cq9qw", getResources().getString(R.string.text_info), true));
        dataWrappers.add(new DataWrapper(adView));
        dataWrappers.add(new DataWrapper(4, "OLA", "MCW4Y1", "http://m.ola.bz/fnx5xw", getResources().getString(R.string.text_info), false));
        dataWrappers.add(new DataWrapper(5, "OLA", "W6VP9C", "http://m.ola.bz/nvbbuw", getResources().getString(R.string.text_info), true));
        // Second ad slot, at index 6, with its own freshly inflated view.
        dataWrappers.add(new DataWrapper((NativeAppInstallAdView) getActivity().getLayoutInflater()
                .inflate(R.layout.ad_app_install, null)));
        dataWrappers.add(new DataWrapper(6, "OLA", "RPAD26", "http://m.ola.bz/vt7i5w", getResources().getString(R.string.text_info), false));


        return dataWrappers;
    }

    /**
     * Sets up and loads the native ads once the RecyclerView has been posted to.
     */
    private void setUpAndLoadNativeAppInstallAds() {
        // post queues the runnable on the main thread, behind the onCreateView call that is still
        // filling the list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = ITEMS_PER_AD; i <= dataWrappers.size(); i += ITEMS_PER_AD) {
                    dataWrappers.get(i).getNativeAppInstallAd();
                }
                // Starts the chain at the first ad slot.
                loadNativeAppInstallAd(ITEMS_PER_AD);
            }
        });
    }

    /**
     * Loads a native app install ad for the slot at the given index, then the next slot.
     */
    private void loadNativeAppInstallAd(final int index) {

        // Ends the chain: with 8 entries, loads run for indexes 3 and 6, and the call for 9
        // returns here.
        if (index >= dataWrappers.size()) {
            return;
        }

        final Object item = dataWrappers.get(index).getNativeAppInstallAd();
        // A non-ad entry at this index throws, so ad slots must sit at every multiple of
        // ITEMS_PER_AD below the list size.
        if (!(item instanceof NativeAppInstallAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " App Install ad.");
        }

        // A new AdLoader is built for each slot, using the ad unit id from the native_advanced
        // string.
        AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.native_advanced))
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        // Each load fills the ad view of its own slot.
                        populateAppInstallAdView(ad, (NativeAppInstallAdView) item);
                        // The next request is made only after this one succeeds, so slots fill in
                        // order.
                        loadNativeAppInstallAd(index + ITEMS_PER_AD);
                    }
                }).withAdListener(new AdListener() {
                    // A failed load makes no further request, so later slots keep their unfilled
                    // views.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


        // Requests one ad; the result arrives through the listener registered above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView adView) {

        // The asset views are registered with the ad view before they are filled, so the SDK knows
        // which view shows which asset.
        adView.setHeadlineView(adView.findViewById(R.id.headlineTV));
        adView.setImageView(adView.findViewById(R.id.appImageIV));
        adView.setBodyView(adView.findViewById(R.id.bodyTV));
        adView.setIconView(adView.findViewById(R.id.appIconIV));
        adView.setPriceView(adView.findViewById(R.id.priceTV));
        adView.setStarRatingView(adView.findViewById(R.id.rating_starts));
        adView.setStoreView(adView.findViewById(R.id.storeTV));
        adView.setCallToActionView(adView.findViewById(R.id.installBTN));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        // Only the first image is shown; an empty list leaves the image view as inflated.
        List<NativeAd.Image> images = ad.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Missing optional assets are hidden with INVISIBLE, which keeps their space so the layout
        // does not shift.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, to tie the ad to this
        // view.
        adView.setNativeAd(ad);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity serves as the context for starting DetailsActivity and for ad
        // requests.
        mContext = getActivity();
    }
}
