import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Asks whether to save changes. The caption of Yes or No goes to the parent JPubPub, which saves
 * or keeps the saved texts and then closes this dialog.
 */
class SaveDialog extends Dialog implements ActionListener, WindowListener
 {
  Button yesButton, noButton;
  Panel buttonPanel;

  // client is unused, as in MessageDialog
  public SaveDialog(Frame parent, Object client, String title, String message, Image icon, boolean modal)
   {
    super(parent, title, modal);
    addWindowListener(this);
    setLayout( new BorderLayout() );
    add("Center", new SavePanel(icon, message));

    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout( FlowLayout.CENTER) );

    yesButton = new Button("Yes");
    yesButton.addActionListener(this);
    buttonPanel.add(yesButton);

    noButton = new Button("No");
    noButton.addActionListener(this);
    buttonPanel.add(noButton);

    add("South", buttonPanel);
    pack();
   }

  // Closing the window answers neither, so the Edocument stays open and the program runs on.
  public void windowClosing(WindowEvent we)
   { JPubPub targetEdoc = (JPubPub) getParent();
     targetEdoc.closing = false;
     targetEdoc.exitRequested = false;
     targetEdoc.closeSaveDialog(); }

  public void windowOpened(WindowEvent e) {}
  public void windowIconified(WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) {}
  public void windowClosed(WindowEvent e) { }
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}

  public void actionPerformed( ActionEvent ae )
   { JPubPub targetEdoc = (JPubPub) getParent();
     targetEdoc.processSaveDialog(ae.getActionCommand());
   }
 }
