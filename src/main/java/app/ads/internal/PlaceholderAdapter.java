/*
 * Adds no members to AdapterBase; all behaviour comes from it.
 */
package app.ads.internal;

public final class PlaceholderAdapter extends AdapterBase {}
