package app.analytics;

/** The type under which Analytics is published (Analytics.instance). */
public interface AnalyticsBridge {
}
