package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pf.android.driver.Activity.MainScreen;
import com.pf.android.driver.Activity.WelcomScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {
    @Test
    public void sameVersionOpensMainScreen() {
        WelcomScreen welcome = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        MainScreen main = follow(MainScreen.class);
        assertTrue(welcome.isFinishing());
        assertTrue(texts(main.getWindow().getDecorView()).toString(), texts(main.getWindow().getDecorView()).size() > 0);
    }
}
