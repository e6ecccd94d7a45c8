package com.oo.seex.framework.aidl;

import com.oo.seex.framework.aidl.CMD;
import com.oo.seex.framework.aidl.CmdCallBack;

interface CmdManager {
    void runCmd(in CMD cmd);
    void runCmdWithCallback(in CMD cmd, CmdCallBack callBack);
    boolean isMotorRuning();
    boolean isRedLightOpen();
    String getClearPoint();
}
