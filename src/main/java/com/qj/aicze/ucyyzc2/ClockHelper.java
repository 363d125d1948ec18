/*
 * Collects stateless methods that mostly read the system clock. Several variants take a starting
 * reading from currentTimeMillis, then print whether a later reading is earlier than, equal to, or
 * later than it. The rest return a fresh Date, throw an unchecked wrapper, print a greeting or run
 * an empty loop. No fields are shared, so every call is independent of the others.
 */
package com.qj.aicze.ucyyzc2;

import java.util.Date;

public class ClockHelper {
    void checkClockDirection() {
        // This first reading is the baseline. The backwards message appears only if the wall clock
        // was adjusted between the first two reads.
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date, so changing it leaves later results unaffected.
     */
    Date currentDateCopy() {
        return new Date();
    }

    void idleLoop3() {
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Static, so it can be called without an instance; args is never read.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateLater() {
        return new Date();
    }

    /**
     * Wrapping the checked Exception means no throws clause is needed; every call throws.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopFour() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    void checkClockStill() {
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    // 时钟方向与静止检测
    void checkClockDirectionAlt() {
        // Uses the same logic as checkClockDirection, with the baseline named start.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureRepeat() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDate() {
        return new Date();
    }

    void idleLoopThird() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateExtra() {
        return new Date();
    }

    void checkClockStillRepeat() {
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDateOnce() {
        return new Date();
    }

    public static void printHelloAlt(String[] args) {
        System.out.println("Hello");
    }

    void checkClockDirectionRepeat() {
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockDirectionThird() {
        // The same comparison again, with the baseline named t0. Output goes only to standard
        // output and nothing is returned.
        long t0 = System.currentTimeMillis();
        if (System.currentTimeMillis() < t0) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == t0) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

}
