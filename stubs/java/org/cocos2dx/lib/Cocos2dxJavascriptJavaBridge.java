// Stand-in for the Cocos Creator Java-to-JavaScript bridge: keeps every script it is asked to run
// in a static list tests can read.
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static int evalString(String script) {
        scripts.add(script);
        return 1;
    }
}
