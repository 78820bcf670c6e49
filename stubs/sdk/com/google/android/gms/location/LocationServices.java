// Stand-in for Play services' LocationServices: the location API a GoogleApiClient is built
// with. The code only adds it to a client (GPSActivity, LocationActivity) and takes its fixes
// from Android's LocationManager, so nothing more is here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {

    public static final Api API = new Api();
}
