package app.support.core;

/**
 * The object that TextHelper.concatWithObject writes between its prefix and suffix.
 */
public class Record {
}
