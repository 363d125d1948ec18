/*
 * Reads and writes the user's coin balance, which is held by UserInfoManager. consumeCoins does
 * nothing for VIP users and subtracts only when the balance covers the cost. For example, balance
 * 5 and count 2 saves 3, while balance 1 and count 2 leaves it unchanged. The optional toast path
 * also sends a deduction request of 1.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.mixin.ContextResources;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.db.UserInfoManager;

public class CoinManager implements ContextResources, ToastHelper {

    private static volatile CoinManager instance;

    private CoinManager() {

    }

    public static CoinManager getInstance() {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager();
                }
            }
        }
        return instance;
    }

    public int getCoinCount() {
        return UserInfoManager.getInstance().getNetCoins();
    }

    /**
     * A null or non-numeric string makes parseInt throw, which sets the balance to 0.
     */
    public void setCoinsFromString(String coins) {
        try {
            saveCoins(Integer.parseInt(coins));
        } catch (Exception e) {
            saveCoins(0);
        }
    }

    public void consumeCoinsWithToast(boolean needToast) {
        consumeCoins(1, needToast);
    }

    public void consumeOneCoin() {
        consumeCoins(1, false);
    }

    public void consumeCoins(int count, boolean needToast) {
        boolean vip = ChargeManager.getInstance().isVip();
        if (vip) {
            return;
        }
        // A negative result means insufficient coins, and then neither the balance nor the server
        // is touched.
        int increase = getCoinCount() - count;
        if (increase >= 0) {
            saveCoins(increase);
            if (needToast) {
                ConsumeRequest consumeRequest = new ConsumeRequest(BaseApplication.getInstance());
                consumeRequest.deduct(1, true);
            }
        }
    }

    @Override
    public Context getContext() {
        return BaseApplication.getInstance();
    }

    public void saveCoins(int coins) {
        UserInfoManager.getInstance().setNetCoins(coins);
    }
}
