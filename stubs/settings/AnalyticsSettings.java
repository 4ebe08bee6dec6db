// Stand-in for a renamed library internal (Fabric Answers' analytics settings); only the type
// analytics.AnalyticsController names (h4c's analytics files add the members they read).
package settings;

public class AnalyticsSettings {
}
