/*
 * Answers questions about live Activities from the MVPArms AppManager held by the application's
 * component, which is looked up on every call. The list is copied while holding the manager's
 * monitor, so the loops here run over a snapshot. currentActivity prefers the manager's current
 * Activity and otherwise falls back to the last entry of that snapshot.
 */
package com.brilelin.driver.common;

import android.app.Activity;

import com.brilelin.driver.IronAirApplication;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：读取 MVPArms AppManager 记录的存活界面
 */
public class ActivityManageUtils {

    private static volatile ActivityManageUtils instance;

    private ActivityManageUtils() {
    }

    public static ActivityManageUtils getInstance() {
        if (instance == null) {
            synchronized (ActivityManageUtils.class) {
                if (instance == null) {
                    instance = new ActivityManageUtils();
                }
            }
        }
        return instance;
    }

    private AppManager appManager() {
        return ArmsUtils.obtainAppComponentFromContext(IronAirApplication.getInstance()).appManager();
    }

    private List<Activity> activities() {
        // Copying under the manager's lock lets callers iterate without keeping the lock held.
        synchronized (appManager()) {
            return new ArrayList<>(appManager().getActivityList());
        }
    }

    /**
     * 当前（栈顶）界面：前台界面，没有前台界面时为最后打开的存活界面，都没有时为 null
     */
    public Activity currentActivity() {
        Activity current = appManager().getCurrentActivity();
        if (current != null) {
            return current;
        }
        List<Activity> list = activities();
        // An empty list gives null.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * 栈中是否存在该类的未结束界面
     */
    public boolean isExitActivity(Class<?> cls) {
        for (Activity activity : activities()) {
            // The class must match exactly, so subclasses do not count. Activities that are
            // already finishing are ignored.
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
