// Stand-in for the vivo ads SDK: the video ad's activity bridge (only referenced as a field type).
package com.vivo.ad.video;

public class ActivityBridge {
}
