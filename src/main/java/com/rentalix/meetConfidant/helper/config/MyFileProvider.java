/*
 * Adds nothing to FileProvider; all its behaviour is inherited.
 */
package com.rentalix.meetConfidant.helper.config;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
