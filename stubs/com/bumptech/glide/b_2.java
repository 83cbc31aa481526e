// Stand-in for the image loader's release call, under the name the app calls (no published
// release has it). The app loads no images through it, so there is nothing to release.
package com.bumptech.glide;

public class b_2 {
  public static void a(Object item) {
  }
}
