package com.oo.seex.framework.aidl;

parcelable CMD;
