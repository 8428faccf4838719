/*
 * Dialog that lets the user pick one of twelve menu names and one of three colors, then reports
 * the choice to the parent JPubPub. Each name or color is shown as a button paired with a radio
 * checkbox in its own group, and pressing the button checks its partner. The constructor
 * preselects the checkboxes that match the given defaults. OK reads the checked boxes into
 * selectedName and selectedColor and forwards them; Cancel and Default forward their caption with
 * placeholder values, and the parent decides what happens to the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class DefaultMenuDialog extends Dialog implements ActionListener, WindowListener
 {
  Panel listPanel, bottomPanel, gridPanel, colorPanel, buttonPanel;
  Button okButton, cancelButton, defaultButton;
  String defaultName;
  Color defaultColor;
  /**
   * menuButtons, menuChecks and menuNames are parallel arrays of length 12, and index i of each
   * belongs to the same grid cell.
   */
  ToolButton menuButtons[] = new ToolButton[12];
  CheckboxGroup menuGroup;
  Checkbox menuChecks[] = new Checkbox[12];
  String menuNames[] = {"Notn03", "Notn06", "Notn09", "Notn12", "Notn01", "Notn04", "Notn07", "Notn10", "Notn02", "Notn05", "Notn08", "Notn11"};
  /**
   * colorButtons, colorChecks and colors are parallel arrays of length 3, matched by index in the
   * same way.
   */
  Button colorButtons[] = new Button[3];
  CheckboxGroup colorGroup;
  Checkbox colorChecks[] = new Checkbox[3];
  Color c1 = Color.yellow, c2 = Color.cyan, c3 = Color.green;
  Color colors[] = {c1, c2, c3};
  String selectedName;
  Color selectedColor;
  

  public DefaultMenuDialog(Frame parent, String title, boolean modal, String dName, Color dColor)
   {
    super(parent, title, modal);
    addWindowListener(this);
    setLayout( new BorderLayout() );

    defaultName = dName;  defaultColor = dColor;

    listPanel = new Panel();
    listPanel.setLayout(new GridLayout(1, 1));
    gridPanel = new Panel();
    // The twelve cells fill the 3-by-4 grid row by row, so menuNames[0] to menuNames[3] form the
    // first row.
    gridPanel.setLayout(new GridLayout(3, 4));

    menuGroup = new CheckboxGroup();
    Container temp;
    for (int i=0; i<12; i++)
     {
      temp = new Panel();
      temp.setLayout(new GridLayout(1, 2, 0, 0));
      menuButtons[i] = new ToolButton(menuNames[i], "");
      menuButtons[i].setSize(10,10);
      menuButtons[i].addActionListener(this);
      temp.add(menuButtons[i]);
      // Names are matched with equals, so dName must not be null; if no name matches, no menu
      // checkbox starts checked.
      if (defaultName.equals(menuNames[i]))
       menuChecks[i] = new Checkbox("", menuGroup, true);
      else
       menuChecks[i] = new Checkbox("", menuGroup, false);
      menuChecks[i].setSize(3,3);
      temp.add(menuChecks[i]);
      gridPanel.add(temp);
     }

    listPanel.add(gridPanel);
    add("Center", listPanel);

    bottomPanel = new Panel();
    bottomPanel.setLayout(new GridLayout(2, 1));

    colorPanel = new Panel();
    colorPanel.setLayout(new GridLayout(1, 3));

    colorGroup = new CheckboxGroup();
    for (int i=0; i<3; i++)
     {
      temp = new Panel();
      temp.setLayout(new GridLayout(1, 2, 0, 0));
      colorButtons[i] = new Button();
      colorButtons[i].addActionListener(this);
      colorButtons[i].setBackground(colors[i]);
      temp.add(colorButtons[i]);
      // Colors are compared by reference, so a box is preselected only when dColor is the same
      // instance as c1, c2 or c3; an equal Color built elsewhere leaves all three unchecked.
      if (defaultColor == colors[i])
       colorChecks[i] = new Checkbox("", colorGroup, true);
      else
       colorChecks[i] = new Checkbox("", colorGroup, false);
      colorChecks[i].setSize(3,3);
      temp.add(colorChecks[i]);
      colorPanel.add(temp);
     }
    bottomPanel.add(colorPanel);

    buttonPanel = new Panel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER) );

    okButton = new Button("OK");
    okButton.addActionListener(this);
    buttonPanel.add(okButton);

    cancelButton = new Button("Cancel");
    cancelButton.addActionListener(this);
    buttonPanel.add(cancelButton);

    defaultButton = new Button("Default");
    defaultButton.addActionListener(this);
    buttonPanel.add(defaultButton);

    bottomPanel.add(buttonPanel);
    add("South", bottomPanel);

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
   {
    String theString = ae.getActionCommand();
    //First loop through the buttons to see which one was selected
    for (int i=0; i<12; i++)
     if (ae.getSource() == menuButtons[i])
      { menuChecks[i].setState(true);}

    // A button press here only moves the radio selection, and nothing reaches the parent until OK.
    for (int i=0; i<3; i++)
     if (ae.getSource() == colorButtons[i])
      { colorChecks[i].setState(true);}

    // A CheckboxGroup keeps at most one box checked, so each loop finds at most one match; with
    // none checked, selectedName or selectedColor keeps its earlier value, which is null on the
    // first OK.
    if (theString.equals("OK"))
     {
      for (int i=0; i<12; i++)
       if (menuChecks[i].getState() == true)
        selectedName = menuNames[i];
      for (int i=0; i<3; i++)
       if (colorChecks[i].getState() == true)
        selectedColor = colors[i];

      // The parent must be a JPubPub, or this cast throws ClassCastException; the dialog does not
      // close itself here.
      JPubPub targetEdoc = (JPubPub) getParent();

      targetEdoc.processDefaultMenuDialog(this, "OK", selectedName, selectedColor); //ok, apply new values, newName, newColor
      return;
     }

    if (theString.equals("Cancel"))  //cancel
     {
      JPubPub targetEdoc = (JPubPub) getParent();
      // Cancel and Default pass an empty name and Color.cyan, which the receiver gets in place of
      // a real selection.
      targetEdoc.processDefaultMenuDialog(this, "Cancel", "", Color.cyan); //cancel
      return;
     }
    if (theString.equals("Default"))  //default
     {
      JPubPub targetEdoc = (JPubPub) getParent();
      targetEdoc.processDefaultMenuDialog(this, "Default", "", Color.cyan);
      return;
     }


   }
 }
