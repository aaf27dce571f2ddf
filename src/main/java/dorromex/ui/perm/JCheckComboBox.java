/*
 * A combo box whose items are JCheckBox objects, drawn by BasicCheckComboBoxRenderer and held in a
 * DefaultCheckComboBoxModel. Choosing an item fires an action that flips its check, so the
 * dropdown acts as a multi-select list. Callers add items by text, then read or set the checked
 * set as comma-separated strings.
 */
package dorromex.ui.perm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.MutableComboBoxModel;

public class JCheckComboBox extends JComboBox {

	public JCheckComboBox() {

		newrenderer = new BasicCheckComboBoxRenderer();
		this.setRenderer(newrenderer);
		this.addActionListener(new EditorDelegate());
		// The model is replaced here so that dataModel is the checkbox model the
		// MutableComboBoxModel casts below rely on.
		setModel(new DefaultCheckComboBoxModel());
	}

    private static final long serialVersionUID = -6074262977737355403L;

	class EditorDelegate implements ActionListener, ItemListener,
	java.io.Serializable {
		protected Object value;

		public Object getCellEditorValue() {
			return value;
		}

		public void setValue(Object value) {
			this.value = value;
		}

		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		public boolean shouldSelectCell(EventObject anEvent) {
			return true;
		}

		public boolean startCellEditing(EventObject anEvent) {
			return true;
		}

		public boolean stopCellEditing() {
			return true;
		}

		public void cancelCellEditing() {
		}

		public void actionPerformed(ActionEvent e) {
			// Each action event the combo fires flips the check of whatever item is selected at
			// that moment.
			setValue(JCheckComboBox.this.getSelectedItem());

			if (value instanceof JCheckBox) {
				((JCheckBox) value).setSelected(!((JCheckBox) value).isSelected());
			}
		}

		public void itemStateChanged(ItemEvent e) {
		}
	}
	BasicCheckComboBoxRenderer newrenderer;

	/**
	 * Items must be Strings; anything else throws ClassCastException at the cast.
	 */
	public void addItem(Object item) {
		((MutableComboBoxModel) dataModel).addElement(new JCheckBox( (String) item));
	}

	public void addItem(Object item, boolean sel) {
		((MutableComboBoxModel) dataModel).addElement(new JCheckBox( (String) item, sel));
	}

	public void setSelectedItems(String item) {
		 MutableComboBoxModel l = (MutableComboBoxModel) dataModel;
		int len = l.getSize();
		for (int i = 0; i < len; i++) {
			JCheckBox p = (JCheckBox) this.getItemAt(i);

			if (p.getText().length() <= 0) {
				continue;
			}
			// Each item whose text equals any comma-separated entry gets checked, and items not
			// named keep their current state, so call setClearItems first to get an exact set. For
			// "A,C" over items A, B and C, A and C are checked and B is unchanged.
			String[] cbt=item.split(",");
			for (int m=0 ;m<cbt.length;m++)

			if (cbt[m].equals(p.getText())) {

				this.setSelectedItem( (p.getText()));
				p.setSelected(true);

				break;
			}

		}
	}

	public void setClearItems()
	{
		 MutableComboBoxModel l = (MutableComboBoxModel) dataModel;
		int len= l.getSize();
		for (int i = 0; i < len; i++) {
			JCheckBox p = (JCheckBox) this.getItemAt(i);
			if (p.getText().length() <= 0) {
				continue;
			}
			p.setSelected(false);

			}

	}
	public String getItemsList() {
		String sl = "";
		MutableComboBoxModel l = (MutableComboBoxModel) dataModel;
		int len = l.getSize();
		for (int i = 0; i < len; i++) {
			JCheckBox p = (JCheckBox) this.getItemAt(i);
			if (p.getText().length() <= 0) {
				continue;
			}
			// Items with empty text are skipped. For items A, B and C the result is "A,B,C",
			// because the trailing comma is cut afterwards.
			sl += (p.getText() + ",") ;

		}
		if (sl.endsWith(","))
			sl=sl.substring(0,sl.length()-1);
		return sl;
	}

	public String getSelectedItems() {
		String sl = "";
		MutableComboBoxModel l = (MutableComboBoxModel) dataModel;

		int len = l.getSize();
		for (int i = 0; i < len; i++) {
			JCheckBox p = (JCheckBox) this.getItemAt(i);
			// Only checked items count: with A and C checked the result is "A,C", and with none
			// checked it is an empty string.
			if (p.isSelected()) {
				if (p.getText().length() <= 0) {
					continue;
				}
				sl += (p.getText() + ",") ;
			}
		}
		if (sl.endsWith(","))
			sl=sl.substring(0,sl.length()-1);
		return sl;
	}
}
