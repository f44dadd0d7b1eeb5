/*
 * Holds two values with value equality: equals compares each side, treating two nulls as equal,
 * and hashCode combines both sides.
 */
package qunar.lego.utils;

/**
 * 两个值的组合
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<A, B>(a, b);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return (first == null ? p.first == null : first.equals(p.first))
                && (second == null ? p.second == null : second.equals(p.second));
    }

    @Override
    public int hashCode() {
        // XOR makes (a, b) and (b, a) hash alike and gives 0 when both sides are equal; equals
        // still tells them apart.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
