/* Stand-in for the security kit's bridge pbly (not rebuilt): it holds the base of the kit's handlers. */
package ms.bz.bd.c.bridge;

public class pbly {

    /** A handler that the kit calls with a native handle, a path and a value. */
    public abstract static class pgla {
        public abstract Object a(long handle, String path, Object value) throws Throwable;
    }
}
