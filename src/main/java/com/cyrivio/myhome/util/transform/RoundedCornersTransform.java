package com.cyrivio.myhome.util.transform;

import android.content.Context;

/**
 * Glide transformation: rounded corners of the given radius (dp) on all four corners.
 */
public class RoundedCornersTransform extends ImageTransformer {

    public RoundedCornersTransform(Context context, int radiusDp) {
        super(context, radiusDp, 0, CornerType.ALL);
    }

    @Override
    public String getId() {
        return "com.cyrivio.myhome.util.transform.RoundedCornersTransform(" + super.getId() + ")";
    }
}
