/*
 * Note editor with a yellow text area and an OK button; its window title is always Notation.
 * Pressing OK or closing the window both read the text and hand it, with noteId, to the owning
 * frame, which must be a JPubPub. Each path then sends that frame a KILL result for this dialog.
 * Only the close path disposes the dialog itself.
 */
import java.awt.BorderLayout;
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

class NotationDialog extends Dialog implements ActionListener, WindowListener {

    Panel textPanel, buttonPanel;
    TextArea ta; 
    Button okButton; 
    String info, text; 
    int x, y;
    int noteId;

    public NotationDialog(Frame frame, String title, boolean modal,
			  int x, int y, int noteId, String info) {

	super(frame, "Notation", modal); 
	// The dialog listens to its own window events, so closing it reports the text instead of just
	// hiding it.
	addWindowListener(this);

	this.x = x;
	this.y = y;
	this.noteId = noteId;

	setLayout(new BorderLayout());
	this.info = info;

	textPanel = new Panel();
	ta = new TextArea("", 10, 28,
			  TextArea.SCROLLBARS_VERTICAL_ONLY);
	ta.setBackground(Color.yellow);
	ta.setForeground(Color.black);
	textPanel.add(ta);

	add("Center",textPanel);
  

	buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

	okButton = new Button("OK");
	okButton.setSize(40,20);
	okButton.addActionListener(this);

	buttonPanel.add(okButton);
	add("South",buttonPanel);
	// pack sizes the dialog from the 10 row by 28 column text area and the button row, then
	// resizing is locked.
	pack();
	setResizable(false);
    }

    public void setEditableFlag(boolean b) {
	ta.setEditable(b);
    }

 
    public void windowClosing(WindowEvent e) {

	text = ta.getText(); 
	JPubPub jp = (JPubPub)getParent();
	jp.processNotationDialog(this, text, noteId);
	// The text is delivered before the KILL result, so the frame receives the note first.
	jp.processResult(this, "KILL");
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
  
	// Respond to the OK button
	if (command.equals("OK")) {  
	    text = ta.getText();  
	    // getParent is the frame given to the constructor; a frame of any other type makes this
	    // cast throw ClassCastException.
	    JPubPub jp = (JPubPub)getParent();
	    jp.processNotationDialog(this, text, noteId);
	    // Unlike windowClosing, this path does not dispose the dialog here.
	    jp.processResult(this, "KILL");
	}
    } 
}
