/*
 * Tests OOManager in Robolectric against a ControlService instance that setUp registers for the
 * daemon's bind intent before calling init. The binder reaches the manager only when a test idles
 * the main looper, so each test idles first unless it checks the calls made before that. Each test
 * then calls manager methods and checks what the service recorded or reports back. tearDown
 * reports every bound connection as disconnected, so a binder from one test does not stay behind
 * for the next.
 */
package com.oo.seex.framework;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import com.oo.seex.daemon.service.ControlService;
import com.oo.seex.framework.aidl.CMD;
import com.oo.seex.framework.aidl.CmdCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OOManagerTest {
    private final ControlService daemon = new ControlService();
    private final OOManager manager = OOManager.getInstance();
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // This action and package must match the intent OOManager binds with, or Robolectric does
        // not hand back this daemon.
        Intent intent = new Intent("com.oo.seex.daemon.service.ControlService")
                .setPackage("com.oo.seex.daemon");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.oo.seex.daemon", ControlService.class.getName()), daemon);
        manager.init(application);
    }

    @After
    public void tearDown() {
        for (ServiceConnection connection : shadowOf(application).getBoundServiceConnections()) {
            connection.onServiceDisconnected(null);
        }
    }

    /**
     * No idle has run, so no binder has arrived and each call returns its failure value, false or
     * null.
     */
    @Test
    public void callsBeforeTheBinderArrivesFail() {
        assertFalse(manager.runCmd(new CMD()));
        assertFalse(manager.isMotorRuing());
        assertNull(manager.getClearPoint());
    }

    @Test
    public void startsAndStopsTheMotor() {
        // Idling delivers the queued connection callback, so the manager holds the binder from
        // here on.
        shadowOf(getMainLooper()).idle();
        manager.startMotor();
        assertTrue(manager.isMotorRuing());
        // startMotor stamps the command with the caller's own package name.
        assertEquals(application.getPackageName(), daemon.lastCmd.getPackageName());
        manager.stopMotor();
        assertFalse(manager.isMotorRuing());
    }

    @Test
    public void opensAndClosesTheRedLightAloneAfterTheMotor() {
        shadowOf(getMainLooper()).idle();
        manager.startMotor();
        manager.openRedLight();
        assertTrue(manager.isRedLightOpen());
        assertTrue(manager.isMotorRuing());
        manager.closeRedLight();
        assertFalse(manager.isRedLightOpen());
        assertTrue(manager.isMotorRuing());
    }

    @Test
    public void readsTheClearPointTheDaemonReports() {
        shadowOf(getMainLooper()).idle();
        // Set after connecting, so the manager must ask the service at call time rather than at
        // connect time.
        daemon.clearPoint = "120,80";
        assertEquals("120,80", manager.getClearPoint());
    }

    @Test
    public void sendsTheCommandWithItsCallback() {
        shadowOf(getMainLooper()).idle();
        CMD cmd = new CMD();
        // The service reads flag '2' with action '1' as red light on and ignores the p key.
        cmd.setExtra("{'flag':'2','action':'1',p:'1000108'}");
        CmdCallBack callBack = new CmdCallBack.Stub() {
        };
        assertTrue(manager.runCmd(cmd, callBack));
        assertEquals(cmd.getExtra(), daemon.lastCmd.getExtra());
        // The callback crosses a Parcel, so the binders are compared, not the interface objects.
        assertSame(callBack.asBinder(), daemon.callBack.asBinder());
    }

    @Test
    public void callsFailAfterADisconnectUntilTheBinderComesBack() {
        shadowOf(getMainLooper()).idle();
        manager.startMotor();
        // Once disconnected, the query fails; idling again delivers a fresh binder, and the same
        // service still reports the motor running.
        tearDown();
        assertFalse(manager.isMotorRuing());
        shadowOf(getMainLooper()).idle();
        assertTrue(manager.isMotorRuing());
    }
}
