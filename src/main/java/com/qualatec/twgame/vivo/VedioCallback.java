package com.qualatec.twgame.vivo;

/**
 * Callback with a single no-argument method, vedioLoad.
 */
abstract public  interface VedioCallback {
	public void vedioLoad();
}
