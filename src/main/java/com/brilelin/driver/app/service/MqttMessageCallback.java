/*
 * Receives the Paho events for MQTTService's client. Each message payload is parsed from JSON into
 * a TransparentMessageEntity, optionally read aloud, and handed to the service's dialog and
 * notification logic. A lost connection triggers reconnect attempts, using counters held on the
 * service.
 */
package com.brilelin.driver.app.service;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

class MqttMessageCallback implements MqttCallback {
    /**
     * Service that owns the client. Its package-private counters and heartbeat thread are read and
     * changed here.
     */
    final MQTTService service;

    MqttMessageCallback(MQTTService service) {
        this.service = service;
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Bytes are decoded with the platform's default charset.
        String data = new String(message.getPayload());
        LogUtils.getInstance().e(MQTTService.TAG,"onReceiveData ->Mqtt data = " +data);
        if(!TextUtils.isEmpty(data.toString())){
            // Malformed JSON makes Gson throw; such a message is logged and dropped.
            TransparentMessageEntity transparentMessageEntity;
            try {
                transparentMessageEntity = new Gson().fromJson(data.toString(), TransparentMessageEntity.class);
            } catch (JsonParseException e) {
                LogUtils.getInstance().e(MQTTService.TAG,"onReceiveData ->Mqtt data not parsed = " + e.getMessage());
                return;
            }
            if(transparentMessageEntity!=null) {
                try {
                    if (!TextUtils.isEmpty(transparentMessageEntity.getMessage())) {
                        // The text is read aloud only when the stored "voiceFunction" preference
                        // is on. Speech errors are logged and do not stop the dispatch below.
                        if (DataHelper.getInstance().getBooleanSF("voiceFunction")) {
                            IronAirApplication.getInstance().startSpeaking(transparentMessageEntity.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //司机弹框
            service.dialogEventLogic(IronAirApplication.getInstance(),transparentMessageEntity);
            //透传
            service.messageLogic(IronAirApplication.getInstance(), transparentMessageEntity);

        }

    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

        LogUtils.getInstance().e(MQTTService.TAG,"onReceiveData ->deliveryComplete deliveryComplete = " + token.isComplete()+"/n"+service.mqttCallback.toString());
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Example: starting with reconnectingNum at 0, three losses in a row reconnect at once and
        // raise it to 3. The fourth loss schedules one attempt 30 s later, and that attempt first
        // resets the count to 0.
        if(cause!=null) {
            LogUtils.getInstance().e(MQTTService.TAG,"LogNum="+service.LogNum+  "reconnectingNum="+service.reconnectingNum+" onReceiveData ->Mqtt connectionLost = " + cause.getMessage());
            // Interrupting stops the heartbeat so it does not publish while offline; onSuccess
            // starts a new one after the reconnect.
            if (service.mMQTTSubscribeThread != null) {
                service.mMQTTSubscribeThread.interrupt();
            }
            service.LogNum++;
            if( service.reconnectingNum<3){
                service.doClientConnection();
                service.reconnectingNum++;
            }else{
                new Handler().postDelayed(()-> {
                    service.reconnectingNum = 0;
                    service.doClientConnection();
                }, 30000);
            }
        }

    }

}
