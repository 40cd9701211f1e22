/*
 * Applies a write or a delete to a MutableDocument, either as a confirmed remote result or as a
 * pending local view.
 */
package mutation;

import java.util.Map;

/** Writes value to the document at key; a null value deletes it. */
public class Mutation {
    public final model.DocumentKey key;
    public final Map value;

    public Mutation(model.DocumentKey key, Map value) {
        this.key = key;
        this.value = value;
    }

    public void applyToRemoteDocument(model.MutableDocument document, MutationResult result) {
        if (value == null) {
            document.convertToNoDocument(result.version);
        } else {
            // Copies value so that later changes to the mutation's map do not reach the document.
            document.convertToFoundDocument(result.version, new java.util.HashMap(value));
        }
    }

    public void applyToLocalView(model.MutableDocument document) {
        applyToRemoteDocument(document, new MutationResult(document.version, java.util.Collections.emptyList()));
        // Must come after the conversion, which clears the flag; it then resets the version to
        // NONE.
        document.setHasLocalMutations();
    }
}
