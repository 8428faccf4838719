/*
 * Shows an existing note's text for viewing or editing. It reports the text back to the owning
 * JPubPub frame by noteId only when the text differs from what the dialog opened with. The flag
 * set through setEditableFlag decides whether closing reports anything; a read-only dialog just
 * disposes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class ReNotationDialog extends Dialog implements ActionListener, WindowListener {

    Panel textPanel;
    TextArea ta; 
    String  originalText;
    int noteId;

    public ReNotationDialog(Frame frame, String title, boolean modal,
			    String info, int noteId) {

	super(frame, "Notation", modal); 
	setLayout(new BorderLayout());

	addWindowListener(this);

	// originalText is the baseline for an exact equals check, so any change, even whitespace,
	// counts as an edit.
	originalText = info;
	this.noteId = noteId;

	textPanel = new Panel();
	ta = new TextArea("", 10, 28,
			  TextArea.SCROLLBARS_VERTICAL_ONLY);
	ta.setText(info);
	ta.setBackground(Color.yellow);
	ta.setForeground(Color.black);

	textPanel.add(ta);
	add("Center",textPanel);
  
	// No button panel is added and resizing is not locked.
	pack();
    }

    public void setEditableFlag(boolean b) {
	ta.setEditable(b);
    }

 
    public void windowClosing(WindowEvent e) {

	// Read-only dialogs close without calling the frame.
	if (!ta.isEditable()) {
	    dispose();
	    return;
	}

	String text = ta.getText(); 
	if (!text.equals(originalText)) { // Has it been edited?
	    JPubPub jp = (JPubPub)getParent();
	    jp.processReNotationDialog(noteId, text);
	}

	dispose();
    }

    public void windowOpened(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}


    public void actionPerformed(ActionEvent e) {

	if (!ta.isEditable()) {
	    return;
	}

	if(e.getSource() == ta) {
	    String text = ta.getText();
	    if (!text.equals(originalText)) { // Has it been edited?
		JPubPub jp = (JPubPub)getParent();
		jp.processReNotationDialog(noteId, text);
	    }
	}

	String command = e.getActionCommand();
  
	if (command.equals("OK")) {
	    JPubPub jp = (JPubPub)getParent();
	    // An OK command sends a KILL result for this dialog to the frame but does not dispose it
	    // here.
	    jp.processResult(this, "KILL");
	}
    } 
}
