package com.galmetra.control.glideimageview.transformation;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops the loaded image to a circle (Glide's own circle crop). */
public class CircleTransformation extends CircleCrop {
}
