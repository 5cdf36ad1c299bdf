// Stand-in for the OneWay ads SDK: the kind of error an ad reports.
package mobi.oneway.export.enums;

public enum OnewaySdkError {
    INVALID_ARGUMENT,
    SHOW_ERROR
}
