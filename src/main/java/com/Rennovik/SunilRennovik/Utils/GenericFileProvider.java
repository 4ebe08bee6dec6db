/*
 * Subclasses androidx FileProvider with no changes; all behavior is inherited.
 */
package com.Rennovik.SunilRennovik.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
