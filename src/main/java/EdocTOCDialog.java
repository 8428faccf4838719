/*
 * Shows a list of document names and reports the one the user activates to the parent JPubPub, or
 * asks the parent to close the dialog when Close is pressed. The names are copied into theItems so
 * that an activated list entry can be mapped back to its string.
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

class EdocTOCDialog extends Dialog implements ActionListener, WindowListener
 {
  List theList;
  Button theClose;
  Panel thePanel;
  String theItems[];
  int myNumberInList;

  public EdocTOCDialog(Frame parent, String title, boolean modal, String[] fileName, int theRecords, int Xpos, int Ypos)
   {
    super(parent, title, modal);
    addWindowListener(this);
    myNumberInList = theRecords; //number of strings in array fileName
    theItems = new String[theRecords];
    setLayout( new BorderLayout() );
    setBounds(new Rectangle(Xpos, Ypos, 80, 100) );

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

    thePanel = new Panel();
    thePanel.setLayout(new FlowLayout( FlowLayout.CENTER) );
    theClose = new Button("Close");
    theClose.setSize(40, 20);
    theClose.addActionListener(this);
    thePanel.add(theClose);
    add("South", thePanel);
    pack();

   }

  /**
   * Highlights the entry at index without firing an action event, so the parent is not notified.
   */
  public void selectFile(int index)
   { theList.select(index);}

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
     int i = 0;
      if (ae.getSource() instanceof List)//used when a LIST item is actuated
       {
        // An activated List sends the item's text as its action command, and the loop finds the
        // first matching index; with no match, i stays 0 and theItems[0] is sent.
        for (int j=0; j<myNumberInList; j++)
          {
          if ( theCaption.equals(theItems[j]) )
           { i = j; break;  }
         }
      JPubPub targetEdoc = (JPubPub) getParent();
      targetEdoc.processEdocDialog(this, theItems[i]);

     }
    // Close only asks the parent to close; the dialog is not disposed here.
    if (theCaption.equals("Close"))
     {
       JPubPub targetEdoc = (JPubPub) getParent();
       targetEdoc.closeEdocDialog();
     }

 }
}
