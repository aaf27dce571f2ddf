/*
 * Base permission object holding an id, a description, optional parent and children links, and
 * stored type, path, layer and region type. Equality and hash code use the id alone, so objects
 * with equal ids compare equal even across subclasses. inScope treats an "all" id as covering
 * every object.
 */
package dorromex.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * 权限对象基类。id为"all"的对象表示所有权限。
 * Serializable because User and Role, which hold these objects, are deep-copied by serialization.
 */
public class PermObject implements Serializable {

    protected String id;

    protected String descr;

    protected Vector children;

    private PermObject parent;

    /**
     * Stored values for plain objects; the region and picture classes override the getters.
     */
    private String type;

    private String path;

    private int layer;

    private int regionType;

    public PermObject() {
    }

    public PermObject(String id, String descr) {
        this.id = id;
        this.descr = descr;
    }

    public String getId() {
        return id;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public PermObject getParent() {
        return parent;
    }

    public void setParent(PermObject parent) {
        this.parent = parent;
    }

    public Vector getChildren() {
        return children;
    }

    /**
     * 是否在权限范围内：p为所有权限或就是本对象
     */
    public boolean inScope(PermObject p) {
        // Example: p with id "all" covers any object; otherwise the ids must be equal.
        return "all".equals(p.getId()) || this.equals(p);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 1 责任区, 2 画面, 3 人机应用, 4 场景, 5 操作权限; a plain object belongs to none of them.
     */
    public int getPermType() {
        // Subclasses override this value; the base returns 0.
        return 0;
    }

    public String getPermTypeDescr() {
        return "";
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    /**
     * 0 调度, 1 配电
     */
    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    /**
     * Lists and trees display the description, not the id.
     */
    public String toString() {
        return descr;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PermObject)) {
            return false;
        }
        String oid = ((PermObject) o).getId();
        // Two null ids are equal, which matches hashCode returning 0 for a null id.
        return id == null ? oid == null : id.equals(oid);
    }

    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
