package com.valnenex.sdk.net.utilss;

/**
 * Where debug and info messages go (CommonWriteDebugger prints them to the console).
 */
public interface DebuggerAble
{
    void writeDebugMsg(String title, String msg);

    void writeInfoMsg(String title, String msg);
}
