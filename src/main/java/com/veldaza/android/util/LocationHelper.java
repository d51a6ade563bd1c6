/*
 * Wraps one LocationClient, configured at construction with a default option that is built once
 * and cached. That option sets high accuracy, the bd09ll coordinate type, a scan span of 0 and
 * address lookup. start and stop lock on a private object and check isStarted, so repeated calls
 * do nothing. Listener registration and setOption reach the client without taking the lock.
 */
package com.veldaza.android.util;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper
{
  private LocationClientOption clientOption;
  private LocationClient locationClient = null;

  private Object lock = new Object();

  public LocationHelper(Context context)
  {
    synchronized (this.lock)
    {
      if (this.locationClient == null)
      {
        this.locationClient = new LocationClient(context);
        this.locationClient.setLocOption(getDefaultOption());
      }
      return;
    }
  }

  public boolean registerListener(BDLocationListener listener)
  {
    boolean registered = false;
    // A null listener is ignored and reported as false.
    if (listener != null)
    {
      this.locationClient.registerLocationListener(listener);
      registered = true;
    }
    return registered;
  }

  public void unregisterListener(BDLocationListener listener)
  {
    if (listener != null)
      this.locationClient.unRegisterLocationListener(listener);
  }

  public boolean setOption(LocationClientOption option)
  {
    if (option != null)
    {
      // A started client is stopped before the option changes and is not restarted here, so start
      // must be called again to resume.
      if (this.locationClient.isStarted())
        this.locationClient.stop();
      this.locationClient.setLocOption(option);
    }
    return false;
  }

  /**
   * The same instance is returned on every later call, so a caller that edits it changes what
   * other callers see.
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
