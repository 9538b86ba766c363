package com.duoku.platform.single;

/**
 * Stand-in for the platform SDK's settings: the mode the SDK is started in.
 */
public class DKPlatformSettings {
    public enum SdkMode {
        SDK_PAY
    }
}
