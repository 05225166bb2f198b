package in.jalterio.cementquiz.util.glide;

import com.bumptech.glide.f.e;

public final class GlideRequestOptions extends e implements Cloneable {
  @Override
  public final e a(e options) {
    return applyOptions(options);
  }

@Override
  public final Object clone() {
    return (GlideRequestOptions) super.a();
  }

  public final GlideRequestOptions applyOptions(e options) {
    return (GlideRequestOptions) super.a(options);
  }
}
