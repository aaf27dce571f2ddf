package dorromex.data;

import java.util.Vector;

import dorromex.model.ContextPerm;
import dorromex.model.Perm;
import dorromex.model.PermObject;
import dorromex.model.PsAppPerm;

/**
 * 权限数据源，主要负责获取某个权限点
 * 以及权限集合的或关系
 */
public class PermDataSource
{
    
    /**
     * 权限集合的或实现
     * 
     * @param permType 权限类型
     */
    public static Vector permORperm(int permType, Vector permS, Vector permE){
        // The clone is shallow, so adds never touch permS's vector, but the Perm objects in it are
        // shared with permS; type 5 below ORs region flags into copies, never into those objects.
        Vector appends = (Vector) permS.clone();
        
        // permS是all则返回permS
        if (PermDataSource.getPermObject(appends, "all") != null) {
            // An "all" entry anywhere in permS wins outright, and the copy of permS is returned
            // unmerged.
            return appends;
        }
        // permE是all则返回permE
        if (PermDataSource.getPermObject(permE, "all") != null) {
            // This is checked only after permS, so when both hold "all", permS's copy is returned.
            return (Vector) permE.clone();
        }
        
        // There is no default branch, so an unknown type returns the copy of permS with nothing
        // from permE added.
        switch (permType) {
            case DataSource.REGION:
            case DataSource.PICTURE: {
                for (int i = 0; i < permE.size(); i++) {
                    PermObject p = (PermObject) permE.get(i);
                    // For types 1 and 2, an entry is also skipped when an entry already in the
                    // result has an id equal to the new entry's path.
                    if (!appends.contains(p) && !PermDataSource.vectorContains(appends, p.getPath())) {
                        appends.add(p);
                    }
                }
                break;
            }
            case DataSource.INTERFACE: {
                for (int i = 0; i < permE.size(); i++) {
                    PermObject p = (PermObject) permE.get(i);
                    if (!appends.contains(p)) {
                        appends.add(p);
                    }
                }
                break;
            }
            case DataSource.CONTEXT: {// context
                for (int i = 0; i < permE.size(); i++) {
                    PermObject p = (PermObject) permE.get(i);
                    if (p instanceof ContextPerm) {
                        if (!appends.contains(p)) {
                            appends.add(p);
                        }
                    }
                    else if (p instanceof PsAppPerm) {
                        // A PsAppPerm is added unless it or its parent context is already in the
                        // result; the parent must be a ContextPerm or the cast throws.
                        if (!appends.contains(p) && !appends.contains((ContextPerm) ((PsAppPerm) p).getParent())) {
                            appends.add(p);
                        }
                    }
                }
                break;
            }
            case DataSource.PERM: {
                for (int i = 0; i < permE.size(); i++) {
                    PermObject p = (PermObject) permE.get(i);
                    // Type 5 merges by id. A new id is appended, and a Perm with a known id only
                    // ORs its region flags into a copy of the existing Perm.
                    PermObject existP = PermDataSource.getPermObject(appends, p.getId());
                    if (existP == null) {
                        appends.add(p);
                    }
                    else if (existP instanceof Perm && p instanceof Perm) {
                        // The flags go into a copy put in existP's place, so the roles' own Perm
                        // objects keep theirs. Flags are only ever switched on here, never
                        // cleared, so merging cannot narrow an existing region.
                        try {
                            Perm copy = (Perm) ((Perm) existP).clone();
                            appends.set(appends.indexOf(existP), copy);
                            existP = copy;
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        if (((Perm) p).isRegion1()) {
                            ((Perm) existP).setRegion1(true);
                        }
                        if (((Perm) p).isRegion2()) {
                            ((Perm) existP).setRegion2(true);
                        }
                        if (((Perm) p).isRegion3()) {
                            ((Perm) existP).setRegion3(true);
                        }
                    }
                }
                break;
            }
        }
        return appends;
    }
    
    /**
     * 获取Vector中是否包含了ID为permID的权限
     */
    public static boolean vectorContains(Vector perms, String permID){
        // This is a linear scan that stops at the first id match; an element with a null id throws
        // NullPointerException.
        boolean isContains = false;
        for (int i = 0; i < perms.size(); i++) {
            PermObject perm = (PermObject) perms.get(i);
            if (perm.getId().equals(permID)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }
    
    /**
     * 获取Vector中PermID为permID的权限
     */
    public static PermObject getPermObject(Vector perms, String permID){
        // Returns the first element whose id matches, or null when none does or the vector is
        // empty.
        PermObject p = null;
        for (int i = 0; i < perms.size(); i++) {
            PermObject perm = (PermObject) perms.get(i);
            if (perm.getId().equals(permID)) {
                p = perm;
                break;
            }
        }
        return p;
    }
}
