// Stand-in for LitePal's LitePalSupport (org.litepal crud base class; the library is not served):
// an entity saved through it is stored as its fastjson JSON in a table named after its class.
package org.litepal.crud;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Base of a stored entity: {@link #save()} inserts or updates it, {@link #delete()} removes it.
 */
public abstract class LitePalSupport {

    long baseObjId;

    /** The row id, 0 while the object is not stored. */
    @JSONField(serialize = false)
    public long getBaseObjId() {
        return baseObjId;
    }

    @JSONField(serialize = false)
    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        if (isSaved()) {
            return EntityStore.update(this) > 0;
        }
        baseObjId = EntityStore.insert(this);
        return baseObjId > 0;
    }

    /** Removes the stored row; returns the number of rows removed. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = EntityStore.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
