// Stands in for pdfium's opened document handle.
package com.shockwave.pdfium;

public class PdfDocument {
    public final String version;
    public final int pageCount;

    PdfDocument(String version, int pageCount) {
        this.version = version;
        this.pageCount = pageCount;
    }
}
