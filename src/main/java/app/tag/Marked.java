package app.tag;

/**
 * Adds no members; it extends Tagged directly, not through Flagged.
 */
public interface Marked extends Tagged {}
