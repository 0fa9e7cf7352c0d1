/*
 * Declares one no-argument notification, vedioLoad, for implementers to handle.
 */
package com.qualatec.twgame.vivo;

public interface VedioCallback {
	void vedioLoad();
}
