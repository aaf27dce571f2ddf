// Stand-in for the custom-component library's scroll pane.
package com.customcomponent.basicClass;

import javax.swing.JScrollPane;

public class BasicJScrollPane extends JScrollPane {
}
