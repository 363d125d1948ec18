/*
 * Collects independent methods with no fields, and none of them calls another, so call order does
 * not matter. The static ones print "Hello", the clock checks compare successive
 * System.currentTimeMillis readings and print a verdict, and the raise methods always throw. The
 * make methods return a new Date, and the spin methods run an empty ten-step loop.
 */
package com.qj.aicze.moujqp15;

import java.util.Date;

public class DebugHelper {

    /**
     * The String array parameter is never read, so null is accepted.
     */
    public static void printNotice(String[] ss)   {System.out.println("Hello");}
    /**
     * Always throws a RuntimeException whose cause, reachable through getCause(), is the checked
     * Exception with message "Failed".
     */
    void raiseFailure()            {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    /**
     * t1 is read first and each branch reads the clock again. The "forward" message is printed
     * whenever the third reading is not equal to t1, even if it is earlier.
     */
    void checkClockDirection() {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    /**
     * Ten iterations with an empty body; nothing is returned or changed.
     */
    void spinWait()          {for (int i = 0; i < 10; i++) {}}
    void raiseError()          {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    Date makeTimestamp()       {return new Date();}
    void spinIdle()          {for (int i = 0; i < 10; i++) {}}
    void checkClockSkew() {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void spinPause()         {for (int i = 0; i < 10; i++) {}}
    /**
     * Returns a new Date for the moment of the call, so two calls never share an object.
     */
    Date makeMoment()          {return new Date();}
    void checkClockJump()  {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockStall() {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void checkClockDrift() {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void raiseFault()              {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    Date makeNow()             {return new Date();}
    public static void printBanner(String[] ss)   {System.out.println("Hello");}
    void raiseAlarm()          {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    void raiseCrash()          {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    Date makeStamp()           {return new Date();}
    Date makeInstant()         {return new Date();}
}
