/*
 * Request to the business server with no fields beyond those of CommnReq.
 */
package com.bw.gamecomb.lite.model;

public class InitExtraReq extends CommnReq {
}
