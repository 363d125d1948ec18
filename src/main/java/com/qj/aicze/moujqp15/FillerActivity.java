/*
 * Activity whose onCreate only calls super and inflates one layout resource. None of the other
 * methods is called from onCreate, and they share no fields. Each one prints a fixed line,
 * compares clock readings, throws, runs an empty loop or returns a new Date.
 */
package com.qj.aicze.moujqp15;

import android.app.Activity;
import android.os.Bundle;

import com.qj.aicze.R;

import java.util.Date;

public class FillerActivity extends Activity {

    /**
     * Static; the array argument is never read, so any value, including null, gives the same
     * "Hello" output.
     */
    public static void printGreeting(String[] ss) {System.out.println("Hello");}
    /**
     * Wraps the checked Exception in a RuntimeException so no throws clause is needed. Every call
     * ends by throwing.
     */
    void raiseFailure()                     {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    /**
     * Every condition takes a fresh currentTimeMillis reading, so each branch compares t1 with a
     * different moment. The final message prints whenever the third reading differs from t1.
     */
    void checkClockDirection(){ long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Activity requires super.onCreate before the layout is set; skipping the super call
        // raises an exception from the framework.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiczy_com_qj_aicze_moujqp15_activity_fbwfjb1);
    }
    /**
     * Runs ten empty iterations and changes no state.
     */
    void spinCount()                  {for (int i = 0; i < 10; i++) {}}
    void raiseFault()                    {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    /**
     * Each call returns a new Date holding the time of that call.
     */
    Date makeStamp()                    {return new Date();}
    void checkClockSkew()      {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    void raiseError()                   {try { throw new Exception("Failed");} catch ( Exception e) { throw new RuntimeException(e);}}
    void spinWait()                   {for (int i = 0; i < 10; i++) {}}
    void spinIdle()                   {for (int i = 0; i < 10; i++) {}}
    Date makeNow()                      {return new Date();}
    public static void printNotice(String[] ss)   {System.out.println("Hello");}
    Date makeDate()                     {return new Date();}
    void checkClockJump()          {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    Date makeTimestamp()                {return new Date();}
    void checkClockStall()         {long t1 = System.currentTimeMillis(); if (System.currentTimeMillis() < t1) System.out.println("Time travelling, woo hoo!"); else if (System.currentTimeMillis() == t1) System.out.println("Time stood still!"); else System.out.println("Ok, time still moving forward"); }
    public static void printBanner(String[] ss)   {System.out.println("Hello");}
    public static void printMessage(String[] ss)  {System.out.println("Hello");}
    void spinPause()                  {for (int i = 0; i < 10; i++) {}}
    void spinLoop()                   {for (int i = 0; i < 10; i++) {}}
}
