package com.veldaza.android.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps one location client. Start and stop are guarded by lock, and a repeated start or stop is
 * ignored.
 */
public class LocationHelper
{
  private LocationClientOption clientOption;
  private LocationClient locationClient = null;

  private Object lock = new Object();

  public LocationHelper(Context paramContext)
  {
    synchronized (this.lock)
    {
      if (this.locationClient == null)
      {
        this.locationClient = new LocationClient(paramContext);
        this.locationClient.setLocOption(getDefaultOption());
      }
      return;
    }
  }

  /**
   * Returns true only if a non-null listener was registered.
   */
  public boolean registerListener(BDLocationListener paramBDLocationListener)
  {
    boolean bool = false;
    if (paramBDLocationListener != null)
    {
      this.locationClient.registerLocationListener(paramBDLocationListener);
      bool = true;
    }
    return bool;
  }

  public void unregisterListener(BDLocationListener paramBDLocationListener)
  {
    if (paramBDLocationListener != null)
      this.locationClient.unRegisterLocationListener(paramBDLocationListener);
  }

  /**
   * A running client is stopped before the option is applied, and it is not restarted here. The
   * method returns false every time.
   */
  public boolean setOption(LocationClientOption paramLocationClientOption)
  {
    boolean bool = false;
    if (paramLocationClientOption != null)
    {
      if (this.locationClient.isStarted())
        this.locationClient.stop();
      this.locationClient.setLocOption(paramLocationClientOption);
    }
    return bool;
  }

  /**
   * Built lazily once and then reused. A scan span of 0 asks for a single fix in "bd09ll"
   * coordinates, with the address included.
   */
  public LocationClientOption getDefaultOption()
  {
    if (this.clientOption == null)
    {
      this.clientOption = new LocationClientOption();
      this.clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
      this.clientOption.setCoorType("bd09ll");
      this.clientOption.setScanSpan(0);
      this.clientOption.setIsNeedAddress(true);
      this.clientOption.setNeedDeviceDirect(false);
      this.clientOption.setLocationNotify(false);
      this.clientOption.setIgnoreKillProcess(true);
      this.clientOption.SetIgnoreCacheException(false);
    }
    return this.clientOption;
  }

  public void start()
  {
    synchronized (this.lock)
    {
      if ((this.locationClient != null) && (!this.locationClient.isStarted()))
        this.locationClient.start();
      return;
    }
  }

  public void stop()
  {
    synchronized (this.lock)
    {
      if ((this.locationClient != null) && (this.locationClient.isStarted()))
        this.locationClient.stop();
      return;
    }
  }
}
