/*
 * Names the chat kinds; CHAT is the only constant.
 */
package app.notification;

public enum ChatType {
    CHAT
}
