// Stand-in for the QuickLZ compressor used by dorriria (not served): writes a valid block stored uncompressed.
package dorriria;

public class QuickLZ {

    /**
     * A QuickLZ block with the "not compressed" flag: flag byte (0x40 | level << 2, 0x02 for the
     * 9-byte header), compressed and original sizes (little-endian, 1 or 4 bytes each), then the data.
     */
    public static byte[] compress(byte[] source, int level) {
        boolean longHeader = source.length + 3 > 255;
        int headerLength = longHeader ? 9 : 3;
        byte[] out = new byte[headerLength + source.length];
        out[0] = (byte) (0x40 | (level << 2) | (longHeader ? 0x02 : 0));
        putSize(out, 1, out.length, longHeader);
        putSize(out, longHeader ? 5 : 2, source.length, longHeader);
        System.arraycopy(source, 0, out, headerLength, source.length);
        return out;
    }

    private static void putSize(byte[] b, int off, int v, boolean fourBytes) {
        b[off] = (byte) v;
        if (fourBytes) {
            b[off + 1] = (byte) (v >> 8);
            b[off + 2] = (byte) (v >> 16);
            b[off + 3] = (byte) (v >> 24);
        }
    }
}
