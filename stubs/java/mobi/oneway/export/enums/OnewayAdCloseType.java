// Stand-in for the OneWay ads SDK: how a shown ad ended.
package mobi.oneway.export.enums;

public enum OnewayAdCloseType {
    COMPLETED
}
