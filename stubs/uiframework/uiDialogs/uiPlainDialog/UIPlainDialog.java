// Stand-in for the platform UI framework's plain dialog: one UIPlainDialogPanel under a title panel, with confirm/apply/cancel/help buttons.
package uiframework.uiDialogs.uiPlainDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import uiframework.ui.UIFrame;

public class UIPlainDialog extends JDialog {

    private final JPanel body = new JPanel(new BorderLayout());
    private final JPanel titlePanel = new JPanel(new BorderLayout(0, 4));
    private final JLabel titleLabel = new JLabel();
    private final JTextArea titleText = new JTextArea();
    private final JPanel decorativePanel = new JPanel();
    private final JButton confirmButton = new JButton("确定");
    private final JButton applyButton = new JButton("应用");
    private final JButton cancelButton = new JButton("取消");
    private final JButton helpButton = new JButton("帮助");
    private UIPlainDialogPanel content;

    public UIPlainDialog() {
        this(UIFrame.getUIApplicationFrame(), true);
    }

    public UIPlainDialog(Frame owner) {
        this(owner, true);
    }

    public UIPlainDialog(Frame owner, boolean modal) {
        super(owner, modal);
        build();
    }

    public UIPlainDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        build();
    }

    // The content pane keeps its BorderLayout with NORTH left free for callers.
    private void build() {
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleText.setEditable(false);
        titleText.setFocusable(false);
        titleText.setOpaque(false);
        titleText.setLineWrap(true);
        titlePanel.setBackground(Color.WHITE);
        titlePanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(6, 10, 6, 10)));
        titlePanel.add(titleLabel, BorderLayout.NORTH);
        titlePanel.add(titleText, BorderLayout.CENTER);
        decorativePanel.setBackground(new Color(70, 110, 170));
        decorativePanel.setPreferredSize(new Dimension(12, 0));
        body.add(titlePanel, BorderLayout.NORTH);
        body.add(decorativePanel, BorderLayout.WEST);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(confirmButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        // No panel has apply or help handling, so those two start hidden.
        applyButton.setVisible(false);
        helpButton.setVisible(false);
        confirmButton.addActionListener(e -> content.confirmActionProformed(e));
        cancelButton.addActionListener(e -> content.cancelActionProformed(e));

        getContentPane().add(body, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Makes the panel the dialog's body; the dialog takes its title, texts and size from it. */
    public void addUIPlainDialogContent(UIPlainDialogPanel panel) {
        if (content != null) {
            body.remove(content);
        }
        content = panel;
        body.add(panel, BorderLayout.CENTER);
        setTitle(panel.getTitle());
        titleLabel.setText(panel.getTitlePanelTitle());
        titleText.setText(panel.getTitlePanelContent());
        confirmButton.setText(panel.getConfirmButtonText());
        cancelButton.setText(panel.getCancelButtonText());
        // A size given with setSize counts as wanted, but never hides what the layout needs.
        Dimension size = panel.getSize();
        Dimension preferred = panel.getPreferredSize();
        if (!panel.isPreferredSizeSet() && size.width > 0 && size.height > 0) {
            panel.setPreferredSize(new Dimension(Math.max(size.width, preferred.width),
                    Math.max(size.height, preferred.height)));
        }
        pack();
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        setSize(Math.min(getWidth(), screen.width), Math.min(getHeight(), screen.height));
        setLocationRelativeTo(getOwner());
    }

    public void setConfirmButtonVisible(boolean b) {
        confirmButton.setVisible(b);
    }

    public void setApplyButtonVisible(boolean b) {
        applyButton.setVisible(b);
    }

    public void setCancelButtonVisible(boolean b) {
        cancelButton.setVisible(b);
    }

    public void setHelpButtonVisible(boolean b) {
        helpButton.setVisible(b);
    }

    public void setDecorativePanelStatus(boolean b) {
        decorativePanel.setVisible(b);
    }

    public void setTitlePanelStatus(boolean b) {
        titlePanel.setVisible(b);
    }
}
