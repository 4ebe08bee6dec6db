// Stand-in for a renamed library internal (appcompat's MenuBuilder as the menu callbacks see it).
package menu;

public interface MenuModel {
}
