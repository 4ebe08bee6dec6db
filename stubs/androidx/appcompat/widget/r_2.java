// Stand-in for a renamed library internal (appcompat's menu callbacks).
package androidx.appcompat.widget;

/** An action menu view's item-click listener. */
public interface r_2 {
}
