/*
 * View holder for one track row that finds its play button and text views once, at construction,
 * so TrackAdapter can set them on every bind without repeated lookups.
 */
package com.lanbetra.achievement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TrackViewHolder extends RecyclerView.ViewHolder {

    public ImageView playButton;
    public TextView timeView;
    public TextView thetaThreeView;
    public TextView thetaTwoView;
    public TextView thetaOneView;
    public TextView descriptionView;
    public TextView nameView;

    /**
     * The item view must be inflated from the row layout that holds every id looked up here;
     * otherwise the matching field stays null.
     */
    public TrackViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.item_name);
        descriptionView = view.findViewById(R.id.item_description);
        thetaOneView = view.findViewById(R.id.item_theta_one);
        thetaTwoView = view.findViewById(R.id.item_theta_two);
        thetaThreeView = view.findViewById(R.id.item_theta_three);
        timeView = view.findViewById(R.id.item_time);
        playButton = view.findViewById(R.id.item_play);
    }
}
