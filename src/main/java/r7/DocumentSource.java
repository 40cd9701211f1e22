/*
 * The single method takes a context, a core and a password, and declares FileNotFoundException.
 */
package r7;

/** A source that opens a PDF document. */
public interface DocumentSource {
    com.shockwave.pdfium.PdfDocument Z(android.content.Context context, com.shockwave.pdfium.PdfiumCore core, String password) throws java.io.FileNotFoundException;
}
