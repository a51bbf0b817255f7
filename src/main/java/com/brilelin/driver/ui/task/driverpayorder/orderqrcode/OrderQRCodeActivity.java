/*
 * Shows a payment QR code for the booking passed in the "order_detail" extra and closes itself
 * once a socket message reports the payment. The code content comes from the presenter for the
 * selected method, "WeChat" by default or "AliPay", and is encoded to a bitmap off the main
 * thread. In parallel, a TCP connection to a host and port read from string resources carries a
 * JSON heartbeat every 5 seconds and returns length-prefixed messages; one containing "true" ends
 * the screen. releaseSocket tears everything down and, while isReConnect is true, opens a new
 * connection. Connection state is shared between threads under the activity's monitor, and the
 * threads compare captured references with the current fields so that stale ones stop.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.google.gson.Gson;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

public class OrderQRCodeActivity extends BaseWEActivity<OrderQRCodePresenter> implements OrderQRCodeContract.View {
    /**
     * ButterKnife-bound views; rlWx and rlAli mark the chosen method by their selected state, and
     * rlFresh is the retry area shown when no code is available.
     */
    @BindView(R.id.zxingview)
    ImageView zxingview;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.rl_fresh)
    RelativeLayout rlFresh;
    private String bookingId;
    /**
     * Kept so that the refresh button asks again for the same method.
     */
    private String payMethod;
    /**
     * Heartbeat task; set by sendBeatData and cleared by releaseSocket.
     */
    private TimerTask task;
    /**
     * Heartbeat payload built once in initData, e.g. {"BookingId":"123"} for booking id 123.
     */
    private String data;
    private Bookings trips;

    /**
     * Volatile so the reader thread sees releaseSocket clear or replace it.
     */
    private volatile Socket socket;
    private volatile InputStream is = null;
    private OutputStream os = null;
    /**
     * thread is the reader; connectThread is the current connect attempt, which checks it is still
     * current before installing its socket.
     */
    private Thread thread, connectThread;
    private Timer timer =new Timer();
    /**
     * While true, every releaseSocket call starts a fresh connection; cleared on payment success
     * and in onDestroy.
     */
    private boolean isReConnect=true;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerOrderQRCodeComponent
                .builder()
                .appComponent(appComponent)
                .orderQRCodeModule(new OrderQRCodeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.gather_code);
        return R.layout.activity_order_qrcode;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra leaves trips null, and the next line then throws.
        trips = (Bookings) getIntent().getSerializableExtra("order_detail");
        bookingId = trips.getBookingID();
        //默认选中微信支付
        rlWx.setSelected(true);
        // Matches the rlWx selection set just above.
        payMethod = "WeChat";
        mPresenter.pay(bookingId, payMethod, "PScanCode");
        //建立连接的参数
        Map<String, String> map = new HashMap<>();
        map.put("BookingId", bookingId);
        Gson gson = new Gson();
        data = gson.toJson(map);
        initSocket();
    }
    private void initSocket() {
         // Connects off the main thread, since Android rejects network calls on it.
         connectThread= new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket s = new Socket(getString(R.string.INTENT_IP), Integer.parseInt(getString(R.string.INTENT_PORT)));
                    // Same monitor as the synchronized releaseSocket, so installing a socket and
                    // tearing one down cannot interleave.
                    synchronized (OrderQRCodeActivity.this) {
                        // Drop this socket if reconnecting was turned off or a newer attempt has
                        // replaced connectThread; releaseSocket nulls it, which also fails this
                        // check.
                        if (!isReConnect || connectThread != Thread.currentThread()) {
                            s.close();
                            return;
                        }
                        socket = s;
                        // Reader and heartbeat start only after both streams are set, since both
                        // use them.
                        if (socket != null && socket.isConnected() == true) {
                            Log.e("13", "onCreate: 服务连接成功");
                            is = socket.getInputStream();
                            os = socket.getOutputStream();
                            //读线程
                            openThread();
                            //心跳线程
                            sendBeatData();
                        }
                    }
                } catch (IOException e) {
                    // A failed connect is only printed; nothing here retries it.
                    e.printStackTrace();
                }
            }
        });
        connectThread.start();
    }

    private void openThread() {
        // Captured so the loops can tell when releaseSocket or a reconnect has replaced the socket
        // or stream, and stop.
        final Socket s = socket;
        final InputStream in = is;
        thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Outer loop resumes reading after a caught exception as long as this socket is
                // still current.
                while ( s != null && s == socket && s.isConnected() == true) {
                    try {
                        while (in != null && in == is) {
                            //每条消息前两个字节为消息长度
                            int first = in.read();
                            int second = first == -1 ? -1 : in.read();
                            // End of stream at either byte: release only if this is still the
                            // current socket, so a stale reader cannot tear down a newer
                            // connection.
                            if (second == -1) {
                                synchronized (OrderQRCodeActivity.this) {
                                    if (s == socket) {
                                        releaseSocket();
                                    }
                                }
                                return;
                            }
                            // E.g. bytes 0x01 and 0x2C give 256 + 44 = 300 bytes to read.
                            int length = (first << 8) + second;
                            byte[] data = new byte[length];
                            // Blocks until exactly length bytes arrive; an early end throws
                            // EOFException, caught below.
                            new DataInputStream(in).readFully(data);
                            Log.e(TAG, "收到: " + new String(data,"UTF-8"));
                            //收到消息是true  收款成功 收款页面销毁；
                            if (new String(data,"UTF-8").contains("true")){
                                runOnUiThread(new Runnable() {//在主线程中更改UI
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast("收款成功"+trips.getNotPaidPrice()+"元");
                                    }
                                });
                                // Posts the order's POID under the "kill_pay" and "task_refresh"
                                // tags.
                                EventBus.getDefault().post(trips.getPOID(), "kill_pay");
                                EventBus.getDefault().post(trips.getPOID(), "task_refresh");
                                // Cleared before releaseSocket so the teardown does not start a
                                // new connection.
                                isReConnect=false;
                                releaseSocket();
                                // onDestroy then runs releaseSocket again, which finds everything
                                // already null.
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // After releaseSocket the stream field is null and the socket no longer
                        // matches, so both loops end.
                        e.printStackTrace();
                        Log.e("23", "onError" + e.getMessage());
                    }
                }
            }
        });
        thread.start();
    }



    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    /**
     * Choosing a method updates both selections and requests a new code; refresh repeats the
     * request for the current method.
     */
    @OnClick({R.id.rl_wx, R.id.rl_ali, R.id.rl_fresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                rlWx.setSelected(true);
                rlAli.setSelected(false);
                payMethod = "WeChat";
                mPresenter.pay(bookingId, payMethod, "PScanCode");
                break;
            case R.id.rl_ali:
                rlAli.setSelected(true);
                rlWx.setSelected(false);
                payMethod = "AliPay";
                mPresenter.pay(bookingId, payMethod, "PScanCode");
                break;
            case R.id.rl_fresh:
                mPresenter.pay(bookingId, payMethod, "PScanCode");
                break;
            default:
                break;
        }
        
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must be cleared before releaseSocket, or the teardown would reconnect.
        isReConnect=false;
        // Also posted on the success path, so subscribers may get this tag twice.
        EventBus.getDefault().post(trips.getPOID(), "task_refresh");
        releaseSocket();
    }

    @Override
    public void createQRCode(final String info) {
        // Encodes in the background; onPostExecute sets the bitmap on the main thread.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Square 278 dp code converted to pixels, drawn in black.
                return QRCodeEncoder.syncEncodeQRCode(info, BGAQRCodeUtil.dp2px(OrderQRCodeActivity.this, 278), Color.parseColor("#000000"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {

                // A null bitmap means encoding failed, so the retry area is shown instead.
                if (bitmap != null) {
                    ImageView imageView = (ImageView) OrderQRCodeActivity.this.findViewById(R.id.zxingview);
                    imageView.setImageBitmap(bitmap);
                } else {
                    showFreshLayout(View.VISIBLE);
                    Toast.makeText(OrderQRCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
    @Override
    public void showFreshLayout(int visiable) {
        rlFresh.setVisibility(visiable);
    }
    /**
     * Recreates the timer after a release, builds the task only if none exists, then schedules it.
     */
    private void sendBeatData(){
        if (timer==null){
            timer=new Timer();
        }
        if (task==null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    try{
                        // Sends the raw UTF-8 JSON without a length prefix; a failed write
                        // triggers releaseSocket, which reconnects while isReConnect holds.
                        os.write(data.getBytes("UTF-8"));
                        os.flush();
                        Log.e("111","发送成功"+data);
                    }catch (Exception e){
                        Log.e("socket","连接断开，正在重连");
                        releaseSocket();
                        e.printStackTrace();
                    }
                }
            };
        }
        // First beat goes out at once, then every 5000 ms.
        timer.schedule(task,0,5000);
    }
    /**
     * Stops the heartbeat first so it cannot write to closing streams, then closes the streams and
     * socket, stops the threads and may reconnect.
     */
    private synchronized void releaseSocket(){
        if (task != null){
            task.cancel();
            task = null;
        }
        if (timer != null){
            timer.purge();
            // A cancelled Timer cannot schedule again, hence the null that makes sendBeatData
            // build a new one.
            timer.cancel();
            timer = null;
        }
        if (os != null){
            try{
                os.close();
            }catch (IOException e){
                e.printStackTrace();
            }
            os = null;
        }
        if (is != null){
            try{
                is.close();
            }catch (IOException e){
                e.printStackTrace();
            }
            is = null;
        }
        // Close errors on the socket are ignored.
        if (socket != null){
            try{
                socket.close();
            }catch (IOException e){
            }
            socket = null;
        }

        if (connectThread!=null){
            connectThread.interrupt();
            // Nulling it makes a connect attempt still in progress discard its socket at the check
            // inside initSocket.
            connectThread=null;
        }
        if (thread!=null){
            // A reader blocked in a socket read is ended by the socket close above, not by this
            // interrupt.
            thread.interrupt();
            thread=null;
        }
        // May run on the timer, reader or main thread, depending on who released.
        if (isReConnect){
            initSocket();
        }
    }

}
