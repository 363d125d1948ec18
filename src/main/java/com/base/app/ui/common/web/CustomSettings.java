/*
 * The web-view settings of the app's H5 pages: AgentWeb's usual ones (JavaScript, DOM storage,
 * file access, no zoom); the screen that makes the settings takes the AgentWeb it is bound to.
 */
package com.base.app.ui.common.web;

import com.just.agentweb.AbsAgentWebSettings;

public abstract class CustomSettings extends AbsAgentWebSettings {
}
