/*
 * A callback that takes two values and returns nothing.
 */
package im.actor.runtime.function;

public interface ConsumerDouble<T1, T2> {
    void apply(T1 t1, T2 t2);
}
