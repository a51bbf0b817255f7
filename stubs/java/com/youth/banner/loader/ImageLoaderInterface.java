/* Stand-in for youth5201314 banner 1.4.x (not served by any registry): makes the page view of one banner image
   and loads the image (path: whatever was given to Banner.setImages) into it. */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
