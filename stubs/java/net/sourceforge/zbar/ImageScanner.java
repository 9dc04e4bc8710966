// Stand-in for ZBar (net.sourceforge.zbar.ImageScanner), whose native library is not served: scans Y800 frames with zxing core.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a grey "Y800" frame with zxing (PlanarYUVLuminanceSource, HybridBinarizer,
 * MultiFormatReader trying harder). At most one symbol is found per frame. setConfig settings
 * are accepted but zxing has no use for them (it reads every row it needs).
 */
public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private SymbolSet results = new SymbolSet(Collections.<Symbol>emptyList());

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setConfig(int symbology, int config, int value) {
    }

    /** Scans the frame; returns the number of symbols found (0 or 1), then readable from getResults(). */
    public int scanImage(Image image) {
        List<Symbol> found = new ArrayList<>();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (data != null && width > 0 && height > 0 && data.length >= width * height) {
            PlanarYUVLuminanceSource source =
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                found.add(new Symbol(result.getText()));
            } catch (NotFoundException e) {
                // no barcode in this frame
            } finally {
                reader.reset();
            }
        }
        results = new SymbolSet(found);
        return found.size();
    }

    /** The symbols found by the last scanImage. */
    public SymbolSet getResults() {
        return results;
    }
}
