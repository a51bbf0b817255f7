/* Stand-in for AMap track (Falcon) SDK's AMapTrackClient (not served by any registry): a plain
 * stand-in. There is no track server here and nothing is uploaded; the client only keeps whether
 * its track service and gathering are running and answers each call on the main looper with the
 * SDK's status codes: start track 2005 (2007 if already running), start gather 2010 (2009 if
 * already gathering), stop gather 2013, stop track 2014. Gathering without a running service, or
 * stopping what is not running, answers STATUS_NOT_RUNNING (the stand-in's own code). */
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapTrackClient {
    public static final int START_TRACK_SUCCESS = 2005;
    public static final int START_TRACK_ALREADY_STARTED = 2007;
    public static final int START_GATHER_ALREADY_STARTED = 2009;
    public static final int START_GATHER_SUCCESS = 2010;
    public static final int STOP_GATHER_SUCCESS = 2013;
    public static final int STOP_TRACK_SUCCESS = 2014;
    /** The stand-in's code: the service or gathering asked about is not running. */
    public static final int STATUS_NOT_RUNNING = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherInterval;
    private int packInterval;
    private long trackId;
    private TrackParam trackParam;
    private boolean serviceRunning;
    private boolean gathering;

    public AMapTrackClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public int getGatherInterval() {
        return gatherInterval;
    }

    public int getPackInterval() {
        return packInterval;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public long getTrackId() {
        return trackId;
    }

    public void startTrack(final TrackParam param, final OnTrackLifecycleListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (serviceRunning) {
                    listener.onStartTrackCallback(START_TRACK_ALREADY_STARTED, "track service already started");
                } else {
                    serviceRunning = true;
                    trackParam = param;
                    listener.onStartTrackCallback(START_TRACK_SUCCESS, "track service started");
                }
            }
        });
    }

    public void stopTrack(final TrackParam param, final OnTrackLifecycleListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!serviceRunning) {
                    listener.onStopTrackCallback(STATUS_NOT_RUNNING, "track service not started");
                } else {
                    serviceRunning = false;
                    gathering = false;
                    trackParam = null;
                    listener.onStopTrackCallback(STOP_TRACK_SUCCESS, "track service stopped");
                }
            }
        });
    }

    public void startGather(final OnTrackLifecycleListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!serviceRunning) {
                    listener.onStartGatherCallback(STATUS_NOT_RUNNING, "track service not started");
                } else if (gathering) {
                    listener.onStartGatherCallback(START_GATHER_ALREADY_STARTED, "gather already started");
                } else {
                    gathering = true;
                    listener.onStartGatherCallback(START_GATHER_SUCCESS, "gather started");
                }
            }
        });
    }

    public void stopGather(final OnTrackLifecycleListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!gathering) {
                    listener.onStopGatherCallback(STATUS_NOT_RUNNING, "gather not started");
                } else {
                    gathering = false;
                    listener.onStopGatherCallback(STOP_GATHER_SUCCESS, "gather stopped");
                }
            }
        });
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }

    public boolean isGathering() {
        return gathering;
    }

    /** The parameters of the running track service, or null. */
    public TrackParam getTrackParam() {
        return trackParam;
    }
}
