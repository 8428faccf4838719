/*
 * Shows an image fetched from a URL as a 50 by 50 clickable component and turns each mouse click
 * into an ActionEvent with an empty command for its one listener. The constructor loads the image
 * synchronously before it enables mouse events.
 */
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.net.URL;

class MyImageButton extends Component {
    private String imageUrl;
    private int width = 50; /* image width  */
    private int height = 50; /* image height */
    private Image image;
    private ActionListener listener;

    public MyImageButton(String imageUrl) {

	this.imageUrl = imageUrl;
	width = 50;
	height = 50;
        loadImage();
	// Enabling mouse events makes AWT route them to processMouseEvent even though no MouseListener
	// is added.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    private void loadImage() {

        MediaTracker m = new MediaTracker(this);

        URL url;

        try {
	    url = new URL(imageUrl);
        }
        catch(Exception e) {
	    // A malformed URL leaves image null and skips the tracker.
	    return;
        }

	image = Toolkit.getDefaultToolkit().getImage(url);

	m.addImage(image, 0, width, width);
	
        try {
            // Blocks the constructing thread until loading ends; failures are only printed and the
            // image is kept.
            m.waitForAll();
            if(m.isErrorAny())
                System.out.println(">>>>> Error loading images");
        }
        catch(Exception ie) {
            System.out.println(">>>>> Exception while loading images");
        }
    }

    public Dimension getPreferredSize() {
	return new Dimension(width, height); 
    }

    public Dimension getMinimumSize() {
	return new Dimension(width, height); 
    }

    public void paint(Graphics g) {
	// Scales the image to the same 50 by 50 size that getPreferredSize and getMinimumSize report.
	g.drawImage(image, 0, 0, width, height, this);
    }

    public void processMouseEvent(MouseEvent e) {

	switch(e.getID()) {
	case MouseEvent.MOUSE_CLICKED:
	    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
	    listener.actionPerformed(ae);
	    repaint();
	    break;
	case MouseEvent.MOUSE_EXITED:
	    repaint();
	    break;
	}
	super.processMouseEvent(e);
    }

    public void addActionListener(ActionListener listener) {
	this.listener = listener;
    }
}
