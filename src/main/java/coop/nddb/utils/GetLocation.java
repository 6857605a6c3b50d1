package coop.nddb.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import coop.nddb.base.Log;

/**
 * The device's position from the GPS, else the network provider, at the moment this object is
 * made; it also asks the GPS for a fresh fix so that the next one is current. 0 means unknown.
 */
public class GetLocation implements LocationListener {

	private LocationManager locationManager;
	private double latitude;
	private double longitude;

	@SuppressLint("MissingPermission")
	public GetLocation(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return;
		try {
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null)
				onLocationChanged(location);
			if (isGPSOn())
				locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}

	public boolean isGPSOn() {
		return locationManager != null
				&& locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	@Override
	public void onLocationChanged(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
