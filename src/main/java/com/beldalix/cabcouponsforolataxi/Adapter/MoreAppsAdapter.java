/*
 * Shows a list of other apps, each with a title, a remotely loaded icon and one action area, Open
 * or Install, chosen by whether the app's package is installed on the device. onBindViewHolder
 * takes the package name from each bean's app id and checks it with PackageManager through
 * appInstalledOrNot. It then wires the visible action: Open starts the package's launch intent,
 * and Install hands the whole app id to an ACTION_VIEW intent. Both actions set the static
 * AppConstants.bool_more_app_for_resume flag after starting the activity.
 */
package com.beldalix.cabcouponsforolataxi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldalix.cabcouponsforolataxi.BeanClass.BeanMoreApp;
import com.beldalix.cabcouponsforolataxi.R;
import com.beldalix.cabcouponsforolataxi.Util.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Keeps the caller's list as given, without copying it, so every position read here comes from
 * that same list.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder> {
    private List<BeanMoreApp> beanMoreAppList;
    Context context;


    /**
     * Looks up the row's subviews once per inflated item so binding can reuse them; ll_open and
     * ll_install are alternative action areas, and each bind leaves exactly one of them visible.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_name;
        public ImageView iv_app_name;
        public LinearLayout ll_open;
        public LinearLayout ll_install;
        public TextView tv_install_name;
        ImageView iv_istall;


        public MyViewHolder(View view) {
            super(view);
            tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
            iv_app_name = (ImageView) view.findViewById(R.id.iv_app_name);
            tv_install_name = (TextView) view.findViewById(R.id.tv_install_name);
            ll_open = (LinearLayout) view.findViewById(R.id.ll_open);
            ll_install = (LinearLayout) view.findViewById(R.id.ll_install);
            iv_istall = (ImageView) view.findViewById(R.id.iv_istall);

        }
    }
    /**
     * The context is kept for Picasso, for PackageManager lookups and for starting activities from
     * the click handlers.
     */
    public MoreAppsAdapter(Context context,List<BeanMoreApp> beanMoreAppList) {
        this.beanMoreAppList = beanMoreAppList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_more_apps, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The app id must contain '=' for the package lookups below, or split returns one element
        // and index 1 throws ArrayIndexOutOfBoundsException; for example, an id ending in id=a.b.c
        // yields a.b.c.
        final BeanMoreApp beanMoreApp = beanMoreAppList.get(position);
        holder.tv_app_name.setText(beanMoreApp.getTitle());

        // Picasso loads the icon asynchronously and shows the loading drawable until the image
        // arrives.
        Picasso.with(context)
                .load(beanMoreApp.getImg_link())
                .placeholder(R.drawable.loading)
                .into(holder.iv_app_name);

      // The app id is a store link; the package name is the part after '='.
      if (appInstalledOrNot(beanMoreApp.getApp_id().split("=")[1])) {
            // tv_install_name is set in both branches, so a recycled row never keeps the label of
            // the item it showed before.
            holder.tv_install_name.setText("Open");

            holder.ll_install.setVisibility(View.GONE);
            holder.ll_open.setVisibility(View.VISIBLE);

        } else {
            holder.tv_install_name.setText("Install");
            holder.ll_install.setVisibility(View.VISIBLE);
            holder.ll_open.setVisibility(View.GONE);
        }


        // Listeners are attached again on every bind so they capture this position's beanMoreApp
        // rather than the bean of a recycled row.
        holder.ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The launch intent is resolved at click time from the same part after '=' that
                // the installed check used.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(beanMoreApp.getApp_id().split("=")[1]);
                context.startActivity(launchIntent);
                // The flag is raised after leaving for the other app; the Install action sets the
                // same flag.
                AppConstants.bool_more_app_for_resume=true;

            }
        });


        holder.ll_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Unlike the Open path, the whole app id is used here as the URI, and ACTION_VIEW
                // lets the system choose which app handles it.
                String url = beanMoreApp.getApp_id();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                context.startActivity(i);
                AppConstants.bool_more_app_for_resume=true;
            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns one row for each bean in the list.
        return beanMoreAppList.size();
    }

    /**
     * Returns true when getPackageInfo finds the package; an unknown package raises
     * NameNotFoundException, which is caught so the method falls through to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

}
