// Stand-in for com.umeng.message.IUmengRegisterCallback (no served Umeng push has it).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
