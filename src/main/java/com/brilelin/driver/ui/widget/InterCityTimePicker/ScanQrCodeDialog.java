package com.brilelin.driver.ui.widget.InterCityTimePicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 城际订单二维码弹框
 * <p>
 * Shows the QR code of the order's link (ShareInfo.UrlPath) for passengers to scan, with the
 * route, the departure time and the driver's name, plate and phone. With no link the code is
 * hidden. The button closes the dialog.
 */
public class ScanQrCodeDialog {

    private Context context;
    private int themeResId;
    private Dialog dialog;

    public ScanQrCodeDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
    }

    public ScanQrCodeDialog builder(ShareInfo data) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_scan_qr_code_dialog, null);
        LinearLayout bg = (LinearLayout) view.findViewById(R.id.widget_qr_bg);
        TextView tvRoute = (TextView) view.findViewById(R.id.widget_qr_route);
        TextView tvTime = (TextView) view.findViewById(R.id.widget_qr_time);
        ImageView ivQr = (ImageView) view.findViewById(R.id.widget_qr_image);
        TextView tvDriver = (TextView) view.findViewById(R.id.widget_qr_driver);
        TextView tvPhone = (TextView) view.findViewById(R.id.widget_qr_phone);

        tvRoute.setText(text(data.getOriginCityName()) + " → " + text(data.getDestCityName()));
        if (data.getDepartTime() > 0) {
            tvTime.setText(context.getString(R.string.widget_scan_qr_depart,
                    DateTimeUtils.getInstance().getTimestampToDate("yyyy-MM-dd HH:mm", data.getDepartTime())));
        } else {
            tvTime.setVisibility(View.GONE);
        }
        tvDriver.setText(context.getString(R.string.widget_scan_qr_driver, text(data.getDriverName()), text(data.getCarLicence())));
        tvPhone.setText(context.getString(R.string.widget_scan_qr_phone, text(data.getDriverPhone())));

        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        Bitmap qr = TextUtils.isEmpty(data.getUrlPath()) ? null : createQrCode(data.getUrlPath(), size);
        if (qr != null) {
            ivQr.setImageBitmap(qr);
        } else {
            ivQr.setVisibility(View.GONE);
        }

        dialog = new Dialog(context, themeResId);
        dialog.setContentView(view);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        bg.setLayoutParams(new FrameLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        view.findViewById(R.id.widget_qr_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Black-on-white QR code of content, size x size pixels; null when zxing cannot encode it.
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
