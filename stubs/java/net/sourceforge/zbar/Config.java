// Stand-in for ZBar (net.sourceforge.zbar.Config), whose native library is not served: only the constants this app uses, with ZBar's values.
package net.sourceforge.zbar;

public class Config {
    /** Scan density along x (every n-th column). */
    public static final int X_DENSITY = 0x100;
    /** Scan density along y (every n-th row). */
    public static final int Y_DENSITY = 0x101;

    private Config() {
    }
}
