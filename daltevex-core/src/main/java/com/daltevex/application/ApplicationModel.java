package com.daltevex.application;

/**
 * Name, version, copyright and edition of a product, as shown in titles and licences.
 */
public interface ApplicationModel {

    String getName();

    String getVersion();

    String getCopyright();

    String getEdition();
}
