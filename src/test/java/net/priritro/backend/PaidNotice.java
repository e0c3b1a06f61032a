package net.priritro.backend;

import com.google.gson.JsonObject;

/** For tests only: plays Ping++'s charge-succeeded notice on the backend stand-in's data. */
public final class PaidNotice {
    private PaidNotice() {
    }

    /** The order becomes paid (to use) and gets its code. */
    public static void paid(Backend backend, String orderId) {
        synchronized (backend) {
            JsonObject o = backend.get("order", orderId);
            if (o == null || !"1".equals(Backend.str(o, "status"))) return;
            o.addProperty("status", "3");
            o.addProperty("pay_type", Backend.str(o, "channel").startsWith("wx") ? "3" : "2");
            o.addProperty("code", backend.digits(10));
            o.addProperty("updated_at", Backend.now());
        }
    }
}
