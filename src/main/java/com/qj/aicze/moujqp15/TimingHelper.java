/*
 * Groups stand-alone methods that keep no state between calls. The clock checks each read
 * System.currentTimeMillis up to three times and print one of three fixed messages. The make
 * methods return the current time as a new Date, and the raise methods always end in a
 * RuntimeException. The static print methods and the spin loops only print "Hello" or count to
 * ten.
 */
package com.qj.aicze.moujqp15;

import java.util.Date;

public class TimingHelper {

    /**
     * Prints "Hello" to standard output; the array argument is not used.
     */
    public static void printGreeting(String[] ss) {System.out.println("Hello");}
    /**
     * The less-than test and the equality test use separate readings. A clock that reads t1 on the
     * second call but moves before the third still lands in the first or second branch, depending
     * on the second reading.
     */
    void checkClockDirection()                      {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    Date makeStamp()                                     {return new Date();}
    void checkClockSkew() {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    Date makeTimestamp()                                 {return new Date();}
    /**
     * The checked Exception is caught at once and rethrown inside a RuntimeException, so the
     * caller always receives an unchecked exception.
     */
    void raiseCrash()                                    {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    public static void printBanner(String[] ss)   {System.out.println("Hello");}
    void checkClockJump()   {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockStall()      {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void raiseError()                                    {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    void checkClockDrift()  {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Each call creates a new Date at the current system time.
     */
    Date makeNow() {return new Date();}
    void checkClockPause()   {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockTick()    {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * The loop counter is local and runs 0 to 9; nothing outside the method changes.
     */
    void spinWait()                      {for (int i = 0; i < 10; i++) {}}
    void spinIdle()                      {for (int i = 0; i < 10; i++) {}}
    void spinPause()                     {for (int i = 0; i < 10; i++) {}}
    void spinLoop()                      {for (int i = 0; i < 10; i++) {}}
    void spinCount()                     {for (int i = 0; i < 10; i++) {}}
    void spinTen()                       {for (int i = 0; i < 10; i++) {}}
}
