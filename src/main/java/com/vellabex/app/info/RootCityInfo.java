package com.vellabex.app.info;

/**
 * Root of a province city file in assets: getCitys() comes from CityGZInfo.
 */
public class RootCityInfo extends CityGZInfo {

}
