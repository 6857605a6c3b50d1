package coop.nddb.base;

/**
 * Callback for a selected tag number.
 */
public interface SearchTagNumber {
    /**
     * Called with the tag number that was selected.
     */
    void onSelect(String tagNumber);
}
