package unnamed;

import android.graphics.ImageDecoder;

/** Decodes the cropped photo into a software bitmap (drawable on a Canvas), sampled down when large. */
public final class DecoderConfigListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        int width = info.getSize().getWidth();
        int height = info.getSize().getHeight();
        int sample = BitmapSizeUtils.calculateInSampleSize(width, height);
        decoder.setTargetSize(width / sample, height / sample);
    }
}
