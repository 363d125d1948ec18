/*
 * Gathers independent methods with no shared fields. The static methods print "Hello", and the
 * many clock checks each compare t1 with later currentTimeMillis readings and print one of three
 * messages. The raise methods always throw a RuntimeException that wraps a checked Exception.
 * makeNow returns a new Date, and the spin methods loop ten times without effect. No method
 * depends on another having been called first.
 */
package com.qj.aicze.moujqp15;

import java.util.Date;

public class ClockHelper {

    /**
     * Static; ignores its argument, so null is fine and output is always "Hello".
     */
    public static void printGreeting(String[] ss) {System.out.println("Hello");}
    /**
     * Every call throws. The RuntimeException's cause is an Exception with message "Failed".
     */
    void raiseFailure()                                              {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    /**
     * Three readings are taken: t1, then one for the less-than test and one for the equality test.
     * "Time stood still!" needs the third reading to equal t1 exactly, and with millisecond
     * resolution that happens when both reads fall in the same millisecond.
     */
    void checkClockDirection()                           {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    public static void printBanner(String[] ss) {System.out.println("Hello");}
    void checkClockSkew()               {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockJump()               {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Same comparison as the other clock checks. If the second reading is earlier than t1, the
     * first message prints and the third read is never made.
     */
    void checkClockBounce          (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void raiseError()                                               {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    public static void printNotice(String[] ss) {System.out.println("Hello");}
    void checkClockDrift  (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Returns a fresh Date for the current instant on every call.
     */
    Date makeNow(){return new Date();}
    void checkClockPause (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockTick      (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Empty ten-iteration loop; returns after the counter reaches 10.
     */
    void spinWait                               (){for (int i = 0; i < 10; i++) {}}
    void checkClockWarp               (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockFreeze    (){long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Throws on every call, so no code after a call to it in the same block runs.
     */
    void raiseFault                      (){try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    public static void printMessage(String[] ss) {System.out.println("Hello");}
    public static void printAlert(String[] ss) {System.out.println("Hello");}
    /**
     * The counter stops at 10 and nothing is changed or returned.
     */
    void spinTen                               (){for (int i = 0; i < 10; i++) {}}
}
