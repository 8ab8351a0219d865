// Stand-in for the Bukkit API, which no registry serves here.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    Class<T> getPrimitiveType();

    Class<Z> getComplexType();

    T toPrimitive(Z complex, PersistentDataAdapterContext context);

    Z fromPrimitive(T primitive, PersistentDataAdapterContext context);
}
