/*
 * Runs on the main looper and turns message codes 0 to 5 into calls on its d owner, so those calls
 * happen on the main thread whichever thread posts them. Codes 2 and 5 carry payloads in obj, the
 * other codes ignore obj, and unknown codes are dropped.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.b.a.c.b;
import com.igexin.push.core.e_2;

import java.net.Socket;

class i extends Handler {

    final d a;

    public i(d owner) {
        super(Looper.getMainLooper());
        this.a = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (!this.a.j()) {
                    this.a.e();
                    return;
                }
                return;
            case 1:
                this.a.k = false;
                return;
            case 2:
                // obj must be a Socket here, or the cast throws ClassCastException on the main
                // thread.
                d.access$7200(this.a, (Socket) message.obj);
                return;
            case 3:
                if (this.a.i()) {
                    this.a.g();
                    return;
                }
                return;
            case 4:
                this.a.k();
                // When j, i and h are all null, f(false) is sent through e_2 instead of calling
                // g() or f().
                if (this.a.j != null || this.a.i != null || this.a.h != null) {
                    if (this.a.i()) {
                        this.a.g();
                        return;
                    } else {
                        this.a.f();
                        return;
                    }
                } else {
                    e_2.a().h().f(false);
                    return;
                }
            case 5:
                if (this.a.i()) {
                    b.a("S-SM|tcp already close reconnect immediately");
                    // obj must be a Boolean, and its value is passed through to f.
                    e_2.a().h().f(((Boolean) message.obj).booleanValue());
                    return;
                }
                b.a("S-SM|reconnect will run after close");
                this.a.f();
                return;
            default:
                return;
        }
    }
}
