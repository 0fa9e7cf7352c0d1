// Stand-in for the vivo ads SDK (outside code): the error an SDK init would answer.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
}
