// Stand-in for the AMap location SDK (not served): answers with the platform's newest last-known fix (LocationManager, GPS or network) and, if asked, its Geocoder address; error 8 when there is no fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    /** Error code reported by this stand-in: the platform has no location fix. */
    static final int ERROR_NO_FIX = 8;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        final boolean needAddress = option == null || option.needAddress;
        // the Geocoder may go to the network: look up off the main thread, answer on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        if (option != null && option.onceLocation) {
                            started = false;
                        }
                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    private AMapLocation locate(boolean needAddress) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            } catch (SecurityException e) {
                // no location permission: no fix from this provider
            }
        }
        AMapLocation location = new AMapLocation("stub");
        if (fix == null) {
            location.setErrorCode(ERROR_NO_FIX);
            return location;
        }
        location.set(fix);
        location.coordType = "WGS84";
        if (needAddress) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    location.country = address.getCountryName();
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.street = address.getThoroughfare();
                    location.description = address.getAddressLine(0);
                }
            } catch (IOException e) {
                // no geocoder service: the fix goes without an address
            }
        }
        return location;
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
