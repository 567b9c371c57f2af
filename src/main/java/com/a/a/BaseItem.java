/*
 * Common base holding an item's name, label, type, enabled flag and an opaque payload, with event
 * filtering inherited as accept-all.
 */
package com.a.a;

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

    public BaseItem(EntityType type) {
        this.name = "";
        this.label = "";
        this.type = EntityType.DEFAULT;
        this.enabled = true;
        this.payload = null;
        // Type is first set to DEFAULT like the no-argument constructor, then replaced by the
        // argument.
        this.type = type;
    }

    public void resetScene() {
    }

    public final void setName(String name) {
        this.name = name;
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

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Copies name, enabled flag and payload only; label and type keep their current values, and a
     * null other throws.
     */
    public final void copyFrom(BaseItem other) {
        this.name = other.name;
        this.enabled = other.enabled;
        this.payload = other.payload;
    }
}
