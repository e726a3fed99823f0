/*
 * Plain holder for one chat app; iconResId is a drawable resource id, the way AppRegistry passes
 * it.
 */
package data;

/** One supported chat app: its package, the name shown to the user and its icon. */
public class AppInfo {
    public String packageName;
    public String name;
    public int iconResId;

    public AppInfo(String packageName, String name, int iconResId) {
        this.packageName = packageName;
        this.name = name;
        this.iconResId = iconResId;
    }
}
