package com.valnenex.sdk.net.utilss;

/**
 * Forwards debug messages to the current DebuggerAble (CommonWriteDebugger by default).
 */
public class RuntimeContext
{
    private static DebuggerAble debugger = new CommonWriteDebugger();

    public static void writeDebugMsg(String title, String msg)
    {
        if (debugger != null)
        {
            debugger.writeDebugMsg(title, msg);
        }
    }
}
