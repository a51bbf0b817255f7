/* Stand-in for youth5201314 banner 1.4.x (not served by any registry): told which image was tapped. */
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index in the list given to Banner.setImages. */
    void OnBannerClick(int position);
}
