/* Stand-in for BGAQRCode-Android (not served by any registry): the scanner view. The camera is a device, so
   startCamera / openFlashlight only keep state and the view shows a scan frame when asked. While spotting
   (startSpot / startSpotAndShowRect) a decoded code handed in through onScanResult (what the camera's
   decoder would do, see also ZXingView.decodeQRCode) reaches the Delegate once; spotting then stops until the
   next startSpot. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** Receives the scan results of a QRCodeView. */
    public interface Delegate {
        /** A code was decoded while spotting. */
        void onScanQRCodeSuccess(String result);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Paint mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mShowScanRect;
    private boolean mFlashlightOpen;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.WHITE);
        mRectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the (back) camera preview; recognition starts with startSpot. */
    public void startCamera() {
        mCameraOpen = true;
    }

    /** Closes the camera: no preview, no recognition, flashlight off. */
    public void stopCamera() {
        mSpotting = false;
        mFlashlightOpen = false;
        mCameraOpen = false;
    }

    /** Starts recognition (opening the camera if needed). */
    public void startSpot() {
        startCamera();
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void hiddenScanRect() {
        mShowScanRect = false;
        invalidate();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void openFlashlight() {
        if (mCameraOpen) {
            mFlashlightOpen = true;
        }
    }

    public void closeFlashlight() {
        mFlashlightOpen = false;
    }

    /** Releases the camera and forgets the delegate. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isCameraOpen() {
        return mCameraOpen;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public boolean isFlashlightOpen() {
        return mFlashlightOpen;
    }

    /**
     * Hands in a decoded code, as the camera's decoder does for a preview frame. While spotting, a non-empty
     * result stops spotting and goes to the Delegate on the main thread; otherwise it is dropped. Returns
     * whether it was delivered.
     */
    public boolean onScanResult(final String result) {
        if (!mSpotting || TextUtils.isEmpty(result)) {
            return false;
        }
        mSpotting = false;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            mMainHandler.post(deliver);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowScanRect) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, mRectPaint);
    }
}
