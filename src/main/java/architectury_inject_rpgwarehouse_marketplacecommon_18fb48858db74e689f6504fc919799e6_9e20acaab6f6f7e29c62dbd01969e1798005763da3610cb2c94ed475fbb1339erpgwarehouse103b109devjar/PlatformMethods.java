/*
 * Reports the loader target as the fixed string "fabric", whatever the caller or environment.
 */
package architectury_inject_rpgwarehouse_marketplacecommon_18fb48858db74e689f6504fc919799e6_9e20acaab6f6f7e29c62dbd01969e1798005763da3610cb2c94ed475fbb1339erpgwarehouse103b109devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
