// In-memory replacement for Realm: the base class of stored models.
package io.realm;

public abstract class RealmObject {
}
