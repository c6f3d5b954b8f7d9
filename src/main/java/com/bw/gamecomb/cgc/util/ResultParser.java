package com.bw.gamecomb.cgc.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a pay result text of the form "resultStatus={9000};memo={...};result={...}".
 */
public class ResultParser {
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");

	private final String text;
	private String status;

	public ResultParser(String text) {
		this.text = text;
	}

	/** Without a resultStatus entry the status stays null. */
	public void parse() {
		Matcher m = STATUS.matcher(text);
		status = m.find() ? m.group(1) : null;
	}

	public String getStatus() {
		return status;
	}
}
