/*
 * Text selection support of the chat list. ChatFragment only declares a field of this type; no
 * member of it is called yet.
 */
package com.qj.aicze.aiui.adapter.rv;

public class ChatSelectionHelper {
}
