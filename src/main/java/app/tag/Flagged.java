package app.tag;

/**
 * Adds no members; any Flagged type is also Tagged, so Tagged checks accept it.
 */
public interface Flagged extends Tagged{}
