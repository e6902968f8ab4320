// Stand-in for com.tencent.tauth.Tencent (QQ open SDK): takes whether the user granted the SDK's permissions.
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
