// Stand-in for Google Play services' DataBuffer (the game supplies the real library; this is not
// packaged): the loaded entries, in order, until it is closed.
package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.List;

public abstract class DataBuffer<T> {
    private List<T> entries;

    protected DataBuffer(List<T> entries) {
        this.entries = entries;
    }

    public int getCount() {
        return entries.size();
    }

    public T get(int position) {
        return entries.get(position);
    }

    public void close() {
        entries = Collections.emptyList();
    }
}
