/*
 * Enum with no fields or methods; callers pick a format by constant.
 */
package crypto;

/** The formats of an EC point. */
public enum PointEncoding {
    UNCOMPRESSED,
    COMPRESSED
}
