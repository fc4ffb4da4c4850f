/*
 * Stores the content source given at construction in a public field.
 */
package repository;

/** Looks items up in its content source. */
public final class ContentRepository {
    public final ContentSource source;

    public ContentRepository(ContentSource source) {
        this.source = source;
    }
}
