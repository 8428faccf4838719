/*
 * Stand-in for the ICE HTML renderer's MouseOverLinkListener (served by no registry): told when the
 * mouse meets a link of the page, and when a link is clicked.
 */
package ice.htmlbrowser;

import java.util.EventListener;

public interface MouseOverLinkListener extends EventListener {

  public void mouseOverLinkEntered(MouseOverLinkEvent evt);

  public void mouseOverLinkExited(MouseOverLinkEvent evt);

  public void mouseOverLinkMoved(MouseOverLinkEvent evt);

  public void mouseOverLinkClicked(MouseOverLinkEvent evt);
}
