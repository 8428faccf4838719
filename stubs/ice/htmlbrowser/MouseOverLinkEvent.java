/*
 * Stand-in for the ICE HTML renderer's MouseOverLinkEvent (served by no registry): names the link,
 * as an absolute URL, that a MouseOverLinkListener is told about.
 */
package ice.htmlbrowser;

import java.util.EventObject;

public class MouseOverLinkEvent extends EventObject {

  private String link;

  public MouseOverLinkEvent(Object source, String link) {
    super(source);
    this.link = link;
  }

  public String getLink() {
    return link;
  }
}
