/*
 * Tests printing by watching the PDF folder for the printed page. With no Edocument open, Print
 * only shows a warning. With one open, the test presses the print dialog's default button. It then
 * polls the folder for up to thirty seconds (300 rounds of 100 ms) for a new PDF whose extracted
 * text holds the page's first words.
 */
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Print to the CUPS-PDF queue that .ci/run makes the default printer; its PDFs land in ~/PDF. */
public class PrintTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void tearDown() throws Exception {
    Ui.reset();
  }

  @Test
  public void printSendsThePageToThePrinter() throws Exception {
    Ui.app();
    Ui.command("Print");
    assertEquals("No Edocument is open.", Ui.message());

    Ui.create(new File(tmp.getRoot(), "p.epf"), Ui.pages(tmp.getRoot()));
    File pdfs = new File(System.getProperty("user.home"), "PDF");
    // Names of PDFs already in the folder, so that only a new file counts.
    List<String> before = Arrays.asList(pdfs.exists() ? pdfs.list() : new String[0]);
    Ui.command("Print");
    final JDialog d = Ui.find(JDialog.class);
    // Queued on the event thread without waiting, so polling starts at once.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        // what Enter does: the print dialog's default button
        d.getRootPane().getDefaultButton().doClick();
      }
    });

    File text = tmp.newFile("page.txt");

    for (int i = 0; i < 300; i++) {
      for (String name : pdfs.exists() ? pdfs.list() : new String[0]) {
        // pdftotext writes the PDF's text into page.txt; a file it fails on is skipped and tried
        // again in the next round.
        if (!before.contains(name) && new ProcessBuilder("pdftotext", new File(pdfs, name)
            .getPath(), text.getPath()).start().waitFor() == 0) {
          // the printer's fonts space the letters apart
          String words = new String(Files.readAllBytes(text.toPath()), "UTF-8");

          // Whitespace is removed before matching.
          if (words.replaceAll("\\s", "").contains("alphaneedle")) {
            return;
          }
        }
      }

      Thread.sleep(100);
    }

    throw new AssertionError("no PDF of the page printed");
  }
}
