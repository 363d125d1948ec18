// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): the end of a login.
package com.xiaomi.gamecenter.appjoint;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
