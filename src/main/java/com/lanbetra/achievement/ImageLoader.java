/*
 * Glide wrappers that load an image into an ImageView with an error drawable.
 */
package com.lanbetra.achievement;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImage(Context context, int imageId, ImageView imageView) {
        Glide.with(context).load(Integer.valueOf(imageId)).error(imageId).into(imageView);
    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView,int failId) {
        // imageUrl must be non-null. An empty URL loads failId directly, and the resource overload
        // also uses failId as its own error drawable.
        if(imageUrl.equals("")){
            loadImage(context,failId,imageView);
        }else{
            Glide.with(context).load(imageUrl).error(failId).into(imageView);
        }
    }

}
