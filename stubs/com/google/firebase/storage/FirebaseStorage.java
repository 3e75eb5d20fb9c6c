// Stand-in for Firebase Storage (not served here; its server can't be reached): buckets are
// folders under java.io.tmpdir on this machine.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return getReferenceFromUrl("gs://default-bucket");
    }

    /** "gs://bucket" names the bucket's folder. */
    public StorageReference getReferenceFromUrl(String url) {
        return new StorageReference(new File(System.getProperty("java.io.tmpdir"), url.replaceFirst("^gs://", "")));
    }
}
