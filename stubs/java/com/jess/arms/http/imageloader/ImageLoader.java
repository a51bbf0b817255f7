/* Stand-in for MVPArms (not served by any registry): the app-wide image loader presenters get injected;
 * it hands loading to Glide. */
package com.jess.arms.http.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ImageLoader {

    @Inject
    public ImageLoader() {
    }

    /** Loads the image at {@code url} into {@code imageView}. */
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
