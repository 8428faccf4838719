import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Non-modal quick-note editor for note noteId at point x, y; Save Text and closing the window
 * both send the text to the JPubPub parent and dispose.
 */
class QuickNotesDialog extends Dialog implements ActionListener, WindowListener {

    Panel buttonPanel;
    TextArea ta; 
    Button  saveButton; 
    String text; 
    int x, y;
    int noteId;

    public QuickNotesDialog(Frame frame, String title, boolean modal,
			    int x, int y, int noteId) {

	super(frame, "Quick Note", false); 
	addWindowListener(this);

	this.x = x;
	this.y = y;
	this.noteId = noteId;

	// The 0 rows and columns are replaced below, so pack() sizes the area for 6 rows of 8 columns.
	ta = new TextArea("", 0, 0,
			  TextArea.SCROLLBARS_VERTICAL_ONLY);
	ta.setRows(6);
	ta.setColumns(8);
	ta.setBackground(Color.yellow);
	ta.setForeground(Color.black);
	// Added directly to the dialog, so it fills the Center region of the Dialog's default
	// BorderLayout.
	add("Center",ta);
  
	buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

	saveButton = new Button("Save Text");
	saveButton.setSize(40,20);
	saveButton.addActionListener(this);
	buttonPanel.add(saveButton);

	add("South",buttonPanel);
	pack();
	setResizable(false);
    }

    public void  setText(String t) {
	ta.setText(t);
    }

    public void setEditableFlag(boolean b) {
	ta.setEditable(b);
    }

    /**
     * Only the background varies; the foreground is reset to black each time.
     */
    public void setQNColor(Color c) {
	ta.setBackground(c);
	ta.setForeground(Color.black);
    }

    public void windowClosing(WindowEvent e) {

	text = ta.getText(); 
	JPubPub jp = (JPubPub)getParent();
	// x and y go back unchanged from the constructor along with the text.
	jp.processQuickNotesDialog(x, y, noteId, text);
	dispose();
    }

    public void windowOpened(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}


    public void actionPerformed(ActionEvent e) {

	String command = e.getActionCommand();
  
	// Respond to the Save Text button
	if (command.equals("Save Text")) {  
	    // Reached only for the command "Save Text", the button's label, which is its default
	    // action command.
	    text = ta.getText();  
	    JPubPub jp = (JPubPub)getParent();
	    jp.processQuickNotesDialog(x, y, noteId, text);
	    dispose();
	}
    } 
}
