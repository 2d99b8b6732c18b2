/*
 * Wraps an edge glow effect behind a version switch. A static block picks one EdgeEffectImpl per
 * process from SDK_INT, and each instance keeps the handle that implementation creates and passes
 * it back on every call. On API 14 and above every call goes to EdgeEffectHelper. Below that,
 * EdgeEffectBase creates a null handle, reports the effect as finished, and its pull, release and
 * draw calls return false or do nothing.
 */
package nfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat
{
   /**
    * Shared by all instances and set once in the static block, so every EdgeEffectCompat uses the
    * same backend.
    */
   private static EdgeEffectImpl sImpl;
   /**
    * Opaque handle from sImpl.newEdgeEffect; it is null under EdgeEffectBase, which never
    * dereferences it.
    */
   private Object mEdgeEffect;

   static
   {
       // Example: SDK_INT 13 selects EdgeEffectBase, while 14 or higher selects EdgeEffectApi14.
       if (Build.VERSION.SDK_INT >= 14)
           sImpl = new EdgeEffectApi14();
       else
           sImpl = new EdgeEffectBase();
   }

   public EdgeEffectCompat(Context paramContext)
   {
       this.mEdgeEffect = sImpl.newEdgeEffect(paramContext);
   }

   public void setSize(int paramInt1, int paramInt2)
   {
       sImpl.setSize(this.mEdgeEffect, paramInt1, paramInt2);
   }

   public boolean isFinished()
   {
       return sImpl.isFinished(this.mEdgeEffect);
   }

   public void onRelease()
   {
       sImpl.onRelease(this.mEdgeEffect);
   }

   /**
    * Returns the backend's result, which EdgeEffectBase fixes at false.
    */
   public boolean onPull(float paramFloat)
   {
       return sImpl.onPull(this.mEdgeEffect, paramFloat);
   }

   /**
    * Under API 14 this makes the same helper call as onRelease but returns its result;
    * EdgeEffectBase returns false.
    */
   public boolean releaseAndIsFinished()
   {
       return sImpl.releaseAndIsFinished(this.mEdgeEffect);
   }

   public boolean draw(Canvas paramCanvas)
   {
       // The backend's result is returned as is; EdgeEffectBase draws nothing and returns false.
       return sImpl.draw(this.mEdgeEffect, paramCanvas);
   }

   static  interface EdgeEffectImpl
   {
       public  boolean draw(Object paramObject, Canvas paramCanvas);

       public  boolean isFinished(Object paramObject);

       public  Object newEdgeEffect(Context paramContext);

       public  boolean onPull(Object paramObject, float paramFloat);

       public  boolean releaseAndIsFinished(Object paramObject);

       public  void onRelease(Object paramObject);

       public  void setSize(Object paramObject, int paramInt1, int paramInt2);
   }

   static class EdgeEffectApi14
     implements EdgeEffectCompat.EdgeEffectImpl
   {
       @Override
       public boolean draw(Object paramObject, Canvas paramCanvas)
       {
           return EdgeEffectHelper.drawEdgeEffect(paramObject, paramCanvas);
       }

       @Override
       public boolean isFinished(Object paramObject)
       {
           return EdgeEffectHelper.isEdgeEffectFinished(paramObject);
       }

       @Override
       public Object newEdgeEffect(Context paramContext)
       {
           return EdgeEffectHelper.createEdgeEffect(paramContext);
       }

       @Override
       public boolean onPull(Object paramObject, float paramFloat)
       {
           return EdgeEffectHelper.onEdgeEffectPull(paramObject, paramFloat);
       }

       @Override
       public boolean releaseAndIsFinished(Object paramObject)
       {
           return EdgeEffectHelper.onEdgeEffectRelease(paramObject);
       }

       @Override
       public void onRelease(Object paramObject)
       {
           // Same call as releaseAndIsFinished, with the result dropped.
           EdgeEffectHelper.onEdgeEffectRelease(paramObject);
       }

       @Override
       public void setSize(Object paramObject, int paramInt1, int paramInt2)
       {
           EdgeEffectHelper.setEdgeEffectSize(paramObject, paramInt1, paramInt2);
       }
   }

   static class EdgeEffectBase
     implements EdgeEffectCompat.EdgeEffectImpl
   {
       @Override
       public boolean draw(Object paramObject, Canvas paramCanvas)
       {
           return false;
       }

       @Override
       public boolean isFinished(Object paramObject)
       {
           // Reports finished, so a caller polling this never waits on an effect that cannot run.
           return true;
       }

       @Override
       public Object newEdgeEffect(Context paramContext)
       {
           // Null handle; every other EdgeEffectBase method ignores its handle argument.
           return null;
       }

       @Override
       public boolean onPull(Object paramObject, float paramFloat)
       {
           return false;
       }

       @Override
       public boolean releaseAndIsFinished(Object paramObject)
       {
           return false;
       }

       @Override
       public void onRelease(Object paramObject)
       {
       }

       @Override
       public void setSize(Object paramObject, int paramInt1, int paramInt2)
       {
       }
   }
}
