/*
 * Shows one screen by setting its layout in onCreate. The other methods share no state, and
 * onCreate calls none of them. Each one throws, spins an empty loop, prints a fixed line, returns
 * a fresh Date, or compares clock readings and prints which way time moved.
 */
package com.qj.aicze.ucyyzc2;

import android.app.Activity;
import android.os.Bundle;

import com.qj.aicze.R;

import java.util.Date;

public class Ampmnc2Activity extends Activity {

    /**
     * Always throws. The checked Exception is wrapped in a RuntimeException, so callers need no
     * throws clause, and the original exception travels along as the cause.
     */
    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopFour() {
        // Ten iterations with an empty body; nothing is computed or stored.
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopThree() {
        for (int i = 0; i < 10; i++) {}
    }

    public static void printHelloThird(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloAlt(String[] args) {
        System.out.println("Hello");
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    void idleLoopEight() {
        for (int i = 0; i < 10; i++) {}
    }

    void throwFailureRepeat() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopSeven() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateLater() {
        return new Date();
    }

    void checkClockDirection() {
        // The clock is read up to three times. A second read below the first prints the backwards
        // line. Otherwise a third read decides between equal and forward, so reads of 1000, 1000
        // and 1001 print the forward line.
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {}
    }

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    void idleLoopFive() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateExtra() {
        return new Date();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate to run, and it runs before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiczy_com_qj_aicze_ucyyzc2_activity_ampmnc2);
    }

    Date currentDateCopy() {
        return new Date();
    }

    /**
     * Each call builds a new Date for the current moment, so a caller can change it without
     * affecting any other caller.
     */
    Date currentDate() {
        return new Date();
    }

    void idleLoopSix() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateOnce() {
        return new Date();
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

}
