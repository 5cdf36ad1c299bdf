/*
 * Prints debug and info messages to standard output in the same title:msg format for both levels.
 */
package com.valnenex.sdk.net.utilss;

/**
 * 消息调试，也可以现在消息到第三方媒介中，例如数据库或文件等，这需要实现DebuggerAble接口 这个类仅在控制台输出
 */
public class CommonWriteDebugger implements DebuggerAble {

	@Override
	public void writeDebugMsg(String title, String msg) {
		System.out.println(title + ":" + msg);
	}

	@Override
	public void writeInfoMsg(String title, String msg) {
		System.out.println(title + ":" + msg);
	}

}
