// Stand-in for the platform UI framework's wizard dialog: shows registered UIWizardDialogPanel pages one at a time and moves between them by identifier.
package uiframework.uiDialogs.uiWizardDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import uiframework.ui.UIFrame;

public class UIWizardDialog extends JDialog {

    private final Map<String, UIWizardDialogPanel> pages = new HashMap<>();
    /** Whether a page is the last one, fixed when the page is first shown. */
    private final Map<String, Boolean> lastPages = new HashMap<>();
    private final CardLayout cards = new CardLayout();
    private final JPanel pagePanel = new JPanel(cards);
    private final JLabel titleLabel = new JLabel();
    private final JTextArea titleText = new JTextArea();
    private final JButton backButton = new JButton("上一步");
    private final JButton nextButton = new JButton("下一步");
    private UIWizardDialogPanel current;

    public UIWizardDialog() {
        this(UIFrame.getUIApplicationFrame(), true);
    }

    public UIWizardDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public UIWizardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        // Default size; wizards with larger pages set their own.
        setSize(400, 300);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleText.setEditable(false);
        titleText.setFocusable(false);
        titleText.setOpaque(false);
        titleText.setLineWrap(true);
        JPanel titlePanel = new JPanel(new BorderLayout(0, 4));
        titlePanel.setBackground(Color.WHITE);
        titlePanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
                BorderFactory.createEmptyBorder(6, 10, 6, 10)));
        titlePanel.add(titleLabel, BorderLayout.NORTH);
        titlePanel.add(titleText, BorderLayout.CENTER);

        JButton cancelButton = new JButton("取消");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        backButton.addActionListener(e -> showPage(pages.get(current.getBackPanelIdentifier())));
        nextButton.addActionListener(e -> {
            UIWizardDialogPanel page = current;
            page.nextActionPerformed(e);
            // A page that disposed the dialog has ended the wizard; one that keeps its own id stays.
            if (isDisplayable()) {
                showPage(pages.get(page.getNextPanelIdentifier()));
            }
        });
        cancelButton.addActionListener(e -> dispose());

        getContentPane().add(titlePanel, BorderLayout.NORTH);
        getContentPane().add(pagePanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    void addPage(UIWizardDialogPanel page) {
        pages.put(page.getPanelIdentifier(), page);
        pagePanel.add(page, page.getPanelIdentifier());
    }

    /** Opens the wizard on the page registered under id. */
    public void setCurrentPanel(String id) {
        showPage(pages.get(id));
        setLocationRelativeTo(getOwner());
    }

    private void showPage(UIWizardDialogPanel page) {
        if (page == null || page == current) {
            return;
        }
        current = page;
        String id = page.getPanelIdentifier();
        cards.show(pagePanel, id);
        titleLabel.setText(page.getTitlePanelTitle());
        titleText.setText(page.getTitlePanelContent());
        backButton.setVisible(page.isBackVisible());
        backButton.setEnabled(pages.containsKey(page.getBackPanelIdentifier()));
        // The last page is FINISH_PAGE, or a page wired to itself as its next page.
        boolean last = lastPages.computeIfAbsent(id,
                k -> "FINISH_PAGE".equals(k) || k.equals(page.getNextPanelIdentifier()));
        nextButton.setText(last ? "完成" : "下一步");
    }
}
