/*
 * Empty class with no fields; an instance carries only its type.
 */
package com.weltedor.freight_owner_android.eventbus;

public class SwitchCompanyEvent {
}
