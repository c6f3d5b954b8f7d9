/*
 * Declares an empty, package-private final class with no members.
 */
package com.pribetra.plugin.utils;

final class EmptyHolder {
}
