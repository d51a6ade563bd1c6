/*
 * Resolves an image URL to a Drawable by trying three sources in order: a soft-referenced memory
 * map, then BitmapFileCache, then a background ImageLoadThread. Each hit posts the drawable to a
 * per-call ImageLoadHandler as message 0 and also returns it. A miss starts the thread with that
 * same handler and returns null. fetchDrawable is a separate blocking download with no caching.
 */
package com.veldaza.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader
{
  // memory cache of soft-referenced bitmaps
  HashMap imageCache = new HashMap();
  BitmapFileCache fileCache = new BitmapFileCache();

  public Drawable loadDrawable(String url, ImageLoadCallback callback)
  {
    Handler handler = new ImageLoadHandler(this,callback, url);
    Drawable dr = null;
    if (this.imageCache.containsKey(url))
    {
      SoftReference ref = (SoftReference)this.imageCache.get(url);
      if (ref.get() != null)
      {
        dr = new BitmapDrawable((Bitmap)ref.get());
        handler.sendMessage(handler.obtainMessage(0, dr));
        return dr;
      }
      // The memory map is keyed by URL. An entry whose bitmap was collected is removed before the
      // file cache is tried, and in this file the map is only read and pruned.
      this.imageCache.remove(url);
      Bitmap b = this.fileCache.getBitmap(url);
      if(b!=null)
      {
        dr = new BitmapDrawable(b);
        handler.sendMessage(handler.obtainMessage(0, dr));
        return dr;
      }
    }
    else {
      Bitmap b = this.fileCache.getBitmap(url);
      if (b != null) {
        dr = new BitmapDrawable(b);
        handler.sendMessage(handler.obtainMessage(0, dr));
        return dr;
      }
    }
    new ImageLoadThread(this,url, handler).start();
    return null;
  }

  public static Drawable fetchDrawable(String url)
  {
    Drawable drawable = null;
    InputStream in;
    try
    {
      in = new URL(url).openStream();
    }
    catch (IOException e)
    {
      // Any failure to open the connection yields null, including a malformed URL.
      return drawable;
    }
    catch (Exception e)
    {
      return drawable;
    }
    try
    {
      // Exceptions thrown while decoding still propagate, but the finally block closes the stream
      // first.
      drawable = Drawable.createFromStream(in, "src");
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (IOException e)
      {
      }
    }
    return drawable;
  }

  public static abstract interface ImageLoadCallback
  {
    public abstract void onImageLoaded(Drawable drawable, String url);
  }
}
