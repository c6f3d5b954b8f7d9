/*
 * Holds fixed Gamecomb platform settings as compile-time constants: a JSON argument string and a
 * package name.
 */
package com.bw.gamecomb.stub.impl;

/* Gamecomb配置类，更改Gamecomb平台的配置需要修改该类 */
public class SdkConfig {
	/**
	 * The top-level JSON embeds channelFirst and operatorsLimit as escaped JSON strings, so a
	 * reader must parse those values a second time.
	 */
	public static final String args_json =
	"{\"channelFirst\":\"{\\\"BWDefault\\\":{\\\"BWMMFirst\\\":true,\\\"BWDefault\\\":{\\\"T\\\":true,\\\"U\\\":true,\\\"M\\\":true}}}\"," +
	"\"cid\":\"1336\"," +
	"\"gid\":\"252\"," +
	"\"logos\":[]," +
	"\"operatorsLimit\":\"{\\\"deviceDay\\\":\\\"40000\\\",\\\"deviceMonth\\\":\\\"90000\\\"}\"," +
	"\"plugins\":[\"CGC\"]," +
	"\"testMode\":false}";

    public static final String sdk_package = "nto1";
}
