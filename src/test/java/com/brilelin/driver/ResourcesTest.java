package com.brilelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest and the merged resources load: app strings resolve and the AppCompat theme applies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appStringAndAppCompatThemeResolve() throws java.io.IOException {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("司机端", app.getString(R.string.app_name));
        assertEquals("com.brilelin.driver", app.getPackageName());
        // one aapt run: the library R classes carry the app's ids
        assertEquals(R.attr.colorPrimary, android.support.v7.appcompat.R.attr.colorPrimary);

        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedValue value = new TypedValue();
        assertTrue(themed.getTheme().resolveAttribute(R.attr.colorAccent, value, true));
        assertEquals(app.getResources().getColor(R.color.colorAccent), value.data);
        assertTrue(themed.getTheme().resolveAttribute(R.attr.windowActionBar, value, true));
        assertEquals(0, value.data);
        // the map screens read their style from the assets
        app.getAssets().open("style.data").close();
    }
}
