/*
 * A mutable holder for seven string fields of a response, each starting as null. Six of them have
 * public setters, while footer can only be set inside the class. Every getter is private, so no
 * value can be read from outside the class.
 */
package com.pribetra.plugin.model;

public final class ResponseInfo {
    private String header = null;
    private String signature = null;
    private String extra = null;
    private String footer = null;
    private String code = null;
    private String message = null;
    private String version = null;

    public ResponseInfo() {
    }

    private String getHeader() {
        return this.header;
    }

    private String getFooter() {
        return this.footer;
    }

    private String getVersion() {
        return this.version;
    }

    private String getCode() {
        return this.code;
    }

    private String getMessage() {
        return this.message;
    }

    private String getSignature() {
        return this.signature;
    }

    private String getExtra() {
        return this.extra;
    }

    /**
     * This is the only private setter, so footer stays null unless code inside this class assigns
     * it.
     */
    private void setFooter(String footer) {
        this.footer = footer;
    }

    public final void setHeader(String header) {
        this.header = header;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
