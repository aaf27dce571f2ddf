package dorromex.ui.perm;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JCheckBox;
import javax.swing.MutableComboBoxModel;

/**
 * List model over a Vector of items. The selection is a separate reference and is not required to
 * be in the list.
 */
public class DefaultCheckComboBoxModel extends AbstractListModel
implements MutableComboBoxModel, Serializable {

	private static final long serialVersionUID = 2492259809240426736L;
	Vector objects;
    Object selectedObject;

    /**
     * Constructs an empty DefaultComboBoxModel object.
     */
    public DefaultCheckComboBoxModel() {
        objects = new Vector();
    }

    /**
     * Constructs a DefaultComboBoxModel object initialized with
     * an array of objects.
     *
     * @param items  an array of Object objects
     */
    public DefaultCheckComboBoxModel(final Object items[]) {
        objects = new Vector();
        objects.ensureCapacity(items.length);

        int i, c;
        for (i = 0, c = items.length; i < c; i++) {
            objects.addElement(items[i]);
        }

        // A non-empty list starts with its first item selected. An empty list starts with no
        // selection.
        if (getSize() > 0) {
            selectedObject = getElementAt(0);
        }
    }

    /**
     * Constructs a DefaultComboBoxModel object initialized with
     * a vector.
     *
     * @param v  a Vector object ...
     */
    public DefaultCheckComboBoxModel(Vector v) {
        // The given Vector is kept, not copied. Changes made to it directly fire no list events.
        objects = v;

        if (getSize() > 0) {
            selectedObject = getElementAt(0);
        }
    }

    // implements javax.swing.ComboBoxModel
    /**
     * Set the value of the selected item. The selected item may be null.
     * <p>
     *
     * @param anObject The combo box value or null for no selection.
     */
    public void setSelectedItem(Object anObject) {
        // Events fire only on a real change, so setting the same item again, or null when nothing
        // is selected, is silent. The range -1,-1 marks a selection change.
        if ((selectedObject != null && !selectedObject.equals(anObject))
            || selectedObject == null && anObject != null) {
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    // implements javax.swing.ComboBoxModel
    /**
     * Returns the selected item
     * @return  The selected item or null if there is no selection
     */
    public Object getSelectedItem() {
        return selectedObject;
    }

    // implements javax.swing.ListModel
    public int getSize() {
        return objects.size();
    }

    // implements javax.swing.ListModel
    public Object getElementAt(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < objects.size()) {
            return objects.elementAt(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the index-position of the specified object in the list.
     *
     * @param anObject
     * @return an int representing the index position, where 0 is
     *         the first position
     */
    public int getIndexOf(Object anObject) {
        return objects.indexOf(anObject);
    }

    // implements javax.swing.MutableComboBoxModel
    public void addElement(Object anObject) {
        if (anObject instanceof JCheckBox){
        	
        }
    	objects.addElement(anObject);
        fireIntervalAdded(this, objects.size()-1, objects.size()-1);
    }

    // implements javax.swing.MutableComboBoxModel
    public void insertElementAt(Object anObject,int index) {
        // Vector throws if index is outside 0..size.
        objects.insertElementAt(anObject, index);
        fireIntervalAdded(this, index, index);
    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElementAt(int index) {
        // The item is matched by identity, not equals. This runs before removal because indices
        // shift afterwards. The first item hands the selection to the next one, any other hands it
        // to the previous one, and a sole item leaves null.
        if ( getElementAt(index) == selectedObject ) {
            if ( index == 0 ) {
                setSelectedItem( getSize() == 1 ? null : getElementAt( index+1 ) );
            }
            else {
                setSelectedItem( getElementAt( index-1 ) );
            }
        }

        objects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);

    }

    // implements javax.swing.MutableComboBoxModel
    public void removeElement(Object anObject) {
        int index = objects.indexOf(anObject);
        if ( index != -1 ) {
            removeElementAt(index);
        }
    }

    /**
     * Empties the list.
     */
    public void removeAllElements() {
        // An empty list fires nothing. The range is taken before clearing, so five items report
        // 0..4.
        if ( objects.size() > 0 ) {
            int firstIndex = 0;
            int lastIndex = objects.size() - 1;
            objects.removeAllElements();
            selectedObject = null;
            fireIntervalRemoved(this, firstIndex, lastIndex);
        }
    }
}
