/*
 * An Activity that only shows one layout when it is created. Its other methods are standalone
 * helpers that the activity's lifecycle never uses: clock comparisons printed to standard output,
 * Date creation, wrapping a checked exception in an unchecked one, and empty counting loops. They
 * share no state, so they can be called in any order.
 */
package com.qj.aicze.vthcun13;

import android.app.Activity;
import android.os.Bundle;

import com.qj.aicze.R;

import java.util.Date;

public class Wiltea0Activity extends Activity {

    /**
     * A plain JVM entry point that prints Hello. Android starts the activity through onCreate,
     * never through this method.
     */
    public static void main(String[] args) {
        System.out.println( "Hello" );
    }

    /**
     * Captures one clock reading, then compares it with fresh readings. Each comparison reads the
     * clock again, so the < test and the == test can see different times. For example, if the
     * clock reads 1000 at capture and 1001 at the next read, the else branch prints the forward
     * message.
     */
    void logTimeDirectionA() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
    
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
    
            System.out.println("Time stood still!");
        } else {
    
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same comparison and output as logTimeDirectionA.
     */
    void logTimeDirectionB() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Each call returns a new Date set to the moment it was built, so two calls can differ by a
     * few milliseconds.
     */
    Date createDate() {
        return new Date() ;
    }

    /**
     * Same result as createDate.
     */
    Date createCurrentDate() { return new Date() ; }

    Date createNewDate() {
        return new Date() ;
    }

    /**
     * Always throws. The checked Exception is caught at once and rethrown wrapped in a
     * RuntimeException, so callers need no throws clause and get the Failed exception as the
     * cause.
     */
    void throwFailedException() {
        try {
            throw new Exception( "Failed" ) ;
        } catch ( Exception e ) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same comparison and output as logTimeDirectionA.
     */
    void logTimeDirectionC() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTimeMillis) {
            System.out.println("Time stood still!");
    
        } else {
    
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Same behavior as throwFailedException.
     */
    void throwWrappedException() {
        try {
            throw new Exception( "Failed" ) ;
        }
        catch ( Exception e ) {
            throw new RuntimeException(e);
        }
        }

    /**
     * Same comparison and output as logTimeDirectionA.
     */
    void logTimeDirectionD() {
    
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
    
            System.out.println("Time travelling, woo hoo!");
    
        } else if (System.currentTimeMillis() == currentTimeMillis) {
    
            System.out.println("Time stood still!");
    
        } else {
    
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Same behavior as throwFailedException.
     */
    void throwRuntimeFailure() {
        try {
            throw new Exception( "Failed" ) ;
        }
        catch ( Exception e ) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same comparison and output as logTimeDirectionA.
     */
    void logTimeDirectionE() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTimeMillis) {
    
            System.out.println("Time travelling, woo hoo!");
    
        } else if (System.currentTimeMillis() == currentTimeMillis) {
    
            System.out.println("Time stood still!");
    
        } else {
    
            System.out.println("Ok, time still moving forward");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView, and Android reports an error if the
        // superclass call is skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aiczy_com_qj_aicze_vthcun13_activity_wiltea0);
    }

    /**
     * Same result as createDate.
     */
    Date createTimestamp() {
        return new Date() ;
    }
    
    Date createDefaultDate() { return new Date() ; }
    
    /**
     * Runs ten empty iterations and has no effect; spinTwo through spinSix do the same.
     */
    void spinOne() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }
    
    void spinTwo() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }
    
    void spinThree() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }
    
    void spinFour() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }
    
    void spinFive() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }

    void spinSix() {
        for ( int i = 0; i < 10; i++ ) {
        }
    }
}
