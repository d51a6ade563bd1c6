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

/**
 * Loads images from the soft-reference memory cache, then the file cache, and otherwise starts a
 * background download. The result is also delivered through the handler as message 0.
 */
public class AsyncImageLoader
{
  // memory cache of soft-referenced bitmaps
  HashMap imageCache = new HashMap();
  BitmapFileCache fileCache = new BitmapFileCache();

  public Drawable loadDrawable(String paramString, ImageLoadCallback paramImageLoader)
  {
    Handler localImageLoadHandler = new ImageLoadHandler(this,paramImageLoader, paramString);
    Drawable dr = null;
    if (this.imageCache.containsKey(paramString))
    {
      SoftReference localSoftReference = (SoftReference)this.imageCache.get(paramString);
      if (localSoftReference.get() != null)
      {
        dr = new BitmapDrawable((Bitmap)localSoftReference.get());
        localImageLoadHandler.sendMessage(localImageLoadHandler.obtainMessage(0, dr));
        return dr;
      }
      // The bitmap was collected, so the stale entry is dropped before the file cache is tried.
      this.imageCache.remove(paramString);
      Bitmap b = this.fileCache.getBitmap(paramString);
      if(b!=null)
      {
        dr = new BitmapDrawable(b);
        localImageLoadHandler.sendMessage(localImageLoadHandler.obtainMessage(0, dr));
        return dr;
      }
    }
    else {
      Bitmap b = this.fileCache.getBitmap(paramString);
      if (b != null) {
        dr = new BitmapDrawable(b);
        localImageLoadHandler.sendMessage(localImageLoadHandler.obtainMessage(0, dr));
        return dr;
      }
    }
    // Cache miss: null is returned right away, and the image arrives later through the handler.
    new ImageLoadThread(this,paramString, localImageLoadHandler).start();
    return null;
  }

  /**
   * Downloads a URL and decodes it as a Drawable. Any exception while opening the URL yields null.
   */
  public static Drawable fetchDrawable(String paramString)
  {
    Drawable localDrawable = null;
    InputStream localInputStream;
    try
    {
      localInputStream = new URL(paramString).openStream();
    }
    catch (IOException localIOException)
    {
      return localDrawable;
    }
    catch (Exception localException)
    {
      return localDrawable;
    }
    try
    {
      localDrawable = Drawable.createFromStream(localInputStream, "src");
    }
    finally
    {
      try
      {
        localInputStream.close();
      }
      catch (IOException localCloseException)
      {
      }
    }
    return localDrawable;
  }

  public static abstract interface ImageLoadCallback
  {
    public abstract void onImageLoaded(Drawable paramDrawable, String paramString);
  }
}
