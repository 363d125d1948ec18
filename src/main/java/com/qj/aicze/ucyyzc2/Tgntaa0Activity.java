/*
 * Displays one screen whose layout is set in onCreate. Its remaining methods touch no activity
 * state and run only when called: they throw an unchecked wrapper around a checked Exception, loop
 * ten times doing nothing, return a new Date, print a fixed greeting, or compare clock readings
 * and print whether time went back, stood still or moved on.
 */
package com.qj.aicze.ucyyzc2;

import android.app.Activity;
import android.os.Bundle;

import com.qj.aicze.R;

import java.util.Date;

public class Tgntaa0Activity extends Activity {

    void idleLoopThree() {
        for (int i = 0; i < 10; i++) {}
    }

    void throwFailureFourth() {
        // The checked Exception is caught at once and rethrown inside a RuntimeException, so the
        // method always throws and needs no throws clause.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoop() {
        // Ten empty iterations; no value is produced.
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateOnce() {
        // A new Date per call, so callers own their instance.
        return new Date();
    }

    void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void checkClockDirection() {
        // The baseline read comes first. A backwards result needs the wall clock to be set back
        // between reads, and the equal case is checked with a third read, so reads of 700, 700 and
        // 701 print the forward line.
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailureSixth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is required by Activity and runs before the content view is set.
        super.onCreate(savedInstanceState);
        // The layout is set on every creation, including when the activity is recreated.
        setContentView(R.layout.aiczy_com_qj_aicze_ucyyzc2_activity_tgntaa0);
    }

    Date currentDateCopy() {
        return new Date();
    }

    Date currentDate() {
        return new Date();
    }

    void idleLoopTwo() {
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

    public static void printHello(String[] args) {
        // Static; ignores args and writes one line to standard output.
        System.out.println("Hello");
    }

    public static void printHelloAlt(String[] args) {
        System.out.println("Hello");
    }

    void throwFailureFifth() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void printHelloThird(String[] args) {
        System.out.println("Hello");
    }

    Date currentDateExtra() {
        return new Date();
    }

    void throwFailureThird() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    void throwFailureRepeat() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopFour() {
        for (int i = 0; i < 10; i++) {}
    }
}
