// Stand-in for ZBar (net.sourceforge.zbar.Image), whose native library is not served: a frame's size and bytes.
package net.sourceforge.zbar;

/**
 * A frame to scan. The scanner reads the leading width*height bytes as one 8-bit grey plane
 * ("Y800"; also the luma plane of an NV21 camera frame), whatever format is named.
 */
public class Image {
    private final int width;
    private final int height;
    private byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    byte[] getData() {
        return data;
    }
}
