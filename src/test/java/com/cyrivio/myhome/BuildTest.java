package com.cyrivio.myhome;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The build's resources reach the app: aapt's R and resource apk, read by Robolectric. */
public class BuildTest extends AppTestBase {
    @Test
    public void appResourcesAreLinked() {
        assertEquals("MyHome", app.getString(R.string.app_name));
        assertEquals("com.cyrivio.myhome", app.getPackageName());
    }
}
