/*
 * Builds and shows a promotional dialog of one of two kinds. Type 1 shows a cross-promotion with
 * text and an image; type 2 shows a native ad in place of that content. Text and image come from
 * the cached AchievementCache item for the current language, or from bundled resources when none
 * is cached. The chosen item, type and context stay in fields so GifDialogButtonListener and
 * GifDialogCloseListener can act on them after show returns.
 */
package com.lanbetra.achievement;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lanbetra.achievement.model.AchievementCache;

public class GifDialog {
    String tag = "GifDialog";
    int type;
    Dialog dialog;
    Context context;

    AppItem item;


    public void show(Context context, int type) {
        this.type = type;
        this.context = context;
        // A dialog still visible from an earlier call is dismissed before the field is replaced,
        // so repeated calls on one instance leave only the newest dialog showing.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_gif_dialog, null);

        ImageView closeView = view.findViewById(R.id.close_adview);
        ImageView gifView = view.findViewById(R.id.gif_img);

        TextView titleView = view.findViewById(R.id.gif_title);
        TextView descriptionView = view.findViewById(R.id.gif_description);
        final LinearLayout layout = view.findViewById(R.id.dialog_lly);

        final NativeExpressAdView adView = view.findViewById(R.id.nativeView);

        closeView.setOnClickListener(new GifDialogCloseListener(this));


        if (this.type == 1) {

            item = AchievementCache.getInstance().findItem(AppUtils.getCurrentLanguage(), "tus");
            if (item != null) {
                titleView.setText(item.getTitle());
                descriptionView.setText(item.getDescription());
                // ImageLoader falls back to the English drawable when the item has no image URL or
                // the URL fails to load.
                ImageLoader.loadImage(this.context, item.getImgUrl(), gifView, R.drawable.dialogpic_tus_en);
            } else {
                titleView.setText(R.string.tus_title);
                descriptionView.setText(R.string.tus_content);
                // Drawables are chosen by language code: zh_TW, ja and ko have their own, and
                // every other code uses the English one.
                if (AppUtils.getCurrentLanguage().contains("zh_TW"))
                    gifView.setImageResource(R.drawable.dialogpic_tus_tw);
                else if (AppUtils.getCurrentLanguage().contains("ja"))
                    gifView.setImageResource(R.drawable.dialogpic_tus_jp);
                else if (AppUtils.getCurrentLanguage().contains("ko"))
                    gifView.setImageResource(R.drawable.dialogpic_tus_kr);
                else
                    gifView.setImageResource(R.drawable.dialogpic_tus_en);
            }
        } else if (this.type == 2) {

            // Type 2 starts with the text layout hidden and the ad shown; GifAdListener reverses
            // this if the ad fails to load.
            layout.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);

           final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            adView.setAdListener(new GifAdListener(this, adView, closeView, layout));

            item = AchievementCache.getInstance().findItem(AppUtils.getCurrentLanguage(), "subliminal");

            Log.e(tag, "=========ITEM2=====" + item);

            if (item != null) {
                titleView.setText(item.getTitle());
                descriptionView.setText(item.getDescription());
                ImageLoader.loadImage(this.context, item.getImgUrl(), gifView, R.drawable.dialogpic_subliminal_en);
            } else {
                titleView.setText(R.string.subliminal_title);
                descriptionView.setText(R.string.subliminal_content);
                if (AppUtils.getCurrentLanguage().contains("zh_CN"))
                    gifView.setImageResource(R.drawable.dialogpic_subliminal_cn);
                else
                    gifView.setImageResource(R.drawable.dialogpic_subliminal_en);
            }
        }


        TextView cancleView = view.findViewById(R.id.gif_cancle);
        TextView sureView = view.findViewById(R.id.gif_sure);

        cancleView.setOnClickListener(clickListener);
        sureView.setOnClickListener(clickListener);

        // A new Dialog is created on each call, wrapping the view just inflated.
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Created when the object is constructed, so it exists before show attaches it to both
     * buttons; the shared listener tells the buttons apart by view id.
     */
    View.OnClickListener clickListener = new GifDialogButtonListener(this);


}
