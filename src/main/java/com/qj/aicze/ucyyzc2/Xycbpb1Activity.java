/*
 * Displays one screen by setting its layout in onCreate. The rest of the class holds separate
 * methods with no shared fields: six static printers of a fixed line, methods that return a fresh
 * Date, empty ten-step loops, one throwing method, and three clock comparisons. None of them
 * depends on another having run first.
 */
package com.qj.aicze.ucyyzc2;

import android.app.Activity;
import android.os.Bundle;

import com.qj.aicze.R;

import java.util.Date;

public class Xycbpb1Activity extends Activity {

    /**
     * Static; ignores args and prints one line. The five variants below it do the same.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloAlt(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloThird(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFourth(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloFifth(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloSixth(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call makes a new Date, so changes a caller makes to it stay local to that caller.
     */
    Date currentDate() {
        return new Date();
    }

    void idleLoop() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateOnce() {
        return new Date();
    }

    void throwFailure() {
        // The checked Exception is rethrown wrapped in a RuntimeException, so every call throws.
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void idleLoopTwo() {
        for (int i = 0; i < 10; i++) {}
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate, which runs here before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiczy_com_qj_aicze_ucyyzc2_activity_xycbpb1);
    }

    Date currentDateCopy() {
        return new Date();
    }

    void checkClockStill() {
        // The clock is read first as a baseline. If the next read is not lower, a third read
        // decides equal or forward; for example, 900, 900, 901 prints the forward line.
        long diff = System.currentTimeMillis();
        if (System.currentTimeMillis() < diff) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == diff) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void idleLoopFour() {
        for (int i = 0; i < 10; i++) {}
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

    Date currentDateExtra() {
        return new Date();
    }

    void idleLoopThree() {
        for (int i = 0; i < 10; i++) {}
    }

    Date currentDateFinal() {
        return new Date();
    }

    Date currentDateLater() {
        return new Date();
    }

    void checkClockDirection() {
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
