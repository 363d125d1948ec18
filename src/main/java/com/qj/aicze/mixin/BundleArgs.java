/*
 * Mixin that reads typed values from getArguments(), returning null or a default whenever the
 * Bundle itself is absent, so callers never null-check the Bundle. The short *Arg readers delegate
 * to the two-argument readers with 0 or false as the default.
 */
package com.qj.aicze.mixin;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public interface BundleArgs {
    @Nullable
    Bundle getArguments();

    /**
     * The return type is inferred at the call site; if the stored value is another Parcelable
     * type, the ClassCastException arises where the caller assigns it, not here.
     */
    default <P extends Parcelable> P getParcelableArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getParcelable(key);
    }

    /**
     * A missing key and an absent Bundle both give 0, so a stored 0 cannot be told apart from no
     * value.
     */
    default int getIntArg(String key){
        return getInt(key,0);
    }

    /**
     * The default is an int widened to long, returned both for a missing key and for an absent
     * Bundle.
     */
    default long getLongArgOrDefault(String key, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getLong(key, defaultValue);
    }

    default String getStringArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getString(key);
    }

    default double getDoubleArg(String key){
        return getDoubleArgOrDefault(key,0);
    }

    default ArrayList<Integer> getIntegerListArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getIntegerArrayList(key);
    }

    default ArrayList<String> getStringListArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getStringArrayList(key);
    }

    /**
     * The default parameter is an int, so only whole-number defaults can be passed; 3 comes back
     * as 3.0.
     */
    default double getDoubleArgOrDefault(String key, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getDouble(key, defaultValue);
    }

    default boolean getBooleanArg(String key){
        return getBoolean(key,false);
    }

    default long getLongArg(String key){
        return getLongArgOrDefault(key,0);
    }

    default float getFloatArg(String key){
        return getFloatArgOrDefault(key,0);
    }

    default boolean getBoolean(String key,boolean defaultValue){
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getBoolean(key,defaultValue);
    }
    default int getInt(String key,int defaultValue){
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getInt(key,defaultValue);
    }

    /**
     * As in getDoubleArgOrDefault, the int default is widened, here to float.
     */
    default float getFloatArgOrDefault(String key, int defaultValue) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return defaultValue;
        }
        return arguments.getFloat(key, defaultValue);
    }

    /**
     * The (S) cast is unchecked, so a value of the wrong Serializable type fails only where the
     * caller uses the result.
     */
    default <S extends Serializable> S getSerializableArg(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return (S)arguments.getSerializable(key);
    }
}
