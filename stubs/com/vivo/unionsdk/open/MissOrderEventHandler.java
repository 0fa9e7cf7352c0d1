// Stand-in for the vivo union SDK (outside code): the handler of paid orders whose goods were never handed out.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
