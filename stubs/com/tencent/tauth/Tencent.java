// Stand-in for com.tencent.tauth.Tencent (QQ open SDK): keeps whether the user granted the SDK's permissions.
package com.tencent.tauth;

public class Tencent {

    private static boolean sPermissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }
}
