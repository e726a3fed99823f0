/*
 * Implements AnalyticsBridge and offers a shared volatile instance slot; the constructor only
 * requires a non-null helper.
 */
package app.analytics;

import java.util.Objects;

import u5.AutoReplyHelper;

public class Analytics implements AnalyticsBridge {
    public static volatile AnalyticsBridge instance;

    public Analytics(AutoReplyHelper autoReplyHelper) {
        Objects.requireNonNull(autoReplyHelper, "null reference");
    }
}
