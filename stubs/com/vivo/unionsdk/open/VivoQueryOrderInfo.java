// Stand-in for the vivo union SDK (outside code): an order query.
package com.vivo.unionsdk.open;

public class VivoQueryOrderInfo {

    public static class Builder {
        public Builder(String signature) {
        }

        public Builder appId(String appId) {
            return this;
        }

        public Builder cpId(String cpId) {
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            return this;
        }

        public Builder orderNumber(String orderNumber) {
            return this;
        }

        public Builder orderAmount(String orderAmount) {
            return this;
        }
    }
}
