import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Pop-up list of bookmarks. Picking an entry, Add or Delete reports to the parent, which must be a
 * JPubPub, then asks it to close this dialog.
 */
class BookmarkDialog extends Dialog implements ActionListener, WindowListener, ItemListener
 {
  List theList;
  Button theAdd, theDelete;
  Panel thePanel;
  int myNumberInList;

  /**
   * Only the first theRecords entries of bookmarkList are shown, so the array must hold at least
   * that many.
   */
  public BookmarkDialog(Frame parent, String title, boolean modal, String[] bookmarkList, int theRecords, int Xpos, int Ypos)
   {
    super(parent, title, modal);
    addWindowListener(this);
    myNumberInList = theRecords; //number of strings in array bookmarkList
    setLayout( new BorderLayout() );
    setBounds(new Rectangle(Xpos, Ypos, 80, 100) );

    theList = new List();
    theList.setBackground(Color.yellow);
    theList.setForeground(Color.black);

    for (int i=0; i< theRecords; i++)
     theList.add(bookmarkList[i]);

    theList.addActionListener(this);
    add("Center", theList);

    thePanel = new Panel();
    theAdd = new Button("Add");
    theAdd.addActionListener(this);
    thePanel.add(theAdd);
    theDelete = new Button("Delete");
    theDelete.addActionListener(this);
    thePanel.add(theDelete);

    add("South", thePanel);
    pack();
   }


  public void add(String newBookmark) //use theList.add() for this (the dialog)
   { theList.add(newBookmark); }

  public void itemStateChanged(ItemEvent ie)
   {  }

  public void windowClosing(WindowEvent we)
   {dispose(); }

  public void windowOpened(WindowEvent we) {}
  public void windowIconified(WindowEvent we) { }
  public void windowDeiconified(WindowEvent we) {}
  public void windowClosed(WindowEvent we)
   { }
  public void windowActivated(WindowEvent we) {}
  public void windowDeactivated(WindowEvent we) {}

  public void actionPerformed( ActionEvent ae )
   { String theCaption = ae.getActionCommand();
     // A double-click or Enter on an entry lands here, and its text is passed to the parent before
     // the dialog closes.
     if (ae.getSource() instanceof List)//used when a LIST item is actuated
      {
  
       int i = theList.getSelectedIndex();
       String j = theList.getItem(i);
       JPubPub targetEdoc = (JPubPub) getParent();

       targetEdoc.processBookmarkDialog(this, j); //user clicked on an item in the bookmark list

       targetEdoc.closeBookmarkDialog();
      }

     if (theCaption.equals("Add")) //this is for use when a BUTTON is actuated
      { JPubPub targetEdoc = (JPubPub) getParent();
        targetEdoc.onBookmarkThis(); //user clicked on Bookmark this button
        targetEdoc.closeBookmarkDialog();
      }

     if(theCaption.equals("Delete"))  //this is for use when a BUTTON is actuated
      { JPubPub targetEdoc = (JPubPub) getParent();
        // get highlighted bookmark selection
        int theSelectedItem = theList.getSelectedIndex(); //int value of the selected item
        // With nothing selected, Delete only closes the dialog.
        if (theSelectedItem == -1) //none selected
         {targetEdoc.closeBookmarkDialog();
          return;}

        // The entry is removed here first, so the parent receives the list without it.
        theList.delItem(theSelectedItem); //remove selected item from bookmarkDialog list
        targetEdoc.updateBookmarkList(theList); //update main list to reflect deletion made in dialog list
        targetEdoc.closeBookmarkDialog();

      }
 }

}
