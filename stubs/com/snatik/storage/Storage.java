// Stand-in for com.snatik.storage.Storage (the snatik storage library, not served here): the
// project only makes one; it never calls it.
package com.snatik.storage;

import android.content.Context;

public class Storage {

    public Storage(Context context) {
    }
}
