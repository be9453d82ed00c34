package im.actor.core;

import im.actor.core.providers.NotificationProvider;
import im.actor.core.viewmodel.BrandConfig;

/**
 * How the messenger core is set up: the server endpoints it connects to, the SSO bot whose auth
 * messages are kept out of its chat (null when there is none), the app's id, the brand config
 * the server last sent (null until it has sent one) and what shows notifications.
 */
public class Configuration {

    private final String[] endpoints;
    private final Integer ssoBotId;
    private final int appId;
    private volatile BrandConfig brandConfig;
    private volatile NotificationProvider notificationProvider;

    public Configuration(String[] endpoints, Integer ssoBotId) {
        this(endpoints, ssoBotId, 0);
    }

    /**
     * appId is the app's id as the server knows it (0: not told).
     */
    public Configuration(String[] endpoints, Integer ssoBotId, int appId) {
        this.endpoints = endpoints;
        this.ssoBotId = ssoBotId;
        this.appId = appId;
    }

    public String[] getEndpoints() {
        return endpoints;
    }

    public Integer getSsoBotId() {
        return ssoBotId;
    }

    public int getAppId() {
        return appId;
    }

    public BrandConfig getBrandConfig() {
        return brandConfig;
    }

    public void setBrandConfig(BrandConfig brandConfig) {
        this.brandConfig = brandConfig;
    }

    /**
     * What shows the messages of others that wait to be seen; null: nothing shows them.
     */
    public NotificationProvider getNotificationProvider() {
        return notificationProvider;
    }

    public void setNotificationProvider(NotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }
}
