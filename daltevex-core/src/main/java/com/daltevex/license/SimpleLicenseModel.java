/*
 * Keeps a product, user name and key exactly as passed to the constructor and returns them
 * unchanged. Nothing is checked here, and none of the three can change afterwards.
 */
package com.daltevex.license;

import com.daltevex.application.ApplicationModel;

/**
 * Stores the licence as given.
 */
public class SimpleLicenseModel implements LicenseModel {
    private final ApplicationModel applicationModel;
    private final String username;
    private final String key;

    public SimpleLicenseModel(ApplicationModel applicationModel, String username, String key) {
        this.applicationModel = applicationModel;
        this.username = username;
        this.key = key;
    }

    @Override
    public ApplicationModel getApplicationModel() {
        return applicationModel;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getKey() {
        return key;
    }
}
