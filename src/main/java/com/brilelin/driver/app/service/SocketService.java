/*
 * Clients bind to this service. onBind takes the heartbeat string from the intent extra "sendData"
 * and starts the connect thread, and the binder hands back the service so the caller can set a
 * listener. A connect thread, a reader thread and a Timer heartbeat share the socket field.
 * Whichever of them fails calls releaseSocket, which tears everything down and, while isReConnect
 * is true, starts a new connect thread with the same heartbeat. onDestroy clears isReConnect
 * before releasing, so no new connection follows.
 */
package com.brilelin.driver.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.brilelin.driver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps one TCP connection to the configured host, sends a heartbeat every 30 s, and passes each
 * received line to the listener. It reconnects after a failed connect (other than no route or a
 * refusal) or a write failure until the service is destroyed.
 */
public class SocketService extends Service {
    private Socket socket;//连接对象
    private OutputStream outputStream;
    /**
     * Called on the reader thread, not the main thread. While it is null, received lines are
     * dropped.
     */
    private OnSendListener listener;//成功获取消息的接口回调

    private String ip ;
    private int port ;

    private String sendData;//心跳数据

    /**
     * Recreated by sendBeatData after releaseSocket cancels and clears it, because a cancelled
     * Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    private TimerTask task;
    private SocketBinder sockerBinder = new SocketBinder();
    /**
     * Cleared by releaseSocket. While it is set, or while a socket exists, initSocket starts
     * nothing.
     */
    private Thread connectThread;

    public class SocketBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Stored so that reconnects from releaseSocket resend the same heartbeat. A running
        // TimerTask keeps the value it was built with.
        sendData = intent.getStringExtra("sendData");//获取启动参数：服务器的心跳数据
        initSocket(sendData);
        return sockerBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 资源只有在服务挂上 Context 之后才能读取
        ip = getString(R.string.INTENT_IP);
        // The port resource must be a decimal integer string, or parseInt throws and service
        // creation fails.
        port = Integer.parseInt(getString(R.string.INTENT_PORT));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    // 连接Socket
    private void initSocket(final String sendData) {
        // The guard keeps repeated binds or releases from starting a second connection while one
        // exists or is in progress.
        if (socket == null && connectThread == null) {
            //连接
            connectThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The field is set before connecting so that releaseSocket can close it if the
                    // connect fails.
                    socket = new Socket();
                    try {
                        //超时2秒
                        socket.connect(new InetSocketAddress(ip, port), 2000);

                        // Listening starts before the heartbeat, so a reply to the first beat is
                        // read.
                        if (socket.isConnected()) {
                            //连接成功
                            startListen();//开始监听接收数据
                            sendBeatData(sendData);//发送心跳函数
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A timeout, or any other IOException than no route or a refusal,
                        // releases the socket and reconnects. No route or a refusal stops the
                        // service with no retry.
                        if (e instanceof SocketTimeoutException) {
                            Log.e("socket", "连接超时，正在重连");
                            releaseSocket();
                        } else if (e instanceof NoRouteToHostException) {
                            Log.e("socket", "该地址不存在，请检查");
                            SocketService.this.stopSelf();
                        } else if (e instanceof ConnectException) {
                            Log.e("socket", "连接异常或被拒绝，请检查");
                            SocketService.this.stopSelf();
                        } else {
                            releaseSocket();
                        }
                    }
                }
            });
            connectThread.start();
        }
    }

    /**
     * Reads lines through one reader from the socket that is current when it starts, until the
     * stream ends or fails. If that socket is still current then, it is released to reconnect.
     */
    private Thread socketThread = new Thread() {//数据接收线程(阻塞式方法，需要开启线程)
        @Override
        public void run() {
            Socket current = socket;
            BufferedReader br = null;
            while (current != null) {
                try {
                    InputStream is = current.getInputStream();

                    if (is != null) {
                        if (br == null) {
                            InputStreamReader isr = new InputStreamReader(is);
                            br = new BufferedReader(isr);
                        }
                        String receiveMsg = br.readLine();
                        if (receiveMsg != null) {
                            toastMsg(receiveMsg);
                        } else {
                            // readLine returns null when the peer has closed the stream.
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
            if (isReConnect && current != null && socket == current) {
                releaseSocket();
            }

        }
    };

    private void toastMsg(String msg) {
        if (listener != null) {
            listener.getmsg(msg);
        }
    }


    //设置成功获取值的回调
    public void setOnReceiveListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void getmsg(String msg);
    }

    private void sendBeatData(final String sendData){
        if (timer == null) {
            timer = new Timer();
        }

        if (task == null) {
            // Reads the socket field on each run, so it writes to whichever socket is current.
            task = new TimerTask() {
                @Override
                public void run() {
                    try {
                        //发送服务器心跳包
                        outputStream = socket.getOutputStream();
                        outputStream.write(sendData.getBytes("utf-8"));
                        outputStream.flush();
                    } catch (Exception e) {
                        Log.e("socket", "连接断开，正在重连");
                        releaseSocket();
                        e.printStackTrace();
                    }
                }
            };
        }
        // The first beat goes out at once, then one every 30 000 ms. The string is sent as UTF-8
        // bytes with no line terminator added.
        timer.schedule(task, 0, 30000);
    }

    /**
     * 断开Socket 重新建立连接
     */
    private void releaseSocket() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();

            timer = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
            }
            socket = null;
        }

        // Clearing this lets the guard in initSocket pass, so the reconnect below can start.
        if (connectThread != null) {
            connectThread = null;
        }
        if (isReConnect) {
            initSocket(sendData);
        }
    }

    /**
     * Volatile because onDestroy writes it on the main thread, while the connect, reader and timer
     * threads read it.
     */
    private volatile boolean isReConnect = true;//是否启动重连

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("SocketService", "onDestroy");
        // Must be cleared before releaseSocket, or the release would start a new connection.
        isReConnect = false;
        releaseSocket();
    }
    /**
     * 开启监听
     */
    public void startListen() {
        // socketThread is used only as a Runnable. Each call runs its run method on a new Thread,
        // which reads the socket current at that moment.
        new Thread(socketThread).start();
    }
}
