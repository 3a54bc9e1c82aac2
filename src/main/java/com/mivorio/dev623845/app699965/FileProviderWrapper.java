/*
 * Subclasses the support library FileProvider unchanged, inheriting all its behaviour.
 */
package com.mivorio.dev623845.app699965;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
