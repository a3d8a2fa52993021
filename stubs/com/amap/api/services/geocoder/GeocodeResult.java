// Stand-in for AMap search SDK's GeocodeResult (com.amap.api.services.geocoder): the type of forward geocoding
// answers, named by OnGeocodeSearchListener; the project never asks for forward geocoding.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
