/*
 * Holds small standalone methods and no fields. Most wrap a checked Exception and rethrow it
 * unchecked. Others print a fixed greeting, return the current Date, spin an empty loop, or
 * compare successive clock readings. No method calls another, so they can be invoked in any order
 * without affecting each other.
 */
package com.qj.aicze.ucyyzc2;

import java.util.Date;

public class DebugHelper {
    /**
     * No path returns normally: every call ends in a RuntimeException whose cause is an Exception
     * with the message "Failed".
     */
    void throwFailureSeventh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureEighth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // 时钟方向与静止检测
    void checkClockDirection() {
        // Wall-clock time from currentTimeMillis can be set back, and that is the only way the
        // first comparison can be true.
        long diff = System.currentTimeMillis();
        // The equality branch takes a fresh reading instead of reusing the one compared here, so
        // reads of 500, 500 and 501 reach the forward line.
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 异常抛出示例
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureFourth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloAlt(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Static and ignores args; each call writes one line to standard output.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    // 日期函数：返回当前日期
    Date currentDate() {
        // Returns a new mutable Date on every call, so callers never share an instance.
        return new Date();
    }

    void idleLoop() {
        // Runs ten empty iterations and yields nothing.
        for (int i = 0; i < 10; i++) {}
    }

    void throwFailureNinth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateExtra() {
        return new Date();
    }

    void checkClockStill() {
        // Uses the same up-to-three-read comparison as checkClockDirection, so each call prints
        // exactly one of the three lines.
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureTenth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateOnce() {
        return new Date();
    }

    void throwFailureSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDateLater() {
        return new Date();
    }

    Date currentDateCopy() {
        return new Date();
    }

    void throwFailureRepeat() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void throwFailureSecond() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
