package app.tag;

/**
 * Empty root interface that Flagged and Marked extend; it has no methods to implement.
 */
public interface Tagged {}
