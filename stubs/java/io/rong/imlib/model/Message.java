// Stand-in for the RongCloud IMLib Message model (outside IM service not available here).
package io.rong.imlib.model;

/**
 * An IM message; the app only receives the type in a listener.
 */
public class Message {
}
