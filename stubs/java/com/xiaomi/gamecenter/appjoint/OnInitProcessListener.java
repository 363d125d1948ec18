// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): the end of initialisation.
package com.xiaomi.gamecenter.appjoint;

public interface OnInitProcessListener {
    void finishInitProcess(int code, String message);
}
