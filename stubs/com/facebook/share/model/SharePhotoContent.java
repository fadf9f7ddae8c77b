// Stand-in for the Facebook SDK's com.facebook.share.model.SharePhotoContent: the photos to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder collects photos in order; build copies them into an unmodifiable list.
 */
public final class SharePhotoContent {
    private final List<SharePhoto> mPhotos;

    private SharePhotoContent(Builder builder) {
        mPhotos = Collections.unmodifiableList(new ArrayList<>(builder.mPhotos));
    }

    public List<SharePhoto> getPhotos() {
        return mPhotos;
    }

    public static final class Builder {
        private final List<SharePhoto> mPhotos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            mPhotos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
