/*
 * Subclasses Glide's RequestManager so that requests start as GlideRequestBuilder instances and
 * option sets are stored as GlideRequestOptions. as wraps each resource class in a new builder,
 * load of an Integer is routed through loadResource, and setRequestOptions converts plain options
 * before storing them.
 */
package in.jalterio.cementquiz.util.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public final GlideRequestBuilder<Drawable> loadResource(Integer resourceId) {
        // The cast relies on the base load building its request through the overridden as, which
        // returns a GlideRequestBuilder.
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public final RequestBuilder<Drawable> load(Integer integer) {
        return loadResource(integer);
    }

    // Default options are always applied as GlideRequestOptions.
    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Copies a plain RequestOptions onto a new, otherwise empty GlideRequestOptions
            // through applyOptions instead of storing the given object.
            super.setRequestOptions(new GlideRequestOptions().applyOptions(requestOptions));
        }
    }
}
