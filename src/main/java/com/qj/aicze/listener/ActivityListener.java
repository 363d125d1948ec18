/*
 * Marks a screen as an activity-level listener of the tool flows; it asks for no members.
 */
package com.qj.aicze.listener;

public interface ActivityListener {
}
