/*
 * Empty interface; it declares no methods, so implementing it requires nothing.
 */
package com.lorsatec.funnycamera.pendant.image;

public interface ImageListener {
}
