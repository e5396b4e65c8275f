package com.bralavik.advanced.gallery.mainAppData.storymaker;

public class ArmArchHelper {
    static {
        // Loaded once when the class is first used; a missing library throws UnsatisfiedLinkError
        // here, before cpuArchFromJNI can be called.
        System.loadLibrary("ARM_ARCH");
    }

    /**
     * A native method that is implemented by the 'ARM_ARCH' native library,
     * which is packaged with this application.
     */
    public native String cpuArchFromJNI();

    public boolean isARM_v7_CPU(String cpuArch) {


        // Substring match, so any string containing "v7" counts; a null cpuArch throws
        // NullPointerException.
        if (cpuArch.contains("v7")) {
            return true;

        } else {
            return false;
        }

    }
}
