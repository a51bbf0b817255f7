/* Stand-in for the JPush SDK's JCommonService (not served by any registry): a plain stand-in, a
 * service that does nothing and cannot be bound (there is no push connection to keep). */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
