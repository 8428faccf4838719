/*
 * Runs a desktop window that imports HTML and image pages into a single archive file, shows them
 * in the ICE browser, and lets the user lay notations, quick notes and bookmarks over them. Every
 * menu item and toolbar button sends its label to actionPerformed, which dispatches to an on...
 * handler; dialogs are built with this frame, and the public process... and close... methods take
 * their results back into the frame's state. Pages live in parallel arrays indexed by file
 * position, and markups live in parallel arrays indexed by markup ID, with only indices below each
 * count in use. Create and Open extract every page into a Temp folder under the working directory,
 * and the browser loads pages from there through a file URL; cleanUp deletes those copies and
 * resets all state. saveToEPFFile writes, in order, the file count, the names, the page bytes, the
 * quick notes, the notations and the bookmarks, and onOpen reads them back in that same order.
 */
import gjt.MessageDialog;
import gjt.ProgressDialog;

import ice.htmlbrowser.Browser;
import ice.htmlbrowser.MouseOverLinkEvent;
import ice.htmlbrowser.MouseOverLinkListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;

/**
 * One instance is its own listener for menus, toolbar buttons, window and resize events, browser
 * scroll changes, browser clicks and link clicks, so all of these events reach the methods below.
 */
public class JPubPub extends Frame implements ActionListener,
WindowListener, ComponentListener, PropertyChangeListener, MouseListener,
MouseMotionListener, MouseOverLinkListener, FocusListener, ResultsProcessor {

  /**
   * Shows the current page; its scroll position and viewport size are copied into the geometry
   * fields by calcPos.
   */
  protected Browser iceBrowser;

  /**
   * saved means the full EPF layout has been written at least once, or read by Open. dirty marks
   * markup and bookmark changes since then.
   */
  boolean saved = false;
  /**
   * Set by a successful Create and at the start of Open, and reset by cleanUp; most commands only
   * show a warning while it is false.
   */
  boolean edocOpen = false;
  /**
   * Set by onExit so that processSaveDialog ends the program once the Yes or No answer has been
   * handled.
   */
  boolean exitRequested = false;
  boolean dirty = false;
  /**
   * Set by onClose and cleared by cleanUp; while it is true redrawMarkups draws nothing, so no
   * markup windows reappear during teardown.
   */
  boolean closing = false;

  String appTitle = "EMPS j-Pub \"Publisher\"";

  /**
   * Directory plus file name as the file dialog returned them; saveToEPFFile overwrites the file
   * at this path.
   */
  String curEPFPath;
  /**
   * Name of the page being shown; it must equal an entry of fileNames, because markups are tied to
   * pages and pages are looked up by this exact name.
   */
  String curFile;
  /**
   * Parallel with filePaths and valid only below fileCount. filePaths holds the source paths,
   * which makeEPFFile reads; after Open it stays empty, since pages are read back from tempDir
   * copies.
   */
  String[] fileNames = new String[1000];
  int fileCount;
  String[] filePaths = new String[1000];

  BorderedPanel toolbarPanel;

  /**
   * Scratch index used by the previous and next document handlers.
   */
  int curFileIndex;

  /**
   * Field initialisers run before the constructor body, so these three paths are fixed from
   * user.dir when the frame is built; cleanUp recomputes only helpDir.
   */
  String tempDir = getTempFileBaseDir();
  String tempBaseURL = getTempFileBaseURL();
  String helpDir = getHelpFileDir();

  // for SearchTool
  int searchIndex = -1;
  /**
   * The last query; processSearchDialog compares against it to decide whether searchIndex should
   * restart.
   */
  String searchText = "";

  /**
   * Filled by calcPos from the browser. scrollX and scrollY turn screen coordinates into page
   * coordinates when a markup is placed, and back again when it is drawn.
   */
  int docHeight;
  int docWidth;
  int scrollX;
  int scrollY;
  int viewportHeight;
  int viewportWidth;

  // for mouse clicks on ICE Browser: 1 = place a notation, 2 = place a quick note
  int pendingMarkup = -1;
  /**
   * Quick note arrays indexed by markup ID, which is the value of quickNoteCount when the note was
   * placed. Texts hold live edits, while saved texts get a copy only in onSave, and only saved
   * texts are written to the file. An editable note is shown as a QuickNotesDialog and a frozen
   * one as a ReQuickNotesDialog.
   */
  QuickNotesDialog[] quickNotesDialogs = new QuickNotesDialog[1000];
  ReQuickNotesDialog[] reQuickNotesDialogs = new ReQuickNotesDialog[1000];
  boolean[] quickNotesEditable = new boolean[1000];
  int quickNoteCount;
  Point[] quickNotePoints = new Point[1000];
  String[] savedQuickNoteTexts = new String[1000];
  String[] quickNoteTexts = new String[1000];
  String[] quickNoteFiles = new String[1000];
  Color[] quickNoteColors = new Color[1000];
  /**
   * Notation arrays share the same markup ID scheme. notationDialogs hold the entry dialog shown
   * when a notation is placed, notationWindows the image drawn on the page, and reNotationDialogs
   * the dialog opened from that image.
   */
  NotationDialog[] notationDialogs = new NotationDialog[1000];
  boolean[] notationEditable = new boolean[1000];
  ReNotationDialog[] reNotationDialogs = new ReNotationDialog[1000];
  boolean[] savedNotationEditable = new boolean[1000];
  ImageWindow[] notationWindows = new ImageWindow[1000];
  int notationCount;
  Point[] notationPoints = new Point[1000];
  String[] savedNotationTexts = new String[1000];
  String[] notationTexts = new String[1000];
  String[] notationFiles = new String[1000];
  /**
   * Bookmarks are page names stored in bookmarks below this count.
   */
  int bookmarkCount;

  BookmarkDialog bookmarkDialog;
  String[] unusedNames = new String[1000];
  String[] bookmarks = new String[1000];

  EdocTOCDialog edocTOCDialog;
  SearchDialog searchDialog;
  HelpViewDialog helpViewDialog;
  ImportDialog importDialog;
  MessageDialog messageDialog;
  SaveDialog saveDialog;
  DefaultMenuDialog defaultMenuDialog;

  // default image and color for notations
  String defaultNotationImage = "Notn03";
  /**
   * notationImage and notationColor are the current choices, changed through
   * processDefaultMenuDialog. The image draws every notation, and the color is copied into each
   * quick note placed afterwards, not into notations.
   */
  Color defaultNotationColor = Color.yellow;
  String notationImage = defaultNotationImage;
  Color notationColor = defaultNotationColor;

  /**
   * componentMoved and componentResized force the frame back to this size at the screen origin.
   */
  public static int pubWidth = 650;

  public static int pubHeight = 500;
  /**
   * Record which kind of markup was placed last, for onUndo. Each is cleared once its dialog
   * reports its text, so only a markup that is still being entered can be undone.
   */
  boolean lastIsNotation = false;
  boolean lastIsQuickNote = false;

  /**
   * The window icon comes from images/jPublogo-sm.jpg in the parent of the working directory.
   */
  public static void main(String[] args) {

    JPubPub pub = new JPubPub();
    String parent = getParentDir();
    String imageFile = parent + "/" + "images" + "/" + "jPublogo-sm.jpg";
    pub.setIconImage(Toolkit.getDefaultToolkit().getImage(imageFile));
    pub.setSize(pubWidth, pubHeight);
    pub.show();
  }

  /**
   * Cuts user.dir at its last separator: "C:\app\bin" gives "C:\app", "/app/bin" gives "/app". A
   * user.dir without a separator makes substring throw.
   */
  public static String getParentDir() {
    String strDirectory = System.getProperty("user.dir");

    String binDir = strDirectory.substring(0, strDirectory.lastIndexOf(File.separatorChar));

    return binDir;
  }

  public static String getHelpFileDir() {
    String strDirectory = System.getProperty("user.dir");
    String binDir = strDirectory.substring(0, strDirectory.lastIndexOf(File.separatorChar));
    binDir = binDir.replace('\\', '/');
    binDir = binDir + "/";
    binDir = "file://localhost/" + binDir;
    binDir = binDir + "Help";
    return (binDir + "/");
  }

  /**
   * For user.dir "C:\app\bin" this gives "C:\app\bin\Temp\" ("/app/bin/Temp/" on Linux), inside
   * the working directory rather than its parent.
   */
  public static String getTempFileBaseDir() {
    String strDirectory = System.getProperty("user.dir");
    strDirectory = strDirectory + File.separator;
    strDirectory = strDirectory + "Temp";

    return (strDirectory + File.separator);
  }

  public static String getTempFileBaseURL() {
    String fileLocalhostProto = "file://localhost/";
    String strDirectory = System.getProperty("user.dir");
    strDirectory = strDirectory + File.separator;
    strDirectory = strDirectory + "Temp";
    strDirectory = (strDirectory + File.separator).replace('\\', '/');
    strDirectory = fileLocalhostProto + strDirectory;
    return strDirectory;
  }

  /**
   * Menu and toolbar are built before the browser is added; the toolbar goes North and the browser
   * fills the centre.
   */
  public JPubPub() {
    this.setTitle(this.appTitle);
    this.addComponentListener(this);
    this.addWindowListener(this);
    this.setLayout(new BorderLayout());

    makeMenu();
    toolbarPanel = new BorderedPanel();
    toolbarPanel.setBackground(Color.gray);
    toolbarPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    makeIconToolbar();
    this.add("North", toolbarPanel);

    // All 1000 editable slots start true, so every new notation or quick note opens editable until
    // a save freezes it.
    for (int i = 0; i < 1000; i++) {
      this.notationEditable[i] = true;
      this.quickNotesEditable[i] = true;
      this.savedNotationEditable[i] = true;
    }

    iceBrowser = new Browser();
    iceBrowser.addPropertyChangeListener(this);
    iceBrowser.addMouseListener(this);
    iceBrowser.addMouseMotionListener(this);
    // Removing the browser as a link listener on itself leaves link clicks to mouseOverLinkClicked
    // below, which only follows links to pages of the current document.
    iceBrowser.removeMouseOverLinkListener(iceBrowser);
    iceBrowser.addMouseOverLinkListener(this);
    iceBrowser.addFocusListener(this);
    this.add("Center", iceBrowser);
    iceBrowser.setScrollMode(0);
    iceBrowser.htmlClear();
    iceBrowser.setCurrentFrame("_top");

  }

  /**
   * Each label doubles as the action command tested in actionPerformed, so renaming an item means
   * changing the matching string there as well.
   */
  public void makeMenu() {

    MenuBar menuBar = new MenuBar();

    String[] fileMenu = {
        "Create New", "Open", "Save", "Print", "Close", "Exit"
    };

    String[] editMenu = {
        "Undo",
        "Search", "Bookmarks", "Notations", "Quick Notes", "Default Menu"
    };

    String[] helpMenu = {
        "Help Topics", "Order Information", "About..."
    };

    addMenu(menuBar, "File", fileMenu);
    addMenu(menuBar, "Edit", editMenu);
    addMenu(menuBar, "Help", helpMenu);

    this.setMenuBar(menuBar);

  }

  // adds a menu with its items to the menu bar

  public void addMenu(MenuBar menuBar, String menuTitle, String[] menuItems) {

    Menu menu = new Menu(menuTitle);
    int i = 0;

    for (i = 0; i < menuItems.length; i++) {
      addMenuItem(menu, menuItems[i]);
    }

    menuBar.add(menu);

  }

  // adds a menu item; empty labels get no listener
  public void addMenuItem(Menu menu, String menuItem) {

    MenuItem item = new MenuItem(menuItem);
    menu.add(item);

    if (!menuItem.equals("")) {
      item.addActionListener(this);
    }

  }

  // builds the toolbar
  public void makeIconToolbar() {
    Container toolBar;
    Container bigPanel = new Panel();
    bigPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    toolBar = new ToolBar();
    ToolButton b0 = new ToolButton("New", "Create New");
    b0.addActionListener(this);
    toolBar.add(b0);
    ToolButton b1 = new ToolButton("FolderOp", "Open");
    b1.addActionListener(this);
    toolBar.add(b1);
    ToolButton b2 = new ToolButton("Save", "Save");
    b2.addActionListener(this);
    toolBar.add(b2);
    ToolButton b3 = new ToolButton("Printer", "Print");
    b3.addActionListener(this);
    toolBar.add(b3);
    ToolButton b4 = new ToolButton("Default", "Default Menu");
    b4.addActionListener(this);
    toolBar.add(b4);
    ToolButton b5 = new ToolButton("Undo", "Undo");
    b5.addActionListener(this);
    toolBar.add(b5);
    ToolButton b6 = new ToolButton("Search", "Search");
    b6.addActionListener(this);
    toolBar.add(b6);
    ToolButton b7 = new ToolButton("Bookmark", "Bookmarks");
    b7.addActionListener(this);
    toolBar.add(b7);
    ToolButton b8 = new ToolButton("Help", "Help Topics");
    b8.addActionListener(this);
    toolBar.add(b8);
    bigPanel.add(toolBar);

    toolBar = new ToolBar();
    ToolButton b11 = new ToolButton("Notn03", "Notations");
    b11.addActionListener(this);
    toolBar.add(b11);
    ToolButton b12 = new ToolButton("QNotes", "Quick Notes");
    b12.addActionListener(this);
    toolBar.add(b12);
    bigPanel.add(toolBar);

    toolBar = new ToolBar();

    ToolButton b21 = new ToolButton("PrevD", "PrevDocument");
    b21.addActionListener(this);
    toolBar.add(b21);
    ToolButton b22 = new ToolButton("PrevP", "PrevPage");
    b22.addActionListener(this);
    toolBar.add(b22);
    ToolButton b24 = new ToolButton("EdocTOC", "Edoc TOC");
    b24.addActionListener(this);
    toolBar.add(b24);
    ToolButton b23 = new ToolButton("NextP", "NextPage");
    b23.addActionListener(this);
    toolBar.add(b23);
    ToolButton b25 = new ToolButton("NextD", "NextDocument");
    b25.addActionListener(this);
    toolBar.add(b25);
    bigPanel.add(toolBar);
    toolbarPanel.add(bigPanel);

  }

  /**
   * Commands are compared exactly and the first match returns; a command that matches nothing is
   * ignored.
   */
  public void actionPerformed(ActionEvent evt) {

    String command = evt.getActionCommand();

    if (command.equals("Create New")) {
      onCreateNew(); // File: Create New

      return;
    }

    if (command.equals("Open")) {
      onOpen(); // File: Open

      return;
    }

    if (command.equals("Save")) {
      onSave(); // File: Save

      return;
    }

    if (command.equals("Print")) {
      onPrint(); // File: Print

      return;
    }

    if (command.equals("Close")) {
      onClose(); // File: Close

      return;
    }

    if (command.equals("Exit")) {
      onExit(); // File: Exit

      return;
    }

    if (command.equals("Undo")) {
      onUndo(); // Edit: Undo

      return;
    }

    if (command.equals("Delete")) {
      onDelete();

      return;
    }

    if (command.equals("Search")) {
      onSearch(); // Edit: Search

      return;
    }

    if (command.equals("Bookmarks")) {
      onDisplayBookmarks(); // Edit: Bookmarks

      return;
    }

    if (command.equals("Notations")) {
      onNotations(); // Edit: Notations

      return;
    }

    if (command.equals("Quick Notes")) {
      onQuickNotes(); // Edit: Quick Notes

      return;
    }

    if (command.equals("Default Menu")) {
      onDefaultMenu();

      return;
    }

    if (command.equals("Help Topics")) {
      onHelpIndex(); // Help: Help Topics

      return;
    }

    if (command.equals("Order Information")) {
      onOrderInformation(); // Help: Order Information

      return;
    }

    if (command.equals("About...")) {
      onAbout(); // Help: About...

      return;
    }


    if (command.equals("PrevDocument")) {
      onPrevDocument(); // ToolBar:

      return;
    }

    if (command.equals("PrevPage")) {
      onPrevPage(); // ToolBar:

      return;
    }

    if (command.equals("Edoc TOC")) {
      onEdocTOC(); // ToolBar:

      return;
    }

    if (command.equals("NextPage")) {
      onNextPage(); // ToolBar:

      return;
    }

    if (command.equals("NextDocument")) {
      onNextDocument(); // ToolBar:

      return;
    }
  }

  /**
   * Replaces any open message dialog. This form always passes true as the modal flag, through
   * makeWarningDialog.
   */
  public void displayWarning(String message) {

    closeMessageDialog();
    makeWarningDialog("Warning", message);

  }

  public void displayWarning(String message, boolean modality) {

    closeMessageDialog();
    makeWarningDialog("Warning", message, modality);

  }

  /**
   * Same as displayWarning, but uses a different title.
   */
  public void betaWarning(String message, boolean modality) {

    closeMessageDialog();
    makeWarningDialog("EMPS j-Pub \"Publisher\" BETA", message, modality);

  }

  /**
   * Because closeMessageDialog has just cleared messageDialog, the null test always passes, so
   * only one message dialog exists at a time. The icon is images/information.gif under the parent
   * directory.
   */
  public void makeWarningDialog(String title, String message) {

    closeMessageDialog();

    String parent = getParentDir();
    String iconPath = parent + "/" + "images" + "/" + "information.gif";

    Image icon = Toolkit.getDefaultToolkit().getImage(iconPath);

    if (this.messageDialog == null) {

      this.messageDialog = new MessageDialog(JPubPub.this, null, title,
          message, icon, true);

      this.messageDialog.setVisible(true);

      this.messageDialog.toFront();

    }
  }

  public void makeWarningDialog(String title, String message,
      boolean modality) {

    closeMessageDialog();

    String parent = getParentDir();
    String iconPath = parent + "/" + "images" + "/" + "information.gif";

    Image icon = Toolkit.getDefaultToolkit().getImage(iconPath);

    if (this.messageDialog == null) {

      this.messageDialog = new MessageDialog(JPubPub.this, null, title,
          message, icon, modality);

      this.messageDialog.setVisible(true);

      this.messageDialog.toFront();

    }
  }

  /**
   * Safe to call with nothing open; it always leaves messageDialog null afterwards.
   */
  public void closeMessageDialog() {
    if (this.messageDialog != null) {
      this.messageDialog.dispose();
    }

    this.messageDialog = null;
  }

  /**
   * Refuses while a document is open. Picks are appended at fileCount, so when the import dialog's
   * "Import More..." comes back here, earlier picks are kept. The resulting list goes to an
   * ImportDialog, whose commands arrive in parseAndRender.
   */
  public void onCreateNew() {
    String lastDirectory = null;

    if (this.edocOpen) {
      this.displayWarning("You must first close the current Edocument.");
      return;
    }

    betaWarning(
        "This is Beta version. To read more about EMPS J-Pub " +
        "go to: www.publisher-info.example", true);

    // Keeps offering the file dialog until it is cancelled (getFile returns null). The last
    // directory is remembered in lastDirectory so the next dialog opens there. Rejected picks just
    // re-prompt.
    for (;;) {

      FileDialog fd = new FileDialog(this,
          "Select HTM, HTML, JPG, JPEG & GIF files to import.",
          FileDialog.LOAD);

      if (lastDirectory != null) {
        fd.setDirectory(lastDirectory);
      }

      fd.setFilenameFilter(new ImportedFileNameFilter());
      fd.setLocation(450, 450);
      fd.show();

      String directory = fd.getDirectory();
      lastDirectory = directory;

      String fileName = fd.getFile();

      if (fileName == null) {
        break;
      }

      // The extension test runs before the duplicate test, so an unsupported file is reported as
      // unsupported even when it was already picked.
      if (this.isUnsupportedFile(fileName)) {
        this.displayWarning(
            "Only HTM, HTML, JPG, JPEG and GIF files may be selected.", true);
        continue;
      } else if (this.isDuplicate(lastDirectory, fileName)) {
        this.displayWarning("You cannot import duplicate files.", true);
        continue;
      } else {
        if ((directory != null) && (fileName != null)) {
          filePaths[this.fileCount] = lastDirectory + fileName;
          fileNames[this.fileCount] = fileName;
          this.fileCount++;
        }
      }
    } // loop

    // Cancelling before any file was accepted ends here without showing the import dialog.
    if (this.fileCount <= 0) {

      return;
    }

    this.importDialog = new ImportDialog(JPubPub.this, "Import Dialog", false,
        fileNames, this.fileCount, this.getSize().width - 200, 50);

    this.importDialog.setLocation(this.getSize().width / 2,
        this.getSize().height / 2);
    this.importDialog.setSize(300, 250);
    this.importDialog.show();
    this.importDialog.toFront();
  }

  /**
   * Compares full paths, so files with the same name from two different directories both pass.
   */
  boolean isDuplicate(String dir, String name) {
    String check = dir + name;

    for (int i = 0; i < this.fileCount; i++) {
      if (check.equals(filePaths[i]) == true) {
        return true;
      }
    }

    return false;
  }

  /**
   * The match ignores case and uses only the text after the last dot: "Page.HTML" passes, "notes"
   * with no dot is rejected, and "a.tar.gz" is rejected because its extension is "gz".
   */
  boolean isUnsupportedFile(String name) {
    int pos = name.lastIndexOf('.');

    if (pos == -1) {
      return true;
    }

    String extension = name.substring(pos + 1);

    if (extension.equalsIgnoreCase("HTM")) {
      return false;
    }

    if (extension.equalsIgnoreCase("HTML")) {
      return false;
    }

    if (extension.equalsIgnoreCase("GIF")) {
      return false;
    }

    if (extension.equalsIgnoreCase("JPEG")) {
      return false;
    }

    if (extension.equalsIgnoreCase("JPG")) {
      return false;
    }

    return true;
  }

  /**
   * A name with no dot is checked as name plus ".epf", so "book" is looked for as "book.epf"; the
   * match against the folder listing is exact and case-sensitive.
   */
  boolean existsInDirectory(String dir, String name) {

    int pos = name.lastIndexOf('.');

    if (pos == -1) {

      name = name + ".epf";

    }

    File epfDir = new File(dir);

    String[] files = epfDir.list();

    for (int i = 0; i < files.length; i++) {
      if (files[i].equals(name) == true) {

        return true;
      }
    }

    return false;
  }

  /**
   * Accepts only names whose last extension is EPF in any case, for example "book.epf" or
   * "BOOK.EPF"; "book" and "book.epf.bak" are rejected.
   */
  boolean isNotEpfFile(String name) {
    int pos = name.lastIndexOf('.');

    if (pos == -1) {
      return true;
    }

    String extension = name.substring(pos + 1);

    if (extension.equalsIgnoreCase("EPF")) {
      return false;
    }

    return true;
  }

  /**
   * Returns false both for "book", which parseAndRender later turns into "book.epf", and for
   * "book.EPF"; "book.txt" returns true.
   */
  boolean hasOtherExtension(String name) {

    int pos = name.lastIndexOf('.');

    if (pos == -1) {
      return false;
    }

    String extension = name.substring(pos + 1);

    if (extension.equalsIgnoreCase("EPF")) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * obj is not used; only the command string drives parseAndRender.
   */
  public void processImportDialog(String command, Dialog obj) {
    this.parseAndRender(command);
  }

  public void closeImportDialog() {
    if (this.importDialog != null) {
      this.importDialog.dispose();
      this.importDialog = null;
    }
  }

  /**
   * Handles the import dialog's three commands. Abandon forgets every pick, "Import More..."
   * reopens the picker and keeps the picks, and Create asks for an archive name, builds the
   * archive and shows its first page.
   */
  public void parseAndRender(String command) {
    String filename = null;
    String fdir = null;

    if (command.equals("Abandon")) {
      closeImportDialog();

      for (int i = 0; i < this.fileCount; i++) {
        this.fileNames[i] = null;
        this.filePaths[i] = null;
      }

      this.fileCount = 0;
      this.closeMessageDialog();

      return;
    }

    if (command.equals("Import More...")) {
      closeImportDialog();
      onCreateNew();

      return;
    }

    if (command.equals("Create")) {
      closeImportDialog();

      // A cancelled save dialog only warns and asks again, as do a wrong extension and an existing
      // name, so this loop ends only once a new name has been chosen.
      for (;;) {
        FileDialog fd = new FileDialog(this, "Save Edocument As *.epf",
            FileDialog.SAVE);

        fd.setLocation(450, 450);
        fd.show();

        fdir = fd.getDirectory();
        filename = fd.getFile();

        if (filename == null) {
          this.displayWarning("You must enter a name for this Edocument.");

          continue;
        } else if (this.hasOtherExtension(filename)) {
          this.displayWarning(
              "Please enter the name with the EPF extension.");

          continue;
        }

        if (this.existsInDirectory(fdir, filename)) {
          this.displayWarning("Edocument Exists. Please choose another name");

        } else {
          break;
        }
      }

      // Adds the extension when the name has none, matching the name existsInDirectory checked:
      // "book" becomes "book.epf".
      int pos = filename.lastIndexOf('.');

      if (pos == -1) {
        filename = filename + ".epf";
      }

      this.curEPFPath = fdir + filename;

      // On failure cleanUp also forgets the picked files and deletes any temp copies, so the user
      // has to import again.
      if (!makeEPFFile(fdir + filename)) {
        this.cleanUp();
        this.displayWarning("The Edocument could not be created.");

        return;
      }

      // The first picked file becomes the page shown; edocOpen is set here, but saved stays false
      // until a full layout has been written.
      this.edocOpen = true;
      setTitleForCurEPFFile(filename);
      this.curFile = fileNames[0];
      updateICEBrowser();

      return;
    }
  }

  /**
   * Writes only the file-count, name and content sections of the EPF layout; saveToEPFFile writes
   * all of them. It then reads the file back and extracts each content into tempDir, where the
   * browser loads pages from. Returns false when either step fails.
   */
  public boolean makeEPFFile(String epfPath) {

    ProgressDialog progressDialog = null;

    progressDialog = new ProgressDialog(this, null, "Creating EPFFile...",
        Color.blue, false);
    progressDialog.setVisible(true);

    try {
      FileOutputStream fOut = null;
      ObjectOutputStream os = null;
      int i = 0;

      fOut = new FileOutputStream(epfPath);
      os = new ObjectOutputStream(fOut);

      os.writeInt(this.fileCount);

      for (i = 0; i < this.fileCount; i++) {
        os.writeObject(fileNames[i]);
      }

      for (i = 0; i < this.fileCount; i++) {
        FileInputStream fin = new FileInputStream(filePaths[i]);
        // Each source file is read whole into one array sized by available(), then stored as a
        // single byte array object.
        byte[] b = new byte[fin.available()];
        fin.read(b);
        os.writeObject(b);
        fin.close();
      }

      if (os != null) {
        os.flush();
        os.close();
      }

      if (fOut != null) {
        fOut.close();
      }
    } catch (Exception ex) {
      progressDialog.dispose();

      return false;
    }

    // read the new file back and extract its contents into the temp directory
    try {
      FileInputStream fIn = null;
      ObjectInputStream is = null;
      int i = 0;

      fIn = new FileInputStream(epfPath);
      is = openEPFStream(fIn);

      // Skips the count and the names to reach the content section. this.fileCount is used because
      // it equals the count just written.
      is.readInt();

      for (i = 0; i < this.fileCount; i++) {
        is.readObject();
      }

      for (i = 0; i < this.fileCount; i++) {

        FileOutputStream fout = new FileOutputStream(tempDir + fileNames[i]);
        byte[] b1 = (byte[]) is.readObject();
        fout.write(b1);
        fout.close();
        // With 4 files the bar reads 25, 50, 75 and then 100.
        progressDialog.setPercentComplete(((i + 1) * 100.0) / this.fileCount);
      }

      is.close();
      fIn.close();

      progressDialog.setPercentComplete(100.00);
      progressDialog.dispose();
    } catch (Exception e) {

      progressDialog.setPercentComplete(100.00);

      progressDialog.dispose();

      return false;
    }

    return true;
  }

  /**
   * Reads the full layout in the order saveToEPFFile writes it. edocOpen, the path and the title
   * are set before reading, so a failure goes through cleanUp, which resets them. Pages are
   * extracted to tempDir; filePaths stay empty.
   */
  public void onOpen() {
    FileDialog fd = null;
    String fdir = null;
    ProgressDialog progressDialog = null;
    String chosenFile = null;

    if (this.edocOpen) {
      this.displayWarning("You must first close the current Edocument.");
      return;
    }

    betaWarning(
        "This is Beta version. To read more about EMPS J-Pub " +
        "go to: www.publisher-info.example", true);

    fd = new FileDialog(this,
        "Open Edocument (EPF file extension only)...", FileDialog.LOAD);

    fd.setLocation(150, 150);
    fd.show();

    fdir = fd.getDirectory();
    chosenFile = fd.getFile();

    // Cancelling the dialog shows the same warning as choosing a file with a wrong extension.
    if ((fdir == null) || (chosenFile == null)) {
      this.closeMessageDialog();
      this.displayWarning("Select only files with the EPF extension.");

      return;

    }

    if (this.isNotEpfFile(chosenFile)) {
      this.closeMessageDialog();
      this.displayWarning("Select only files with the EPF extension.");

      return;
    }

    this.closeMessageDialog();
    this.edocOpen = true;

    this.curEPFPath = fdir + chosenFile;

    this.setTitleForCurEPFFile(chosenFile);
    progressDialog = new ProgressDialog(this, null, "Opening EPFile...",
        Color.blue, false);
    progressDialog.setVisible(true);

    try {
      FileInputStream fIn = null;
      ObjectInputStream is = null;
      int i = 0;
      fIn = new FileInputStream(this.curEPFPath);
      is = openEPFStream(fIn);
      int count = is.readInt();

      // The count is checked against the array capacity before any name is used, and fileCount is
      // only assigned once every name has passed, so cleanUp after an early failure walks the
      // earlier count.
      if ((count < 0) || (count > fileNames.length)) {
        throw new IOException("Invalid file count in EPF file");
      }

      for (i = 0; i < count; i++) {
        String name = (String) is.readObject();

        // Names with separators, "." or ".." are refused, so each extracted page is written
        // directly inside tempDir.
        if (!isPlainFileName(name)) {
          throw new IOException("Invalid file name in EPF file");
        }

        fileNames[i] = name;
      }

      this.fileCount = count;

      for (i = 0; i < this.fileCount; i++) {

        FileOutputStream fout = new FileOutputStream(tempDir + fileNames[i]);
        byte[] b1 = (byte[]) is.readObject();
        fout.write(b1);
        fout.close();
        progressDialog.setPercentComplete(((i + 1) * 100.0) / this.fileCount);
      }

      this.quickNoteCount = is.readInt();

      for (i = 0; i < this.quickNoteCount; i++) {
        this.quickNotePoints[i] = (Point) is.readObject();
        this.savedQuickNoteTexts[i] = (String) is.readObject();
        this.quickNoteTexts[i] = this.savedQuickNoteTexts[i];
        this.quickNoteFiles[i] = (String) is.readObject();
        this.quickNotesEditable[i] = is.readBoolean();

        // A missing color string falls back to yellow; getColorForString also maps any unknown
        // name to yellow.
        String colorString = (String) is.readObject();

        if (colorString == null) {
          this.quickNoteColors[i] = getColorForString("yellow");
        } else {
          this.quickNoteColors[i] = getColorForString(colorString);
        }
      }

      this.notationCount = is.readInt();

      for (i = 0; i < this.notationCount; i++) {
        this.notationPoints[i] = (Point) is.readObject();
        this.savedNotationTexts[i] = (String) is.readObject();
        this.notationTexts[i] = this.savedNotationTexts[i];
        this.notationFiles[i] = (String) is.readObject();
        this.notationEditable[i] = is.readBoolean();
        // Keeps a copy of each notation's stored editable state beside the live flag.
        this.savedNotationEditable[i] = this.notationEditable[i];
      }

      this.bookmarkCount = is.readInt();

      for (i = 0; i < this.bookmarkCount; i++) {
        this.bookmarks[i] = (String) is.readObject();
      }

      is.close();
      fIn.close();

      progressDialog.setPercentComplete(100.00);
      progressDialog.dispose();
    } catch (Exception e) {

      progressDialog.setPercentComplete(100.00);

      progressDialog.dispose();

      // Counts read from a damaged file may exceed the arrays that cleanUp walks.
      this.quickNoteCount = 0;
      this.notationCount = 0;
      this.bookmarkCount = 0;
      this.cleanUp();
      this.displayWarning("The Edocument could not be opened.");

      return;
    }

    // Marked saved so that closing without changes does not rewrite the file; then the first page
    // is shown and markups on it are drawn.
    this.saved = true;
    this.curFile = this.fileNames[0];
    this.updateICEBrowser();
    this.redrawMarkups();

    return;

  }

  /**
   * resolveClass accepts only byte arrays ("[B"), String and Point, the three types the layout
   * contains. Any other class named in the stream raises InvalidClassException before an object of
   * it is built, and onOpen's catch turns that into the could-not-open path.
   */
  private static ObjectInputStream openEPFStream(InputStream in)
      throws IOException {
    return new ObjectInputStream(in) {
      protected Class<?> resolveClass(ObjectStreamClass desc)
          throws IOException, ClassNotFoundException {
        String name = desc.getName();

        if (!name.equals("[B") && !name.equals("java.lang.String") &&
            !name.equals("java.awt.Point")) {
          throw new InvalidClassException(name, "Unexpected class in EPF file");
        }

        return super.resolveClass(desc);
      }
    };
  }

  /**
   * Examples: "page.htm" passes; "../x.htm" and "a\b.htm" fail on the separator test; "" and ".."
   * fail directly. The last test requires the name to equal its own last path element as File
   * reports it.
   */
  private static boolean isPlainFileName(String name) {
    return (name != null) && (name.length() > 0) &&
        (name.indexOf('/') == -1) && (name.indexOf('\\') == -1) &&
        !name.equals(".") && !name.equals("..") &&
        name.equals(new File(name).getName());
  }

  /**
   * Knows three names; anything else gives yellow. Paired with getStringForColor, so a note keeps
   * one of these three colors across a save and open.
   */
  public Color getColorForString(String colorName) {
    Color color = Color.yellow;

    if (colorName.equals("yellow")) {
      color = Color.yellow;
    } else if (colorName.equals("green")) {
      color = Color.green;
    } else if (colorName.equals("cyan")) {
      color = Color.cyan;
    }

    return color;
  }

  /**
   * An empty name restores the plain title, as cleanUp uses; "book.epf" gives the app title
   * followed by " - book.epf".
   */
  public void setTitleForCurEPFFile(String fileName) {
    String title = appTitle;

    if (fileName.equals("")) {
      this.setTitle(appTitle);
      return;
    }

    title = title + " - ";
    title = title + fileName;
    this.setTitle(title);
  }

  /**
   * Freezes every markup: the editable flags go false, any open dialogs of either kind are told
   * so, and the live texts are copied into the saved texts before writing. After this, quick notes
   * redraw as ReQuickNotesDialog, and reloading the page rebuilds the view.
   */
  public void onSave() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument open.");

      return;
    }

    for (int i = 0; i < this.notationCount; i++) {
      this.notationEditable[i] = false;

      if (this.notationDialogs[i] != null) {
        this.notationDialogs[i].setEditableFlag(false);
      }

      if (this.reNotationDialogs[i] != null) {
        this.reNotationDialogs[i].setEditableFlag(false);
      }

      this.savedNotationTexts[i] = this.notationTexts[i];
    }

    for (int i = 0; i < this.quickNoteCount; i++) {
      this.quickNotesEditable[i] = false;

      if (this.quickNotesDialogs[i] != null) {
        this.quickNotesDialogs[i].setEditableFlag(false);
      }

      if (this.reQuickNotesDialogs[i] != null) {
        this.reQuickNotesDialogs[i].setEditableFlag(false);
      }

      this.savedQuickNoteTexts[i] = this.quickNoteTexts[i];
    }

    saveToEPFFile();
    updateICEBrowser();

  }

  /**
   * Returns the index of the first fileNames entry equal to curFile, or -1 when there is none.
   */
  public int getFileCounter() {
    int cnt = -1;

    for (int i = 0; i < this.fileCount; i++) {
      if (this.curFile.equals(this.fileNames[i])) {
        cnt = i;
        break;
      }
    }

    return cnt;
  }

  public int getFileCounter(String fName) {
    int cnt = -1;

    for (int i = 0; i < this.fileCount; i++) {
      if (fName.equals(this.fileNames[i])) {
        cnt = i;
        break;
      }
    }

    return cnt;
  }

  // called by edoc dialog
  public void processEdocDialog(Dialog ref, String selection) {
    // The selection is expected to be one of fileNames; otherwise the navigation handlers later
    // find index -1.
    this.curFile = selection;
    this.updateICEBrowser();
  }

  public void closeEdocDialog() {
    if (this.edocTOCDialog != null) {
      this.edocTOCDialog.dispose();
    }

    this.edocTOCDialog = null;
  }

  /**
   * Rejects a page that is already bookmarked, compared by page name, and appends the new one at
   * bookmarkCount; the open bookmark dialog gets the same entry so its list stays in step with the
   * array.
   */
  public void onBookmarkThis() {

    if (!this.edocOpen) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    for (int i = 0; i < this.bookmarkCount; i++) {
      if (this.curFile.equals(this.bookmarks[i])) {
        this.displayWarning("This file is already bookmarked.");

        return;
      }
    }

    this.bookmarks[this.bookmarkCount] = this.curFile;
    this.bookmarkCount++;
    this.dirty = true;

    if (this.bookmarkDialog != null) {
      this.bookmarkDialog.add(this.curFile);
    }
  }

  /**
   * Rebuilds the dialog from the current array each time instead of reusing an open one.
   */
  public void onDisplayBookmarks() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    if (this.bookmarkDialog != null) {
      this.bookmarkDialog.dispose();
      this.bookmarkDialog = null;
    }

    this.bookmarkDialog = new BookmarkDialog(JPubPub.this, "Bookmarks", false,
        bookmarks, this.bookmarkCount, this.getSize().width + 20, 30);

    this.bookmarkDialog.setLocation(this.getSize().width / 2,
        this.getSize().height / 2);
    this.bookmarkDialog.setSize(175, 200);
    this.bookmarkDialog.show();
    this.bookmarkDialog.toFront();
  }

  /**
   * Replaces the array with the list's items in order. Entries past the new count keep old values,
   * but only indices below bookmarkCount are ever read or written.
   */
  public void updateBookmarkList(List l) {
    this.bookmarkCount = l.getItemCount();

    for (int i = 0; i < this.bookmarkCount; i++) {
      this.bookmarks[i] = l.getItem(i);
    }

    this.dirty = true;
  }

  public void processBookmarkDialog(Dialog ref, String selectedItem) {
    this.curFile = selectedItem;
    this.updateICEBrowser();
  }

  public void closeBookmarkDialog() {
    if (this.bookmarkDialog != null) {
      this.bookmarkDialog.dispose();
    }

    this.bookmarkDialog = null;
  }

  /**
   * getPrintJob returns null when the user cancels the print dialog, and then nothing is printed.
   * The job is titled with the current page name.
   */
  public void onPrint() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    PrintJob pjob = this.getToolkit().getPrintJob(this, curFile, null);

    if (pjob != null) {
      iceBrowser.printDoc(pjob);
      pjob.end();
    }
  }

  /**
   * Without changes the document is written, which returns early if it was already saved, and then
   * cleared at once. With changes a SaveDialog asks first and its answer goes to
   * processSaveDialog; closing stays true until cleanUp, so markups are not redrawn meanwhile.
   */
  public void onClose() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.closing = true;

    if (this.dirty == false) {

      // if no changes made
      this.saveToEPFFile();
      this.cleanUp();

      return;
    }

    // else
    this.closeSaveDialog();

    if (this.saveDialog == null) {

      this.closeSaveDialog();

      String parent = getParentDir();
      String iconPath = parent + "/" + "images" + "/" + "information.gif";

      Image icon = Toolkit.getDefaultToolkit().getImage(iconPath);

      this.saveDialog = new SaveDialog(JPubPub.this, null, "Warning",
          "Save changes?", icon, false);

      this.saveDialog.setVisible(true);
      this.saveDialog.toFront();

    }
  }

  public void closeSaveDialog() {
    if (this.saveDialog != null) {
      this.saveDialog.dispose();
      this.saveDialog = null;
    }
  }

  /**
   * For Yes, onSave writes the file, and the second saveToEPFFile then returns early because saved
   * is true and dirty false. For No on a document already saved, clearing dirty makes
   * saveToEPFFile return early, so the file keeps its last saved content. Any other command
   * changes nothing but still exits if an exit was requested.
   */
  public void processSaveDialog(String command) {
    if (command.equals("Yes")) {

      this.onSave();
      this.saveToEPFFile();
      this.cleanUp();
      this.closeSaveDialog();

    } else if (command.equals("No")) {
      this.dirty = false;

      // A document never saved still needs its full layout, written without the changes.
      if (this.saved == false) {
        this.removeMarkups();
        this.quickNoteCount = 0;
        this.notationCount = 0;
        this.bookmarkCount = 0;
      }

      this.saveToEPFFile();
      this.cleanUp();
      this.closeSaveDialog();
    }

    if (this.exitRequested) {
      System.exit(0);
    }
  }

  /**
   * Temp files are removed before fileCount is zeroed, and markups before their counts are zeroed,
   * because both loops walk the arrays up to those counts. Every editable flag goes back to true,
   * and all dialogs are closed.
   */
  public void cleanUp() {
    this.removeTempFiles();
    this.setTitleForCurEPFFile("");

    this.curEPFPath = null;
    this.curFile = null;
    this.edocOpen = false;

    for (int i = 0; i < this.fileCount; i++) {
      this.fileNames[i] = null;
      this.filePaths[i] = null;
    }

    this.fileCount = 0;

    this.removeMarkups();

    for (int i = 0; i < this.quickNoteCount; i++) {
      this.quickNotePoints[i] = null;
      this.savedQuickNoteTexts[i] = null;
      this.quickNoteTexts[i] = null;
      this.quickNoteFiles[i] = null;
    }

    this.quickNoteCount = 0;

    for (int i = 0; i < this.notationCount; i++) {
      this.notationPoints[i] = null;
      this.savedNotationTexts[i] = null;
      this.notationTexts[i] = null;
      this.notationFiles[i] = null;
    }

    this.notationCount = 0;

    for (int i = 0; i < 1000; i++) {
      notationEditable[i] = true;
      this.quickNotesEditable[i] = true;
      this.savedNotationEditable[i] = true;
    }

    for (int i = 0; i < this.bookmarkCount; i++) {
      this.bookmarks[i] = null;
    }

    this.bookmarkCount = 0;
    this.helpDir = getHelpFileDir();

    closeEdocDialog();
    closeSearchDialog();
    closeBookmarkDialog();
    closeHelpViewDialog();
    closeMessageDialog();
    closeSaveDialog();
    this.searchDialog = null;
    this.searchIndex = -1;
    this.searchText = "";

    this.saved = false;
    this.edocOpen = false;
    this.dirty = false;
    this.closing = false;
    this.lastIsNotation = false;
    this.lastIsQuickNote = false;

    // Leaves the browser empty so no page of the closed document stays visible.
    this.iceBrowser.htmlClear();
    this.iceBrowser.setCurrentLocation("");

  }

  /**
   * Writes the full layout, or does nothing when no document is open or it is saved and unchanged.
   * Page bytes come from the tempDir copies, so this also works after Open, when filePaths are
   * empty.
   */
  public void saveToEPFFile() {
    if (this.edocOpen == false) {
      return;
    }

    if ((this.saved == true) && (this.dirty == false)) {
      return;
    }

    // Every markup is stored non-editable, so after a reopen quick notes show as
    // ReQuickNotesDialog.
    for (int i = 0; i < this.notationCount; i++) {
      this.notationEditable[i] = false;
    }

    for (int i = 0; i < this.quickNoteCount; i++) {
      this.quickNotesEditable[i] = false;
    }

    FileOutputStream fOut = null;
    ObjectOutputStream os = null;
    int i = 0;

    try {
      fOut = new FileOutputStream(this.curEPFPath);
      os = new ObjectOutputStream(fOut);

      os.writeInt(this.fileCount);

      for (i = 0; i < this.fileCount; i++) {
        os.writeObject(fileNames[i]);
      }

      for (i = 0; i < this.fileCount; i++) {

        FileInputStream fin = new FileInputStream(tempDir + fileNames[i]);
        byte[] b = new byte[fin.available()];
        fin.read(b);
        os.writeObject(b);
        fin.close();
      }

      os.writeInt(this.quickNoteCount);

      for (i = 0; i < this.quickNoteCount; i++) {
        os.writeObject(quickNotePoints[i]);

        // A note whose text was never saved is stored as an empty string.
        if (savedQuickNoteTexts[i] == null) {
          savedQuickNoteTexts[i] = "";
        }

        os.writeObject(savedQuickNoteTexts[i]);
        os.writeObject(quickNoteFiles[i]);
        os.writeBoolean(this.quickNotesEditable[i]);

        String colorString;

        // A note without a color is stored as "yellow".
        if (this.quickNoteColors[i] == null) {
          colorString = getStringForColor(Color.yellow);
        } else {
          colorString = getStringForColor(this.quickNoteColors[i]);
        }

        os.writeObject(colorString);
      }

      os.writeInt(this.notationCount);

      for (i = 0; i < this.notationCount; i++) {
        os.writeObject(notationPoints[i]);

        if (savedNotationTexts[i] == null) {
          savedNotationTexts[i] = "";
        }

        os.writeObject(savedNotationTexts[i]);
        os.writeObject(notationFiles[i]);
        os.writeBoolean(this.notationEditable[i]);
      }

      os.writeInt(this.bookmarkCount);

      for (i = 0; i < this.bookmarkCount; i++) {
        os.writeObject(bookmarks[i]);
      }

      if (os != null) {
        os.flush();
        os.close();
      }

      if (fOut != null) {
        fOut.close();
      }
    } catch (Exception ex) {
      // Not counted as saved, so the next save or close writes again.
      try {
        fOut.close();
      } catch (Exception e) {
      }

      this.displayWarning("The Edocument could not be saved.");

      return;
    }

    // Reached only after every write succeeded.
    this.saved = true;
    this.dirty = false;

    return;
  }

  /**
   * Any color other than cyan or green, and yellow itself, is stored as "yellow".
   */
  public String getStringForColor(Color c) {
    String colorName = "yellow";

    if (c.equals(Color.yellow)) {
      colorName = "yellow";
    } else if (c.equals(Color.cyan)) {
      colorName = "cyan";
    } else if (c.equals(Color.green)) {
      colorName = "green";
    }

    return colorName;
  }

  /**
   * Deletes only the copies named in fileNames below fileCount; the result of delete is not
   * checked.
   */
  public void removeTempFiles() {
    for (int i = 0; i < this.fileCount; i++) {
      File temp = new File(tempDir, fileNames[i]);

      if (temp.exists() == true) {
        temp.delete();

      }
    }
  }

  /**
   * With unsaved changes this only opens the SaveDialog, and processSaveDialog exits after the
   * answer because exitRequested is set. With no changes it writes if never saved, removes the
   * temp copies and exits; with no document open it exits at once.
   */
  public void onExit() {
    this.exitRequested = true;

    if (this.edocOpen == true) {
      if (this.dirty == true) {
        this.closeSaveDialog();

        String parent = getParentDir();
        String iconPath = parent + "/" + "images" + "/" + "information.gif";

        Image icon = Toolkit.getDefaultToolkit().getImage(iconPath);

        this.saveDialog = new SaveDialog(JPubPub.this, null, "Warning",
            "Save  changes?", icon, false);

        this.saveDialog.setVisible(true);
        this.saveDialog.toFront();
      } else {
        this.saveToEPFFile();
        this.removeTempFiles();

        System.exit(0);
      }
    } else {
      System.exit(0);
    }
  }

  /**
   * Removes the last markup by lowering its count; the slot's data stays, but it lies outside the
   * count and is overwritten by the next placement. The flag is cleared, so each placement can be
   * undone at most once.
   */
  public void onUndo() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    if (this.lastIsNotation == true) {

      this.notationDialogs[this.notationCount - 1].dispose();
      this.notationCount--;
      this.lastIsNotation = false;
    } else if (this.lastIsQuickNote == true) {
      if (this.quickNotesDialogs[this.quickNoteCount - 1] != null) {
        this.quickNotesDialogs[this.quickNoteCount - 1].dispose();
      }

      this.quickNoteCount--;
      this.lastIsQuickNote = false;
    } else {
      this.displayWarning("Nothing to Undo.");

      return;
    }
  }

  public void onDelete() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.displayWarning("Coming soon");
  }

  /**
   * Only arms the next browser click; mouseClicked places the notation.
   */
  public void onNotations() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.pendingMarkup = 1;

  }

  public void onQuickNotes() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.pendingMarkup = 2;
  }

  public void mousePressed(MouseEvent evt) {

  }

  /**
   * Turns the click into page coordinates: browser screen origin plus click offset plus scroll.
   * For a browser at screen (10, 80), a click at (100, 50) and scroll (0, 300), the point is (110,
   * 430), and the dialog appears at (110, 130) after the scroll is subtracted again.
   */
  public void mouseClicked(MouseEvent evt) {
    Component c = evt.getComponent();
    Point p = c.getLocationOnScreen();
    int evtx = p.x + evt.getX() + scrollX;

    int evty = p.y + evt.getY() + scrollY;

    if (this.pendingMarkup == 1) {
      // pendingMarkup is reset first, so each arming places exactly one markup; the new markup ID
      // is the current count.
      this.pendingMarkup = -1;
      this.notationPoints[this.notationCount] = new Point(evtx, evty);
      this.notationFiles[this.notationCount] = this.curFile;
      this.notationEditable[this.notationCount] = true;
      this.notationDialogs[this.notationCount] = new NotationDialog(JPubPub.this,
          "Notation", false, evtx, evty, this.notationCount, notationImage);
      this.notationDialogs[this.notationCount].setEditableFlag(this.notationEditable[this
          .notationCount]);
      this.notationDialogs[this.notationCount].setLocation(evtx - scrollX,
          evty - scrollY);
      this.notationDialogs[this.notationCount].show();
      this.notationCount++;
      this.dirty = true;
      this.lastIsNotation = true;

      return;
    }

    if (this.pendingMarkup == 2) {
      this.pendingMarkup = -1;
      this.quickNotePoints[this.quickNoteCount] = new Point(evtx, evty);
      this.quickNoteFiles[this.quickNoteCount] = this.curFile;
      this.quickNotesEditable[this.quickNoteCount] = true;
      // New quick notes take the current default color; notations do not store a color.
      this.quickNoteColors[this.quickNoteCount] = this.notationColor;

      this.quickNotesDialogs[this.quickNoteCount] = new QuickNotesDialog(JPubPub.this,
          "Quick Notes", false, evtx, evty, this.quickNoteCount);

      this.quickNotesDialogs[this.quickNoteCount].setLocation(evtx -
          scrollX, evty - scrollY);

      this.quickNotesDialogs[this.quickNoteCount].setSize(140, 200);

      this.quickNotesDialogs[this.quickNoteCount].setQNColor(this.quickNoteColors[this.quickNoteCount]);

      this.quickNotesDialogs[this.quickNoteCount].setEditableFlag(this.quickNotesEditable[this
          .quickNoteCount]);

      this.quickNotesDialogs[this.quickNoteCount].show();

      this.quickNoteCount++;
      this.dirty = true;
      this.lastIsQuickNote = true;

      return;
    }
  }

  public void mouseReleased(MouseEvent evt) {

  }

  public void mouseEntered(MouseEvent evt) {
  }

  public void mouseExited(MouseEvent evt) {

  }

  public void mouseOverLinkEntered(MouseOverLinkEvent evt) {

  }

  public void mouseOverLinkExited(MouseOverLinkEvent evt) {

  }

  public void mouseOverLinkMoved(MouseOverLinkEvent evt) {

  }

  public void mouseOverLinkClicked(MouseOverLinkEvent evt) {

    String link = evt.getLink();

    if (link.indexOf("http://") != -1) {
      this.displayWarning("This link is to a file that is not part of the Edocument.");

      return;
    }

    int pos = link.lastIndexOf('/');

    if (pos != -1) {
      String s = link.substring(pos + 1);

      for (int i = 0; i < this.fileCount; i++) {
        if (s.equals(this.fileNames[i])) {
          this.curFile = s;
          this.updateICEBrowser();

          return;
        }
      }

      this.displayWarning("This link is to a file that is not part of the Edocument.");
    } else {
      this.displayWarning("This link is to a file that is not part of the Edocument.");
    }
  }

  /**
   * Only scroll changes matter; focus goes back to the browser after markups are rebuilt.
   */
  public void propertyChange(PropertyChangeEvent evt) {
    if ("scrollPosition".equals(evt.getPropertyName())) {
      calcPos();

      iceBrowser.requestFocus();

    }
  }

  /**
   * Refreshes the geometry and then rebuilds every markup window, so markups follow the page as it
   * scrolls.
   */
  public void calcPos() {

    docHeight = iceBrowser.getDocumentSize().height;
    docWidth = iceBrowser.getDocumentSize().width;
    scrollX = iceBrowser.getScrollPosition().x;
    scrollY = iceBrowser.getScrollPosition().y;
    viewportHeight = iceBrowser.getViewportSize().height;
    viewportWidth = iceBrowser.getViewportSize().width;

    this.removeMarkups();
    this.redrawMarkups();
  }

  /**
   * Disposes only the views; points, texts, flags and counts stay, so redrawMarkups can rebuild
   * them. The initial notationDialogs are not touched here.
   */
  public void removeMarkups() {
    for (int i = 0; i < this.notationCount; i++) {
      if (this.notationWindows[i] != null) {
        this.notationWindows[i].dispose();
        this.notationWindows[i] = null;
      }
    }

    for (int i = 0; i < this.notationCount; i++) {
      if (this.reNotationDialogs[i] != null) {
        this.reNotationDialogs[i].dispose();
        this.reNotationDialogs[i] = null;
      }
    }

    for (int i = 0; i < this.quickNoteCount; i++) {
      if (this.quickNotesDialogs[i] != null) {
        this.quickNotesDialogs[i].dispose();
        this.quickNotesDialogs[i] = null;
      }
    }

    for (int i = 0; i < this.quickNoteCount; i++) {
      if (this.reQuickNotesDialogs[i] != null) {
        this.reQuickNotesDialogs[i].dispose();
        this.reQuickNotesDialogs[i] = null;
      }
    }
  }

  /**
   * Draws markups of the current page whose y minus 105 lies in [scrollY, scrollY +
   * viewportHeight]. With y = 405, scrollY = 200 and a viewport 400 high, 300 lies in [200, 600],
   * so the markup is drawn at screen y 205. Notations always use the current notationImage, so
   * changing the default changes every drawn notation.
   */
  public void redrawMarkups() {
    if (this.closing) {
      return;
    }

    for (int i = 0; i < this.notationCount; i++) {
      if (this.curFile.equals(this.notationFiles[i]) == true) {
        if (((this.notationPoints[i].y - 105) >= scrollY) &&
            ((this.notationPoints[i].y - 105) <= (scrollY + this.viewportHeight))) {
          this.notationWindows[i] = new ImageWindow(JPubPub.this, this.notationImage,
              i, this.notationPoints[i].x - scrollX,
              this.notationPoints[i].y - scrollY, this.notationTexts[i]);

          this.notationWindows[i].setLocation(this.notationPoints[i].x -
              scrollX, this.notationPoints[i].y - scrollY);
          this.notationWindows[i].show();
          this.notationWindows[i].toFront();
        }
      }
    }

    for (int i = 0; i < this.quickNoteCount; i++) {
      if (this.curFile.equals(this.quickNoteFiles[i]) == true) {
        if (((this.quickNotePoints[i].y - 105) >= scrollY) &&
            ((this.quickNotePoints[i].y - 105) <= (scrollY + this.viewportHeight))) {
          // Editable notes get a fresh QuickNotesDialog filled with their live text; frozen notes
          // get the ReQuickNotesDialog view.
          if (this.quickNotesEditable[i] == true) {
            this.quickNotesDialogs[i] = new QuickNotesDialog(JPubPub.this,
                "Quick Notes", false, quickNotePoints[i].x, quickNotePoints[i].y,
                i);

            this.quickNotesDialogs[i].setLocation(this.quickNotePoints[i].x -
                scrollX, this.quickNotePoints[i].y - scrollY);

            this.quickNotesDialogs[i].setSize(140, 200);

            this.quickNotesDialogs[i].setQNColor(this.quickNoteColors[i]);
            this.quickNotesDialogs[i]
                .setText(this.quickNoteTexts[i]);
            this.quickNotesDialogs[i]
                .setEditableFlag(this.quickNotesEditable[i]);
            this.quickNotesDialogs[i].show();

          } else {
            this.reQuickNotesDialogs[i] = new ReQuickNotesDialog(JPubPub.this,
                "", false, this.quickNoteTexts[i], i);

            this.reQuickNotesDialogs[i].setLocation(this.quickNotePoints[i].x -
                scrollX, this.quickNotePoints[i].y - scrollY);

            this.reQuickNotesDialogs[i].setQNColor(this.quickNoteColors[i]);
            this.reQuickNotesDialogs[i]
                .setEditableFlag(this.quickNotesEditable[i]);
            this.reQuickNotesDialogs[i].show();
            this.reQuickNotesDialogs[i].toFront();
          }
        }
      }
    }

    this.iceBrowser.requestFocus();
  }

  /**
   * Works with or without an open document; the dialog starts from the current image and color.
   */
  public void onDefaultMenu() {
    this.defaultMenuDialog = new DefaultMenuDialog(JPubPub.this,
        "Default Menu Dialog", false, this.notationImage, this.notationColor);

    this.defaultMenuDialog.setLocation(100, 100);

    this.defaultMenuDialog.setResizable(false);
    this.defaultMenuDialog.show();
  }

  /**
   * Only notation entry dialogs are disposed here; results from other dialogs are ignored.
   */
  public void processResult(Dialog ref, String command) {

    if (ref instanceof NotationDialog) {
      ref.dispose();

      return;
    }

    if (ref instanceof ReNotationDialog) {
      ref.dispose();

      return;
    }
  }

  /**
   * Stores the text and adds the image window on the page; clearing lastIsNotation means onUndo
   * can no longer remove this notation.
   */
  public void processNotationDialog(Dialog ref, String noteBody,
      int markupID) {
    this.lastIsNotation = false;
    notationTexts[markupID] = noteBody;

    this.notationWindows[markupID] = new ImageWindow(JPubPub.this, this.notationImage,
        markupID, this.notationPoints[markupID].x - scrollX,
        this.notationPoints[markupID].y - scrollY, this.notationTexts[markupID]);
    this.notationWindows[markupID].setLocation(this.notationPoints[markupID].x -
        scrollX, this.notationPoints[markupID].y - scrollY);
    this.notationWindows[markupID].show();
    this.notationWindows[markupID].toFront();
  }

  /**
   * Disposes both possible views of the note and then rebuilds the one that matches its editable
   * flag, so at most one view per markup ID is left open.
   */
  public void processQuickNotesDialog(int x, int y, int markupID,
      String noteBody) {
    this.lastIsQuickNote = false;
    this.quickNoteTexts[markupID] = noteBody;

    if (reQuickNotesDialogs[markupID] != null) {
      this.reQuickNotesDialogs[markupID].dispose();
      this.reQuickNotesDialogs[markupID] = null;
    }

    if (this.quickNotesDialogs[markupID] != null) {
      this.quickNotesDialogs[markupID].dispose();
      this.quickNotesDialogs[markupID] = null;
    }

    if (this.quickNotesEditable[markupID] == true) {
      this.quickNotesDialogs[markupID] = new QuickNotesDialog(JPubPub.this,
          "Quick Notes", false, this.quickNotePoints[markupID].x,
          this.quickNotePoints[markupID].y, markupID);

      this.quickNotesDialogs[markupID].setLocation(this.quickNotePoints[markupID].x -
          scrollX, this.quickNotePoints[markupID].y - scrollY);

      this.quickNotesDialogs[markupID].setSize(140, 200);

      this.quickNotesDialogs[markupID].setQNColor(this.quickNoteColors[markupID]);

      this.quickNotesDialogs[markupID].setText(this.quickNoteTexts[markupID]);

      this.quickNotesDialogs[markupID]
          .setEditableFlag(this.quickNotesEditable[markupID]);

      this.quickNotesDialogs[markupID].show();
    } else {
      this.reQuickNotesDialogs[markupID] = new ReQuickNotesDialog(JPubPub.this,
          "", false, this.quickNoteTexts[markupID], markupID);

      this.reQuickNotesDialogs[markupID].setLocation(this.quickNotePoints[markupID].x -
          scrollX, this.quickNotePoints[markupID].y - scrollY);

      this.reQuickNotesDialogs[markupID].setQNColor(this.quickNoteColors[markupID]);

      this.reQuickNotesDialogs[markupID]
          .setEditableFlag(this.quickNotesEditable[markupID]);

      this.reQuickNotesDialogs[markupID].show();
      this.reQuickNotesDialogs[markupID].toFront();
    }
  }

  /**
   * Replaces any earlier dialog for this notation with one showing its live text and editable
   * flag, placed at the notation's screen position.
   */
  public void processImageWindow(int x, int y, int markupID,
      String noteText) {

    if (this.reNotationDialogs[markupID] != null) {
      this.reNotationDialogs[markupID].dispose();
      this.reNotationDialogs[markupID] = null;
    }

    this.reNotationDialogs[markupID] = new ReNotationDialog(JPubPub.this, "",
        false, this.notationTexts[markupID], markupID);
    this.reNotationDialogs[markupID].setEditableFlag(this.notationEditable[markupID]);
    this.reNotationDialogs[markupID].setLocation(this.notationPoints[markupID].x -
        scrollX, this.notationPoints[markupID].y - scrollY);
    this.reNotationDialogs[markupID].show();
    this.reNotationDialogs[markupID].toFront();
  }

  /**
   * Only the live text changes; it reaches the file after the next onSave copies it into the saved
   * texts.
   */
  public void processReNotationDialog(int markupID, String noteText) {
    this.dirty = true;
    this.notationTexts[markupID] = noteText;
  }

  /**
   * Updates the live text and rebuilds the read-only view so it shows the new text.
   */
  public void processReQuickNotesDialog(int markupID, String noteText) {
    this.dirty = true;
    this.quickNoteTexts[markupID] = noteText;

    if (reQuickNotesDialogs[markupID] != null) {
      this.reQuickNotesDialogs[markupID].dispose();
      this.reQuickNotesDialogs[markupID] = null;
    }

    this.reQuickNotesDialogs[markupID] = new ReQuickNotesDialog(JPubPub.this, "",
        false, this.quickNoteTexts[markupID], markupID);

    this.reQuickNotesDialogs[markupID].setLocation(this.quickNotePoints[markupID].x -
        scrollX, this.quickNotePoints[markupID].y - scrollY);

    this.reQuickNotesDialogs[markupID].setQNColor(this.quickNoteColors[markupID]);

    this.reQuickNotesDialogs[markupID]
        .setEditableFlag(this.quickNotesEditable[markupID]);

    this.reQuickNotesDialogs[markupID].show();
    this.reQuickNotesDialogs[markupID].toFront();
  }

  /**
   * OK applies the chosen image and color, Default restores the initial pair, and Cancel keeps the
   * current ones; the dialog is disposed for every command. The choices affect notations drawn
   * later and quick notes placed later.
   */
  public void processDefaultMenuDialog(Dialog ref, String command,
      String imageName, Color col) {
    if (ref instanceof DefaultMenuDialog) {
      if (command.equals("OK")) {

        this.notationImage = imageName;
        this.notationColor = col;

      } else if (command.equals("Cancel")) {
        // do nothing

      } else if (command.equals("Default")) {
        this.notationImage = defaultNotationImage;
        this.notationColor = defaultNotationColor;

      }

      this.defaultMenuDialog.dispose();

      return;
    }
  }

  /**
   * Reopens the dialog seeded with the last query, so "Find Next" can carry on from where the last
   * search stopped.
   */
  public void onSearch() {

    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.closeSearchDialog();

    if (this.searchDialog == null) {
      this.searchDialog = new SearchDialog(JPubPub.this, "Searching...", false,
          this.searchText);
      this.searchDialog.show();
    }
  }

  public void processSearchDialog(String command, String queryString) {
    if (!this.searchText.equals(queryString)) {
      this.searchIndex = -1;
      this.searchText = queryString;
    }

    // searchIndex carries over between calls so "Find Next" continues from the previous hit. A
    // changed query resets it to -1 above, as does showing another page. A -1 result means no
    // further match.
    if (command.equals("Find Next")) {
      this.searchIndex = this.iceBrowser.search(this.searchIndex, queryString,
          true);

      if (this.searchIndex == -1) {
        this.displayWarning("No occurrences in this document. Please verify your search string. ");

        return;
      }
    } else if (command.equals("Cancel")) {
      this.closeSearchDialog();
    }
  }

  public void closeSearchDialog() {

    if (this.searchDialog != null) {

      this.searchDialog.dispose();
    }

    this.searchDialog = null;
  }

  /**
   * Without a dot, pos is -1 and the whole name is taken as the extension, so a file named just
   * "gif" counts as an image.
   */
  boolean isImageFile(String fName) {
    int pos = fName.lastIndexOf('.');
    String extension = fName.substring(pos + 1);

    if (extension.equalsIgnoreCase("GIF")) {
      return true;
    }

    if (extension.equalsIgnoreCase("JPEG")) {
      return true;
    }

    if (extension.equalsIgnoreCase("JPG")) {
      return true;
    }

    return false;

  }

  /**
   * Clears the search position and the view, then sets the temp folder URL as base. An image page
   * is wrapped in a small HTML page whose img tag uses the absolute temp URL; an HTML page is
   * loaded by name relative to that base. The TOC dialog, if open, is moved to the new page.
   */
  public void updateICEBrowser() {
    this.searchIndex = -1;
    this.iceBrowser.htmlClear();
    try {
      this.iceBrowser.setDocumentBaseString(this.tempBaseURL);
    } catch (MalformedURLException e) {
      this.iceBrowser.htmlAppend("<b>Bad URL for document base</b>");
      this.iceBrowser.htmlWait(false);
    }

    if (isImageFile(this.curFile)) {

      String stuff = "<html><head></head><body>";

      stuff = stuff + "<center><img src = \"";
      stuff = stuff + this.tempBaseURL;
      stuff = stuff + this.curFile;
      stuff = stuff + "\"></center></body></html>";

      this.iceBrowser.htmlAppend(stuff);

      this.iceBrowser.htmlWait(false);
    } else {
      this.iceBrowser.setCurrentLocation(this.curFile);
    }

    this.iceBrowser.requestFocus();
    if (this.edocTOCDialog != null) {
      this.edocTOCDialog.selectFile(this.getFileCounter());
    }
  }

  /**
   * An index of -1 means curFile is not among the pages; the first page cannot go further back.
   */
  public void onPrevDocument() {

    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.curFileIndex = this.getFileCounter();

    if (this.curFileIndex < 0) {
      this.displayWarning("Oops..");

      return;
    }

    if (this.curFileIndex == 0) {
      this.displayWarning("No more documents in this direction");

      return;
    }

    int newIndex = this.curFileIndex - 1;
    this.curFile = this.fileNames[newIndex];
    this.updateICEBrowser();
    if (this.edocTOCDialog != null) {
      this.edocTOCDialog.selectFile(this.getFileCounter());
    }
  }

  /**
   * Scrolls up by one viewport height; near the top the y value can go below zero and is passed to
   * the browser as it is.
   */
  public void onPrevPage() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    int pageHeight = this.iceBrowser.getViewportSize().height;
    Point p = this.iceBrowser.getScrollPosition();
    p.y = p.y - pageHeight;

    this.iceBrowser.setScrollPosition(p.x, p.y);
  }

  /**
   * Rebuilds the table of contents from the current pages and selects the page being shown.
   */
  public void onEdocTOC() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    if (this.edocTOCDialog != null) {
      this.edocTOCDialog.dispose();
      this.edocTOCDialog = null;
    }

    this.edocTOCDialog = new EdocTOCDialog(JPubPub.this, "Edoc-TOC", false,
        fileNames, this.fileCount, this.getSize().width + 5, 30);

    this.edocTOCDialog.setSize(150, 250);
    this.edocTOCDialog.show();

    int index = this.getFileCounter();

    this.edocTOCDialog.selectFile(index);

    this.edocTOCDialog.toFront();
  }

  /**
   * Scrolls down by one viewport height; the browser receives the raw sum.
   */
  public void onNextPage() {

    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    int pageHeight = this.iceBrowser.getViewportSize().height;
    Point p = this.iceBrowser.getScrollPosition();
    p.y = p.y + pageHeight;

    this.iceBrowser.setScrollPosition(p.x, p.y);
  }

  /**
   * With 3 pages and the third one shown, the index is 2, which equals fileCount - 1, so the
   * warning appears and nothing moves.
   */
  public void onNextDocument() {
    if (this.edocOpen == false) {
      this.displayWarning("No Edocument is open.");

      return;
    }

    this.curFileIndex = this.getFileCounter();

    if ((this.curFileIndex < 0) || (this.curFileIndex >= this.fileCount)) {
      this.displayWarning("Oops..");

      return;
    }

    if (this.curFileIndex == (this.fileCount - 1)) {
      this.displayWarning("No more documents in this direction");

      return;
    }

    int newIndex = this.curFileIndex + 1;
    this.curFile = this.fileNames[newIndex];

    this.updateICEBrowser();
    if (this.edocTOCDialog != null) {
      this.edocTOCDialog.selectFile(this.getFileCounter());
    }
  }

  /**
   * Works without an open document; it always opens index.htm from helpDir in a fresh dialog.
   */
  public void onHelpIndex() {

    if (this.helpViewDialog != null) {
      this.helpViewDialog.dispose();
      this.helpViewDialog = null;
    }

    if (this.helpViewDialog == null) {

      this.helpViewDialog = new HelpViewDialog(JPubPub.this, "Help Topics",
          false, this.helpDir, "index.htm", 75, 75);
      this.helpViewDialog.resize(440, 400);

      this.helpViewDialog.doRender(this.helpDir, "index.htm");

      this.helpViewDialog.show();
    }
  }

  public void closeHelpViewDialog() {
    if (this.helpViewDialog != null) {
      this.helpViewDialog.dispose();
      this.helpViewDialog = null;
    }
  }

  public void onOrderInformation() {

    this.displayWarning("Coming soon");
  }

  public void onAbout() {

    String msg = "EMPS \"Publisher\"   ";

    msg = msg + "Version 0.9     ";
    msg = msg + "Release Date: December 15, 1998     ";
    msg = msg + "http://www.publisher-info.example";

    this.displayWarning(msg);
  }

  // EVENT HANDLING

  public void windowClosing(WindowEvent e) {
    // Closing the window takes the same path as File, Exit, including the save prompt.
    this.onExit();
  }

  //Unused listeners

  public void windowOpened(WindowEvent e) {
  }

  public void windowIconified(WindowEvent e) {
  }

  public void windowDeiconified(WindowEvent e) {
  }

  public void windowClosed(WindowEvent e) {
    System.exit(0);

  }

  public void windowActivated(WindowEvent e) {
  }

  public void windowDeactivated(WindowEvent e) {
  }

  public void focusGained(FocusEvent evt) {
  }

  public void focusLost(FocusEvent evt) {
  }

  public void mouseDragged(MouseEvent evt) {
  }

  public void mouseMoved(MouseEvent evt) {
  }

  public void componentHidden(ComponentEvent e) {
  }

  /**
   * Snaps the frame back to the origin at the fixed size whenever it is moved.
   */
  public void componentMoved(ComponentEvent e) {
    if (e.getSource() instanceof JPubPub) {
      JPubPub jpp = (JPubPub) (e.getSource());
      jpp.setSize(pubWidth, pubHeight);
      jpp.setLocation(0, 0);
      jpp.show();
    }

  }

  /**
   * The listener is registered only on this frame, so the source is always this instance; any
   * resize is undone.
   */
  public void componentResized(ComponentEvent e) {
    JPubPub jpp = (JPubPub) (e.getSource());
    jpp.setSize(pubWidth, pubHeight);
    jpp.setLocation(0, 0);
    jpp.show();
  }

  public void componentShown(ComponentEvent e) {
  }

  /**
   * Loads the text after the last '/' as a location relative to the browser's base; a path without
   * '/' does nothing.
   */
  public void showTtl(String path) {

    int pos = path.lastIndexOf('/');

    if (pos == -1) {
      return;
    }

    String s = path.substring(pos + 1);
    this.iceBrowser.setCurrentLocation(s);

  }

}
