// Stand-in for the in-app billing processor, which needs the store's billing service and cannot
// be had here. It answers unpaid: only a test's own call adds to `purchased`.
package c.b.a.a.a;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public static final Set<String> purchased = new HashSet<>();
    private final c_3 handler;

    private c_2(c_3 handler) {
        this.handler = handler;
    }

    public static c_2 z(Context context, String licenceKey, c_3 handler) {
        return new c_2(handler);
    }

    /** Initialises billing, then reports it through s(). */
    public void r() {
        handler.s();
    }

    /** Whether the product was purchased. */
    public boolean v(String sku) {
        return purchased.contains(sku);
    }

    public interface c_3 {
        void Q(int errorCode, Throwable error);

        void w(String productId, g_2 details);

        void i();

        void s();
    }
}
