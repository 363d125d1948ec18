/*
 * Stand-in for Umeng's OAID callback (com.umeng.umsdk:common): the app's SdkClient answers it.
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
