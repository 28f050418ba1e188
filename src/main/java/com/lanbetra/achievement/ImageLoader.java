package com.lanbetra.achievement;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.f_2;

public class ImageLoader {
    public static void loadImage(Context context, int imageId, ImageView imageView) {
        f_2.c(context).a(Integer.valueOf(imageId)).a(imageId).a(imageView);
    }

    public static void loadImage(Context context, String imageUrl, ImageView imageView,int failId) {
        if(imageUrl.equals("")){
            loadImage(context,failId,imageView);
        }else{
            f_2.c(context).a(imageUrl).a(failId).a(imageView);
        }
    }

}
