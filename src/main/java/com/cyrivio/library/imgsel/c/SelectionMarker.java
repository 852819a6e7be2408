/*
 * Empty Serializable marker interface that declares no methods.
 */
package com.cyrivio.library.imgsel.c;

import java.io.Serializable;

public interface SelectionMarker extends Serializable {

}
