/*
 * Checks the native call that names the CPU ABI against the JVM's os.arch, and that the v7 check
 * rejects this machine's ABI but accepts armeabi-v7a.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Loads the native library the build made for this machine (java.library.path). */
public class ArmArchHelperTest {

    @Test
    public void theLibraryNamesThisMachinesAbiAndOnlyV7CountsAsArmV7() {
        ArmArchHelper helper = new ArmArchHelper();
        String abi = helper.cpuArchFromJNI();
        String machine = System.getProperty("os.arch");
        // aarch64 maps to arm64-v8a and amd64 to x86_64; on any other machine the expected value
        // is abi itself, so only those two machines are really checked.
        assertEquals(machine.equals("aarch64") ? "arm64-v8a" : machine.equals("amd64") ? "x86_64" : abi, abi);
        assertFalse(helper.isARM_v7_CPU(abi));
        assertTrue(helper.isARM_v7_CPU("armeabi-v7a"));
    }
}
