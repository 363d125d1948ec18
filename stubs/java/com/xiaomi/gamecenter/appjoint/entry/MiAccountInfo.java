// Stand-in for the Xiaomi joint-operation SDK (com.xiaomi.gamecenter.appjoint): a signed-in account.
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
