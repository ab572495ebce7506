/*
 * A DeviceInfo subtype that declares no members of its own.
 */
package com.sysaria.sdk.external.model;

public class InstallInfo extends DeviceInfo {
}
