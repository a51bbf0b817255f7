/* Stand-in for AdvancedLuban (not served by any registry): compresses one image file to a JPEG in the app's
   cache dir on a background thread (RxJava io scheduler) and reports on the main thread. THIRD_GEAR scales the
   long side down to at most 1280 px; every gear then lowers the JPEG quality until the file fits the maximum
   size set with setMaxSize (KB), if any. */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Luban {

    /** Keeps the pixel size; only the quality is lowered to fit the maximum size. */
    public static final int FIRST_GEAR = 1;
    /** Long side scaled down to at most 1280 px. */
    public static final int THIRD_GEAR = 3;

    private static final int THIRD_GEAR_MAX_SIDE = 1280;
    private static final String CACHE_DIR = "luban_disk_cache";

    private final File mCacheDir;
    private final File mFile;
    private int mGear = THIRD_GEAR;
    private int mMaxSizeKb = 0;

    private Luban(File cacheDir, File file) {
        this.mCacheDir = cacheDir;
        this.mFile = file;
    }

    public static Luban compress(Context context, File file) {
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        return new Luban(cacheDir, file);
    }

    /** FIRST_GEAR or THIRD_GEAR (any other value behaves as THIRD_GEAR). */
    public Luban putGear(int gear) {
        this.mGear = gear;
        return this;
    }

    /** Upper bound of the output file size in KB (0: no bound). */
    public Luban setMaxSize(int maxSizeKb) {
        this.mMaxSizeKb = maxSizeKb;
        return this;
    }

    /** Calls onStart now, compresses in the background, then onSuccess or onError on the main thread. */
    public void launch(final OnCompressListener listener) {
        listener.onStart();
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressNow();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        listener.onSuccess(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        listener.onError(throwable);
                    }
                });
    }

    private File compressNow() throws IOException {
        if (mFile == null || !mFile.exists()) {
            throw new IOException("image file does not exist: " + mFile);
        }
        String path = mFile.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not a decodable image: " + path);
        }

        int longSide = Math.max(width, height);
        int targetLong = mGear == FIRST_GEAR ? longSide : Math.min(longSide, THIRD_GEAR_MAX_SIDE);

        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (longSide / (sample * 2) >= targetLong) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + path);
        }
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > targetLong) {
            float scale = (float) targetLong / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (mMaxSizeKb > 0 && out.size() / 1024 > mMaxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        File target = new File(mCacheDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
