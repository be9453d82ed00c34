package im.actor.core;

import im.actor.core.viewmodel.BrandConfig;

/**
 * How the messenger core is set up: the server endpoints it connects to, the SSO bot whose auth
 * messages are kept out of its chat (null when there is none), and the brand config the server
 * last sent (null until it has sent one).
 */
public class Configuration {

    private final String[] endpoints;
    private final Integer ssoBotId;
    private volatile BrandConfig brandConfig;

    public Configuration(String[] endpoints, Integer ssoBotId) {
        this.endpoints = endpoints;
        this.ssoBotId = ssoBotId;
    }

    public String[] getEndpoints() {
        return endpoints;
    }

    public Integer getSsoBotId() {
        return ssoBotId;
    }

    public BrandConfig getBrandConfig() {
        return brandConfig;
    }

    public void setBrandConfig(BrandConfig brandConfig) {
        this.brandConfig = brandConfig;
    }
}
