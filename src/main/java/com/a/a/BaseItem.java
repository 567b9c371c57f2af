package com.a.a;

/**
 * Named, labeled item that can be enabled and disabled; by default it accepts every event.
 */
public class BaseItem extends EventFilter {
    protected String name;
    protected String label;
    protected EntityType type;
    protected boolean enabled;
    private Object payload;

    public BaseItem() {
        this.name = "";
        this.label = "";
        this.type = EntityType.DEFAULT;
        this.enabled = true;
        this.payload = null;
    }

    /**
     * The type is set to DEFAULT first and then replaced by the argument.
     */
    public BaseItem(EntityType type) {
        this.name = "";
        this.label = "";
        this.type = EntityType.DEFAULT;
        this.enabled = true;
        this.payload = null;
        this.type = type;
    }

    public void resetScene() {
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLabel() {
        return this.label;
    }

    public final EntityType getType() {
        return this.type;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    /**
     * Copies name, enabled flag and payload; label and type are kept.
     */
    public final void copyFrom(BaseItem baseItem) {
        this.name = baseItem.name;
        this.enabled = baseItem.enabled;
        this.payload = baseItem.payload;
    }
}
