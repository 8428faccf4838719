/*
 * Viewer and editor for an existing quick note, always non-modal. On close it disposes itself.
 * Only when it is editable and the text differs from the initial text does it pass noteId and the
 * new text to the owning JPubPub frame.
 */
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class ReQuickNotesDialog extends Dialog implements WindowListener {

    TextArea ta; 
    String  originalText;
    int noteId;

    public ReQuickNotesDialog(Frame frame, String title, boolean modal,
			      String info, int noteId) {

	super(frame, "Quick Note", false); 
	addWindowListener(this);

	this.noteId = noteId;

	ta = new TextArea("", 0, 0,
			  TextArea.SCROLLBARS_VERTICAL_ONLY);
	// Setting rows and columns after construction gives the 6 by 8 size that pack then uses.
	ta.setRows(6);
	ta.setColumns(8);
	ta.setText(info);
	originalText = info;

	add("Center",ta);

	pack();
	setResizable(false);
    }

    public void setEditableFlag(boolean b) {
	ta.setEditable(b);
    }

    public void setQNColor(Color c) {
	ta.setBackground(c);
	// Only the background follows the note colour; the text stays black.
	ta.setForeground(Color.black);
    }


    public void windowClosing(WindowEvent e) {

	if (!ta.isEditable()) {
	    dispose();
	    return;
	}

	String text = ta.getText(); 
	if (!text.equals(originalText)) { // Has it been edited?
	    JPubPub jp = (JPubPub)getParent();
	    jp.processReQuickNotesDialog(noteId, text);
	}

	dispose();
    }

    public void windowOpened(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
}
