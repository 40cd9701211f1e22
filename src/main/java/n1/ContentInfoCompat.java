/*
 * Declares four no-argument accessors: two return int, one returns a platform ContentInfo and one
 * returns a ClipData.
 */
package n1;

/** Accessors of a content-info compat wrapper. */
public interface ContentInfoCompat {
    int T();

    android.view.ContentInfo S();

    int e();

    android.content.ClipData i();
}
