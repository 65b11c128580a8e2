package com.sec.android.app.easylauncher;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Reaches framework methods that the SDK hides.
 */
class ReflectionUtil {

    /**
     * Returns the public method, made accessible when asked, or null when it does not exist.
     */
    static Method findMethod(String className, String name, Class[] params, boolean accessible) {
        try {
            Method method = Class.forName(className).getMethod(name, params);
            if (accessible)
                method.setAccessible(true);
            return method;
        } catch (Exception e) {
            Log.e("EasyLauncher.ReflectionUtil", "findMethod " + className + "." + name, e);
            return null;
        }
    }

    /**
     * Returns what the method returns, or null when it cannot be called.
     */
    static Object invokeMethod(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            Log.e("EasyLauncher.ReflectionUtil", "invokeMethod " + method, e);
            return null;
        }
    }
}
