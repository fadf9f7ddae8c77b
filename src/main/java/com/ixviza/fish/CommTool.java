/*
 * Turns an exception's printed stack trace into a string, either whole or cut down to its first
 * maxLines lines.
 */
package com.ixviza.fish;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CommTool {

	/**
	 * 异常的堆栈信息
	 *
	 * @param maxLines 最多返回的行数，-1 返回全部
	 */
	public static String getErrorStack(Exception e, int maxLines) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		String stack = writer.toString();
		if (maxLines < 0) {
			return stack;
		}
		// With maxLines 2, only the first two lines are kept, each ending in \n. A maxLines of 0
		// gives an empty string.
		String[] lines = stack.split("\n");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.length && i < maxLines; i++) {
			sb.append(lines[i]).append("\n");
		}
		return sb.toString();
	}
}
