/*
 * Stand-in for the app's HTTP library: the disk cache in a folder, up to maxBytes (Volley 1.0.19's
 * DiskBasedCache does the work).
 */
package com.a.a.a;

import com.a.a.a_2;
import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

public class b extends DiskBasedCache implements a_2 {
    public b(File root, int maxBytes) {
        super(root, maxBytes);
    }
}
