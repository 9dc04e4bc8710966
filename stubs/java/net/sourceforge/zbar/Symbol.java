// Stand-in for ZBar (net.sourceforge.zbar.Symbol), whose native library is not served: one decoded barcode.
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    /** The decoded text. */
    public String getData() {
        return data;
    }
}
