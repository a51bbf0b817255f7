/*
 * Forwards callbacks to its d owner: k data goes to d.access$7100 unless m.d() holds, an exception
 * is logged before b() runs, and an e event posts message 3 on n.
 */
package com.igexin.b.a.b.a.a;

import com.igexin.b.a.b.a.a.a.c;
import com.igexin.b.a.b.e;
import com.igexin.b.a.c.b;
import com.igexin.push.util.m;

class g implements c {

    final d a;

    g(d owner) {
        this.a = owner;
    }

    @Override
    public void a(k data) {
        if (!m.d()) {
            d.access$7100(this.a, data);
        }
    }

    @Override
    public void a(Exception exc) {
        b.a("S-SM|w ex = " + exc.toString());
        this.a.b();
    }

    @Override
    public void a(e event) {
        this.a.n.sendEmptyMessage(3);
    }
}
