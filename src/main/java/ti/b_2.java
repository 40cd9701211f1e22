package ti;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/** Views provider objects through boundary interfaces. */
public final class b_2 {
    public static Object h(Class iface, InvocationHandler handler) {
        return handler == null ? null : Proxy.newProxyInstance(b_2.class.getClassLoader(), new Class[]{iface}, handler);
    }
}
