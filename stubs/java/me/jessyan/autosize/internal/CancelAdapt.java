// Stand-in for the library AndroidAutoSize (me.jessyan.autosize): an activity implementing it is not adapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
