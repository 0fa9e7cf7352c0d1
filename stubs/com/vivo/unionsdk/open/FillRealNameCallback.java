// Stand-in for the vivo union SDK (outside code): the answer of the real-name form.
package com.vivo.unionsdk.open;

public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
