// Stand-in for ActiveAndroid (sebbia fork): converts a field type to a type SQLite can store.
package com.activeandroid.sebbia.serializer;

public abstract class TypeSerializer {
    public abstract Class<?> getDeserializedType();

    public abstract Class<?> getSerializedType();

    public abstract Object serialize(Object data);

    public abstract Object deserialize(Object data);
}
