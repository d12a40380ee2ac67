// Stand-in for Picasso's RequestCreator (obfuscated com.b.a.x), handing on to the real com.squareup.picasso.RequestCreator.
package com.b.a;

import android.widget.ImageView;
import com.squareup.picasso.RequestCreator;

public class x {
    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public void a(ImageView target) {
        creator.into(target);
    }
}
