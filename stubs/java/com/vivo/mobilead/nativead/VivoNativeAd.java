// Stand-in for the vivo ads SDK: the old native ad (only referenced as a field type).
package com.vivo.mobilead.nativead;

public class VivoNativeAd {
}
