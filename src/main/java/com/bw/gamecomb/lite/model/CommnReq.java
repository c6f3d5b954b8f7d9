package com.bw.gamecomb.lite.model;

/**
 * Base of the requests sent to the business server.
 */
public class CommnReq {
}
