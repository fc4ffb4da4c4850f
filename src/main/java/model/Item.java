/*
 * An immutable lookup record: a type, two key references and a boxed found flag, where null means
 * not yet known. withFound never changes the item; it returns a copy with the flag set, and that
 * copy reports complete.
 */
package model;

/** An item to look up by one of its two keys; complete once it is known whether it was found. */
public final class Item {
    private final int type;
    private final Ref primary;
    private final Ref secondary;
    public final Boolean found;

    public Item(int type, Ref primary, Ref secondary, Boolean found) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.found = found;
    }

    public boolean isComplete() {
        return found != null;
    }

    public int getType() {
        return type;
    }

    public Ref getPrimary() {
        return primary;
    }

    public Ref getSecondary() {
        return secondary;
    }

    public Item withFound(boolean found) {
        return new Item(type, primary, secondary, found);
    }

    /**
     * Ref wraps a single key string.
     */
    public static final class Ref {
        private final String key;

        public Ref(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }
}
