/*
 * Shows the signed-in driver's name and code, and draws that code as a QR image with a logo bitmap
 * passed to the encoder. initData reads both values from the cached user info, sets the toolbar
 * title and text views, and hands a non-empty code to createEnglishQRCode. That method encodes the
 * code off the main thread and puts the bitmap into the image view once it is ready. An empty code
 * gets a hint toast and no image. The left toolbar icon closes the screen.
 */
package com.brilelin.driver.ui.mypage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.jess.arms.di.component.AppComponent;

public class QRCodeActivity extends BaseWEActivity {
    /**
     * ButterKnife fills these fields from the views with the matching ids, and they stay null
     * until that binding has run.
     */
    @BindView(R.id.iv_function_left)
    ImageView mIvFunctionLeft;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolbarTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_cord)
    TextView mTvCord;

    /**
     * Left empty, so no dependency injection component is built for this screen.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The returned layout must contain every id bound above, plus zxingview, which is looked
        // up only once the QR bitmap is ready.
        return R.layout.activity_qr_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Each of these two calls goes through the user-info singleton with the application
        // context, and either value may be empty.
        String cord = UserInfoUtils.getInstance().getInfo(getApplication()).getCode();
        String name = UserInfoUtils.getInstance().getInfo(getApplication()).getName();

        mTvToolbarTitle.setText(getString(R.string.driver_qr_code));

        if (!TextUtils.isEmpty(name)) {
            mTvName.setText(name);
        }

        // A null or empty code leaves nothing to encode, so the code text and QR image stay unset
        // and only the hint toast appears.
        if (!TextUtils.isEmpty(cord)) {
            mTvCord.setText(cord);
            createEnglishQRCode(cord);
        } else {
            ToastUtils.showToast(R.string.driver_cord_hint);
        }

    }

    private void createEnglishQRCode(String cord) {

        // 异步生成带识别图片的二维码
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The size is 150 dp converted to pixels for the screen density, so a density of
                // 2.0 gives a 300 px image. The logo is decoded from resources here as well,
                // keeping that work off the main thread.
                return QRCodeEncoder.syncEncodeQRCode(cord, BGAQRCodeUtil.dp2px(QRCodeActivity.this, 150),
                        Color.parseColor("#000000"), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo_driver));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means the encoder could not produce the image, and the user gets a
                // short toast instead.
                if (bitmap != null) {
                    // The image view is looked up by id at completion time rather than bound with
                    // the other views.
                    ImageView zxingview = (ImageView) findViewById(R.id.zxingview);
                    zxingview.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(QRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Only the left toolbar icon is wired here, and it finishes the activity.
     */
    @OnClick({R.id.iv_function_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_function_left:
                finish();
                break;
        }
    }
}
