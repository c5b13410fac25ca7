package app.tag;

/**
 * Declares nothing; any Highlighted type is also Flagged and therefore Tagged.
 */
public interface Highlighted extends Flagged {}
