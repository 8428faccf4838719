/*
 * Asks for a search string, prefilled from info, and forwards every button press to the owning
 * JPubPub frame. Each press sends the button's label plus the current field text. The dialog does
 * not dispose itself on a button, so Find Next can be pressed repeatedly. Only closing the window
 * disposes it, and that sends nothing to the frame.
 */
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SearchDialog extends Dialog implements ActionListener, WindowListener {

    Label label;
    Panel buttonPanel, inputPanel;
    TextField tf;
    Button findNextButton, cancelButton;

    public SearchDialog(Frame frame, String title, boolean modal, String info) {    
	super(frame, title, modal);
	addWindowListener(this);

	inputPanel = new Panel();
	// Two rows stack the prompt label above the 50 column text field.
	inputPanel.setLayout(new GridLayout(2,1));

	label = new Label("Please enter the search string : ");
	inputPanel.add(label);

	tf = new TextField(50);
	tf.setText(info);
	inputPanel.add(tf);

	add("North",inputPanel);
  
	buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

	findNextButton = new Button("Find Next");
	findNextButton.setSize(40,20);
	findNextButton.addActionListener(this);
	buttonPanel.add(findNextButton);

	cancelButton = new Button("Cancel");
	cancelButton.setSize(40,20);
	cancelButton.addActionListener(this);
	buttonPanel.add(cancelButton);

	add("South",buttonPanel);

	pack();
    }

    public void windowClosing(WindowEvent e) {dispose();}

    public void windowOpened(WindowEvent e) {}

    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}

    public void actionPerformed(ActionEvent e) {
	// The command is the button label, Find Next or Cancel, so renaming a button changes what
	// processSearchDialog receives.
	String command = e.getActionCommand();
	String info = tf.getText();
	JPubPub jp = (JPubPub)getParent();
	jp.processSearchDialog(command, info);
    } 
}
