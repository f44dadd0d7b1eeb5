/*
 * Builds bitmaps for resources on demand, in an LRU cache weighted by bitmap byte size. When an
 * entry is created, the resource's status slot 2 is resolved once against the ResourceManager. A
 * resource found locally is decoded directly. A compressed resource whose original is local is
 * derived from that original. Anything else triggers a request, and no bitmap is returned yet.
 */
package com.solronex.lvtu.common;

import android.graphics.Bitmap;
import android.util.Log;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.model.CompressedResource;
import com.solronex.lvtu.model.LruCache;
import com.solronex.lvtu.model.RequestResource;
import com.solronex.lvtu.model.Resource;

import java.net.URISyntaxException;

public class ResourceCache extends LruCache<Resource, Bitmap> {
    
    ResourceManager mResourceManager;
    
    public ResourceCache(int maxSize, ResourceManager rsMgr) {
        super(maxSize);
        mResourceManager = rsMgr;
    }
    
    /**
     * Slot 2 is probed only while it is 0, so later calls reuse the stored result: 2 if the
     * manager reports the resource exists, 1 otherwise. Null is ignored.
     */
    private final void checkResource(Resource target) {
        if (target != null) {
            if (target.getStatus((byte) 2) == 0) {//检查是否有本地缓存
                if (mResourceManager.exists(target)) {
                    target.setStatus((byte) 2, (byte) 2);
                } else {
                    target.setStatus((byte) 2, (byte) 1);
                }
            }
        }
    }
    
    @Override
    protected Bitmap create(Resource target) {
        checkResource(target);
        // A decode failure is only logged and falls through to the null return.
        if (target.getStatus((byte) 2) == 2) {
            try {
                return mResourceManager.getBitmap(target);
            } catch (BaseException ex) {
                Log.e(getClass().getName(), ex.getMessage());
            }
        } else if (target instanceof CompressedResource) {
            // The original resource is the one checked and requested, not the compressed target
            // itself.
            Resource originRs = ((CompressedResource)target).getOriResource();
            checkResource(originRs);
            if (originRs.getStatus((byte) 2) == 2) {
                try {
                    return mResourceManager.getCompareBitmap((CompressedResource)target);
                } catch (BaseException ex) {
                    Log.e(getClass().getName(), ex.getMessage());
                }
            } else {
                try {
                    if (originRs instanceof RequestResource) {
                        // The cast selects the request overload for RequestResource.
                        mResourceManager.request((RequestResource)originRs);
                    } else {
                        mResourceManager.request(originRs);
                    }
                } catch (URISyntaxException ex) {
                    Log.e(getClass().getName(), ex.getMessage());
                }
            }
        } else if (target instanceof RequestResource) {
            try {
                mResourceManager.request((RequestResource)target);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            try {
                mResourceManager.request(target);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Null is returned whenever no bitmap could be produced, including every branch that only
        // issued a request.
        return null;
    }
    
    @Override
    protected int sizeOf(Resource k, Bitmap v) {
        // The weight is the pixel data size; for example, 400 bytes per row times 100 rows gives
        // 40000.
        return v.getRowBytes() * v.getHeight();
    }
    
}
