package com.bw.gamecomb.lite.model;

/**
 * The pay-result reply: code 0 when the order is paid.
 */
public class ConfirmResp extends CommnResp {
}
