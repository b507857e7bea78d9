package com.daltevex.license;

import com.daltevex.application.ApplicationModel;

/**
 * The licence a user holds for a product: the product, the user name and the key.
 */
public interface LicenseModel {
    ApplicationModel getApplicationModel();

    String getUsername();

    String getKey();
}
