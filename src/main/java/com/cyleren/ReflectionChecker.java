package com.cyleren;

/**
 * Looks classes and their declared members up by name; anything missing answers false.
 */
public final class ReflectionChecker {
  private ReflectionChecker() {
  }

  public static boolean hasClass(String className) {
    try {
      Class.forName(className);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  public static boolean hasMethod(String className, String methodName) {
    try {
      for (java.lang.reflect.Method method : Class.forName(className).getDeclaredMethods()) {
        if (method.getName().equals(methodName)) {
          return true;
        }
      }
    } catch (Throwable e) {
    }
    return false;
  }

  public static boolean hasField(String className, String fieldName) {
    try {
      Class.forName(className).getDeclaredField(fieldName);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }
}
