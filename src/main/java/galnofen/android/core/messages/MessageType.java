/*
 * Message kinds; MessageRequest sends their names as the "types" parameter.
 */
package galnofen.android.core.messages;

public enum MessageType {
    NEWS, PROMO
}
