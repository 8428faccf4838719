/*
 * Stand-in for the gjt toolkit's MessageDialog (that toolkit is served by no registry): the image
 * beside the message, and an OK button. OK or closing the window disposes it. Only the members
 * this project calls.
 */
package gjt;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDialog extends Dialog implements ActionListener {

  /**
   * client is null at every call and is not used.
   */
  public MessageDialog(Frame frame, Object client, String title,
      String message, Image image, boolean modal) {
    super(frame, title, modal);

    Panel messagePanel = new Panel();
    messagePanel.add(new Label(message));
    add("Center", new Postcard(image, messagePanel));

    Panel buttonPanel = new Panel();
    Button okButton = new Button("OK");
    okButton.addActionListener(this);
    buttonPanel.add(okButton);
    add("South", buttonPanel);

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });

    pack();
    setLocationRelativeTo(frame);
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
