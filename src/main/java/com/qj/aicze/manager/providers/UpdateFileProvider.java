/*
 * Subclass of androidx FileProvider that adds no members. All of its URI handling comes from
 * FileProvider itself.
 */
package com.qj.aicze.manager.providers;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
