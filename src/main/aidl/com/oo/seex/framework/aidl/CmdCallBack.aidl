package com.oo.seex.framework.aidl;

interface CmdCallBack {
}
