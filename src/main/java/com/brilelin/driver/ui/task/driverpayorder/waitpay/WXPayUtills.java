package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.app.Activity;

import com.brilelin.driver.model.entity.WeChaTInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付: hands the payment parameters the server prepared (PayBooking, payMethod=WeChat) to the
 * WeChat app. WeChat reports the outcome to the app's WeChat callback, which posts "wx_pay" or
 * "wx_filed" to WaitPayActivity. When the request cannot even be handed over (WeChat missing,
 * parameters incomplete) this posts "wx_filed" false (支付失败) itself.
 */
public class WXPayUtills {
    private final Activity mActivity;

    public WXPayUtills(Activity activity) {
        this.mActivity = activity;
    }

    public void pay(WeChaTInfo info) {
        if (info == null) {
            EventBus.getDefault().post(false, "wx_filed");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, info.getAppId());
        api.registerApp(info.getAppId());

        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getPackage();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.sign = info.getSign();

        if (!api.isWXAppInstalled() || !req.checkArgs() || !api.sendReq(req)) {
            EventBus.getDefault().post(false, "wx_filed");
        }
    }
}
