/*
 * Calls a method found by class name and exact parameter types, on an instance or, with a null
 * owner, as a static method. Any Throwable, from an unknown class to an exception thrown inside
 * the method, is logged through ALog and becomes null. Callers therefore cannot tell a failure
 * from a void or null result.
 */
package com.lemon.utils;

import java.lang.reflect.Method;

public class Reflection {

    public static Object invokeMethod(String className, Object owner, String methodName,
                                      Class<?>[] argsClass, Object[] args) {
        try {
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones. A null argsClass means no parameters.
            Method method = Class.forName(className).getDeclaredMethod(methodName, argsClass);
            // A listener may be a nested or anonymous class.
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (Throwable e) {
            ALog.e("invoke " + className + "." + methodName + " failed: " + e);
            return null;
        }
    }

    public static Object invokeStaticMethod(String className, String methodName,
                                            Class<?>[] argsClass, Object[] args) {
        return invokeMethod(className, null, methodName, argsClass, args);
    }
}
