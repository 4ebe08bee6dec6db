// Stand-in for a renamed library internal (appcompat's menu callbacks).
package androidx.appcompat.widget;

/** A toolbar's item-click listener. */
public interface k3_2 {
}
