/*
 * A plain stand-in for the device daemon's control service, not a rebuild of it. Its binder acts
 * as one in another process: callers get the AIDL proxy, so every call crosses a Parcel.
 */
package com.oo.seex.daemon.service;

import android.os.IInterface;

import com.oo.seex.framework.aidl.CMD;
import com.oo.seex.framework.aidl.CmdCallBack;
import com.oo.seex.framework.aidl.CmdManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlService extends CmdManager.Stub {
    public CMD lastCmd;
    public CmdCallBack callBack;
    public String clearPoint;
    private boolean motorRunning;
    private boolean redLightOpen;

    // flag '1' is the motor, '2' the red light; action '1' turns it on, '0' off.
    @Override
    public void runCmd(CMD cmd) {
        lastCmd = cmd;
        try {
            JSONObject extra = new JSONObject(cmd.getExtra());
            boolean on = "1".equals(extra.getString("action"));
            String flag = extra.getString("flag");
            if ("1".equals(flag)) {
                motorRunning = on;
            } else if ("2".equals(flag)) {
                redLightOpen = on;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runCmdWithCallback(CMD cmd, CmdCallBack callBack) {
        this.callBack = callBack;
        runCmd(cmd);
    }

    @Override
    public boolean isMotorRuning() {
        return motorRunning;
    }

    @Override
    public boolean isRedLightOpen() {
        return redLightOpen;
    }

    @Override
    public String getClearPoint() {
        return clearPoint;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }
}
