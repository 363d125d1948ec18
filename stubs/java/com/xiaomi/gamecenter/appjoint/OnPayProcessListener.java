// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): the end of a payment.
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String message);
}
