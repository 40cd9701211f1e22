/*
 * Wraps a handler in a dynamic proxy implementing iface, so every call goes to the handler's
 * invoke; a null handler gives null.
 */
package ti;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Views provider objects through boundary interfaces. */
public final class BoundaryInterfaces {
    public static Object castTo(Class iface, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(BoundaryInterfaces.class.getClassLoader(), new Class[]{iface}, handler);
    }
}
