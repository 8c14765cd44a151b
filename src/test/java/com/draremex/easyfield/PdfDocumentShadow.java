/*
 * Under Robolectric, startPage hands out a Page whose Canvas paints a fresh bitmap, and writeTo
 * turns every page started so far into a PDF with one full-page image per page. The list of
 * bitmaps is the only shared state; finishPage and close do nothing, so what is written is
 * whatever was drawn before writeTo. writeTo builds the file in memory through object(), which
 * numbers objects by call order and records their byte offsets for the cross-reference table at
 * the end.
 */
package com.draremex.easyfield;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * The device's PDF writer, which Robolectric lacks (its PdfDocument has no native side): each page
 * is drawn into a bitmap, and written into the PDF whole, as an RGB image.
 */
@Implements(PdfDocument.class)
public class PdfDocumentShadow {
    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws ReflectiveOperationException {
        Bitmap page = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        pages.add(page);
        // Page's (Canvas, PageInfo) constructor is not public, so it is opened by reflection; the
        // Canvas wraps the bitmap just added, so drawing on the page lands in pages.
        Constructor<PdfDocument.Page> constructor = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        constructor.setAccessible(true);
        return constructor.newInstance(new Canvas(page), info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Object numbers are fixed in advance: 1 catalog, 2 page tree, and page i takes 3+3i
        // (page), 4+3i (content) and 5+3i (image); with two pages kids is "3 0 R 6 0 R ". The
        // object() calls below must keep this order.
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int width = page.getWidth();
            int height = page.getHeight();
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /XObject << /Im0 "
                    + (5 + 3 * i) + " 0 R >> >> /Contents " + (4 + 3 * i) + " 0 R >>", null);
            // The cm matrix scales the image's unit square to width by height, so the picture
            // fills the MediaBox at one pixel per point.
            byte[] content = ("q " + width + " 0 0 " + height + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII);
            object(pdf, offsets, "<< /Length " + content.length + " >>", content);
            int[] pixels = new int[width * height];
            page.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(rgb)) {
                for (int pixel : pixels) {
                    // Keeps red, green and blue from each ARGB int and drops alpha, so a
                    // never-painted, all-zero pixel comes out black.
                    deflater.write(new byte[]{(byte) (pixel >> 16), (byte) (pixel >> 8), (byte) pixel});
                }
            }
            // The try block has closed the deflater, so rgb holds the finished data and /Length is
            // its compressed size.
            object(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>", rgb.toByteArray());
        }
        int xref = pdf.size();
        // Entry 0 is the free list head; every entry is exactly 20 bytes: ten-digit offset, space,
        // generation, space, n, space, newline.
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(table.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(pdf.toByteArray());
    }

    /**
     * Records where the object starts, then numbers it by the list size after the add, so numbers
     * run 1, 2, 3 in call order. A null stream writes a bare dictionary; otherwise the caller must
     * have put the stream's byte count in /Length.
     */
    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        offsets.add(pdf.size());
        pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n").getBytes(StandardCharsets.US_ASCII));
        if (stream != null) {
            pdf.write("stream\n".getBytes(StandardCharsets.US_ASCII));
            pdf.write(stream);
            pdf.write("\nendstream\n".getBytes(StandardCharsets.US_ASCII));
        }
        pdf.write("endobj\n".getBytes(StandardCharsets.US_ASCII));
    }
}
