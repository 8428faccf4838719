/*
 * Lists the given file names and forwards presses of its Create, Import More... and Abandon
 * buttons to the parent JPubPub, together with the button caption. Activating a list entry sends
 * nothing, because only Button sources are forwarded.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class ImportDialog extends Dialog implements ActionListener, WindowListener
 {
  List theList;
  Button createButton, importButton, abandonButton;
  Panel buttonPanel;
  String theItems[];
  int count;

  public ImportDialog(Frame parent, String title, boolean modal, String[] fileName, int theRecords, int Xpos, int Ypos)
   {
    super(parent, title, modal);
    addWindowListener(this);
    count = theRecords; //number of strings in array fileName
    // fileName must hold at least theRecords entries, or the copy loop throws
    // ArrayIndexOutOfBoundsException.
    theItems = new String[theRecords];
    setLayout( new BorderLayout() );
    // pack below replaces the 300 by 300 size with the preferred size, so only the Xpos, Ypos
    // position lasts.
    setBounds(new Rectangle(Xpos, Ypos, 300, 300) );

    theList = new List();
    theList.setBackground(Color.yellow);
    theList.setForeground(Color.black);

    for (int i=0; i< theRecords; i++)
     {
      theItems[i] = fileName[i];
      theList.add(theItems[i]);
     }

    theList.addActionListener(this);
    add("Center", theList);

    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout( FlowLayout.LEFT) );

    createButton = new Button("Create");
    createButton.addActionListener(this);
    buttonPanel.add(createButton);

    importButton = new Button("Import More...");
    importButton.addActionListener(this);
    buttonPanel.add(importButton);

    abandonButton = new Button("Abandon");
    abandonButton.addActionListener(this);
    buttonPanel.add(abandonButton);

    add("South", buttonPanel);
    pack();

   }

  public void windowClosing(WindowEvent we)
   {dispose(); }

  public void windowOpened(WindowEvent e) {}
  public void windowIconified(WindowEvent e) { }
  public void windowDeiconified(WindowEvent e) {}
  public void windowClosed(WindowEvent e) { }
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}

  public void actionPerformed( ActionEvent ae )
   { String theCaption = ae.getActionCommand();
     // The caption is the button label, so the parent must match the exact strings Create, Import
     // More... and Abandon; the dialog stays open until the parent acts.
     if (ae.getSource() instanceof Button)//used when a Button is actuated
      {
      JPubPub targetEdoc = (JPubPub) getParent();
      targetEdoc.processImportDialog(theCaption, this);
     }

   }
}
