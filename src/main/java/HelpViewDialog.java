/*
 * Hosts an ice.htmlbrowser Browser in a dialog for showing help pages, and tells the parent
 * JPubPub when the window is closed or Close is pressed. The constructor only stores startURL and
 * baseURL; nothing is loaded until doRender is called with a base and a location.
 */
import ice.htmlbrowser.Browser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;

class HelpViewDialog extends Dialog implements ActionListener, WindowListener, ItemListener
 {
  protected Browser brow;
  String location, documentBase;


  public HelpViewDialog(Frame parent, String title, boolean modal, String startURL, String baseURL, int Xpos, int Ypos)
   {
    super(parent, title, modal);
    addWindowListener(this);
    location = startURL;
    documentBase = baseURL;

    setLayout( new BorderLayout() );
    setBounds(new Rectangle(Xpos, Ypos, 400, 400) );
    setBackground(Color.yellow);
    setForeground(Color.black);
    makeBrowser();
      add("Center", brow);

    pack();
   }


public void makeBrowser () 
  {
    brow = new Browser();
    brow.setScrollMode(4);
    add("Center", brow);
    brow.setCurrentFrame("_top");
  }

/**
 * A malformed docBase writes an error line into the browser, but loc is still set as the current
 * location afterwards.
 */
public void doRender(String docBase, String loc) 
  {

    try
    {
      brow.setDocumentBaseString(docBase);
      brow.setSize(700, 550);
    } catch (MalformedURLException me) 
    {
      brow.htmlAppend("<b>Bad URL for document base </b><br>");
      brow.htmlWait(false);
    }
    brow.setCurrentLocation(loc);

    brow.setScrollMode(0);
  }

public void itemStateChanged(ItemEvent ie)
  {
  }

  /**
   * dispose raises the windowClosed event handled below, and that handler is where the parent is
   * notified.
   */
  public void windowClosing(WindowEvent we)
   {dispose();

   }

  public void windowOpened(WindowEvent we) {}
  public void windowIconified(WindowEvent we) { }
  public void windowDeiconified(WindowEvent we) {}
  public void windowClosed(WindowEvent we)
  {
    // The parent must be a JPubPub, or this cast throws ClassCastException.
    JPubPub targetEdoc = (JPubPub) getParent();
    targetEdoc.closeHelpViewDialog();
  }

  public void windowActivated(WindowEvent we) {}
  public void windowDeactivated(WindowEvent we) {}

  public void actionPerformed( ActionEvent ae )
   {  String theString = ae.getActionCommand();
      // Close notifies the parent without disposing the dialog.
      if (theString.equals("Close"))
      {
      JPubPub targetEdoc = (JPubPub) getParent();
      targetEdoc.closeHelpViewDialog();
      }

   }
}
