/*
 * Subclasses FileProvider with no added members, giving the app its own provider class.
 */
package com.obvetix.catchme_patient;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
