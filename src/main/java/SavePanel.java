/*
 * Puts a centered message label on the panel of a gjt Postcard. The one-argument constructor
 * passes a null image, and setMessage replaces the label text.
 */
import gjt.Postcard;

import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

class SavePanel extends Postcard {

    private Label messageLabel;

    public SavePanel(String message) {
        this(null, message);
    }

    public SavePanel(Image image, String message) {
        super(image, new Panel());
        getPanel().add(messageLabel = new Label(message, Label.CENTER));
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }
}
