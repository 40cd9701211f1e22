// Stands in for the native pdfium library: reads the header and counts the pages itself.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    /**
     * The password goes unused, unlike pdfium, which decrypts with it and counts pages from the
     * page tree.
     */
    public PdfDocument h(ParcelFileDescriptor fd, String password) {
        try {
            byte[] bytes = new FileInputStream(fd.getFileDescriptor()).readAllBytes();
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) {
                throw new IOException("File is not a PDF");
            }
            int pages = 0;
            for (Matcher m = PAGE.matcher(text); m.find(); ) {
                pages++;
            }
            return new PdfDocument(text.substring(5, 8), pages);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
