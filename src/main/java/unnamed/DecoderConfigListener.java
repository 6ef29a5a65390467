package unnamed;

import android.graphics.ImageDecoder;

/** Decodes the cropped photo into a software bitmap (drawable on a Canvas), sampled down when large. */
public final class DecoderConfigListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        decoder.setTargetSampleSize(BitmapSizeUtils.calculateInSampleSize(
                info.getSize().getWidth(), info.getSize().getHeight()));
    }
}
