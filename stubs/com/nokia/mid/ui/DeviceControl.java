/*
 * Stand-in for the phone: Nokia's UI API (com.nokia.mid.ui) is part of Nokia's phones and no
 * registry serves it. This class only prints what the program asked of the device.
 */
package com.nokia.mid.ui;

public class DeviceControl
{

    public static void setLights(int light, int level)
    {
        System.out.println("DeviceControl: light " + light + " set to " + level);
    }

    public static void flashLights(long duration)
    {
        System.out.println("DeviceControl: lights flashed for " + duration + " ms");
    }

    public static void startVibra(int frequency, long duration)
    {
        System.out.println("DeviceControl: vibra at " + frequency + " for " + duration + " ms");
    }

    public static void stopVibra()
    {
        System.out.println("DeviceControl: vibra stopped");
    }
}
