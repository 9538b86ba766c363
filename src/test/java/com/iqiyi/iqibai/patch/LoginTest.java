/*
 * Checks SDKBridge's login flow through JSBridge. A login asked for before the platform SDK's init
 * answers is held, and it completes once the looper runs. changeAccount signs in a different
 * account, and a later login gets the first account again. A login callback carrying function code
 * 7002 triggers the login once more.
 */
package com.iqiyi.iqibai.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.duoku.platform.single.callback.IDKSDKCallBack;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Launch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void loginWaitsForInitThenChangeAccountSignsInAnother() {
        // Created only, so the platform SDK's init has not answered yet.
        Robolectric.buildActivity(AppActivity.class, Launch.launcherIntent()).create();
        // Before any login, change account does nothing.
        JSBridge.changeAccount();
        // Called before init has answered, the login waits.
        JSBridge.userLogin();
        // The log records that the login was asked for while init had not finished.
        assertTrue(Launch.logged("SDKBridge", "tryCallLogin failed _userLoginCalled = true _loginInited = false"));
        assertTrue(Launch.events().isEmpty());

        Launch.idle();
        List<String> events = Launch.events();
        assertEquals(1, events.size());
        // Idling lets init answer and run the waiting login. It fires one success with a
        // 36-character id and three empty fields.
        assertTrue(events.get(0).matches("NATIVE_LOGIN_SUCCESS, '[0-9a-f-]{36}', '', '', ''"));

        JSBridge.changeAccount();
        Launch.idle();
        JSBridge.userLogin();
        Launch.idle();
        events = Launch.events();
        assertEquals(3, events.size());
        assertTrue(events.get(1).startsWith("NATIVE_LOGIN_SUCCESS"));
        assertNotEquals(events.get(0), events.get(1));
        // There are three events: the first login, changeAccount's other account, and then a login
        // that matches the first again.
        assertEquals(events.get(0), events.get(2));

        // A failed login answers without bd_uid; 7002 asks for the login again.
        IDKSDKCallBack loginCallback = ReflectionHelpers.getField(SDKBridge.getInstance(), "loginCallback");
        loginCallback.onResponse("{\"function_code\":7002}");
        Launch.idle();
        // Index 2 is the earlier login. Index 3 is the repeat that 7002 triggered, and it matches
        // the first account.
        assertEquals(Arrays.asList(events.get(0), events.get(0)), Launch.events().subList(2, 4));
    }
}
