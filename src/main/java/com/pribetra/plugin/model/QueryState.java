/*
 * A mutable holder for a query's name, title, item list, size, count and PayStatus handler. Only
 * the handler has a public getter, so code outside the class can set the other values but cannot
 * read them back.
 */
package com.pribetra.plugin.model;

import java.util.List;

public final class QueryState {
    private String name;
    private String title;
    /**
     * This is a raw List, so the type of its elements is not checked.
     */
    private List items;
    private int size;
    private int count;
    private PayStatus handler;

    public QueryState() {
    }

    private List getItems() {
        return this.items;
    }

    private int getSize() {
        return this.size;
    }

    private int getCount() {
        return this.count;
    }

    private String getName() {
        return this.name;
    }

    private String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setHandler(PayStatus handler) {
        this.handler = handler;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final PayStatus getHandler() {
        return this.handler;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
