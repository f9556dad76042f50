package fontGenerator;

/**
 * Exception denoting the end of a loop.
 */
public final class EndOfLoopException extends RuntimeException {}
