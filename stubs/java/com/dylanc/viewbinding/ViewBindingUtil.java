// Stand-in for the library ViewBindingKTX's base part (com.dylanc.viewbinding): inflates the ViewBinding
// class given as a type argument of the owner's superclass, by calling its static inflate method.
package com.dylanc.viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ViewBindingUtil {

    private ViewBindingUtil() {
    }

    public static <VB extends ViewBinding> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater) {
        return inflate(genericOwner, layoutInflater, null, false, false);
    }

    public static <VB extends ViewBinding> VB inflateWithGeneric(Object genericOwner, LayoutInflater layoutInflater,
                                                                 ViewGroup parent, boolean attachToParent) {
        return inflate(genericOwner, layoutInflater, parent, attachToParent, true);
    }

    @SuppressWarnings("unchecked")
    private static <VB extends ViewBinding> VB inflate(Object owner, LayoutInflater inflater, ViewGroup parent,
                                                       boolean attach, boolean withParent) {
        Class<?> bindingClass = findBindingClass(owner.getClass());
        if (bindingClass == null) {
            throw new IllegalArgumentException("There is no generic of ViewBinding in " + owner.getClass());
        }
        try {
            if (withParent) {
                return (VB) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, parent, attach);
            }
            return (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw ViewBindingUtil.<RuntimeException>sneakyThrow(e);
        }
    }

    private static Class<?> findBindingClass(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    /** Hands the reflective failure (e.g. InvocationTargetException) to the caller as it is. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
