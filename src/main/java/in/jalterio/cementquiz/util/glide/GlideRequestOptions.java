/*
 * Narrows Glide's RequestOptions so apply and clone return this subclass; apply delegates to
 * applyOptions, which calls the base apply and casts the result back.
 */
package in.jalterio.cementquiz.util.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
  @Override
  public final RequestOptions apply(RequestOptions options) {
    return applyOptions(options);
  }

@Override
  public final GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  public final GlideRequestOptions applyOptions(RequestOptions options) {
    return (GlideRequestOptions) super.apply(options);
  }
}
