/* Stand-in for AdvancedLuban (not served by any registry): callbacks of Luban.launch, all on the main thread. */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    /** Before compression starts. */
    void onStart();

    /** The compressed JPEG file. */
    void onSuccess(File file);

    void onError(Throwable e);
}
