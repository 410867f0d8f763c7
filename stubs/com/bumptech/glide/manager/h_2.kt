// Stand-in for the maker's ad helper that R8 merged into a Glide package name (not Glide). The app keeps
// one in an unused field; no ad is shown.
package com.bumptech.glide.manager

class h_2
