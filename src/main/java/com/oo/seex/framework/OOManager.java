/*
 * Lazily created singleton that binds to a control service in another package and forwards
 * commands to it over an AIDL binder. init stores a Context and starts binding; the binder arrives
 * later in the ServiceConnection callback, which sets cmdManager, and a disconnect clears it
 * again. Each public call first retries binding while no binder is held, so calls made right after
 * init can find it unset. The four device helpers build a CMD with the caller's package name and a
 * fixed priority and extra string, then send it through runCmd.
 */
package com.oo.seex.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.oo.seex.framework.aidl.CMD;
import com.oo.seex.framework.aidl.CmdCallBack;
import com.oo.seex.framework.aidl.CmdManager;

public class OOManager {
    private static OOManager mInstance;
    private CmdManager cmdManager;
    private Context context;

    private OOManager() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static OOManager getInstance() {
        if (mInstance == null)
            synchronized (OOManager.class) {
                if (mInstance == null) {
                    mInstance = new OOManager();
                }
            }
        return mInstance;
    }

    /**
     * Must run before any other method, since connect and the device helpers dereference context.
     */
    public void init(Context context) {
        this.context = context;
        connect();
    }

    /**
     * bindService is issued again on every call until onServiceConnected has set cmdManager.
     */
    private void connect() {
        if (cmdManager == null) {
            Intent i = new Intent();
            i.setAction("com.oo.seex.daemon.service.ControlService");
            i.setPackage("com.oo.seex.daemon");
            context.bindService(i, mRemoteConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection mRemoteConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            cmdManager = CmdManager.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            cmdManager = null;
        }
    };


    /**
     * Returns true whenever a binder is held, even if the remote call threw RemoteException; false
     * means only that no binder was held yet.
     */
    public boolean runCmd(CMD cmd) {
        connect();
        if (cmdManager != null) {
            try {
                cmdManager.runCmd(cmd);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    public boolean runCmd(CMD cmd, CmdCallBack callBack) {
        connect();
        if (cmdManager != null) {
            try {
                cmdManager.runCmdWithCallback(cmd, callBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * No null check here: without a binder the NullPointerException is caught by the Exception
     * handler, so the result is false.
     */
    public boolean isMotorRuing() {
        connect();
        boolean running = false;
        try {
            running = cmdManager.isMotorRuning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return running;
    }

    public boolean isRedLightOpen() {
        connect();
        boolean open = false;
        try {
            open = cmdManager.isRedLightOpen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return open;
    }

    /**
     * Returns null when not connected or when the remote call fails.
     */
    public String getClearPoint() {
        connect();
        String str = null;

        try {
            str = cmdManager.getClearPoint();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The boolean from runCmd is ignored, so a command sent before the binder arrives is silently
     * dropped.
     */
    public void startMotor() {
        CMD cmd = new CMD();
        cmd.setPackageName(context.getPackageName());
        cmd.setPriority(1000108);
        cmd.setDesc("3rd");
        cmd.setExtra("{'flag':'1','action':'1',p:'1000108'}");
        runCmd(cmd);
    }

    public void stopMotor() {
        CMD cmd = new CMD();
        cmd.setPackageName(context.getPackageName());
        cmd.setPriority(1000108);
        cmd.setDesc("3rd");
        cmd.setExtra("{'flag':'1','action':'0',p:'1000108'}");
        runCmd(cmd);
    }

    public void openRedLight() {
        CMD cmd = new CMD();
        cmd.setPackageName(context.getPackageName());
        cmd.setPriority(1000108);
        cmd.setDesc("3rd");
        cmd.setExtra("{'flag':'2','action':'1',p:'1000108'}");
        runCmd(cmd);
    }

    public void closeRedLight() {
        CMD cmd = new CMD();
        cmd.setPackageName(context.getPackageName());
        cmd.setPriority(1000108);
        cmd.setDesc("3rd");
        cmd.setExtra("{'flag':'2','action':'0',p:'1000108'}");
        runCmd(cmd);
    }

}
