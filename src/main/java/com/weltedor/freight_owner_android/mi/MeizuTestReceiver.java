/*
 * Declares a push receiver that inherits all of MeizuPushReceiver's behavior unchanged.
 */
package com.weltedor.freight_owner_android.mi;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
