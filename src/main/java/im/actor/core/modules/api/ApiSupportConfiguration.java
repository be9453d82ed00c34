package im.actor.core.modules.api;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.api.ApiUpdateOptimization;

/**
 * What this client tells the server it supports.
 */
public class ApiSupportConfiguration {

    /**
     * The update optimizations sent with history loads: none is named by the app yet.
     */
    public static final List<ApiUpdateOptimization> OPTIMIZATIONS = new ArrayList<>();
}
