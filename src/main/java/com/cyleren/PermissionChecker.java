package com.cyleren;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Answers whether the host app holds a permission.
 */
public class PermissionChecker {
  public final Context context;

  public PermissionChecker(Context context) {
    this.context = context;
  }

  public boolean isGranted(String permission) {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }
}
