package net.priritro.priritro.model;

/**
 * Common fields of every server object. A response whose _status is not 0 is an error (see
 * BaseResponse). Two beans are equal when they have the same non-empty object_id.
 */
public class BaseBean extends BaseResponse {
    protected int created_at;
    protected boolean enabled;
    protected String object_id;
    protected int priority;
    protected String resource_uri;
    protected int updated_at;

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Not yet stored on the server: it has no object id.
     */
    public boolean isNew() {
        return object_id == null || object_id.length() == 0;
    }

    public boolean isCreated() {
        return !isNew();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return !isNew() && object_id.equals(((BaseBean) o).object_id);
    }

    @Override
    public int hashCode() {
        return isNew() ? System.identityHashCode(this) : object_id.hashCode();
    }
}
